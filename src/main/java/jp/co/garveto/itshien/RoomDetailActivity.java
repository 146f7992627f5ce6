/*
 * Shows a room's name and a name field, starts the conferencing engine, logs in to a session, and
 * then hands the chosen name and device settings to ConferenceActivity. On first creation,
 * onCreate shows a spinner that cannot be cancelled, configures the engine through ApplicationJni
 * (proxy, video, callbacks), registers a Handler with V5ConferenceEventSinkCli and calls
 * beginSession, which fetches a token and calls Login. Engine results come back to that handler as
 * messages. It either refreshes the device switches and removes the spinner, or shows an error
 * dialog whose button closes the screen. Switch states and the entered name are kept in shared
 * preferences and read back on later visits.
 */
package jp.co.garveto.itshien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import jp.co.garveto.itshien.V5libCallBack.V5ConferenceEventSinkCli;
import jp.co.garveto.itshien.V5libCallBack.V5EventSinkCli;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.V5AppCPUWarning;
import jp.co.garveto.itshien.beans.callbackData.V5AppParticipantLimit;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.beans.callbackData.V5ErrorInfo;
import jp.co.garveto.itshien.beans.callbackData.V5StreamAlarmInfo;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog2;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/**
 * ルーム名を表示しセッションを開始する画面
 */
