/*
 * Shows one of several modal event dialogs for a conference session, chosen by an event-type
 * string that callers store through the static setters before calling show(). onStart inflates the
 * layout for that type, fills its text from the static fields and registers this dialog as the
 * click listener for its buttons. onClick maps each button id to an action: rejecting a
 * participant, sending a new conference name to the application object, joining with a salted,
 * repeatedly encrypted password, or stopping the application logic and moving to the room detail
 * or PIN code screen. All configuration except the context, activity and application lives in
 * static fields, so values stay set for later dialogs until overwritten. Any event whose buttons
 * use mApp or mActivity needs the two-argument constructor.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.UUID;

import jp.co.garveto.itshien.PinCodeActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.RoomDetailActivity;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Encryptor;
import jp.co.garveto.itshien.util.Utils;

public class EventDialog extends Dialog implements
		android.view.View.OnClickListener {

	private static boolean isPin;
	private TextView mTitleTextView;
	private Button mPositiVeBtn;
	private Button mNegativeBtn;
	private TextView mEventMessageText;
	private Button mOKButton;
	private Context mContext;
	/**
	 * Static, so a value stored by setPid is still there for every later instance; the reject
	 * action in onClick sends it.
	 */
	private static String mPid;
	private String message;
	private static String mRoomId;
	private static String mRoomName;
	private static String mSession;
	private static String mailAddress;
	private static String mDisplayName;
	private static String mEventType;
	private EditText mEditText;
	private static String mConferenceName;
	/**
	 * Stored by setErrorMessage and shown as-is by the error-reason dialog.
	 */
	private static String error_message;
	/**
	 * Stored by setErrorCode and appended in parentheses to the disconnect message.
	 */
	private static int mErrorCode;
	private Activity mActivity;
	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves this and
	 * mActivity null.
	 */
	ApplicationJni mApp;

	public EventDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Needed for any dialog whose buttons reject a participant, rename, join or navigate, because
	 * those actions read the application object and the activity.
	 */
	public EventDialog(Context context, Activity activity) {
		super(context);
		mContext = context;
		mApp = (ApplicationJni) activity.getApplication();
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel disabled, the back key does not close the dialog, so the user must leave
		// through one of its buttons.
		setCancelable(false);

	}

	@Override
	protected void onStart() {
		// The content view is rebuilt each time the dialog starts, from whatever event type was
		// last stored; if no branch matches, no layout is set.
		if (mEventType == "KICKCONFRIM") {
			setContentView(R.layout.dialog_event);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext.getString(R.string.CONFIRMATION_ALERT_TITLE));

			// ネガティブボタン
			mNegativeBtn = (Button) findViewById(R.id.event_dialog_negative_btn);
			mNegativeBtn.setOnClickListener(this);

			// ポジティブボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_dialog_positive_btn);
			mPositiVeBtn.setOnClickListener(this);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.event_message);
			// The display name from setPid or setDisplayname goes on its own line under the
			// rejection prompt.
			mEventMessageText.setText(mContext
					.getString(R.string.REJECT_CONFIRMATION_ALERT_MESSAGE)
					+ "\n" + mDisplayName);
		} else if (mEventType == "INVITEMAILSUCSESS") {
			setContentView(R.layout.dialog_event_invite_sucsess);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext.getString(R.string.MENU_ITEM_INVITE));

			// OKボタン
			mOKButton = (Button) findViewById(R.id.event_ok_btn);
			mOKButton.setOnClickListener(this);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.event_message);
			StringBuilder sb = new StringBuilder();
			// The stored addresses are comma-separated; each one gets its own line under the
			// success header, so "a,b" becomes the header, then "a", then "b", each ending in a
			// newline.
			String[] resultArray = mailAddress.split(",");
			message = mContext.getString(R.string.INVAITEMAILADDRESSSUCSESS)
					+ "\n";

			for (int i = 0; i < resultArray.length; i++) {
				message = message + resultArray[i] + "\n";
			}
			mEventMessageText.setText(message);

		} else if (mEventType == "CONFERENCENAMECHANGED") {
			setContentView(R.layout.dialog_event_conference_name_change);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.event_message);

			// 会議名
			mEditText = (EditText) findViewById(R.id.conference_name);
			// With no earlier name stored, the edit box keeps the layout's default text.
			if (mConferenceName != null) {
				mEditText.setText(mConferenceName);
			}

			// キャンセルボタン
			mNegativeBtn = (Button) findViewById(R.id.event_cancel_btn);
			mNegativeBtn.setOnClickListener(this);

			// 会議名変更ボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_change_btn);
			mPositiVeBtn.setOnClickListener(this);

			// ダイアログのサイズ
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();

			// Copying the current attributes first means only width and height change on the
			// window.
			params.copyFrom(getWindow().getAttributes());
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			

			if (Utils.isTablet(mContext)) {
				params.width = (int) (480 * mContext.getResources()
						.getDisplayMetrics().density);
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

			} else {
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				
			}
			getWindow().setAttributes(params);

		} else if (mEventType == "CONFERENCEPASSWORD") {

			setContentView(R.layout.dialog_event_conference_password);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext
					.getString(R.string.JOIN_FAILED_ALERT_TITLE_NEED_PASSWORD));

			// Tapping outside the dialog does not close it either.
			this.setCanceledOnTouchOutside(false);

			// パスワード

			mEditText = (EditText) findViewById(R.id.conference_password);

			// キャンセルボタン
			mNegativeBtn = (Button) findViewById(R.id.event_pass_cancel_btn);
			mNegativeBtn.setOnClickListener(this);

			// 参加ボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_pass_go_btn);
			mPositiVeBtn.setOnClickListener(this);
		} else if (mEventType == "INVALID_PASSWORD") {

			// Reuses the password layout and button ids, so retrying a wrong password goes through
			// the same join and cancel cases in onClick; only the title differs.
			setContentView(R.layout.dialog_event_conference_password);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext
					.getString(R.string.JOIN_FAILED_ALERT_TITLE_INVALID_PASSWORD));

			this.setCanceledOnTouchOutside(false);

			// パスワード

			mEditText = (EditText) findViewById(R.id.conference_password);

			// キャンセルボタン
			mNegativeBtn = (Button) findViewById(R.id.event_pass_cancel_btn);
			mNegativeBtn.setOnClickListener(this);

			// 参加ボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_pass_go_btn);
			mPositiVeBtn.setOnClickListener(this);

		} else if (mEventType == "CONFERENCELEAVEREAZONRESERVE") {

			// This branch and the forced-termination one share a layout and OK button and differ
			// only in the message text.
			setContentView(R.layout.dialog_event_conference_end);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext.getString(R.string.CONFERENCEENDMESSAGE));

			this.setCanceledOnTouchOutside(false);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.conference_end_message);
			mEventMessageText.setText(mContext
					.getString(R.string.CONFERENCEENDSUBMESSAGE));

			// OKボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_conference_end_ok);
			mPositiVeBtn.setOnClickListener(this);

		} else if (mEventType == "CONFERENCELEAVEREAZONFORCEDTERMINATION") {

			setContentView(R.layout.dialog_event_conference_end);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext.getString(R.string.CONFERENCEENDMESSAGE));

			this.setCanceledOnTouchOutside(false);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.conference_end_message);
			mEventMessageText.setText(mContext
					.getString(R.string.CONFERENCEENDINSTRUCTIONSMESSAGE));

			// OKボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_conference_end_ok);
			mPositiVeBtn.setOnClickListener(this);

		} else if (mEventType == "COFERENCEERRORREASONDIALOG") {
			setContentView(R.layout.dialog_error);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			setTitle(mContext.getString(R.string.JOIN_FAILED_ALERT_TITLE));

			this.setCanceledOnTouchOutside(false);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.error_message);
			mEventMessageText.setText(error_message);

			// OKボタン
			mPositiVeBtn = (Button) findViewById(R.id.error_dialog_close_btn);
			mPositiVeBtn.setOnClickListener(this);
		} else if (mEventType == "CONFERENCE_LEAVE_DISCONNECTED") {

			setContentView(R.layout.dialog_event_conference_end);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			// タイトルダイアログ非表示
			mTitleTextView.setVisibility(View.GONE);

			this.setCanceledOnTouchOutside(false);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.conference_end_message);

			// The error code follows the message in parentheses; for code 3 the text ends in
			// "(3)".
			String alertMessage = mContext
					.getString(R.string.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE)
					+ "(" + mErrorCode + ")";
			mEventMessageText.setText(alertMessage);

			// OKボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_conference_end_ok);
			mPositiVeBtn.setOnClickListener(this);

		} else if (mEventType == "STREAMING_SERVER_DISCONNECTED") {

			setContentView(R.layout.dialog_event_conference_end);
			mTitleTextView = (TextView) findViewById(R.id.title_message);
			// タイトルダイアログ非表示
			mTitleTextView.setVisibility(View.GONE);

			this.setCanceledOnTouchOutside(false);

			// メッセージ
			mEventMessageText = (TextView) findViewById(R.id.conference_end_message);
			String alertMessage = mContext
					.getString(R.string.ERROR_DISCONNECTED_STREAM_SEVER);
			mEventMessageText.setText(alertMessage);

			// OKボタン
			mPositiVeBtn = (Button) findViewById(R.id.event_conference_end_ok);
			mPositiVeBtn.setOnClickListener(this);

		}

	}

	/**
	 * Writes into the layout's own title view, since the window title bar is removed in onCreate;
	 * before a layout with that view is inflated, the call does nothing.
	 */
	public void setTitle(String strTitle) {

		if (mTitleTextView != null) {
			mTitleTextView.setText(strTitle);
		}

	}

	/**
	 * Must be called before show(), because onStart reads the stored type to choose the layout.
	 */
	public static void setEvetDialogSelect(String eventType) {
		mEventType = eventType;

	}

	/**
	 * Also overwrites the display name that setDisplayname may have stored.
	 */
	public static void setPid(String pid, String displayname) {
		mPid = pid;
		mDisplayName = displayname;
	}

	public static void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public static void setDisplayname(String displaynmae) {
		mDisplayName = displaynmae;
	}

	/**
	 * These values are put into the intent that reopens the room detail screen when the password
	 * dialog is cancelled or the error dialog is closed.
	 */
	public static void setConferenceClientInfo(String roomId, String roomName,
			String session, boolean isPinCodelogin) {
		mRoomId = roomId;
		mRoomName = roomName;
		mSession = session;
		isPin = isPinCodelogin;
	}

	public static void setMailAddress(String Address) {
		mailAddress = Address;
	}

	public static void setPastConferenceName(String conferenceName) {
		mConferenceName = conferenceName;
	}

	public static void setErrorMessage(String errorMessage) {
		error_message = errorMessage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.event_dialog_positive_btn:
			mApp.RejectParticipant(mPid);
			dismiss();
			break;
		case R.id.event_dialog_negative_btn:
			dismiss();
			break;
		case R.id.event_pass_cancel_btn:
		// Both buttons stop the application logic, reopen the room detail screen with the stored
		// room id, name, session and PIN flag, finish the current activity and then close the
		// dialog.
		case R.id.error_dialog_close_btn:
			((ApplicationJni) mActivity.getApplication()).StopLogic();

			Intent intent = new Intent();
			intent.setClass(mActivity, RoomDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			intent.putExtra("ROOMID", mRoomId);
			intent.putExtra("ROOMNAME", mRoomName);
			intent.putExtra("SESSION", mSession);
			intent.putExtra("PINCODELOGIN", isPin);
			mActivity.startActivity(intent);
			mActivity.finish();
			dismiss();
			break;
		case R.id.event_ok_btn:
			dismiss();
			break;
		case R.id.event_change_btn:

			// An empty name skips the update, and the dialog still closes below.
			String conferenceName = mEditText.getText().toString();

			if (conferenceName == null || conferenceName.equals("")) {
				// 空チェック
			} else {

				try {
					// The no-argument getBytes that follows encodes with the platform default
					// charset.
					String uniCode = new String(mEditText.getText().toString()
							.getBytes("UTF-8"), "UTF-8");
					byte[] confenreceBytes = uniCode.getBytes();
					// 終端に0を付けてネイティブ側へ渡す
					ByteBuffer bbuf = ByteBuffer.allocate(confenreceBytes.length + 1);
					bbuf.put(confenreceBytes);
					bbuf.put((byte)0);
					// array() returns the whole backing array whatever the position, so the
					// terminator is always included.
					bbuf.position(0);
					mApp.updateConferenceName(bbuf.array());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			dismiss();
			break;
		case R.id.event_pass_go_btn:

			String password = mEditText.getText().toString();

			if (password == null) {
				password = "";
			}

			Random r = new Random();
			// 1..99 rounds, so the password never leaves unhashed.
			long numberofIteration = r.nextInt(99) + 1;

			// The salt is a random UUID with its dashes removed, leaving 32 hex characters.
			String salt = UUID.randomUUID().toString().replace("-", "");

			// Each round encrypts the previous result joined with the salt, so three rounds give
			// E(E(E(p+s)+s)+s); the round count and salt go to joinConference with the result.
			for (int i = 0; i < (int) numberofIteration; i++) {

				password = Encryptor.encryptStr(password + salt);

			}

			long methodNumber = 1;

			mApp.joinConference(mDisplayName, password, methodNumber,
					numberofIteration, salt);

			dismiss();
			break;
		case R.id.event_conference_end_ok:
			// Stops the application logic and starts the PIN code screen with clear-top and
			// clear-task flags, then finishes the current activity and closes the dialog.
			Dlog.d("event_conference_end_ok", "tap");
			((ApplicationJni) mActivity.getApplication()).StopLogic();

			Intent mIntent = new Intent();
			mIntent.setClass(mContext, PinCodeActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mActivity.startActivity(mIntent);
			mActivity.finish();
			dismiss();
			break;
		default:
			break;
		}
	}

}
