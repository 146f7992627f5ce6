/*
 * Shows a modal error dialog whose title, message and close-button behaviour are chosen by a
 * static error-type string. Callers store the type with setErrorDialogSelect, and optionally a
 * display name and room details with the other static setters, before the dialog is shown.
 * onCreate reads the type to fill the shared dialog_error layout, and onClick reads it again to
 * decide where to go next. Because these values are static, every instance sees the latest ones,
 * so setting them for one dialog changes what any other ErrorDialog shows or does on close.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.PinCodeActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.RoomDetailActivity;
import jp.co.garveto.itshien.app.ApplicationJni;

public class ErrorDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Shared by all instances and read in both onCreate and onClick, so changing it between
     * showing and closing changes the close behaviour.
     */
    private static String mErrorType;

	private Context mContext;
	private TextView mContain;
	private TextView mTitleText;

	private String mErrorText;
	private Button mCloseDialogButton;
    private Button mDialogCloseBtn;
    private TextView mErrorMessageText;

    private static String				mDisplayname;

    /**
     * Stays null when the one-argument constructor is used; then the connection and time-up cases
     * only dismiss on close.
     */
    private ConferenceActivity				mConferenceActivity = null;

    /**
     * These room fields are passed as extras to RoomDetailActivity on close; fields that were
     * never set are passed as null, and isPin as false.
     */
    private static String mRoomId;
    private static String mRoomName;
    private static String mSession;
    private static boolean isPin;

	public ErrorDialog(Context context) {
		super(context);
		mContext = context;
		
	}

    public ErrorDialog(Context context, ConferenceActivity conferenceActivity) {
        super(context);
        mContext = context;
        mConferenceActivity = conferenceActivity;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before setContentView, as the framework requires for window features; the
        // layout's own title_message view takes the place of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Each branch inflates dialog_error and sets the title and message text; if mErrorType
        // matches none of the seven types, no content view is set and the close button gets no
        // listener.
        if(mErrorType == "Communicationimpossible")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            // Resolves to the private setTitle(String) below rather than
            // Dialog.setTitle(CharSequence), because String is the more specific overload, so the
            // text goes into title_message.
            setTitle(mContext.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR_CONTENT));
        }
        else if(mErrorType == "Theserver'shostnamecannotbefound")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.HOST_NAME_NOT_FOUND));
        }
        else if(mErrorType == "Accountinformationisincorrect")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.LOGIN_ERROR_ALERT_TITLE));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.LOGIN_ERROR_ALERT_MESSAGE));
        }
        else if(mErrorType == "Accountinvalidplan")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.LOGIN_ERROR_ALERT_TITLE));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.CONFIRM_TO_CONTRACT_DETAILS));
        }
        else if(mErrorType == "InvalidPINnotification")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.LOGIN_ERROR_ALERT_MESSAGE_PIN_CODE));
        }

        else if(mErrorType == "RJCTROOM")
        {
            setContentView(R.layout.dialog_error);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.ILLEGAL_EXIT_ALERT_TITLE));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            // The name comes from setDisplayname; if it was never set, string concatenation puts
            // the text null before the message.
            mErrorMessageText.setText(mDisplayname + " " + mContext.getString(R.string.REJECTED_ALERT_MESSAGE));
        }

        else if(mErrorType == "CONFERENCETIMEUP")
        {
            setContentView(R.layout.dialog_error);

            // Lets the back key close the dialog, which dismisses it without running onClick, so
            // no navigation happens.
            setCancelable(true);

            mTitleText = (TextView) findViewById(R.id.title_message);
            setTitle(mContext.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR));

            mDialogCloseBtn = (Button)findViewById(R.id.error_dialog_close_btn);
            mDialogCloseBtn.setOnClickListener(this);

            mErrorMessageText = (TextView) findViewById(R.id.error_message);
            mErrorMessageText.setText(mContext.getString(R.string.JOIN_FAILED_ALERT_TITLE));
        }
	}

	private void setTitle(String text) {
		// Guards against a layout without title_message, where findViewById returns null.
		if (mTitleText != null) {
			mTitleText.setText(text);
		}
	}

	/**
	 * Must be called before show so that onCreate picks the matching text, and must still hold the
	 * same type when the button is clicked.
	 */
	public static void setErrorDialogSelect(String errorType) {
		mErrorType = errorType;
	}
	
	public static void setDisplayname(String displayname) {
        mDisplayname = displayname;
    }

    /**
     * Stores the room details that are sent on to RoomDetailActivity when a connection or time-up
     * dialog is closed.
     */
    public static void setConferenceClientInfo(String room_id, String room_name, String session, boolean pin) {
        mRoomId = room_id;
        mRoomName = room_name;
        mSession = session;
        isPin = pin;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.error_dialog_close_btn:
                if(mErrorType == "RJCTROOM") {
                    if(mContext != null)
                    {
                        Intent intent = new Intent();
                        // CLEAR_TASK together with NEW_TASK replaces the whole task so that
                        // PinCodeActivity becomes its root; NEW_TASK also allows starting it from
                        // a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(mContext, PinCodeActivity.class);
                        mContext.startActivity(intent);

                        if(mConferenceActivity != null)
                        {
                            // Runs only when the two-argument constructor supplied the conference
                            // activity.
                            mConferenceActivity.finish();
                        }
                    }
                }
                else if(mErrorType == "Communicationimpossible") {
                    // StopLogic is called through the application object, which must be an
                    // ApplicationJni or the cast throws; the room detail screen is then reopened
                    // with the stored room details, and the conference activity is finished.
                    if(mConferenceActivity != null)
                    {
                        ((ApplicationJni)mConferenceActivity.getApplication()).StopLogic();
                        Intent intent = new Intent();
                        intent.setClass(mContext, RoomDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        intent.putExtra("ROOMID", mRoomId);
                        intent.putExtra("ROOMNAME", mRoomName);
                        intent.putExtra("SESSION", mSession);
                        intent.putExtra("PINCODELOGIN", isPin);

                        mContext.startActivity(intent);
                        mConferenceActivity.finish();
                    }
                }
                else if(mErrorType == "CONFERENCETIMEUP"){
                    // Takes the same close path as the connection error: stop the logic, reopen
                    // the room details, then finish the conference activity.
                    if(mConferenceActivity != null)
                    {
                        ((ApplicationJni)mConferenceActivity.getApplication()).StopLogic();
                        Intent intent = new Intent();
                        intent.setClass(mContext, RoomDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        intent.putExtra("ROOMID", mRoomId);
                        intent.putExtra("ROOMNAME", mRoomName);
                        intent.putExtra("SESSION", mSession);
                        intent.putExtra("PINCODELOGIN", isPin);

                        mContext.startActivity(intent);
                        mConferenceActivity.finish();
                    }
                }
                // Runs for every type, including those with no navigation, so the dialog closes
                // after each button press.
                dismiss();
                break;
        }
    }
}
