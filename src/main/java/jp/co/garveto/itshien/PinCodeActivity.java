/*
 * Login screen where the user enters a PIN and taps a login button. A non-blank PIN with a live
 * network connection is sent to HttpModel.actionPinLogin behind a progress dialog. With no
 * connection, an error dialog is shown instead. Repeat taps within one second are dropped through
 * a static timestamp shared by all instances. The back key is intercepted: the first back event
 * shows a toast and arms a one-second timer, and later back events go to the default handling
 * until the timer clears the flag. onPause and onResume keep ProgressDialogCreate tied to the
 * current activity.
 */
package jp.co.garveto.itshien;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import jp.co.garveto.itshien.activity.ActionbarMenuActivity;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.ui.progress.ProgressDialogCreate;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class PinCodeActivity extends ActionbarMenuActivity implements View.OnClickListener {

	private static final String TAG = "PinCodeActivity";

	private HttpModel mHttpModel = null;

	private Button mPinCodeLogin = null;
	private EditText mPinCodeLoginText = null;
	private Dialog mErrorDialog = null;
	private HttpConnectConfirm mHttpConnectConfrim = null;

	/**
	 * Static, so the throttle is shared across all instances of the screen; it starts at 0, so the
	 * first click always passes.
	 */
	private static long mOldClickTime;
	private static final long CLICK_DELAY = 1000;

	/**
	 * True while the back-key timer is running; only the timer's onFinish and the first back event
	 * change it.
	 */
	private boolean isPressed = false;

	private CountDownTimer keyEventTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if(Utils.isTablet(this)){
            setTheme(R.style.Theme_NoActionBar);
        }
		super.onCreate(savedInstanceState);
		//ソフトキーボードを非表示
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_pin_code);
        if(Utils.isTablet(this)){
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            setSupportActionBar(toolbar);
        }
		mHttpModel =  HttpModel.getInstance(this);
		// Clears the meeting flag on the shared ConferenceModel each time this screen is created.
		ConferenceModel.getInstance(this).setMeeting(false);

		//ログインボタン設定
		mPinCodeLogin = (Button)findViewById(R.id.login_button);
		mPinCodeLogin.setOnClickListener(this);

		//PINコード入力インスタンス
		mPinCodeLoginText = (EditText)findViewById(R.id.pin_code);

		// Runs for 1000 ms with 100 ms ticks, and the ticks only log. onFinish resets isPressed,
		// so a back press after the second has passed is handled as a first press again.
		keyEventTimer = new CountDownTimer(1000,100) {
			@Override
			public void onTick(long millisUntilFinished) {
				Dlog.d(TAG, "call onTick method");
			}
			@Override
			public void onFinish() {
				isPressed = false;
			}
		};

        try {
            // Exceptions from the permission check are only logged, so the screen still opens if
            // the check fails.
            Utils.confrimRuntimePermission(this);
        } catch (Exception e){
            Dlog.d(TAG, e.toString());
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		HttpModel.setContext(this);
		// If ProgressDialogCreate still reports a dialog as active, it is shown again on this
		// activity, since onPause notified it when the activity left the foreground.
		if (ProgressDialogCreate.getState()){
			ProgressDialogCreate.progressDialogCreateShow(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		setActionbarElements();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		ProgressDialogCreate.onActivityPause();
	}


	private void setActionbarElements(){
		(getSupportActionBar()).setTitle(getString(R.string.LOGIN_TEXTVIEW__PIN_CODE));
		(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
	}


	@Override
	public void onClick(View v) {

		// A new error dialog and connection checker are built on every click.
		mErrorDialog = new ErrorDialog(this);
		mHttpConnectConfrim = new HttpConnectConfirm(this);

		//PINコード入力検証
		if(!mPinCodeLoginText.getText().toString().equals("")){	// Pin Code is not blank
			if(mHttpConnectConfrim.isConnected()){	// Network is poss
				// Example: a tap at time 5000 passes and stores 5000; a tap at 5600 is dropped
				// (600 < 1000); a tap at 6100 passes again.
				if (isClickEvent()){
					ProgressDialogCreate.progressDialogCreateShow(this);
					//実際の通信先での処理
					mHttpModel.actionPinLogin(mPinCodeLoginText.getText().toString(), null);
				}
			}else{
                ErrorDialog.setErrorDialogSelect("Communicationimpossible");
                mErrorDialog.show();
			}
		}
	}

	/**
	 * Returns true and records the time only when at least CLICK_DELAY ms have passed since the
	 * last accepted click; rejected clicks leave the stored time unchanged.
	 */
	public static boolean isClickEvent() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - mOldClickTime < CLICK_DELAY) {            return false;
		}
		mOldClickTime = currentTime;
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first back event skips super, so the default back action does not run for it.
			// Instead the timer is restarted (cancel, then start) and a confirmation toast is
			// shown.
			if (!isPressed) { // 1度目の処理
				keyEventTimer.cancel();
				keyEventTimer.start();
				Toast.makeText(this, getString(R.string.CONFIRM_BACK_KEY_EXIT), Toast.LENGTH_SHORT).show();
				isPressed = true;
				return false;
			}
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}
}
