/*
 * A debug dialog for reading and changing bandwidth and video settings through ApplicationJni.
 * onStart inflates the layout and routes every button to onClick. The spinner's selection is
 * stored in videoPref and applied only when its set button is pressed. Typed values are parsed
 * only on the matching set button, and each get button writes the current value from the
 * application into its text view.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;

/**
 * One listener serves every button and tells them apart by view id in onClick.
 */
public class BandDebugDialog extends Dialog implements View.OnClickListener{

    private EditText setRcvMaxEdit;
    private EditText setSendMaxEdit;
    private Spinner setVidyoPrefarencespinner;
    private EditText setFrameSizeWidth;
    private EditText setFrameSizeHeight;
    private EditText setFrameSizeFramelate;
    private EditText setMinFrameInterVal;

    private Button mSetSendMaxBtn;
    private Button mSetRcvMaxBtn;
    private Button setVideoPrefrenceBtn;
    private Button setVideoFrameSize;
    private Button getRcvMaxBtn;
    private Button getSendMaxBtn;
    private Button getVideoPrefrenceBtn;

    private TextView getSendMaxText;
    private TextView getRcvMaxText;
    private TextView getVideoPrefarence;


    /**
     * Cast from the activity's Application, so the constructor throws ClassCastException if the
     * application is not an ApplicationJni.
     */
    ApplicationJni app;

    /**
     * These fields keep the last value parsed or selected, starting at 0. A failed parse leaves
     * the previous value in place.
     */
    int sendMax = 0;
    int rcvMax;
    int videoPref;
    int width;
    int height;
    int framelate;
    int minintavarFramelate;

    private Context mContext;

    public BandDebugDialog(Context context,Activity activity) {
        super(context);
        this.mContext = context;
        app = (ApplicationJni)activity.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are inflated and bound in onStart rather than onCreate, so each time the dialog is
     * shown it gets fresh views. Text typed earlier is lost, while the int fields keep their
     * values.
     */
    @Override
    protected void onStart() {
        setTitle("画質系デバッグ");
        setContentView(R.layout.dialog_band_debug);

        mSetSendMaxBtn = (Button)findViewById(R.id.band_send_set);
        mSetSendMaxBtn.setOnClickListener(this);
        mSetRcvMaxBtn = (Button)findViewById(R.id.band_rcv_set);
        mSetRcvMaxBtn.setOnClickListener(this);
        setVideoPrefrenceBtn = (Button)findViewById(R.id.video_pref_set);
        setVideoPrefrenceBtn.setOnClickListener(this);

        setVideoFrameSize = (Button)findViewById(R.id.video_frame_size_set);
        setVideoFrameSize.setOnClickListener(this);

        setSendMaxEdit = (EditText)findViewById(R.id.set_send_maxKbps_edit);
        setRcvMaxEdit = (EditText)findViewById(R.id.set_rcv_maxKbps_edit);

        getSendMaxBtn = (Button)findViewById(R.id.get_send_max_btnt);
        getSendMaxBtn.setOnClickListener(this);
        getRcvMaxBtn = (Button)findViewById(R.id.get_rcv_max_btnt);
        getRcvMaxBtn.setOnClickListener(this);
        getVideoPrefrenceBtn = (Button)findViewById(R.id.get_videoPrefarence_btnt);
        getVideoPrefrenceBtn.setOnClickListener(this);

        getSendMaxText = (TextView)findViewById(R.id.get_send_max_txt);
        getRcvMaxText = (TextView)findViewById(R.id.get_rcv_max_txt);
        getVideoPrefarence = (TextView)findViewById(R.id.get_videoPrefarence_txt);

        setVidyoPrefarencespinner = (Spinner)findViewById(R.id.set_video_pref);
        setVidyoPrefarencespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The item text decides the code, which is the number after its last underscore;
                // for example "V5_ADVANCED_720p15_11" gives 11. Text matching no case leaves
                // videoPref unchanged.
                String s = ((Spinner) parent).getSelectedItem().toString();
                Dlog.d("onItemSelected", s);
                switch (s) {
                    case "V5_BEST_QUALITY_0" :
                        videoPref = 0;
                        break;

                    case "V5_BEST_FRAMERATE_1":
                        videoPref = 1;
                        break;

                    case "V5_BEST_RESOLUTION_2":
                        videoPref = 2;
                        break;

                    case "V5_LIMITED_BANDWIDTH_3":
                        videoPref = 3;
                        break;

                    case "V5_ADVANCED_450p30_10":
                        videoPref = 10;
                        break;

                    case "V5_ADVANCED_720p15_11":
                        videoPref = 11;
                        break;

                    case "V5_ADVANCED_720p30_12":
                        videoPref = 12;
                        break;

                    case "V5_ADVANCED_1080p30_20":
                        videoPref = 20;
                        break;

                    case "V5_ADVANCED_360p30_21":
                        videoPref= 21;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });

        setFrameSizeWidth = (EditText)findViewById((R.id.set_video_frame_size_width_edit));
        setFrameSizeHeight = (EditText)findViewById((R.id.set_video_frame_size_height_edit));
        setFrameSizeFramelate = (EditText)findViewById((R.id.set_video_frame_size_framelate_edit));
        setMinFrameInterVal = (EditText)findViewById((R.id.set_video_frame_size_minFrameInterVal_edit));

    }

