/*
 * Lets the user pick the rear or front camera, or turn the camera off, during a conference.
 * onCreate builds the option list, adding the off entry only when HardIconState.cameraCheck is set
 * and the ConferenceModel reports the camera device muted. A tap applies the choice through the
 * ApplicationJni and keeps HardIconState.cameraCheck in step. After a choice the dialog closes and
 * the activity's options menu is rebuilt.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.CameraSwitchDialogArrayAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.uidata.CameraListItem;
import jp.co.garveto.itshien.model.uidata.HardIconState;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.util.Dlog;

public class ConferenceCameraSwitchDialog extends Dialog implements View.OnClickListener {

    private ListView mCameraListView;
    private Button mCancelBtn;

    ApplicationJni app;
    private Activity mActivity;
    ConferenceModel mConferenceModel = null;

    private ArrayList<CameraListItem> mCameraList = new ArrayList<CameraListItem>();

    public ConferenceCameraSwitchDialog(Context context,Activity activity) {
        super(context);
        mActivity = activity;
        // The host activity's Application must be an ApplicationJni, or this cast throws
        // ClassCastException.
        this.app = (ApplicationJni)mActivity.getApplication();
        mConferenceModel = ConferenceModel.getInstance(context);
    }
    protected void onCreate(Bundle savedInstanceState) {

            CameraListItem backCamera = new CameraListItem(
                    getContext().getString(R.string.VIDEO_CAMERA_OPERATION_SELCTION_REARSIDE));
            CameraListItem frontCamera = new CameraListItem(
                    getContext().getString(R.string.VIDEO_CAMERA_OPERATION_SELCTION_FRONTSIDE));
            CameraListItem cameraOff = new CameraListItem(
                    getContext().getString(R.string.VIDEO_CAMERA_OPERATION_SELCTION_UNPUBLISH));
            // List order fixes the device numbers used on tap: rear is position 0 and device 0,
            // front is position 1 and device 1.
            mCameraList.add(backCamera);
            mCameraList.add(frontCamera);
            Dlog.d("camera\u30c1\u30a7\u30c3\u30af", String.valueOf(HardIconState.cameraCheck));
            if(HardIconState.cameraCheck == true && mConferenceModel.isCameraDeviceMute() == true) {
                mCameraList.add(cameraOff);
            }

        setTitle(getContext().getString(R.string.VIDEO_CAMERA_OPERATION_ALERT_MESSAGE));
        setContentView(R.layout.dialog_conference_camera_switch);

        mCancelBtn = (Button) findViewById(R.id.conference_camera_dialog_close_btn);
        mCancelBtn.setOnClickListener(this);

        mCameraListView = (ListView) findViewById(R.id.camera_m_list);
        mCameraListView.setAdapter(new CameraSwitchDialogArrayAdapter(getContext(), mCameraList));
        mCameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a camera unmutes before switching device; any later position, which can
                // only be the off entry, mutes and clears cameraCheck.
                if(position == 0) {
                    HardIconState.cameraCheck = true;
                    app.muteCamera(false);
                    app.SetCameraDevice(0);
                }else if(position == 1) {
                    HardIconState.cameraCheck = true;
                    app.muteCamera(false);
                    app.SetCameraDevice(1);
                }else{
                    HardIconState.cameraCheck = false;
                    app.muteCamera(true);
                }
                    dismiss();
                // Rebuilds the activity's options menu so anything it derives from the camera
                // state is refreshed.
                mActivity.invalidateOptionsMenu();
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Close only dismisses and leaves the camera state unchanged.
        switch (v.getId()) {
            case R.id.conference_camera_dialog_close_btn:
                dismiss();
                break;
        }
    }
}
