/*
 * Builds a video settings panel for a running conference. onStart inflates the layout and loads
 * saved preferences into the display-name switch, the quality label, the view-mode label and the
 * per-camera EV labels, then wires up the clickable rows. Row clicks open sub-dialogs for quality,
 * network statistics or view mode. The EV row opens a separate bottom-anchored dialog whose seek
 * bar writes exposure compensation straight to the capture camera and saves it for the active
 * camera facing. The listener hears about display-name changes and is also handed to the view-mode
 * dialog, so it must be set before onStart.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vidyo.LmiDeviceManager.LmiVideoCapturerInternal;

import java.util.EventListener;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;
import jp.co.garveto.itshien.util.ConferenceCountUpTimer;
import jp.co.garveto.itshien.util.Utils;

/**
 * ビデオ設定ダイアログクラス
 */
public class ConferenceVideoSettingDialog  extends ConferenceBaseDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Callbacks for the host. onDrawDisplayNamenClick is fired by the switch handler here;
	 * onExpansionClick is never called in this class, and the listener is passed on to the resize
	 * dialog instead.
	 */
	public interface ConferenceVideoSettingDialogListener extends EventListener {

		/**
		 * ビデオリサイズ通知
		 * @param expansion 拡大表示
		 */
		public void onExpansionClick(boolean expansion);

		/**
		 * 表示名描画通知
		 * @param expansion 表示名を描画するか
		 */
		public void onDrawDisplayNamenClick(boolean expansion);

	}

	/**
	 * May stay null; the switch handler checks it before calling.
	 */
	private ConferenceVideoSettingDialogListener mListener = null;

	private Context 	mContext	= null;

	/**
	 * Root view kept from onCreateView; onStart finds every row through it, so onCreateView must
	 * run first.
	 */
	View mView;

	ConferenceActivity mActivity;

	private Switch mConferencePersonalSettingDialogDisplayNameDrawSwitch;

	private RadioGroup mConferencePersonalSettingDialogImageLayoutRadioGroup;

	private LinearLayout mQualitySetthingArea; 
	ConferenceQualitySetthing mConferenceQualitySetthing;

	/**
	 * Static, so the most recently bound label is reachable without an instance; it is reassigned
	 * each time onStart runs.
	 */
	public static TextView mQualityText;
	private String[] mQ_list;

	private LinearLayout mNetworkInfoArea; 
	private ConferenceCountUpTimer mCountUp;

	private LinearLayout mVideoResizeArea; 
	public static TextView mVideoResizeText;
	ConferenceVideoResizeDialog mConferenceVideoResizeDialog;

	//EV
	private int 		mEvValue = 0;				//現在のEV
	private int			mEvValueBACK = 0;			//設定ダイアログBACK EV
	private int			mEvValueFRONT = 0;			//設定ダイアログFRONT EV
	private int			mEvValueMax = 0;			//最大値
	private int			mEvValueMin = 0;			//最小値
	private LinearLayout	mEvArea;								//EV調整エリア
	private TextView	mBackText;							//設定ダイアログBACK ev 
	private TextView	mFrontText;							//設定ダイアログFRONT ev
	private View mEvDlgView = null;						//EV調整ダイアログView
	private Dialog mEvDlg = null;						//EV調整ダイアログ
	private TextView mEvDlgText = null;
	private SeekBar mSeekBarEv = null;					//SeekBar
	
	/**
	 * mActivity stays null with this constructor and is passed that way to the quality dialog built
	 * in onStart.
	 */
	public ConferenceVideoSettingDialog(Context context){
		mContext = context;
		// These quality labels are indexed by the saved list position in onStart.
		mQ_list = mContext.getResources().getStringArray(R.array.QUALITYLIST);
	}
	
	public ConferenceVideoSettingDialog(Context context, ConferenceActivity activity){
		mContext = context;
		mQ_list = mContext.getResources().getStringArray(R.array.QUALITYLIST);
		mActivity = activity;
	}

	/**
	 * リスナーの設定
	 */
	public void setListener(ConferenceVideoSettingDialogListener listener) {
		this.mListener = listener;
	}

	/**
	 * リスナーの削除
	 */
	public void removeListener() {
		this.mListener = null;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
       
    }	

	 @Override
	 public void onStart() {
	     super.onStart();
		setTitle(mContext.getString(R.string.MENU_ITEM_VIDEO_SETTINGS));
		setContentView(R.layout.dialog_conference_video_setting);
		
		mConferencePersonalSettingDialogDisplayNameDrawSwitch = (Switch) mView.findViewById(R.id.conference_setting_dialog_display_name);
		mConferencePersonalSettingDialogDisplayNameDrawSwitch.setOnCheckedChangeListener(this);
		
		mQualitySetthingArea = (LinearLayout) mView.findViewById(R.id.conference_setting_dialog_quality_area);
	    mQualitySetthingArea.setOnClickListener(this);
	    mQualityText = (TextView) mView.findViewById(R.id.conference_setting_dialog_quality_text);
	    
	    mNetworkInfoArea = (LinearLayout) mView.findViewById(R.id.conference_setting_dialog_statistics_area);
	    mNetworkInfoArea.setOnClickListener(this);

	    
	    // The flag is stored as text; Boolean.valueOf gives false for anything but a
	    // case-insensitive "true", null included.
	    String sp_disp_name_draw = PreferenceModel.readSharedPrefrrences(mContext,  "SP_DISPLAYNAMEDRAW");
	    if (Boolean.valueOf(sp_disp_name_draw)) {
	    	mConferencePersonalSettingDialogDisplayNameDrawSwitch.setChecked(true);
	    } else {
	    	mConferencePersonalSettingDialogDisplayNameDrawSwitch.setChecked(false);
	    }
	    
		String qualityposition = PreferenceModel.readSharedPrefrrences(mContext,  "QUALITYLISTPOSITION");    
		// With no saved position the third label (index 2) is shown; otherwise the saved number
		// indexes the array directly.
		if(qualityposition.isEmpty()){
			mQualityText.setText(mQ_list[2]);

		}else{
	    	int pos = Integer.parseInt(qualityposition);
	    	mQualityText.setText(mQ_list[pos]);
		}
	    
	    mVideoResizeArea = (LinearLayout) mView.findViewById(R.id.video_resize_area);
	    mVideoResizeArea.setOnClickListener(this);
	    mVideoResizeText = (TextView) mView.findViewById(R.id.size_kind_text);
	    String mod = PreferenceModel.readSharedPrefrrences(mContext, "SP_EXPANSION");
	    if (Boolean.valueOf(mod)) {
	    	mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FILL));
	    } else {
	    	mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FIT));
	    }
	    
		// Both sub-dialogs are rebuilt on each start, and the resize dialog takes mListener as it
		// is at this moment, so a listener set later never reaches it.
		mConferenceQualitySetthing= new ConferenceQualitySetthing (mContext, mActivity, null);
		mConferenceVideoResizeDialog = new ConferenceVideoResizeDialog(mContext, getActivity(), mListener);
		
		//EV
		mEvArea=(LinearLayout) mView.findViewById(R.id.conference_setting_dialog_ev);
		mEvArea.setOnClickListener(this);
		mBackText=(TextView) mView.findViewById(R.id.ev_back_text);
		mFrontText=(TextView) mView.findViewById(R.id.ev_front_text);

		// The EV view is inflated only once and kept, so repeated starts reuse the same seek bar
		// and text view.
		if( mEvDlgView == null ) {
			mEvDlgView = LayoutInflater.from(mContext).inflate(R.layout.layout_adjust_ev, null);
			mEvDlgText = (TextView)mEvDlgView.findViewById(R.id.TextView_dlg_EV);
			mSeekBarEv = (SeekBar)mEvDlgView.findViewById(R.id.seekBar_EV);
		}
		// Must come after the lookups above because it uses mSeekBarEv, mEvArea and mView. Its
		// setClickable(false) holds only because setOnClickListener, which makes the row
		// clickable, already ran.
		setCameraParamEV();

		//EV値をView用に整形　例）-1-> -1,　0-> 0　1-> +1
		
		mBackText.setText(mEvValueBACK > 0 ? String.valueOf("+"+mEvValueBACK) : String.valueOf(mEvValueBACK));
		mFrontText.setText(mEvValueFRONT > 0 ? String.valueOf("+"+mEvValueFRONT) : String.valueOf(mEvValueFRONT));
	 }

	 @Override
	 public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		 // Only the display-name switch is registered with this handler here. The notification
		 // case updates the static flag on ConferenceActivity together with the stored preference.
		 switch(button.getId()) {
		 case R.id.conference_setting_dialog_display_name:
			 if(isChecked) {
				PreferenceModel.saveSharedPrefrences(mContext, true, "SP_DISPLAYNAMEDRAW");
			 }
			 else {
				PreferenceModel.saveSharedPrefrences(mContext, false, "SP_DISPLAYNAMEDRAW");
			 }
				// The preference is saved before the listener hears of the change, so a listener
				// that reads it sees the new value.
				if (null != mListener) {
					mListener.onDrawDisplayNamenClick(isChecked);
				}
			 break;
		 case R.id.conference_setting_dialog_notification:
			if(isChecked){
				ConferenceActivity.isNoticeToast  = true;
		    	PreferenceModel.saveSharedPrefrences(mContext, true,"SP_NOTIFICATION");
			}else{
				ConferenceActivity.isNoticeToast = false;
		    	PreferenceModel.saveSharedPrefrences(mContext, false,"SP_NOTIFICATION");
			}
			 
			 break;
		 }
	 }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.conference_setting_dialog_quality_area:
			// When Utils.isClickEvent returns false the click is ignored and nothing opens; the
			// same guard is used by every row.
			if(!Utils.isClickEvent()){
				return;
			}
			// Shows the quality dialog built in onStart, which received mActivity and a null
			// listener.
			mConferenceQualitySetthing.show(getActivity().getSupportFragmentManager(), "mConferenceQualitySetthinga");
		break;
		case R.id.conference_setting_dialog_statistics_area:
			if(!Utils.isClickEvent()){
				return;
			}
			// A new statistics dialog is built on each click, unlike the quality and resize
			// dialogs created in onStart.
			ConferenceNetWorkInfoDialog mNetWorkInfo = new ConferenceNetWorkInfoDialog(mContext);
			mNetWorkInfo.show();
		break;
		case R.id.video_resize_area:
			if(!Utils.isClickEvent()){
				return;
			}
			mConferenceVideoResizeDialog.show();
		break;
		//EV
		case R.id.conference_setting_dialog_ev:
			if(!Utils.isClickEvent()){
				return;
			}
			// A plus sign is added only to positive values; zero and negatives print as they are.
			if( mEvValue > 0  ) {
				mEvDlgText.setText("+" + Integer.toString(mEvValue));		//+を付ける
			}
			else {
				mEvDlgText.setText(Integer.toString(mEvValue));
			}
			// The bar is offset by the minimum. With a range of -2..2, EV 0 sits at progress 2 and
			// EV -2 at progress 0.
			mSeekBarEv.setProgress(mEvValue - mEvValueMin);
			
			// The EV dialog is created once and reused, so later clicks only refresh its text, its
			// progress and its window layout.
			if( mEvDlg == null ) {
				mEvDlg = new Dialog(mContext);
				mEvDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mEvDlg.setContentView(mEvDlgView); 
			}
			
			//レイアウトサイズ調整
			double w =  this.getResources().getDisplayMetrics().widthPixels * 0.9;
			mEvDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));// Remove Dialog background
			WindowManager.LayoutParams wlp = mEvDlg.getWindow().getAttributes();
			wlp.width = (int) w;									//90% of screen width
			wlp.gravity = Gravity.BOTTOM;
			mEvDlg.getWindow().setAttributes(wlp);
			mEvDlg.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);// to hide dim in the background
			mEvDlg.show();
			// The settings dialog closes once the EV dialog is showing, so only the EV bar stays
			// on screen.
			ConferenceVideoSettingDialog.this.dismiss();
			break;
		}
	}

	/*
	 * カメラのEV関係設定
	 */
	private void setCameraParamEV(){
		// When the capturer returns no camera, the range, the stored values and the camera are all
		// left untouched, but the seek bar listener below is still attached.
		Camera camera = LmiVideoCapturerInternal.getCamera();
		int index = 0;							//index
		
		if( camera != null ) {
			Camera.Parameters params = camera.getParameters();
			mEvValueMax = params.getMaxExposureCompensation();
			mEvValueMin = params.getMinExposureCompensation();
			
			// The bar spans the whole range. A minimum of -2 and a maximum of 2 give a maximum
			// progress of 4, one step per EV unit.
			index = Math.abs(mEvValueMin) + Math.abs(mEvValueMax);
			mSeekBarEv.setMax(index);
			// A maximum of zero is treated as no compensation: the row is made unclickable and its
			// label greyed out.
			if( mEvValueMax == 0 ) {
				mEvArea.setClickable(false);
				TextView ev = (TextView)mView.findViewById(R.id.conference_setting_dialog_ev_textView);
				ev.setTextColor(mContext.getResources().getColor(R.color.textColorDisable));
			}
			
			// Both facings are loaded so that both labels can show their saved values.
			mEvValueBACK = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_BACK_EV"));
			mEvValueFRONT = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_FRONT_EV"));
		
			//　起動時のEV値設定
			int deviceID = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_DEVICEID"));
			// Device ID 0 selects the back value and 1 the front value. Any other ID keeps the
			// previous mEvValue, and that value is still applied to the camera.
			if(deviceID == 0) {
				mEvValue = mEvValueBACK;
			}
			else if(deviceID == 1) {
				mEvValue = mEvValueFRONT;
			}
			params.setExposureCompensation(mEvValue);
			camera.setParameters(params);
		}
		
		mSeekBarEv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags act here. The setProgress call in onClick reports fromUser as
				// false, so opening the dialog does not rewrite the camera or the preferences.
				if( fromUser ) {
					
					// The camera is fetched again on each change, and the change is dropped when
					// none is available.
					Camera camera = LmiVideoCapturerInternal.getCamera();
					if( camera == null ) {
						return;
					}
					// This reverses the offset used in onClick. With a minimum of -2, progress 0
					// gives EV -2 and progress 4 gives EV +2.
					mEvValue = progress + mEvValueMin;
					
					// The current device ID decides which facing's field and preference key are
					// updated. Other IDs still apply the EV to the camera but save nothing.
					int deviceId = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_DEVICEID"));
					if( deviceId == 0 ) {		//BACK
						mEvValueBACK  = mEvValue;
						PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(mEvValue), "SP_CAMERA_FACING_BACK_EV");
					}
					else if( deviceId == 1 ) {	//FRONT
						mEvValueFRONT = mEvValue;
						PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(mEvValue), "SP_CAMERA_FACING_FRONT_EV");
						mEvValue = mEvValueFRONT =  Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_FRONT_EV"));
					}
					Camera.Parameters params = camera.getParameters();
					params.setExposureCompensation(mEvValue);
					camera.setParameters(params);

					// The label shows the value just stored for the active facing, with a plus
					// sign only above zero.
					if( deviceId == 0 ) {		//BACK
						if( mEvValueBACK > 0 ) {
							mEvDlgText.setText("+" + Integer.toString(mEvValueBACK));
						}
						else {
							mEvDlgText.setText(Integer.toString(mEvValueBACK));
						}
					}
					else if( deviceId == 1 ) {	//FRONT
						if( mEvValueFRONT > 0 ) {
							mEvDlgText.setText("+" + Integer.toString(mEvValueFRONT));
						}
						else {
							mEvDlgText.setText(Integer.toString(mEvValueFRONT));
						}
					}
				}
			}
		});
	}
}