public class RoomDetailActivity extends ActionBarActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Used both as the log tag and as the fragment tag for every error dialog this screen shows.
     */
    private final static String TAG = "RoomDetailActivity";
    private EditText mNameEdit = null;
    private String mRoomId = ""; //ルームID
    private String mRoomName = ""; //ルーム名
    private String mToken = ""; //トークン
    private String mSession = ""; //セッションID
    private String mUserName = ""; //名前
    /**
     * Filled from the CUSTOMER_NAME extra. When it is non-null it fills the name field in place of
     * the previously saved name.
     */
    private String mMemberName = "";
    /**
     * The three device choices are loaded from preferences in setDeviceButton, changed by
     * onCheckedChanged, and passed to ConferenceActivity on enter.
     */
    private boolean mCameraCheck = true;
    private boolean mMicCheck = true;
    private boolean mSpeakerCheck = true;
    /**
     * Guard that makes a second tap on the enter button do nothing until onResume clears it.
     */
    private boolean mIsClickEvent = false;
    /**
     * Read from the PINCODELOGIN extra, defaulting to false, and forwarded unchanged to
     * ConferenceActivity.
     */
    private boolean isPinLogin;
    private ProgressDialog mProgressDialog = null;
    ApplicationJni mApp = null;
    private HttpModel mHttpModel = null;
    private Handler mHandler = null;
    /**
     * Saved as INIT in onSaveInstanceState, so a recreated instance knows the engine setup has
     * already run.
     */
    private boolean mIsInitialize = false;

    private Switch cameraSwitch;
    private Switch micSwitch;
    private Switch speakerSwitch;

    ConferenceModel mConferenceModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate. Tablets get a theme without an action bar
        // and install the layout's Toolbar in its place below.
        if (Utils.isTablet(this)) {
            this.setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_details);

        // On tablets the Toolbar from the layout becomes the support action bar. Phones keep the
        // theme's action bar and only change its up icon.
        if (Utils.isTablet(this)) {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            int textColor = getResources().getColor(R.color.textColorToolbarNormal);
            myToolbar.setTitleTextColor(textColor);
            myToolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(myToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.btn_back_gray);
        } else {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));
        }

        this.mApp = (ApplicationJni) getApplication();
        mHttpModel = HttpModel.getInstance(getApplicationContext());
        mConferenceModel = ConferenceModel.getInstance(this);
        mConferenceModel.setMeeting(false);

        this.mProgressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        this.mRoomId = intent.getStringExtra("ROOMID");
        this.mRoomName = intent.getStringExtra("ROOMNAME");
        this.mSession = intent.getStringExtra("SESSION");
        this.isPinLogin = intent.getBooleanExtra("PINCODELOGIN", false);
        this.mMemberName = intent.getStringExtra("CUSTOMER_NAME");
        TextView roomName = (TextView) findViewById(R.id.roomName);
        roomName.setText(mRoomName);
        mNameEdit = (EditText) findViewById(R.id.name);

        // A null CUSTOMER_NAME, for example when the extra is absent, falls back to the name that
        // onClick or onStop last saved under ROOMDETAILNAME.
        if (this.mMemberName != null) {
            mNameEdit.setText(mMemberName);
        } else {
            mNameEdit.setText(PreferenceModel.readSharedPrefrrences(this, "ROOMDETAILNAME").toString());
        }

        //決定ボタン
        Button enterButton = (Button) findViewById(R.id.enter_room);
        enterButton.setOnClickListener(this);

        // A failure while checking runtime permissions is only logged, so the screen still opens.
        try {
            Utils.confrimRuntimePermission(this);
        } catch (Exception e) {
            Dlog.d(TAG, e.toString());
        }

        // Runs here with whatever feature permissions the engine reports before login, and runs
        // again from the handler on SESSION_LINKED.
        setDeviceButton();

        // "INIT" survives recreation, such as rotation. Engine setup and login then run only once
        // per screen, and a recreated instance skips them; it only sets its own session handler.
        if (savedInstanceState != null) {
            mIsInitialize = savedInstanceState.getBoolean("INIT");
        }
        // Captured before mIsInitialize is set to true below, so the beginSession call at the end
        // of onCreate happens only on first creation.
        boolean isFirstStart = !mIsInitialize;

        if (!mIsInitialize) {
            this.mIsInitialize = true;

            this.mProgressDialog.setMessage(this.getString(R.string.PROGRESS_LOADING));
            this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.mProgressDialog.setCancelable(false);
            // The spinner is not cancelable. It stays up until the handler gets SESSION_LINKED,
            // VERSION_UNMATCHED or BEGINSESSIONFIELD with a reason outside 2xx, or until
            // beginSession() shows its own error.
            this.mProgressDialog.show();

            // Setup order: stop any running logic, make this the default app, initialize, apply
            // proxy settings, then start logic. The engine therefore starts with the proxy already
            // configured.
            this.mApp.StopLogic();
            this.mApp.SetDefaultApp(this);

            this.mApp.V5Initialize(this);
            // Boolean.valueOf gives true only for the text "true" in any case. An empty or other
            // stored value means false.
            this.mApp.setProxyForce(Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "CPCONNECT")));
            // Set http proxy
            setProxySetting();

            this.mApp.V5StartLogic();
            this.mApp.setVideoFramePreferSizeWithWitdh(2048, 1536, 15, 5000);
            this.mApp.HideToolBar(false);
            this.mApp.SetEchoCancellation(true);
            this.mApp.SetSpeakerVolume(65535);

            // The conference sink is given this Activity. Fresh callback data holders are
            // registered only on first creation.
            this.mApp.setIV5ConferenceEventSinkCallbacks(new V5ConferenceEventSinkCli(this));
            this.mApp.setIV5ChatEventSinkCallbacks(new V5EventSinkCli());
            this.mApp.setV5ConferenceInfoInstance(new V5ConferenceInfo());
            this.mApp.setV5AppParticipantLimitInstance(new V5AppParticipantLimit());
            this.mApp.setV5AppCPUWarningInstance(new V5AppCPUWarning());
            this.mApp.setV5StreamAlarmInfoInstance(new V5StreamAlarmInfo());
        }

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so handleMessage can touch views. A new handler is built on every creation,
        // including recreation.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A screen that is closing or closed takes no more events.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // SESSION_LINKED refreshes the device switches with the feature permissions now
                // known, enables sharing and removes the spinner.
                switch (msg.what) {
                    // Message codes other than the three below are ignored.
                    default:
                        break;
                    case Constants.SESSION_LINKED:
                        setDeviceButton();
                        mApp.changeSharingFunctionSwitch(true);
                        mProgressDialog.dismiss();
                        break;
                    case Constants.BEGINSESSIONFIELD:
                        // For this code, msg.obj carries a V5ErrorInfo. For example, reason 404
                        // opens the join-failed dialog, while reason 200 does nothing and leaves
                        // the spinner showing.
                        V5ErrorInfo errorInfo = (V5ErrorInfo) msg.obj;
                        // Only reasons below 200 or above 299 get the general error dialog;
                        // 2xx counts as success and is ignored, as in ConferenceActivity. Every
                        // dialog here is not cancelable and closes this screen from its button.
                        if (errorInfo.getReason() < 200 || 299 < errorInfo.getReason()) {
                            ErrorDialog2 dialog2 = ErrorDialog2.newInstance();
                            dialog2.setCancelable(false);
                            dialog2.setTitleText(getString(R.string.JOIN_FAILED_ALERT_TITLE));
                            String errorMessage = Utils.getGeneralErrorMessageString(RoomDetailActivity.this, errorInfo.getReason());
                            dialog2.setMessage(errorMessage);
                            dialog2.setCallbackListener(new ErrorDialog2.OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    RoomDetailActivity.this.finish();
                                }
                            });
                            dialog2.show(getSupportFragmentManager(), TAG);
                            mProgressDialog.dismiss();
                            break;
                        }
                        break;
                    case Constants.VERSION_UNMATCHED:
                        // For this code, msg.obj is the client version text, which is inserted
                        // into the version-mismatch message.
                        String clientVersion = (String) msg.obj;
                        ErrorDialog2 dialog2 = ErrorDialog2.newInstance();
                        dialog2.setCancelable(false);
                        dialog2.setTitleText(getString(R.string.JOIN_FAILED_ALERT_TITLE));
                        String message = getString(R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_VERSION_UNMATCHED,
                                clientVersion);
                        dialog2.setMessage(message);
                        dialog2.setCallbackListener(new ErrorDialog2.OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                RoomDetailActivity.this.finish();
                            }
                        });
                        dialog2.show(getSupportFragmentManager(), TAG);
                        mProgressDialog.dismiss();
                        break;
                }
            }
        };

        // The handler is stored statically in V5ConferenceEventSinkCli. That is how engine
        // events reach this screen, and a recreated screen replaces the old one's handler.
        V5ConferenceEventSinkCli.setSessionHandler(this.mHandler);

        // Runs after setSessionHandler, so any event triggered by Login already has a handler to
        // receive it.
        if (isFirstStart) {
            beginSession();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the once-per-screen initialization flag that onCreate reads back.
        outState.putBoolean("INIT", this.mIsInitialize);
    }

    /**
     * カメラ・マイク・スピーカの有効/無効切替ボタン状態設定
     */
    private void setDeviceButton() {
        // get features
        String[] features = mApp.getFeaturePermissions();
        // Stores the engine's feature list on the shared ConferenceModel before the switches ask
        // it whether each device may be toggled.
        mConferenceModel.setFeatureFlags(features);

        // Only a stored "true" in any case gives true. A missing or other value leaves the device
        // choice off.
        mCameraCheck = Boolean.valueOf(
                PreferenceModel.readSharedPrefrrences(this, "CAMERASTATES"));
        mMicCheck = Boolean.valueOf(
                PreferenceModel.readSharedPrefrrences(this, "MIKESTATES"));
        mSpeakerCheck = Boolean.valueOf(
                PreferenceModel.readSharedPrefrrences(this, "SPEAKERSTATES"));

        cameraSwitch = (Switch) findViewById(R.id.camera_m);
        // The listener is attached before setChecked. A state change therefore fires
        // onCheckedChanged, which writes the same value straight back to preferences.
        cameraSwitch.setOnCheckedChangeListener(this);
        cameraSwitch.setChecked(mCameraCheck);
        cameraSwitch.setEnabled(this.mConferenceModel.isCameraDeviceMute());

        micSwitch = (Switch) findViewById(R.id.mike_m);
        micSwitch.setOnCheckedChangeListener(this);
        micSwitch.setChecked(mMicCheck);
        micSwitch.setEnabled(this.mConferenceModel.isMicrophoneDeviceMute());

        speakerSwitch = (Switch) findViewById(R.id.speaker_m);
        speakerSwitch.setOnCheckedChangeListener(this);
        speakerSwitch.setChecked(mSpeakerCheck);
        speakerSwitch.setEnabled(this.mConferenceModel.isSpeakerDeviceMute());
    }

    /**
     * ボタンに設定されたクリック処理
     */
    @Override
    public void onClick(View v) {
        // Only the enter button is handled. Other ids fall through with no action.
        switch (v.getId()) {
            case R.id.enter_room:
                //処理中の別ボタンはアクション起こさない
                if (mIsClickEvent) {
                    return;
                } else {
                    mIsClickEvent = true;
                }

                // The name is taken as typed and may be empty. It is still passed on as USERNAME.
                mUserName = mNameEdit.getText().toString();
                // The spinner shows again while ConferenceActivity starts. onStop dismisses it
                // when this screen stops.
                mProgressDialog.show();

                Intent intent = new Intent();
                intent.setClass(this, ConferenceActivity.class);
                intent.putExtra("ROOMID", mRoomId);
                intent.putExtra("ROOMNAME", mRoomName);
                intent.putExtra("SESSION", mSession);
                intent.putExtra("USERNAME", mUserName);
                intent.putExtra("CAMERASTATSU", mCameraCheck);
                intent.putExtra("MIKESTATSU", mMicCheck);
                intent.putExtra("SPEAKERSTATSU", mSpeakerCheck);
                intent.putExtra("PINCODELOGIN", isPinLogin);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent); //会議画面へ(Activity作成)
                // This screen finishes right after starting the conference screen, so Back from
                // there does not return here.
                this.finish(); //自身のActivityは破棄

                // Only a non-empty name is saved, so clearing the field keeps the previously saved
                // name.
                if (mNameEdit.getText().toString() != null && !mNameEdit.getText().toString().equals("")) {
                    PreferenceModel.saveSharedPrefrences(this, mNameEdit.getText().toString(), "ROOMDETAILNAME");
                }

                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saving here as well keeps the typed name when the screen is left by Back, Home or the up
        // icon rather than the enter button.
        if (mNameEdit.getText().toString() != null && !mNameEdit.getText().toString().equals("")) {
            PreferenceModel.saveSharedPrefrences(this, mNameEdit.getText().toString(), "ROOMDETAILNAME");
        }

        // Dismissing here keeps the spinner from outliving the screen's window.
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the double-tap guard each time the screen comes back to the foreground.
        mIsClickEvent = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_up_name, menu);
        // Title and up arrow are set once the options menu is built.
        setActionbar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up icon in the action bar closes this screen, just like Back.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * アクションバーの設定
     */
    private void setActionbar() {
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.ACTIVITY_ROOMDETAIL));
    }

    /**
     * スイッチがクリックされた時の処理
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its new state under its own preference key at once, so the choice
        // persists for the next visit even without entering the room.
        switch (buttonView.getId()) {
            case R.id.camera_m:
                if (isChecked == true) {
                    mCameraCheck = true;
                } else {
                    mCameraCheck = false;
                }

                PreferenceModel.saveSharedPrefrences(this, mCameraCheck, "CAMERASTATES");
                break;
            case R.id.mike_m:
                if (isChecked == true) {
                    mMicCheck = true;
                } else {
                    mMicCheck = false;
                }

                PreferenceModel.saveSharedPrefrences(this, mMicCheck, "MIKESTATES");

                break;
            case R.id.speaker_m:
                if (isChecked == true) {
                    mSpeakerCheck = true;
                } else {
                    mSpeakerCheck = false;
                }

                PreferenceModel.saveSharedPrefrences(this, mSpeakerCheck, "SPEAKERSTATES");
                break;
        }
    }

    private void beginSession() {
        // The connectivity check decides whether a token request is made at all.
        HttpConnectConfirm httpConnectConfirm = new HttpConnectConfirm(this);

        // A null token shows a connection error and closes the screen. Login is not attempted.
        // With no network no token is fetched and no message would come, so it ends the same way.
        this.mToken = httpConnectConfirm.isConnected()
                ? mHttpModel.getToken(this.mSession, this.mRoomId, this.mRoomName) : null;
        if (mToken == null) {
            ErrorDialog2 dialog2 = ErrorDialog2.newInstance();
            dialog2.setCancelable(false);
            dialog2.setTitleText(this.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR));
            dialog2.setMessage(this.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR_CONTENT));
            dialog2.setCallbackListener(new ErrorDialog2.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    RoomDetailActivity.this.finish();
                }
            });
            dialog2.show(getSupportFragmentManager(), TAG);
            // Returning here skips Login, so no session events follow and the dialog's button is
            // the only way out.
            mProgressDialog.dismiss();
            return;
        }

        if (this.mToken == null) {
            this.mToken = "";
        }

        // セッション開始
        this.mApp.Login(mHttpModel.checkDomaim() + "/api/v5lite/client/",
                this.mToken, Utils.getVersionName(this));
    }

    /**
     * Reads the proxy preferences and passes them to the engine. Turning the proxy off still makes
     * a call, with empty values.
     */
    public void setProxySetting() {
        boolean useProxy = Boolean.valueOf(
                PreferenceModel.readSharedPrefrrences(this, "USEPROXY"));
        boolean proxyAuth = Boolean.valueOf(
                PreferenceModel.readSharedPrefrrences(this, "PROXYAUTH"));

        if (useProxy) {
            String host = PreferenceModel.readSharedPrefrrences(this, "PROXYSERVER");
            String port;

            // An empty stored port falls back to 80.
            if (PreferenceModel.readSharedPrefrrences(this, "PROXYPORT").equals("")) {
                port = "80";
            } else {
                port = PreferenceModel.readSharedPrefrrences(this, "PROXYPORT");
            }

            String userName;
            String password;

            // Credentials are read only when PROXYAUTH is "true". Otherwise empty strings are
            // sent.
            if (proxyAuth) {
                userName = PreferenceModel.readSharedPrefrrences(this, "PROXYUSERNAME");
                password = PreferenceModel.readSharedPrefrrences(this, "PROXYPASSWORD");
            } else {
                userName = "";
                password = "";
            }

            // The log line includes host, port and user name but not the password.
            Dlog.d(TAG, "host: " + host +
                    " port: " + port +
                    " userName : " + userName);

            // Long.valueOf parses the port text. "8080" gives 8080L, while text that is not a
            // number throws NumberFormatException.
            this.mApp.setProxySetting(host, Long.valueOf(port), userName, password);
        } else {
            // With the proxy off, the engine gets an empty host, port 0 and empty credentials.
            this.mApp.setProxySetting("", 0L, "", "");
        }
    }
}
