/*
 * Shows conference statistics text that refreshes while the dialog is open. onCreate builds a
 * Handler that writes each statistics message into the text view, prefixed with the local time it
 * arrived. onStart registers that Handler with the event sink and asks the application to start
 * statistics reporting. onStop stops reporting and clears the sink's handler.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.V5libCallBack.V5ConferenceEventSinkCli;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Constants;

public class ConferenceNetWorkInfoDialog extends Dialog {
    private Context mContext;
    private ApplicationJni mApp = null;
    private Handler mHandler = null;
    private TextView mStatisticalTextView = null;

    public ConferenceNetWorkInfoDialog(Context context) {
        super(context);
        mContext = context;
        // The context must be an Activity whose Application is an ApplicationJni, or these casts
        // throw.
        mApp = (ApplicationJni) ((Activity) mContext).getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(this.mContext.getString(R.string.STATISTICALINFORMATION));
        setContentView(R.layout.dialog_network_info);
        mStatisticalTextView = (TextView) this.findViewById(R.id.textView_info);
        // Created in onCreate on the UI thread, so messages are handled there and the text view
        // can be set directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // statistics info notification
                if (message.what == Constants.CONFERENCE_STATISTICS_NOTICE) {
                    // The timestamp is when the message was handled, for example "2000/01/02
                    // 03:04:05", not when the statistics were measured.
                    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
                    Date dt = new Date();
                    String timeStamp = f.format(dt);
                    String ls = System.getProperty("line.separator");
                    // Messages of this kind must carry a String in obj, or the cast throws.
                    String statisticalInfo = (String) message.obj;

                    mStatisticalTextView.setText("Updated at: " + timeStamp + ls + statisticalInfo);
                }
            }
        };
        // Registered in onCreate and again in each onStart; onStop takes it off the sink, so a
        // closed dialog is not kept. Updates arrive only between startStatisticsInfo in onStart
        // and stopStatisticsInfo in onStop.
        V5ConferenceEventSinkCli.setStatisticsInfoHandler(mHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        V5ConferenceEventSinkCli.setStatisticsInfoHandler(mHandler);
        // 5秒
        mApp.startStatisticsInfo(5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mApp.stopStatisticsInfo();
        V5ConferenceEventSinkCli.setStatisticsInfoHandler(null);
    }
}
