/*
 * Shows a radio-button dialog for choosing an upload or a download bandwidth cap from thirteen
 * fixed steps, with kind 0 meaning upload and 1 meaning download. onCreate inflates the layout and
 * registers the listeners. onStart restores the saved step by checking its button.
 * onCheckedChanged turns each checked button into a list position and a bandwidth value, held in
 * fields until confirm. Confirm writes the position, the value and the button id to shared
 * preferences under kind-specific keys and refreshes the zone text shown by the quality settings
 * list. When the dialog was built with a ConferenceActivity, confirm also passes the stored send
 * and receive values to it.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.ConferenceQualitySetthingActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.uidata.QualityListItem;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/**
 * The dialog listens to its own buttons and radio group, so every state change goes through
 * onClick and onCheckedChanged.
 */
public class BandWidthDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button mCompBtn;
    private Button mCancelBtn;

    private RadioGroup mRadioGroup;

    private TextView mTitleText;

    private Context mContext;
    /**
     * Only the four-argument constructor sets this; onClick forwards bandwidth to it only when it
     * is non-null.
     */
    ConferenceActivity mConferenceActivity;

    private static int list_postion = 0;
    /**
     * Button ids in list order: index i here matches position i in getBandValue and in z_list, so
     * a stored position maps back to its button, e.g. 3 gives radio_button_384 and a value of 384.
     */
    private int radioID[] = {
            R.id.radio_button_128,R.id.radio_button_192,R.id.radio_button_256,R.id .radio_button_384,
            R.id.radio_button_512,R.id.radio_button_768,R.id.radio_button_1_0,R.id.radio_button_1_2,
            R.id.radio_button_1_5,R.id.radio_button_1_7,R.id.radio_button_2_0,R.id.radio_button_3_0,
            R.id.radio_button_no_limit};


    private NumberPicker np;


    /**
     * Id of the last checked button for upload and for download; only the one matching mKind is
     * updated by onCheckedChanged and saved by onClick.
     */
    private int checkedupid,checkeddownid;



    private int respickerPosition;
    private int sendpickerPosition;

    /**
     * Labels indexed by the same positions as radioID; onClick reads z_list[mValuePosition], so it
     * needs an entry for every position that can be chosen, 13 entries to cover no limit.
     */
    private String[] z_list;

    private int mDownPickerValue;//download
    private int mUpPickerValue;//upload
    /**
     * Position 0-12 of the checked button, set by onCheckedChanged and saved as the kind's zone
     * value.
     */
    private int mValuePosition;

    /**
     * Bandwidth for that position as returned by getBandValue, e.g. 1536 for position 8.
     */
    private int mBandValue;//bandvalue

    // 0: upload, 1: download
    private int mKind;


    /**
     * With this constructor confirm stores the choice but sends nothing to a conference screen.
     */
    public BandWidthDialog(Context context, int kind, String[] z_list) {
        super(context);
        this.mContext = context;
        this.z_list = z_list;
        this.mKind = kind;
    }

    /**
     * Here the list comes before kind, unlike the three-argument form; confirm also forwards the
     * stored send and receive values to mActivity.
     */
    public BandWidthDialog(Context context, String[] zone_list, int kind, ConferenceActivity mActivity) {
        super(context);
        this.mContext = context;
        this.z_list = zone_list;
        mConferenceActivity = mActivity;
        this.mKind = kind;

    }

    /**
     * The value is held statically, so it is shared by every instance of the dialog.
     */
    public static void setPositiom(int i) {
        list_postion = i;
    }

    protected void onCreate(Bundle bundle) {
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picker);
        // With cancelling off, back press and outside touches do not close the dialog; only the
        // two buttons dismiss it.
        setCancelable(false);


        mRadioGroup = (RadioGroup) findViewById(R.id.band_radiogroup);
        // Registered here, before onStart calls check, so the restored selection also fills
        // mValuePosition, mBandValue and the checked id.
        mRadioGroup.setOnCheckedChangeListener(this);

        mCompBtn = (Button) findViewById(R.id.picker_comp_btn);
        mCompBtn.setOnClickListener(this);

        mCancelBtn = (Button) findViewById(R.id.picker_cancel_btn);
        mCancelBtn.setOnClickListener(this);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Start from the window's current attributes so that only width and height change when
        // they are written back.
        params.copyFrom(this.getWindow().getAttributes());
        mTitleText = (TextView) findViewById(R.id.picker_dialog);
        if (mKind == 0) {
            mTitleText.setText(mContext.getString(R.string.UPDIALOGTITLE));
        } else {
            mTitleText.setText(mContext.getString(R.string.DOWNDIALOGTITLE));
        }
        // Tablets get a fixed 480 x 600 dp window converted to pixels, e.g. 960 x 1200 px at
        // density 2.0; other devices fill the width and size the height to the content.
        if (Utils.isTablet(mContext)) {
            float density = mContext.getResources().getDisplayMetrics().density;
            params.width = (int) (480 * density);
            params.height = (int) (600 * density);
        } else {
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.getWindow().setAttributes(params);
    }

    /**
     * Restores the saved step each time the dialog starts; kinds other than 0 and 1 leave the
     * group unchanged.
     */
    protected void onStart() {
        if (mKind == 0) {
            // An empty stored value selects radioID[12], the no-limit button; otherwise the text
            // saved by onClick is parsed as a radioID index, so it must be an integer from 0 to
            // 12.
            if (PreferenceModel.readSharedPrefrrences(mContext, "QUALITYUPZONEVALUE") == "") {
                mRadioGroup.check(radioID[12]);
            } else {
                int up_id = Integer.parseInt(
                        PreferenceModel.readSharedPrefrrences(mContext, "QUALITYUPZONEVALUE")
                );
                mRadioGroup.check(radioID[up_id]);
                Dlog.d("itempicker up start ", String.valueOf(radioID[up_id]));
            }
        }
        else if (mKind == 1){
                // Same rule as upload, using the download key.
                if (PreferenceModel.readSharedPrefrrences(mContext, "QUALITYDOWNZONEVALUE") == "") {
                    mRadioGroup.check(radioID[12]);
                } else {
                    int up_id = Integer.parseInt(
                            PreferenceModel.readSharedPrefrrences(mContext, "QUALITYDOWNZONEVALUE")
                                    );
                    mRadioGroup.check(radioID[up_id]);
                    Dlog.d("itempicker up start ", String.valueOf(radioID[up_id]));
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_comp_btn:
                if (mKind == 0) {
                    //upload
                    QualityListItem.zoneUPText = z_list[mValuePosition];
                    // Refreshes the settings screen's list so it shows the new zone text; the
                    // static adapter must already be set when confirm is pressed.
                    ConferenceQualitySetthingActivity.mUpperLimitAdapter.notifyDataSetChanged();
                    // Three values are saved as text: position, bandwidth and button id; the value
                    // argument comes before the key here.
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(mValuePosition),
                            "QUALITYUPZONEVALUE"
                    );
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(mBandValue),
                            "QUALITYLISTSENDBANDVALUE"
                    );
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(checkedupid),
                            "SP_UPDOWNCHECKEDID"
                    );
                } else if (mKind == 1) {
                    ///download
                    QualityListItem.zoneDOWNText = z_list[mValuePosition];
                    ConferenceQualitySetthingActivity.mUpperLimitAdapter.notifyDataSetChanged();
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(mValuePosition),
                            "QUALITYDOWNZONEVALUE"
                    );
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(mBandValue),
                            "QUALITYLISTRECVBANDVALUE"
                    );
                    PreferenceModel.saveSharedPrefrences(
                            mContext,
                            String.valueOf(checkeddownid),
                            "SP_DOWNCHECKEDID"
                    );
                }
                // Both directions are read back from preferences, not just the one just chosen, so
                // the activity gets a full pair, e.g. choosing upload 512 with download saved as
                // 2048 passes (512, 2048). Both keys must hold integer text, or Integer.valueOf
                // throws NumberFormatException.
                if (mConferenceActivity != null) {
                    int sendValue = Integer.valueOf(
                            PreferenceModel.readSharedPrefrrences(
                                    mContext,
                                    "QUALITYLISTSENDBANDVALUE"
                            ));
                    int recvValue = Integer.valueOf(
                            PreferenceModel.readSharedPrefrrences(
                                    mContext,
                                    "QUALITYLISTRECVBANDVALUE"
                            ));
                    mConferenceActivity.setVideoQualityToLib(sendValue, recvValue);
                }
                dismiss();
                break;
            case R.id.picker_cancel_btn:
                dismiss();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.radio_button_128:
                mBandValue = getBandValue(0);
                mValuePosition = 0;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_128;
                } else {
                    checkeddownid = R.id.radio_button_128;
                }
                Dlog.d("itemPicke", "radio_button_128");
                break;
            case R.id.radio_button_192:
                mBandValue = getBandValue(1);
                mValuePosition = 1;
                checkedupid = R.id.radio_button_192;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_192;
                } else {
                    checkeddownid = R.id.radio_button_192;
                }
                Dlog.d("itemPicke", "radio_button_128");
                break;
            case R.id.radio_button_256:
                mBandValue = getBandValue(2);
                mValuePosition = 2;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_256;
                } else {
                    checkeddownid = R.id.radio_button_256;
                }
                Dlog.d("itemPicke", "radio_button_256");

                break;
            case R.id.radio_button_384:
                mBandValue = getBandValue(3);
                mValuePosition = 3;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_384;
                } else {
                    checkeddownid = R.id.radio_button_384;
                }
                Dlog.d("itemPicke", "radio_button_384");
                break;
            case R.id.radio_button_512:
                mBandValue = getBandValue(4);
                mValuePosition = 4;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_512;
                } else {
                    checkeddownid = R.id.radio_button_512;
                }
                Dlog.d("itemPicke", "radio_button_512");
                break;
            case R.id.radio_button_768:
                mBandValue = getBandValue(5);
                mValuePosition = 5;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_768;
                } else {
                    checkeddownid = R.id.radio_button_768;
                }
                Dlog.d("itemPicke", "radio_button_768");
                break;
            case R.id.radio_button_1_0:
                mBandValue = getBandValue(6);
                mValuePosition = 6;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_1_0;
                } else {
                    checkeddownid = R.id.radio_button_1_0;
                }
                Dlog.d("itemPicke", "radio_button_1_0");
                break;
            case R.id.radio_button_1_2:
                mBandValue = getBandValue(7);
                mValuePosition = 7;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_1_2;
                } else {
                    checkeddownid = R.id.radio_button_1_2;
                }
                Dlog.d("itemPicke", "radio_button_1_2");
                break;
            case R.id.radio_button_1_5:
                mBandValue = getBandValue(8);
                mValuePosition = 8;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_1_5;
                } else {
                    checkeddownid = R.id.radio_button_1_5;
                }
                Dlog.d("itemPicke", "radio_button_1_5");
                break;
            case R.id.radio_button_1_7:
                mBandValue = getBandValue(9);
                mValuePosition = 9;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_1_7;
                } else {
                    checkeddownid = R.id.radio_button_1_7;
                }
                Dlog.d("itemPicke", "radio_button_1_7");
                break;
            case R.id.radio_button_2_0:
                mBandValue = getBandValue(10);
                mValuePosition = 10;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_2_0;
                } else {
                    checkeddownid = R.id.radio_button_2_0;
                }
                Dlog.d("itemPicke", "radio_button_2_0");
                break;
            case R.id.radio_button_3_0:
                mBandValue = getBandValue(11);
                mValuePosition = 11;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_3_0;
                } else {
                    checkeddownid = R.id.radio_button_3_0;
                }
                Dlog.d("itemPicke", "radio_button_3_0");
                break;
            // getBandValue keeps its default for 12, so mBandValue becomes Constants.NO_LIMIT.
            case R.id.radio_button_no_limit:
                mBandValue = getBandValue(12);
                mValuePosition = 12;
                if (mKind == 0) {
                    checkedupid = R.id.radio_button_no_limit;
                } else {
                    checkeddownid = R.id.radio_button_no_limit;
                }
                Dlog.d("itemPicke", "radio_button_no_limit");
                break;

        }
        Dlog.d("chake Item print ",String.valueOf(mBandValue));
    }

    /**
     * Maps a list position to its bandwidth value: positions 0-11 give 128 up to 3072, e.g. 6
     * gives 1024 and 9 gives 1740, while 12 or any other position returns Constants.NO_LIMIT.
     */
    public int getBandValue(int ListId) {
        // 10000 stands for no limit
        int bandValue = Constants.NO_LIMIT;
        switch (ListId) {
            case 0:
                bandValue = 128;
                break;
            case 1:
                bandValue = 192;
                break;
            case 2:
                bandValue = 256;
                break;
            case 3:
                bandValue = 384;
                break;
            case 4:
                bandValue = 512;
                break;
            case 5:
                bandValue = 768;
                break;
            case 6:
                bandValue = 1024;
                break;
            case 7:
                bandValue = 1228;
                break;
            case 8:
                bandValue = 1536;
                break;
            case 9:
                bandValue = 1740;
                break;
            case 10:
                bandValue = 2048;
                break;
            case 11:
                bandValue = 3072;
                break;
            case 12:
                break;
            default:
                break;

        }
        return bandValue;
    }
}
