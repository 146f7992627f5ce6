/*
 * Information screen with rows for server, video quality, network, license, version and a hidden
 * develop entry. onCreate routes each row's click to this activity, fills the version text, builds
 * the picker, server and develop-confirmation dialogs once, and shows the saved server name.
 * onStart refreshes the quality name from the saved position, so a choice made in
 * ConferenceQualitySetthingActivity shows on return. The server row opens its dialog through the
 * showDialog and onCreateDialog pair, which hands back the prebuilt instance.
 */
package jp.co.garveto.itshien;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.ui.dialog.ConferenceQualitySetthing;
import jp.co.garveto.itshien.ui.dialog.DevelopModeDialog;
import jp.co.garveto.itshien.ui.dialog.InfoDialog;
import jp.co.garveto.itshien.ui.dialog.ItemPicker;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class InfomationActivity extends ActionBarActivity implements View.OnClickListener {
    private ConferenceQualitySetthing imageQualityDialog;
    private String[] q_list;
    private String[] z_list;

    /**
     * Public flag set to true when the version row reveals the develop entry.
     */
    public boolean isDevMode;
    private Dialog mUpPicker;
    private Dialog mDownPicker;
    private InfoDialog mServerSetthing;
    private DevelopModeDialog mDevelopConfrimDialog;

    private LinearLayout mBandSetthingLinearLayout;
    private LinearLayout mLicenseLinearLayout;
    private LinearLayout mDevelopLinearLayout;
    private LinearLayout mServerAreaLinearLayout;
    /**
     * Static so other classes can change the shown text; ConferenceQualitySetthingActivity writes
     * mBandName when a preset is picked. Each onCreate replaces them with the newest instance's
     * views.
     */
    public static TextView mServerName;
    public static TextView mBandName;
    public static TextView mVersionName;

    private LinearLayout mNetWorkSetthingLinearLayout;
    private LinearLayout mVersionLinearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so tablets get a window without an action bar and use the
        // layout's toolbar instead.
        if (Utils.isTablet(this)){
            setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);

        if (Utils.isTablet(this)) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            toolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_gray);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));
        }

        mServerAreaLinearLayout = (LinearLayout) findViewById(R.id.server_area);
        mServerAreaLinearLayout.setClickable(true);
        mServerAreaLinearLayout.setOnClickListener(this);
        mBandSetthingLinearLayout = (LinearLayout) findViewById(R.id.band_area);
        mBandSetthingLinearLayout.setClickable(true);
        mBandSetthingLinearLayout.setOnClickListener(this);
        mNetWorkSetthingLinearLayout = (LinearLayout) findViewById(R.id.network_area);
        mNetWorkSetthingLinearLayout.setClickable(true);
        mNetWorkSetthingLinearLayout.setOnClickListener(this);
        mVersionLinearLayout = (LinearLayout) findViewById(R.id.version_area);
        // The version and develop rows are not marked clickable explicitly; setOnClickListener
        // makes a view clickable, so taps still reach onClick.
        mVersionLinearLayout.setOnClickListener(this);
        mLicenseLinearLayout = (LinearLayout) findViewById(R.id.license_area);
        mLicenseLinearLayout.setClickable(true);
        mLicenseLinearLayout.setOnClickListener(this);
        mDevelopLinearLayout = (LinearLayout) findViewById(R.id.develop_touch_area);
        mDevelopLinearLayout.setOnClickListener(this);

        mServerName = (TextView)findViewById(R.id.current_url);
        mBandName = (TextView)findViewById(R.id.current_qualty);

        mVersionName = (TextView)findViewById(R.id.version_text);
        // Shown as the version name followed by the version code in parentheses.
        mVersionName.setText(Utils.getVersionName(this) + " (" + Utils.getVersionCode(this) + ")");

        Resources r = getResources();
        z_list = r.getStringArray(R.array.ZONELIST);
        q_list = r.getStringArray(R.array.QUALITYLIST);
        // Dialogs are created once here and reused for every tap; the server dialog's mInfo is set
        // to "setting" before it is first shown.
        imageQualityDialog = new ConferenceQualitySetthing(this,null,this);
        mUpPicker = new ItemPicker(this, 0, z_list);
        mDownPicker = new ItemPicker(this, 1, z_list);
        mServerSetthing =new InfoDialog(this);
        mServerSetthing.mInfo = "setting";
        // Shows the saved server name when the stored value differs from the empty literal,
        // otherwise a built-in default address.
        if(PreferenceModel.readSharedPrefrrences(this,"SERVERNAME")!="") {
            mServerName.setText(PreferenceModel.readSharedPrefrrences(this, "SERVERNAME").toString());
        }else{
            mServerName.setText("https://conference.example/");
        }
        mDevelopConfrimDialog = new DevelopModeDialog(this);
    }

    @Override
    public void onStart(){
        super.onStart();
        // With no saved position the name shown is q_list[2]; otherwise the saved text is parsed
        // as the index into q_list.
        if(PreferenceModel.readSharedPrefrrences(this,"QUALITYLISTPOSITION" )=="") {
            mBandName.setText(q_list[2]);
        }else {
            mBandName.setText(q_list [Integer.parseInt(PreferenceModel.readSharedPrefrrences(this,"QUALITYLISTPOSITION"))]);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // showDialog keeps the dialog it gets for each id, so this runs once per id and returns
        // the instances built in onCreate; an unknown id yields null.
        switch (id) {
            case Constants.DIALOGINFOMATIONSERVERSETTHING:
                return mServerSetthing;
            case Constants.DIALOGUPPICKER:
                return mUpPicker;
            case Constants.DIALOGDOWNPICKER:
                return mDownPicker;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only sets the title and up arrow; no menu resource is inflated.
        setActionbarElements();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setActionbarElements() {
        getSupportActionBar().setTitle(getResources().getString(R.string.INFORMATION_SECTION_TITLE_INFORMATION));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //click,touch event
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.server_area:
                Dlog.d("server_area","server_area");
                // Goes through onCreateDialog above rather than calling show on the dialog
                // directly.
                showDialog(Constants.DIALOGINFOMATIONSERVERSETTHING);
                break;
            case R.id.band_area:
                Dlog.d("band_area","band_area");

                Intent qualitysetthingintent = new Intent();
                qualitysetthingintent.setClass(this, ConferenceQualitySetthingActivity.class);
                startActivity(qualitysetthingintent);
                break;
            case R.id.network_area:
                Dlog.d("network_area","network_area");

                Intent intent = new Intent();
                intent.setClass(this, ProxyNetworkSettingActivity.class);
                startActivity(intent);

                break;
            case R.id.license_area:
                Intent license_area_intent = new Intent();
                license_area_intent.setClass(this, LicenseActivity.class);
                startActivity(license_area_intent);
                break;

            case R.id.develop_touch_area:

                // This row can only be tapped once it has been made visible by the version taps.
                mDevelopConfrimDialog.show();

                break;

            case R.id.version_area:

                // Tapping the version 20 times reveals the develop mode entry
                developer_mode_count += 1;

                // At 20 taps the develop row is shown, the flag is set and the count restarts, so
                // each further 20 taps shows the toast again.
                if (developer_mode_count == 20){
                    mDevelopLinearLayout.setVisibility(View.VISIBLE);
                    isDevMode = true;
                    Toast.makeText(this, "Develop Mode", Toast.LENGTH_SHORT).show();
                    developer_mode_count = 0;
                }
                break;

        }
    }

    /**
     * Kept per instance, so taps do not carry over to a newly created instance of this activity.
     */
    int developer_mode_count = 0;

}
