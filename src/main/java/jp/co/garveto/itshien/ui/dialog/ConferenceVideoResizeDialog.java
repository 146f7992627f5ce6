/*
 * Lets the user pick between two video display modes. onStart checks the radio button that matches
 * the SP_EXPANSION preference. Checking a button records the choice in isExpansion. The apply
 * button writes that choice to VidyoFragment.isExpansion and the preference, updates the mode
 * labels held in the static fields of both settings dialogs, and notifies whichever listener was
 * supplied. The two constructors differ only in which listener type they keep; the other listener
 * stays null.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.fragment.VidyoFragment;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceVideoResizeDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    Button changeBtn,cancelBtn;
    Context mContext;
    /**
     * Set only by onCheckedChanged. Because onStart checks a button from the preference, it
     * matches the saved mode when the dialog opens, until the user picks another.
     */
    boolean isExpansion;
    RadioGroup mRadioGroup;
    ApplicationJni mApp;
    ConferenceSettingDialog.ConferenceSettingDialogListener mListener;
    ConferenceVideoSettingDialog.ConferenceVideoSettingDialogListener mVListener;

    public ConferenceVideoResizeDialog(Context context,Activity act,ConferenceSettingDialog.ConferenceSettingDialogListener listener) {
        super(context);
        this.mContext = context;
        // act must be non-null and its application an ApplicationJni, or this cast throws.
        mApp = (ApplicationJni) act.getApplication();
        this.mListener=listener;
    }
    public ConferenceVideoResizeDialog(Context context,Activity act,ConferenceVideoSettingDialog.ConferenceVideoSettingDialogListener listener) {
        super(context);
        this.mContext = context;
        mApp = (ApplicationJni) act.getApplication();
        this.mVListener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_resize);
        //dialogのwidthを変換する処理
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // On tablets the width is fixed at 480 dp converted by screen density (density 2.0 gives
        // 960 px); on phones the dialog spans the full width. The height wraps its content in both
        // cases.
        boolean tablet = Utils.isTablet(mContext);
        if (tablet) {
            lp.width = (int) (480 * mContext.getResources().getDisplayMetrics().density);//需要改变的宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//需要改变的高度
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//需要改变的宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//需要改变的高度
        }
        //把改动后的值在赋回去
        getWindow().setAttributes(lp);
        // The button with the yes id closes without saving; the one with the no id applies the
        // selection.
        cancelBtn = (Button) findViewById(R.id.conference_leaving_dialog_yes_btn);
        cancelBtn.setOnClickListener(this);
        changeBtn = (Button) findViewById(R.id.conference_leaving_dialog_no_btn);
        changeBtn.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        mRadioGroup = (RadioGroup) findViewById(R.id.conference_display_setting_radiogroup);
        // The listener is attached before check is called, so the check in onStart also sets
        // isExpansion.
        mRadioGroup.setOnCheckedChangeListener(this);
        boolean result = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext,"SP_EXPANSION"));
        if(result){
            mRadioGroup.check(R.id.displayed_without_clearance_btn);
        }else {
            mRadioGroup.check(R.id.display_fill_screen);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection; any other id leaves isExpansion unchanged.
        switch(group.getCheckedRadioButtonId()) {
            case R.id.display_fill_screen:
                Dlog.d("lisenr", "display_fill_screen");
                isExpansion = false;
                break;
            case R.id.displayed_without_clearance_btn:
                Dlog.d("lisenr", "displayed_without_clearance_btn");
                isExpansion = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.conference_leaving_dialog_yes_btn:
                this.dismiss();
                break;
            case R.id.conference_leaving_dialog_no_btn:
                // Both branches write the same three places, with the fill or the fit label; the
                // null checks skip a settings dialog that has not been started yet.
                if (isExpansion) {
                    VidyoFragment.isExpansion = true;
                    PreferenceModel.saveSharedPrefrences(mContext,true,"SP_EXPANSION");
                    if(ConferenceSettingDialog.mVideoResizeText != null){
                        ConferenceSettingDialog.mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FILL));
                    }
                    if (ConferenceVideoSettingDialog.mVideoResizeText != null) {
                        ConferenceVideoSettingDialog.mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FILL));
                    }
                }else{
                    VidyoFragment.isExpansion = false;
                    PreferenceModel.saveSharedPrefrences(mContext,false,"SP_EXPANSION");
                    if(ConferenceSettingDialog.mVideoResizeText != null){
                        ConferenceSettingDialog.mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FIT));
                    }
                    if (ConferenceVideoSettingDialog.mVideoResizeText != null) {
                        ConferenceVideoSettingDialog.mVideoResizeText.setText(mContext.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FIT));
                    }
                }
                // Listeners receive the value just stored in VidyoFragment.isExpansion.
                if(mListener!=null){
                    mListener.onExpansionClick(VidyoFragment.isExpansion);
                }
                if(mVListener!=null){
                    mVListener.onExpansionClick(VidyoFragment.isExpansion);
                }
                dismiss();
                break;
        }
    }
}
