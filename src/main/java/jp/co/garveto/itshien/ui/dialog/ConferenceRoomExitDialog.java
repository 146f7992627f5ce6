/*
 * Asks the user to confirm leaving the conference room. The dialog is sized to the device, and its
 * two buttons either close it or log out. Logging out calls the HTTP logout with the static
 * session and then the application's logout, but only if the connection check passes; otherwise an
 * error dialog is shown. The session must be supplied through setSession before the logout button
 * is pressed.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceRoomExitDialog extends Dialog implements View.OnClickListener {
	
	private Context mContext;
	private Activity mActivity;

	private Button conferenceLeavingDialogLeaveBtn;
	private Button conferenceLeavingDialogCancelBtn;
	
	/**
	 * Static, so one session value is shared by all instances; it stays null until setSession is
	 * called.
	 */
	private static String mSession;
	
	private HttpModel mHttpModel;
	private HttpConnectConfirm mHttpConnectConfrim;
	private Dialog mErrorDialog;

	public ConferenceRoomExitDialog(Context context, Activity activity) {
		super(context);
		mContext = context;
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_conference_room_exit);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Tablets get a fixed 480 dp width converted to pixels, so density 2.0 gives 960 px.
		// Phones get 80% of the screen width, so a 1080 px screen gives 864 px.
		if(Utils.isTablet(mContext)){
			params.width = (int) (480 * mContext.getResources().getDisplayMetrics().density);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}else{
			params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		getWindow().setAttributes(params);

		
		// These helpers are created here, so onClick works only after onCreate has run, which the
		// button listeners set just below already ensure.
		mHttpModel = HttpModel.getInstance(mContext);
		mHttpConnectConfrim = new HttpConnectConfirm(mContext);
		mErrorDialog = new ErrorDialog(mContext);
	
		conferenceLeavingDialogCancelBtn = (Button) findViewById(R.id.conference_leaving_dialog_yes_btn);
		conferenceLeavingDialogCancelBtn.setOnClickListener(this);

		conferenceLeavingDialogLeaveBtn = (Button) findViewById(R.id.conference_leaving_dialog_no_btn);
		conferenceLeavingDialogLeaveBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button with this id only closes the dialog.
		case R.id.conference_leaving_dialog_yes_btn:
			dismiss();
			break;
		case R.id.conference_leaving_dialog_no_btn:
			// HTTP logout runs before the application logout. The dialog is dismissed whether or
			// not the connection check passes.
			if(mHttpConnectConfrim.isConnected()){
				mHttpModel.actionLogout(mSession);
				((ApplicationJni)mActivity.getApplication()).logout();
			}else{
				ErrorDialog.setErrorDialogSelect("Communicationimpossible");
				mErrorDialog.show();
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public static void setSession(String session){
		mSession = session;
	}
}
