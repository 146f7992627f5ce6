/*
 * Shows the video quality presets in a single-choice list and, below it, two rows for up and down
 * limits that only the custom preset enables. onCreate loads the QUALITYLIST, UPDOWN and ZONELIST
 * string arrays and finds the lists; onStart rebuilds both adapters from saved preferences each
 * time the screen becomes visible. Picking a preset saves its position and a bandwidth from
 * getBandValue, toggles the static QualityListItem.enabled flag read by the row adapter, and
 * updates the quality text views held statically by ConferenceSettingDialog,
 * ConferenceVideoSettingDialog and InfomationActivity. Tapping a limit row opens a BandWidthDialog
 * over the zone list.
 */
package jp.co.garveto.itshien;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.garveto.itshien.adapter.QualityListAdapter;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.uidata.QualityListItem;
import jp.co.garveto.itshien.ui.dialog.BandWidthDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceSettingDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceVideoSettingDialog;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceQualitySetthingActivity extends ActionBarActivity {
    private static final String TAG = "ConferenceQualitySetthing";
    private ConferenceActivity mConferenceActivity;
    private InfomationActivity mInfoActivity;
    private ListView mUpperLimitListView;

    /**
     * Public and static so code outside this activity can reach the limit adapter; onDestroy sets
     * it back to null.
     */
    public static ArrayAdapter  mUpperLimitAdapter;
    private ListView mQualityListView;
    ArrayAdapter mQualityAdapter;

    private ArrayList<String> q_array_list;
    private String[] q_list;
    private ArrayList<String> u_array_list;
    private String[] u_list;
    private String[] z_list;

    private int list_position;
    private QualityListItem qualitylistUpItem;
    private QualityListItem qualitylistDownItem;

    private View mView;
    private LinearLayout mLayout;
    private ArrayList<QualityListItem> quality_list;
    private Activity mActivity;
    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the window is built without an action
        // bar on tablets, which then use the layout's toolbar.
        if (Utils.isTablet(this)){
            setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_quality_setthing);

        // Tablets install the layout's toolbar as the action bar; phones keep the theme's action
        // bar and only change its up indicator.
        if (Utils.isTablet(this)) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            toolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_gray);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));
        }
        setActionbarElements();

        Resources r = getResources();
        // Each string's index in QUALITYLIST is the position stored under QUALITYLISTPOSITION and
        // passed to getBandValue, so reordering the array changes what saved values mean.
        q_list = r.getStringArray(R.array.QUALITYLIST);
        q_array_list = new ArrayList<String>(Arrays.asList(q_list));

        u_list = r.getStringArray(R.array.UPDOWN);
        u_array_list = new ArrayList<String>(Arrays.asList(u_list));

        // Saved up and down zone values are indexes into this array, and it is also handed to
        // BandWidthDialog.
        z_list = r.getStringArray(R.array.ZONELIST);

        mQualityListView = (ListView)findViewById(R.id.image_quality_List);
        mUpperLimitListView = (ListView)findViewById(R.id.zone_updown_List);

        mLayout = (LinearLayout)findViewById(R.id.up_down_list);

    }

    private void setActionbarElements() {
        getSupportActionBar().setTitle(getResources().getString(R.string.IMAGEQUQUALITYSETTHING));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onStart(){
        super.onStart();
        Dlog.d(TAG,"onStart");

        // Built in onStart rather than onCreate, so the checked row and limit rows reflect
        // preferences changed while the screen was stopped.
        mQualityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,q_array_list);
        mQualityListView.setAdapter(mQualityAdapter);

        // With no saved position the first preset is checked; otherwise the saved text is parsed
        // as the row index, so "3" checks the fourth row.
        if(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTPOSITION" )=="") {
            mQualityListView.setItemChecked(0, true);
        }else{
            mQualityListView.setItemChecked(Integer.parseInt(
                    PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTPOSITION"))
                    ,true);
        }

        // Only the custom quality (position 6) allows editing the up/down limits
        if(mQualityListView.getCheckedItemPosition() != 6) {
            mUpperLimitListView.setEnabled(false);
            QualityListItem.enabled = false;
        } else {
            mUpperLimitListView.setEnabled(true);
            QualityListItem.enabled = true;
        }

        mQualityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Presets 0 to 5 use one value for both directions: position 3 saves 768 and, when
                // a conference activity is set, passes 768 as both send and receive.
                if (position != 6) {
                    PreferenceModel.saveSharedPrefrences(ConferenceQualitySetthingActivity.this
                            , String.valueOf(getBandValue(position))
                            , "QUALITYLISTBANDWIDTHVALUE");
                    mUpperLimitListView.setEnabled(false);
                    QualityListItem.enabled = false;
                    // Redraws the limit rows so they pick up the new value of the static enabled
                    // flag.
                    mUpperLimitAdapter.notifyDataSetChanged();

                    if(mConferenceActivity != null){
                        mConferenceActivity.setVideoQualityToLib(getBandValue(position), getBandValue(position));
                    }

                }else{
                    mUpperLimitListView.setEnabled(true);
                    QualityListItem.enabled = true;
                    mUpperLimitAdapter.notifyDataSetChanged();
                    if(mConferenceActivity != null) {
                        // For the custom preset the send and receive values are read from
                        // preferences and parsed as ints instead of coming from getBandValue.
                        int send_value = Integer.valueOf(PreferenceModel.readSharedPrefrrences(ConferenceQualitySetthingActivity.this, "QUALITYLISTSENDBANDVALUE"));
                        int recv_value = Integer.valueOf(PreferenceModel.readSharedPrefrrences(ConferenceQualitySetthingActivity.this, "QUALITYLISTRECVBANDVALUE"));
                        mConferenceActivity.setVideoQualityToLib(send_value, recv_value);
                    }
                }

                list_position = position;
                // Saved on every click, so InfomationActivity shows this preset's name when its
                // onStart runs again.
                PreferenceModel.saveSharedPrefrences(ConferenceQualitySetthingActivity.this,String.valueOf(list_position),"QUALITYLISTPOSITION" );

                if(mConferenceActivity != null) {
                    // The dialog text views are static and may be null when those dialogs have not
                    // set them; the text is the q_list entry at the clicked position.
                    if (ConferenceSettingDialog.mQualityText != null) {
                        ConferenceSettingDialog.mQualityText.setText(q_list[list_position]);
                    }
                }

                if(mConferenceActivity != null) {
                    if (ConferenceVideoSettingDialog.mQualityText != null)
                        ConferenceVideoSettingDialog.mQualityText.setText(q_list[list_position]);
                }

                if(mInfoActivity != null){
                    // mBandName is a static view on InfomationActivity, so it can be updated from
                    // here while that screen is in the back stack.
                    InfomationActivity.mBandName.setText(q_list[list_position]);
                }
             }
        });


        // With no saved zone index the up row shows z_list[12]; otherwise the saved text is parsed
        // as an index into z_list. The down row below follows the same rule with its own key.
        if(PreferenceModel.readSharedPrefrrences(this,"QUALITYUPZONEVALUE")==""){
            qualitylistUpItem = new QualityListItem(u_list[0], z_list[12],"");
        }else {
            qualitylistUpItem = new QualityListItem(u_list[0], z_list[Integer.parseInt(PreferenceModel.readSharedPrefrrences(this, "QUALITYUPZONEVALUE"))],"");
        }
        if(PreferenceModel.readSharedPrefrrences(this,"QUALITYDOWNZONEVALUE")==""){
            qualitylistDownItem = new QualityListItem(u_list[1], z_list[12]);
        }else {
            qualitylistDownItem = new QualityListItem(u_list[1], z_list[Integer.parseInt(PreferenceModel.readSharedPrefrrences(this, "QUALITYDOWNZONEVALUE"))]);
        }

        // The up row goes first and the down row second, matching positions 0 and 1 in the click
        // handler below.
        QualityListItem items[] = {qualitylistUpItem, qualitylistDownItem};
        quality_list = new ArrayList<QualityListItem>();
        quality_list.add(items[0]);
        quality_list.add(items[1]);

        mUpperLimitAdapter = new QualityListAdapter(this, R.layout.listview_quality_list_item_layout, quality_list);
        mUpperLimitListView.setAdapter(mUpperLimitAdapter);


        mUpperLimitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0 and 1 are the up and down rows; the position is passed both to the
                // static setPositiom and to the dialog constructor.
                switch (position){
                    case 0:
                    case 1:
                        BandWidthDialog.setPositiom(position);
                        BandWidthDialog d = new BandWidthDialog(ConferenceQualitySetthingActivity.this, position, z_list);
                        d.show();
                        break;
                }

            }
        });

   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so nothing reaches the superclass handler; only the home
        // item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Dlog.d(TAG, "Fragment-onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dlog.d(TAG, "Fragment-onDestroy");
        // The static adapter was built with this activity as its context, so clearing it stops the
        // static field from keeping the destroyed activity reachable.
        mUpperLimitAdapter = null;
        quality_list = null;
    }

    /**
     * Maps a preset position to a bandwidth value: 0 gives 10000, 1 gives 1536, 2 gives 1024, 3
     * gives 768, 4 gives 512 and 5 gives 256. Any other position, including the custom preset 6,
     * falls through to the initial 10000.
     */
    public int getBandValue(int quality_list_position) {
        int value = 10000;
        switch (quality_list_position) {
            case 0:
                value = 10000;
                break;
            case 1:
                value = 1536;
                break;
            case 2:
                value = 1024;
                break;
            case 3:
                value = 768;
                break;
            case 4:
                value = 512;
                break;
            case 5:
                value = 256;
                break;
        }
        return value;
    }
}
