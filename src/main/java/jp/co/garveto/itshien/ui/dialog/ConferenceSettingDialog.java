/*
 * Builds the conference settings dialog. On start it wires two switches, three clickable areas and
 * an exposure area to this class, then fills them from shared preferences. Switch changes are
 * saved to preferences at once and passed to the registered listener. Area clicks open the
 * quality, network statistics, video resize or exposure sub-dialogs. Exposure keeps separate saved
 * values for the back and front cameras, picked by the stored device id, and slider moves are
 * applied to the camera returned by LmiVideoCapturerInternal right away. The listener should be
 * set before onStart, because the resize dialog is built there with the listener held at that
 * moment.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
 * 会議画面：設定ダイアログ
 */
public class ConferenceSettingDialog extends ConferenceBaseDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    View mView;								//ダイアログView
    private Switch mConferencePersonalSettingDialogNotificationSwitch;			//通知表示遷移手段
    private Switch mConferencePersonalSettingDialogDisplayNameDrawSwitch;	//表示名表示遷移手段
    private RadioGroup mConferencePersonalSettingDialogImageLayoutRadioGroup;	//初期映像表示遷移手段
    private LinearLayout mQualitySetthingArea;	//画質設定エリア
    public static TextView mQualityText;		//画質設定テキスト
    private LinearLayout mVideoResizeArea;	//映像表示設定エリア
    /**
     * Static so ConferenceVideoResizeDialog can update this label after it saves a mode; it holds
     * the view found by the latest onStart.
     */
    public static TextView mVideoResizeText;	//映像表示設定テキスト
    private LinearLayout mNetworkInfoArea;	//ネットワーク統計エリア
    /**
     * Quality labels; the saved list position indexes this array, and index 2 is shown when no
     * position is saved.
     */
    private String[] mQ_list;//QualityListString
    private Context mContext;
    ConferenceQualitySetthing mConferenceQualitySetthing;
    ConferenceVideoResizeDialog mConferenceVideoResizeDialog;
    ConferenceActivity mActivity;

    private TextView mBackText;				// BACK EV値表示
    private TextView mFrontText;			// FRONT EV値表示
    private LinearLayout mEvArea;
    private ConferenceCountUpTimer mCountUp;

    /**
     * onStart hands the value held at that moment to the resize dialog, so a listener set later
     * never reaches that dialog.
     */
    private ConferenceSettingDialogListener mListener = null;

    public void setListener(ConferenceSettingDialogListener lis) {
        this.mListener = lis;
    }
    public void removeListener() {
        this.mListener = null;
    }

    /**
     * mEvValue is the exposure of the camera chosen by SP_CAMERA_DEVICEID; the min and max come
     * from camera parameters and stay 0 until a camera is available.
     */
    private int		mEvValue = 0;				// EV値
    private int	mEvValueBACK = 0;			// EV値 BACK
    private int	mEvValueFRONT = 0;			// EV値 FRONT
    private int	mEvValueMax = 0;			// EV値 最大値
    private int	mEvValueMin = 0;			// EV値 最小値

    /**
     * With this constructor mActivity stays null and is passed on as null to the quality dialog in
     * onStart.
     */
    public ConferenceSettingDialog(Context cont){
        this.mContext=cont;
        mQ_list = mContext.getResources().getStringArray(R.array.QUALITYLIST);
    }
    public ConferenceSettingDialog(Context cont,ConferenceActivity act){
        this.mContext=cont;
        mQ_list = mContext.getResources().getStringArray(R.array.QUALITYLIST);
        this.mActivity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so onStart can look up child views; it must be non-null before onStart runs.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(mContext.getString(R.string.MENU_ITEM_SETTINGS));
        setContentView(R.layout.dialog_conference_setting);

        /* 通知表示遷移 switch */
        mConferencePersonalSettingDialogNotificationSwitch = (Switch)mView.findViewById(R.id.conference_setting_dialog_notification);
        mConferencePersonalSettingDialogNotificationSwitch.setOnCheckedChangeListener(this);

        /* 表示名表示 switch */
        mConferencePersonalSettingDialogDisplayNameDrawSwitch = (Switch)mView.findViewById(R.id.conference_setting_dialog_display_name);
        mConferencePersonalSettingDialogDisplayNameDrawSwitch.setOnCheckedChangeListener(this);

        /* 画質設定ダイアログ表示 */
        mQualitySetthingArea = (LinearLayout)mView.findViewById(R.id.conference_setting_dialog_quality_area);
        mQualitySetthingArea.setOnClickListener(this);
        mQualityText  = (TextView)mView.findViewById(R.id.conference_setting_dialog_quality_text);
        /*映像表示設定ダイアログ*/
        mVideoResizeArea = (LinearLayout)mView.findViewById(R.id.video_resize_area);

        mVideoResizeArea.setOnClickListener(this);
        mVideoResizeText  = (TextView)mView.findViewById(R.id.size_kind_text);
        // Boolean.valueOf yields true only for the text "true" in any case, so an empty or missing
        // preference shows the fit label.
        boolean isExpansion = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext,"SP_EXPANSION"));
        if(isExpansion){
            mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FILL));
        }else {
            mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FIT));
        }
        /* ネットワーク統計表示 */
        mNetworkInfoArea = (LinearLayout)mView.findViewById(R.id.conference_setting_dialog_statistics_area);
        mNetworkInfoArea.setOnClickListener(this);

        /* 設定反映 */
        boolean result = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "SP_NOTIFICATION"));
        if(result){
            mConferencePersonalSettingDialogNotificationSwitch.setChecked(true);
        }else{
            mConferencePersonalSettingDialogNotificationSwitch.setChecked(false);
        }

        result = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "SP_DISPLAYNAMEDRAW"));
        if(result){
            mConferencePersonalSettingDialogDisplayNameDrawSwitch.setChecked(true);
        }else{
            mConferencePersonalSettingDialogDisplayNameDrawSwitch.setChecked(false);
        }
        //保存されたリストポジションの取り出し
        String s_pos = PreferenceModel.readSharedPrefrrences(mContext,"QUALITYLISTPOSITION");
        // An empty saved position falls back to the third label; otherwise the stored string is
        // parsed as an index into mQ_list.
        if(s_pos.isEmpty()){
            mQualityText.setText(mQ_list[2]);
        }else{
            mQualityText.setText(mQ_list[Integer.parseInt(s_pos)]);
        }
        mConferenceQualitySetthing = new ConferenceQualitySetthing(mContext,mActivity,null);
        // Rebuilt on every onStart, taking mListener as it is now.
        mConferenceVideoResizeDialog = new ConferenceVideoResizeDialog(mContext,getActivity(),mListener);
        /* EV設定 */
        mEvArea = (LinearLayout) mView.findViewById(R.id.conference_setting_dialog_ev);
        mEvArea.setOnClickListener(this);

        mBackText = (TextView) mView.findViewById(R.id.ev_back_text);
        mFrontText = (TextView) mView.findViewById(R.id.ev_front_text);

        // The exposure popup view is inflated once and reused, so later starts keep the same seek
        // bar and text view.
        if (mEvDlgView == null) {
            mEvDlgView = LayoutInflater.from(mContext).inflate(R.layout.layout_adjust_ev, null);
            mEvDlgText = (TextView) mEvDlgView.findViewById(R.id.TextView_dlg_EV);
            mSeekBarEv = (SeekBar) mEvDlgView.findViewById(R.id.seekBar_EV);
        }
        // Must run after mSeekBarEv is set, because it sets the bar's max and its change listener.
        setCameraParamEV();

        String evBackValStr;
        String evFrontValStr;
        // Positive values get an explicit plus sign, and zero and negatives use plain text: 2
        // gives "+2", 0 gives "0", -1 gives "-1".
        if(mEvValueBACK > 0){
            evBackValStr = "+" + mEvValueBACK;
        }else{
            evBackValStr = String.valueOf(mEvValueBACK);
        }

        if(mEvValueFRONT > 0){
            evFrontValStr = "+" + mEvValueFRONT;
        }else{
            evFrontValStr = String.valueOf(mEvValueFRONT);
        }
        mBackText.setText(evBackValStr);
        mFrontText.setText(evFrontValStr);
    }


    /*
     * Userの操作後終了通知用
     */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this callback; the view id picks the preference key and the listener
        // method to call.
        switch(buttonView.getId()){
            case R.id.conference_setting_dialog_notification:
                if (isChecked) {
                    PreferenceModel.saveSharedPrefrences(mContext,true, "SP_NOTIFICATION");
                }
                else{
                    PreferenceModel.saveSharedPrefrences(mContext,false, "SP_NOTIFICATION");
                }
                if (mListener != null) {
                    mListener.onNoticeSetthing(isChecked);
                }
                break;
            case R.id.conference_setting_dialog_display_name:
                if (isChecked) {
                    PreferenceModel.saveSharedPrefrences(mContext,true, "SP_DISPLAYNAMEDRAW");
                }
                else{
                    PreferenceModel.saveSharedPrefrences(mContext,false, "SP_DISPLAYNAMEDRAW");
                }
                if (mListener != null) {
                    mListener.onDrawDisplayNamenClick(isChecked);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.conference_setting_dialog_quality_area:
                // Each area click is ignored when Utils.isClickEvent returns false.
                if (!Utils.isClickEvent()) return;
                mConferenceQualitySetthing.show(getActivity().getSupportFragmentManager(),"mConferenceQualitySetthinga");
                break;
            case R.id.conference_setting_dialog_statistics_area:
                if (!Utils.isClickEvent()) return;
                new ConferenceNetWorkInfoDialog(mContext).show();
                break;
            case R.id.video_resize_area:
                if (!Utils.isClickEvent()) return;
                mConferenceVideoResizeDialog.show();
                break;
            case R.id.conference_setting_dialog_ev:
                if (!Utils.isClickEvent()) return;
                String evValStr;
                // Uses the same sign format as onStart, for the value of the camera currently
                // selected.
                if(mEvValue > 0){
                    evValStr = "+" + Integer.toString(mEvValue);
                }else{
                    evValStr = Integer.toString(mEvValue);
                }
                mEvDlgText.setText(evValStr);
                // Progress is offset by the minimum. With min -12 and max 12, EV -3 gives progress
                // 9 and EV 0 gives 12, the middle.
                mSeekBarEv.setProgress(mEvValue-mEvValueMin);
                // The popup is built on first use only. Its width is 90% of the screen width (1080
                // px gives 972 px), it sits at the bottom with a transparent background, and
                // dimming behind it is cleared.
                if (mEvDlg == null) {
                    mEvDlg = new Dialog(mContext);
                    mEvDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mEvDlg.setContentView(mEvDlgView);

                    double width = getResources().getDisplayMetrics().widthPixels;

                    mEvDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams	alp = mEvDlg.getWindow().getAttributes();
                    alp.width	= (int)(width * 0.9);
                    alp.gravity	= Gravity.BOTTOM;
                    mEvDlg.getWindow().setAttributes(alp);
                    mEvDlg.getWindow().setFlags(0,WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                }
                mEvDlg.show();
                // The settings dialog closes after the popup is shown, so only the popup stays on
                // screen.
                this.dismiss();
                break;

        }
    }

    // ============================= ＥＶ設定メソッド
    private void setCameraParamEV() {

        // With no camera, the range and saved values are not read: the fields keep their earlier
        // values (0 on first run) and the bar max is unchanged, but the bar listener is still
        // attached below.
        Camera	camera = LmiVideoCapturerInternal.getCamera();

        if (camera != null) {
            Camera.Parameters	cameraParameters = camera.getParameters();

            mEvValueMax = cameraParameters.getMaxExposureCompensation();
            mEvValueMin = cameraParameters.getMinExposureCompensation();
            // The bar spans both sides of zero: min -12 and max 12 give 24, so progress 0 to 24
            // covers every step.
            int	length = Math.abs(mEvValueMin) + Math.abs(mEvValueMax);
            mSeekBarEv.setMax(length);

            /* 前回保存値取得	*/

            {
                String level = PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_BACK_EV");
                mEvValueBACK = Integer.parseInt(level);
            }
            {
                String level = PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_FRONT_EV");
                mEvValueFRONT = Integer.parseInt(level);
            }
            // Device id 0 selects the back value and 1 the front; any other id leaves mEvValue as
            // it was.
            int	dev_id = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_DEVICEID"));
            if (dev_id == 0) {
                mEvValue = mEvValueBACK;
            } else if (dev_id == 1) {
                mEvValue = mEvValueFRONT;
            }

            // A max of 0 is treated as no exposure support: the area stops taking clicks and its
            // label is greyed out. Otherwise the stored value is applied to the camera now.
            if (mEvValueMax == 0) {
                mEvArea.setClickable(false);
                TextView text = (TextView) mView.findViewById(R.id.conference_setting_dialog_ev_textView);
                text.setTextColor(mContext.getResources().getColor(R.color.textColorDisable));
            } else {
                cameraParameters.setExposureCompensation(mEvValue);
                camera.setParameters(cameraParameters);
            }

        }

        // Only user drags are acted on, so the setProgress call in onClick saves nothing.
        mSeekBarEv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Camera camera = LmiVideoCapturerInternal.getCamera();
                    if (camera != null) {
                        // Inverse of the progress offset, e.g. progress 9 with min -12 gives -3.
                        mEvValue = progress + mEvValueMin;

                        /* 保存	*/
                        int	dev_id = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_DEVICEID"));
                        if (dev_id == 0) {
                            mEvValueBACK = mEvValue;
                            PreferenceModel.saveSharedPrefrences(mContext, Integer.toString(mEvValue), "SP_CAMERA_FACING_BACK_EV");
                        } else if (dev_id == 1) {
                            mEvValueFRONT = mEvValue;
                            PreferenceModel.saveSharedPrefrences(mContext, Integer.toString(mEvValue), "SP_CAMERA_FACING_FRONT_EV");
                            // The front value is read back from the preference just written, so
                            // mEvValue matches the stored text.
                            mEvValueFRONT = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext, "SP_CAMERA_FACING_FRONT_EV"));
                            mEvValue = mEvValueFRONT;
                        }

                        // The new value is pushed to the live camera straight away.
                        Camera.Parameters cameraParameters = camera.getParameters();
                        cameraParameters.setExposureCompensation(mEvValue);
                        camera.setParameters(cameraParameters);

                        // The popup text shows the active camera's value in the same sign format;
                        // any other device id leaves the text unchanged.
                        if(dev_id == 0){
                            if(mEvValueBACK > 0){
                                mEvDlgText.setText("+" + Integer.toString(mEvValueBACK));
                            }else{
                                mEvDlgText.setText(Integer.toString(mEvValueBACK));
                            }
                        }else if (dev_id == 1){
                            if(mEvValueFRONT > 0){
                                mEvDlgText.setText("+" + Integer.toString(mEvValueFRONT));
                            }else{
                                mEvDlgText.setText(Integer.toString(mEvValueFRONT));
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
    }

    /**
     * The exposure popup and its views are created lazily and kept across onStart calls.
     */
    private Dialog mEvDlg = null;
    private TextView mEvDlgText = null;
    private SeekBar mSeekBarEv = null;
    private View mEvDlgView = null;

    /**
     * onNoticeSetthing and onDrawDisplayNamenClick are called from the switch callback here, and
     * onExpansionClick from ConferenceVideoResizeDialog after a display mode is applied.
     */
    public interface ConferenceSettingDialogListener extends EventListener {
        void onNoticeSetthing(boolean isCheck);
        void onDrawDisplayNamenClick(boolean isCheck);
        void onExpansionClick(boolean isCheck);
    }
}
