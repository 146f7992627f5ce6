/*
 * Shows a dialog where the user picks a video quality preset from a single-choice list and, for
 * row 6 only, edits an upper and a lower zone value in a second list. The chosen row index is
 * saved in shared preferences and restored on each onStart. A click pushes the matching bandwidth
 * to the conference activity when one was given, and updates the quality labels in the other
 * settings dialogs or the information screen. The second list's enabled state is mirrored by the
 * static QualityListItem.enabled flag, and its adapter is refreshed after each change. Tapping
 * either of its rows opens an ItemPicker over the zone list.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.InfomationActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.QualityListAdapter;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.uidata.QualityListItem;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;

public class ConferenceQualitySetthing extends ConferenceBaseDialog implements View.OnClickListener{
	private static final String TAG = "ConferenceQualitySetthing";
	private View mView;
	private Context mContext;
	private LinearLayout mLayout;
	private ListView mQualityListView;
	private ListView mUpperLimitListView;
	
	/**
	 * Static, so it is shared by every instance and stays set until onDestroy clears it.
	 */
	public static ArrayAdapter mUpperLimitAdapter;
	private ArrayList<QualityListItem> quality_list;
	private QualityListItem qualitylistUpItem;
	private QualityListItem qualitylistDownItem;
	private String[] q_list ;
	private String[] u_list ;
	private String[] z_list ;
	private ArrayList<String> q_array_list;
	private ArrayList<String> u_array_list;
	
	private Activity mActivity;
	private int list_position;
	ArrayAdapter mQualityAdapter;
	Resources res;
	
	private ConferenceActivity mConferenceActivity;
	private InfomationActivity mInfoActivity;
	
	/**
	 * Both activity fields stay null here, so clicks only save preferences. No bandwidth is
	 * pushed, no labels are updated, and ItemPicker is built without an activity.
	 */
	public ConferenceQualitySetthing(Context context){
		mContext = context;
		res = mContext.getResources();
		q_list  = res.getStringArray(R.array.QUALITYLIST);
		q_array_list = new ArrayList<String>(Arrays.asList(q_list));
		u_list = res.getStringArray(R.array.UPDOWN);
		u_array_list = new ArrayList<String>(Arrays.asList(u_list));
		z_list = mContext.getResources().getStringArray(R.array.ZONELIST);
	}

	/**
	 * Either activity may be null; each non-null one receives only its own updates in the click
	 * handler.
	 */
	public ConferenceQualitySetthing(Context context, ConferenceActivity conferenceActivity, InfomationActivity infoActivity){
		mContext = context;
		res = mContext.getResources();
		q_list  = res.getStringArray(R.array.QUALITYLIST);
		q_array_list = new ArrayList<String>(Arrays.asList(q_list));
		u_list = res.getStringArray(R.array.UPDOWN);
		u_array_list = new ArrayList<String>(Arrays.asList(u_list));
		z_list = mContext.getResources().getStringArray(R.array.ZONELIST);
		mConferenceActivity = conferenceActivity;
		mInfoActivity = infoActivity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The base class builds the root view; onStart later looks up both list views inside this
		// saved view.
		mView = super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dlog.d(TAG,"onActivityCreated");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Dlog.d(TAG,"onStart");
		setTitle(mContext.getString(R.string.IMAGEQUQUALITYSETTHING));
		setContentView(R.layout.dialog_conference_image_quality_setthing);
		
		mQualityListView = (ListView)mView.findViewById(R.id.image_quality_List);
		mUpperLimitListView = (ListView)mView.findViewById(R.id.zone_updown_List);
		mQualityAdapter = new ArrayAdapter(mContext,android.R.layout.simple_list_item_single_choice,q_array_list);
		mQualityListView.setAdapter(mQualityAdapter);
		mLayout = (LinearLayout)mView.findViewById(R.id.up_down_list);
		// An empty stored value means no preset was saved yet, so the first row is checked.
		if(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYLISTPOSITION") == ""){
			mQualityListView.setItemChecked(0, true);
		}else{
			// The stored string is the row index written by the click handler below.
			mQualityListView.setItemChecked(Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYLISTPOSITION")), true);
		}
		// Row 6 is the only preset that enables the upper/lower list; any other row disables it
		// and clears the static flag with it.
		if(mQualityListView.getCheckedItemPosition() != 6){
			mUpperLimitListView.setEnabled(false);
			QualityListItem.enabled = false;
		}else{
			mUpperLimitListView.setEnabled(true);
			QualityListItem.enabled = true;
		}
		
		mQualityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter refreshed here is assigned later in this same onStart, before any
				// click can arrive. For row 6 the send and receive values are read separately, so
				// both preferences must already hold numeric strings.
				if(position == 6){
					mUpperLimitListView.setEnabled(true);
					QualityListItem.enabled = true;
					mUpperLimitAdapter.notifyDataSetChanged();
					if (mConferenceActivity != null) {
						int sendBandValue  = Integer.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYLISTSENDBANDVALUE"));
						int recvBandValue  = Integer.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYLISTRECVBANDVALUE"));
						mConferenceActivity.setVideoQualityToLib(sendBandValue, recvBandValue);
				    }
				}
				else{
					// Other rows map to a single figure that is saved and used for both
					// directions. For example, row 3 gives 768, which is stored as "768" and sent
					// as (768, 768).
					PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(getBandValue(position)), "QUALITYLISTBANDWIDTHVALUE");
					mUpperLimitListView.setEnabled(false);
					QualityListItem.enabled = false;
					mUpperLimitAdapter.notifyDataSetChanged();
					if (mConferenceActivity != null) {
						mConferenceActivity.setVideoQualityToLib(getBandValue(position), getBandValue(position));
				    }
				}
				// The index is saved after the bandwidth handling; the next onStart restores it.
				list_position = position;
				PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(list_position), "QUALITYLISTPOSITION");
				if (mConferenceActivity != null) {
					// Settings-dialog labels are updated only when a conference activity exists
					// and the static text view has been set.
					if(ConferenceSettingDialog.mQualityText != null) {
						ConferenceSettingDialog.mQualityText.setText(q_list[list_position]);
					}
				}
				if (mConferenceActivity != null) {
					if(ConferenceVideoSettingDialog.mQualityText != null) {
						ConferenceVideoSettingDialog.mQualityText.setText(q_list[list_position]);
					}
				}
				if(mInfoActivity != null){
					InfomationActivity.mBandName.setText(q_list[list_position]);
				}
			}	

		   
		});
		// An empty preference falls back to zone index 12; otherwise the stored value indexes
		// ZONELIST.
		if(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYUPZONEVALUE") == ""){
			qualitylistUpItem = new QualityListItem(u_list[0], z_list[12], "");
		}else{
			qualitylistUpItem = new QualityListItem(u_list[0], z_list[Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYUPZONEVALUE"))], "");
		}
		
		if(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYDOWNZONEVALUE") == ""){
			qualitylistDownItem = new QualityListItem(u_list[1], z_list[12]);
		}else{
			qualitylistDownItem = new QualityListItem(u_list[1], z_list[Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "QUALITYDOWNZONEVALUE"))]);
		}
		
		// The upper item goes first, so list row 0 is upper and row 1 is lower, matching the
		// picker handler below.
		QualityListItem[] array = new QualityListItem[] { qualitylistUpItem, qualitylistDownItem };
		quality_list = new ArrayList<QualityListItem>();
		quality_list.add(array[0]);
		quality_list.add(array[1]);

		mUpperLimitAdapter = new QualityListAdapter(mContext, R.layout.listview_quality_list_item_layout, quality_list); 
		mUpperLimitListView.setAdapter(mUpperLimitAdapter);   
		
		
		mUpperLimitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index reaches ItemPicker both through the static setter and as a
				// constructor argument. The conference activity is passed along only when it
				// exists.
				if(position == 0){
					ItemPicker.setPositiom(position);
					if(mConferenceActivity == null){
						ItemPicker dialog = new ItemPicker(mContext, 0, z_list);
						dialog.show();
					}else{
						ItemPicker dialog = new ItemPicker(mContext, z_list, 0, mConferenceActivity);
						dialog.show();
					}
					
				}else if(position == 1){
					ItemPicker.setPositiom(position);
					if(mConferenceActivity == null){
						ItemPicker dialog = new ItemPicker(mContext, 1, z_list);
						dialog.show();
					}else{
						ItemPicker dialog = new ItemPicker(mContext, z_list, 1, mConferenceActivity);
						dialog.show();
					}
					
				}
			}
		});
		
		
	}
		
	
	@Override
	public void onStop() {
		super.onStop();
		Dlog.d(TAG,"Fragment-onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Dlog.d(TAG,"Fragment-onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Dlog.d(TAG,"Fragment-onDestroy");
		// Clearing the static adapter drops the reference that outlives this dialog.
		mUpperLimitAdapter = null;
		quality_list = null ;
	}
	
	@Override
	public void onClick(View v) {

	}

	/**
	 * Maps a preset row to a bandwidth figure. Rows 0 to 5 give NO_LIMIT, 1536, 1024, 768, 512 and
	 * 256. Any other row, including 6, keeps the NO_LIMIT default; for example, 5 gives 256 and 6
	 * gives NO_LIMIT.
	 */
	public int getBandValue(int position){
		int value = Constants.NO_LIMIT;
		switch (position) {
		case 0:
			value = Constants.NO_LIMIT;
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
