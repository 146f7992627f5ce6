/*
 * Lets the user pick a log level from a spinner and stores both the chosen row index and a level
 * string in shared preferences. onCreate applies the tablet theme and toolbar, calls V5Initialize
 * on the application object, fills the spinner from the loglevellist array, attaches the selection
 * listener and then restores the saved row. Each selection writes the index under
 * SP_DEVELOP_MODE_POSITION and the matching level string under SP_DEVELOP_MODE_LOG_LEVEL, then
 * calls Finalize on the same application object.
 */
package jp.co.garveto.itshien;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceDevelopActivity extends ActionBarActivity {

    EditText  mEditText;
    private ApplicationJni mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, because the window and
        // its views take their style at that point; tablets get a theme without an action bar and
        // supply their own toolbar below.
        if (Utils.isTablet(this)){
            setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_develop);
        if (Utils.isTablet(this)) {
            // On tablets the layout's toolbar becomes the support action bar, so
            // getSupportActionBar in setActionbarElements has a bar to work on for both device
            // types.
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(0xFFFFFFFF);
            toolbar.setNavigationIcon(R.drawable.btn_back);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        }

        mApp = (ApplicationJni)getApplication();
        // Paired with the Finalize call that the selection listener makes after each choice.
        mApp.V5Initialize(this);

        final Spinner spinner = (Spinner) findViewById(R.id.loglevel_spinner);

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,R.array.loglevellist,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label text, not the index, picks the stored level string, so the mapping
                // depends on the exact entries in loglevellist; the index is saved separately so
                // the same row can be restored later.
                Spinner spinner = (Spinner) adapterView;
                String log_level = spinner.getSelectedItem().toString();
                Dlog.d("loglevel position", String.valueOf(i));

                // Saved before the switch, so a label with no matching case still updates the
                // restored row while leaving the stored level as it was.
                PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,String.valueOf(i),
                        "SP_DEVELOP_MODE_POSITION");
                switch (log_level){
                    case "none":
                        // The "none" entry is stored as a single space rather than as a level
                        // name.
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this," "
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "info":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"info"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "error":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"error"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "debug":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"debug"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "info error":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"info error"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "info debug":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"info debug"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "error debug":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"error debug"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                    case "info error debug":
                        PreferenceModel.saveSharedPrefrences(ConferenceDevelopActivity.this,"info error debug"
                                ,"SP_DEVELOP_MODE_LOG_LEVEL");
                        break;
                }

                    // Runs after every selection, whichever label was chosen and whether or not a
                    // case matched.
                    mApp.Finalize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {            }
        });

        // Reads back the index written by the listener and parses it as an int; for example a
        // stored "2" selects the third row.
        String log_position = PreferenceModel.readSharedPrefrrences(this,"SP_DEVELOP_MODE_POSITION");
        Dlog.d("loglevel position oncreate ", String.valueOf(Integer.valueOf(
                        log_position
                )));

        // Passing false selects the row without animation.
        spinner.setSelection(Integer.valueOf(
                        log_position
                ), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only sets the title and up arrow; no menu resource is inflated, and returning true lets
        // the options menu be displayed.
        setActionbarElements();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setActionbarElements() {
        getSupportActionBar().setTitle("Develop");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
