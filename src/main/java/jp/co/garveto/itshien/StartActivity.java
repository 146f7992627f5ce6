/*
 * Login screen that sends an account ID and password to HttpModel, can remember both in shared
 * preferences, and opens the PIN-code screen. While the remember switch is on, each edit of either
 * field is written to preferences at once, the password as Base64 of bytes encrypted with a key
 * from mKeyGenerator, and onResume decrypts it back into the field. A login tap is dropped when
 * either field is empty, shows an error dialog when HttpConnectConfirm reports no connection, and
 * otherwise clears the scheme flag and passes the password through Encryptor.encryptStr to
 * actionLogin. Back must be pressed twice within about one second to leave.
 */
package jp.co.garveto.itshien;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.ArrayList;

import jp.co.garveto.itshien.activity.ActionbarMenuActivity;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.ui.progress.ProgressDialogCreate;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Encryptor;
import jp.co.garveto.itshien.util.KeyGenerator;
import jp.co.garveto.itshien.util.Utils;

public class StartActivity extends ActionbarMenuActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    static final private String TAG = "StartActivity";

    private HttpModel mHttpModel = null;

    private PreferenceModel mPreferenceModel;

    /**
     * Tracks the remember switch: set true in onCreate, then updated by onCheckedChanged; it gates
     * the watcher's saves and whether the fields are cleared after a login request.
     */
    private boolean isCheckd;

    private Switch mSeveAcountInfoSwitch;

    private Button mLoginButton = null;

    private EditText mEditPassword = null;

    private EditText mEditAcount = null;

    private ArrayList<String> mLoginInfoList = new ArrayList<String>();

    private CountDownTimer keyEventTimer;

    private Dialog mErrorDialog = null;

    private HttpConnectConfirm mHttpConnectConfrim;
    /**
     * True for one second after a first back press; the timer's onFinish resets it.
     */
    private boolean isPressed = false;
    /**
     * Stops a second PinCodeActivity from starting before this screen resumes; onResume sets it
     * back to false.
     */
    private boolean mIsClickEvent = false;

    private static ProgressDialog mWaitDialog;

    private KeyGenerator mKeyGenerator;
    private Key mKey;

    protected void onCreate(Bundle savedInstanceState) {
        Dlog.d(TAG, "onCreate");

        // The theme has to be set before super.onCreate and setContentView, or it has no effect on
        // the inflated views.
        if (Utils.isTablet(this)) {
            setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);

        // ソフトウェアキーボードを常に非表示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);

        // actionbar
        if (Utils.isTablet(this)) {
            // On tablets the layout's toolbar serves as the action bar, matching the NoActionBar
            // theme set above.
            Toolbar toolbar = (Toolbar)findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            this.setSupportActionBar(toolbar);
        }

        mHttpModel = HttpModel.getInstance(this);
        ConferenceModel.getInstance(this).setMeeting(false);

        // Starts true so the watchers can save as soon as the switch is on, even before any
        // toggle.
        isCheckd = true;

        mEditAcount = (EditText) findViewById(R.id.ac_id);
        mEditAcount.addTextChangedListener(new GenericTextWatcher(mEditAcount));

        mEditPassword = (EditText) findViewById(R.id.password);
        mEditPassword.addTextChangedListener(new GenericTextWatcher(mEditPassword));

        mLoginButton = (Button) findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);

        mSeveAcountInfoSwitch = (Switch) findViewById(R.id.rm_switch);
        mSeveAcountInfoSwitch.setOnCheckedChangeListener(this);

        // Swtichの保持状態を読み込む
        Boolean isChecked = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "ACCOUNTINFOCHECKD"));
        // The listener is already attached, so restoring a stored "true" fires onCheckedChanged;
        // the fields are still empty then, so it only rewrites ACCOUNTINFOCHECKD. Boolean.valueOf
        // gives false for null or any text other than "true".
        mSeveAcountInfoSwitch.setChecked(isChecked);

        // 暗号化キー
        mKeyGenerator = new KeyGenerator();
        mKey = Encryptor.generateKey();

        // 画面戻るのキーイベントのタイマー
        keyEventTimer = new CountDownTimer(1000L, 100) {

            @Override
            public void onTick(long arg) {
                Dlog.d(TAG, "call onTick method");
            }

            @Override
            public void onFinish() {
                isPressed = false;
            }
        };

        // A failure in the permission check is only logged, so the screen still opens.
        try {
            Utils.confrimRuntimePermission(this);
        } catch (Exception e) {
            Dlog.d(TAG, e.toString());
        }
    }

    protected void onResume() {
        super.onResume();

        // Stored values are restored only while the switch is on; the stored Base64 is decoded and
        // decrypted twice, once for the null check and once for setText.
        if (mSeveAcountInfoSwitch.isChecked()) {
            mEditAcount.setText(PreferenceModel.readSharedPrefrrences(StartActivity.this, "ACOUNTID"));
            // 暗号化のパスワードを復号化
            if (decryptionPass(Base64.decode(PreferenceModel.readSharedPrefrrences(StartActivity.this, "PASSWORD"), Base64.DEFAULT)) != null) {
                mEditPassword.setText(decryptionPass(Base64.decode(
                        PreferenceModel.readSharedPrefrrences(StartActivity.this, "PASSWORD"), Base64.DEFAULT)));
            }
        }

        // Shows the progress dialog again when ProgressDialogCreate reports it as showing.
        if (ProgressDialogCreate.getState()) {
            ProgressDialogCreate.progressDialogCreateShow(StartActivity.this);
        }

        mIsClickEvent = false;

        // Activityを保存
        HttpModel.setContext(this);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean dispatchKeyEvent(KeyEvent ev) {

        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // First press: restart the timer, show the hint and swallow the event by not calling
            // super; a press while isPressed is true gets the default handling.
            if (!isPressed) {
                keyEventTimer.cancel();
                keyEventTimer.start();
                Toast.makeText(StartActivity.this, getString(R.string.CONFIRM_BACK_KEY_EXIT), Toast.LENGTH_SHORT)
                        .show();
                isPressed = true;
                return false;
            } else {
                return super.dispatchKeyEvent(ev);
            }
        }
        return super.dispatchKeyEvent(ev);
    }

    public void onClick(View v) {

        mHttpConnectConfrim = new HttpConnectConfirm(StartActivity.this);
        mErrorDialog = new ErrorDialog(this);

        // The button is disabled for 2000 ms on any click, before the view ID is checked.
        mLoginButton.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //ボタン復活
                mLoginButton.setEnabled(true);

            }
        }, 2000L);

        if (v.getId() == R.id.login_button && Utils.isClickEvent()) {
            String id = mEditAcount.getText().toString();
            String pass = mEditPassword.getText().toString();

            // ID/Passが入力されてない場合は通信を飛ばさない
            if (id.equals("") || pass.equals("")) {
                Toast.makeText(StartActivity.this, getString(R.string.LOGIN_ERROR_ALERT_MESSAGE), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // The scheme flag is saved as false only once a request is really going out.
            if (mHttpConnectConfrim.isConnected()) {
                PreferenceModel.saveSharedPrefrences(this, false, "SP_SCHEME_FLAG");

                ProgressDialogCreate.progressDialogCreateShow(StartActivity.this);
                // The login request uses Encryptor.encryptStr, not the key-based encryptorPass
                // used for storage.
                String encodePass = Encryptor.encryptStr(pass);

                mHttpModel.actionLogin(id, encodePass);
                // With the switch off, the fields are emptied right after the request is issued.
                if (!isCheckd) {
                    mEditAcount.setText("");
                    mEditPassword.setText("");
                }
            } else {
                // エラーダイアログ表示
                ErrorDialog.setErrorDialogSelect("Communicationimpossible");
                mErrorDialog.show();
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // メニュー初期化・表示
        setActionbarElements();
        return true;
    }

    /**
     * アクションバーにタイトルを設定
     */

    private void setActionbarElements() {
        getSupportActionBar().setTitle(getString(R.string.ACTIVITY_START_TITLE));
    }

    /**
     * Saves one field's text on every change, so the stored ID and password always track the
     * latest edit while the switch and isCheckd are both on.
     */
    private class GenericTextWatcher implements TextWatcher {
        private final View mView;

        private GenericTextWatcher(View view) {
            mView = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mSeveAcountInfoSwitch.isChecked()) {
                switch (mView.getId()) {
                    case R.id.ac_id:
                        if (isCheckd) {
                            PreferenceModel.saveSharedPrefrences(StartActivity.this, s.toString(), "ACOUNTID");
                        }
                        break;
                    case R.id.password:
                        if (isCheckd) {
                            // Each keystroke re-encrypts the whole password; an empty field gives
                            // an empty byte array and so an empty stored string.
                            PreferenceModel.saveSharedPrefrences(StartActivity.this, Base64.encodeToString(
                                    encryptorPass(s.toString()), Base64.DEFAULT), "PASSWORD");
                        }
                        break;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * スイッチボタン
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Switching on saves the current ID and encrypted password unless either is empty, where
        // only the flag is saved; switching off blanks both stored values. setChecked with the
        // same state does not fire the listener again.
        switch (buttonView.getId()) {
            case R.id.rm_switch:
                String id = mEditAcount.getText().toString();
                String pass = mEditPassword.getText().toString();
                // 暗号化パスワード
                byte[] encryptPass = encryptorPass(pass);

                if (isChecked) {
                    isCheckd = isChecked;
                    mSeveAcountInfoSwitch.setChecked(true);
                    // ID/Passが入力されてない場合は登録しない
                    if (id == null || id.equals("") || pass == null || pass.equals("")) {
                        PreferenceModel.saveSharedPrefrences(this, true, "ACCOUNTINFOCHECKD");
                        return;
                    }

                    PreferenceModel.saveSharedPrefrences(this, id, "ACOUNTID");
                    PreferenceModel.saveSharedPrefrences(this, Base64.encodeToString(encryptPass, Base64.DEFAULT),
                            "PASSWORD");
                    PreferenceModel.saveSharedPrefrences(this, true, "ACCOUNTINFOCHECKD");

                } else {
                    isCheckd = isChecked;
                    mSeveAcountInfoSwitch.setChecked(false);

                    PreferenceModel.saveSharedPrefrences(StartActivity.this, "", "ACOUNTID");
                    PreferenceModel.saveSharedPrefrences(StartActivity.this, "", "PASSWORD");

                    PreferenceModel.saveSharedPrefrences(this, false, "ACCOUNTINFOCHECKD");
                }
                break;
        }
    }

    /**
     * The guard makes repeated taps start only one PinCodeActivity until onResume clears
     * mIsClickEvent.
     */
    public void onClickPinCode(View view) {
        if (mIsClickEvent) {
            return;
        }
        mIsClickEvent = true;

        Intent intent = new Intent();
        intent.setClass(this, PinCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 暗号化
     *
     * @param str
     * @return 暗号化したバイト列
     */
    public byte[] encryptorPass(String str) {
        // Empty input or any encryption exception leaves the zero-length array, which
        // decryptionPass treats as nothing saved.
        byte[] passByte = new byte[0];

        // パスワードが空じゃない場合のみ暗号化
        if (!str.equals("")) {
            try {
                passByte = Encryptor.encrypt(str.getBytes(), mKeyGenerator.getKey(getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return passByte;
    }

    /**
     * 復号化
     *
     * @param encrypted
     * @return 復号化した文字列
     */

    public String decryptionPass(byte[] encrypted) {

        // A zero-length input, as stored for an empty password, returns null without trying to
        // decrypt.
        if (encrypted.length <= 0) {
            return null;
        }

        // パスワードを復号化
        byte[] passByte = new byte[0];

        // If decryption throws, passByte stays empty, so the method returns an empty string rather
        // than null.
        try {
            passByte = Encryptor.decrypt(encrypted, mKeyGenerator.getKey(getPackageName()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        if (passByte != null) {
            // Uses the platform default charset, the same one str.getBytes() used in
            // encryptorPass.
            return new String(passByte);
        }

        return null;
    }
}