    /**
     * Turns a band label into kbps, with M labels multiplied by 1024 and rounded down. For example
     * "1.2M" gives 1228 (1228.8) and "1.7M" gives 1740 (1740.8).
     */
    int selectBand(String band) {
        int m = 0;
        // Labels must match exactly, case included: "128K" and "192K" use an upper-case K, the
        // other k labels a lower-case k. Any other text returns 0.
        switch (band) {
            case "128K" :
                m = 128;
                break;

            case "192K" :
                m = 192;
                break;

            case "256k" :
                m = 256;
                break;

            case "384k" :
                m = 384;
                break;

            case "512k" :
                m = 512;
                break;

            case "768k" :
                m = 768;
                break;

            case "1.0M" :
                m = 1024;
                break;

            case "1.2M" :
                m = 1228;
                break;

            case "1.5M" :
                m = 1536;
                break;

            case "1.7M" :
                m = 1740;
                break;

            case "2.0M" :
                m = 2048;
                break;

            case "3.0M" :
                m = 3072;
                break;

            // NO_LIMIT maps to the value defined in Constants, not to a kbps figure.
            case "NO_LIMIT" :
                m = Constants.NO_LIMIT;
                break;
        }
        return m;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.band_send_set:
                // This logs the value from the previous press (0 at first), because parsing
                // happens after it.
                Dlog.d("setSendMaxKbps" , String.valueOf(sendMax));
                // An empty field sends nothing. Text that is not an int, such as "12a" or a number
                // past the int range, throws before assignment, so sendMax keeps its old value and
                // nothing is sent.
                if (!setSendMaxEdit.getText().toString().equals("") ) {
                    try {
                        sendMax = Integer.valueOf(setSendMaxEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        break; // not an int: nothing is set
                    }
                    app.setSendMaxKbps(sendMax);

                }

                break;

            case R.id.band_rcv_set:
                Dlog.d("setRecvMaxkbps" , String.valueOf(rcvMax));
                if (!setRcvMaxEdit.getText().toString().equals("")) {
                    try {
                        rcvMax = Integer.valueOf(setRcvMaxEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        break; // not an int: nothing is set
                    }
                    app.setRecvMaxkbps(rcvMax);
                }
                break;

            case R.id.video_pref_set:
                // Sends whatever the spinner last selected, or 0 if no selection has been handled
                // yet.
                Dlog.d("setVideoPreferences" , String.valueOf(videoPref));
                app.setVideoPreferences(videoPref);
                break;

            case R.id.video_frame_size_set:
                if (!setFrameSizeWidth.getText().toString().equals("") && !setFrameSizeHeight.getText().toString().equals("")
                        && !setFrameSizeFramelate.getText().toString().equals("") && !setMinFrameInterVal.getText().toString().equals("")) {

                    // The four values are parsed in order. If a later one fails, the earlier
                    // fields are already updated, but the break skips the call, so nothing is
                    // sent.
                    try {
                        width = Integer.valueOf(setFrameSizeWidth.getText().toString());
                        height = Integer.valueOf(setFrameSizeHeight.getText().toString());
                        framelate = Integer.valueOf(setFrameSizeFramelate.getText().toString());
                        minintavarFramelate = Integer.valueOf(setMinFrameInterVal.getText().toString());
                    } catch (NumberFormatException e) {
                        break; // not an int: nothing is set
                    }

                    Dlog.d("setVideoFramePreferSizeWithWitdh" , String.valueOf(width));
                    Dlog.d("setVideoFramePreferSizeWithWitdh" , String.valueOf(height));
                    Dlog.d("setVideoFramePreferSizeWithWitdh" , String.valueOf(framelate));
                    Dlog.d("setVideoFramePreferSizeWithWitdh" , String.valueOf(minintavarFramelate));
                    app.setVideoFramePreferSizeWithWitdh(width,height,framelate,minintavarFramelate);


                }
                break;

            // The get buttons read the values back from the application and show them as decimal
            // text.
            case R.id.get_send_max_btnt:
                getSendMaxText.setText(String.valueOf(app.getSendMaxKbps()));
                break;

            case R.id.get_rcv_max_btnt:
                getRcvMaxText.setText(String.valueOf(app.getRcvMaxKbps()));
                break;

            case R.id.get_videoPrefarence_btnt:
                getVideoPrefarence.setText(String.valueOf(app.getVideoPreferences()));
                break;

        }


    }
}
