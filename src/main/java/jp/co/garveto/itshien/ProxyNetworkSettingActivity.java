/*
 * Settings screen for the network connection, with three switches (TCP connect, use proxy, proxy
 * auth) and four text fields (proxy server, port, user name, password). Each value is stored in
 * shared preferences through PreferenceModel under a fixed key. onStart copies the stored values
 * into the views. From then on, every text change and every switch toggle writes straight back, so
 * there is no separate save step. The proxy and auth switches also show or hide their input areas.
 * Two helper methods encrypt and decrypt password bytes with Encryptor, using a key that
 * KeyGenerator derives from the package name.
 */
package jp.co.garveto.itshien;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.security.GeneralSecurityException;
import java.security.Key;

import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.util.Encryptor;
import jp.co.garveto.itshien.util.KeyGenerator;
import jp.co.garveto.itshien.util.Utils;

public class ProxyNetworkSettingActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener{

	private Switch mTcpConnectSwitch;
	private Switch mUseProxySwitch;
	private Switch mAuthSwitch;

	/**
	 * Values read from preferences in onStart and used only to set up the switches and areas
	 * there.
	 */
	private boolean isTcpConnect;
	private boolean isUseProxy;
	private boolean isProxyAuth;

	private LinearLayout mProxyArea;

	private LinearLayout mProxyServerEditArea;
	private LinearLayout mProxyPortEditArea;
	private LinearLayout mProxyUserNameEditArea;
	private LinearLayout mProxyPasswordEditArea;

	private LinearLayout mAuthArea;

	private TextView mServerText;
	private TextView mPortText;
	private TextView mUserNameText;
	private TextView mPasswordText;

	private EditText mServerEditText;
	private EditText mPortEditText;
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;



	private KeyGenerator mKeyGenerator;
	private Key mKey;

	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if(Utils.isTablet(this)){
            setTheme(R.style.Theme_NoActionBar);
        }
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though it contains edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_proxy_network_setting);
        if(Utils.isTablet(this)){
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            toolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_gray);
        }else{
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));

        }

		//端末のTCP/Proxyｱｸｾｽの可否
		mTcpConnectSwitch = (Switch)findViewById(R.id.network_tcp_check);
		mTcpConnectSwitch.setOnCheckedChangeListener(this);

		//端末のproxy設定の可否
		mUseProxySwitch = (Switch)findViewById(R.id.network_proxy_check);
		mUseProxySwitch.setOnCheckedChangeListener(this);

		//端末のproxy認証（ID／Pass）の可否
		mAuthSwitch = (Switch)findViewById(R.id.network_auth_check);
		mAuthSwitch.setOnCheckedChangeListener(this);


		mProxyServerEditArea = (LinearLayout)findViewById(R.id.proxy_edit_server_area);
		mProxyPortEditArea = (LinearLayout)findViewById(R.id.proxy_edit_port_area);
		mProxyUserNameEditArea = (LinearLayout)findViewById(R.id.proxy_edit_username_area);
		mProxyPasswordEditArea = (LinearLayout)findViewById(R.id.proxy_edit_password_area);

		//proxy設定エリア
		mProxyArea = (LinearLayout)findViewById(R.id.proxy_area);
		//認証設定エリア
		mAuthArea = (LinearLayout)findViewById(R.id.auth_area);

		//毎入力項目の表示テキスト
		mServerText = (TextView)findViewById(R.id.proxy_edit_server_text);
		mPortText = (TextView)findViewById(R.id.proxy_edit_port_text);
		mUserNameText = (TextView)findViewById(R.id.proxy_edit_username_text);
		mPasswordText = (TextView)findViewById(R.id.proxy_edit_password_text);

		//毎入力項目
		mServerEditText = (EditText)findViewById(R.id.proxy_edit_server_edit);
		// Each field gets its own watcher holding its view, so one watcher class can map the view
		// id to the matching preference key.
		mServerEditText.addTextChangedListener(new GenericTextWatcher(mServerEditText));

		mPortEditText = (EditText)findViewById(R.id.proxy_edit_port_edit);
		mPortEditText.addTextChangedListener(new GenericTextWatcher(mPortEditText));

		mUserNameEditText = (EditText)findViewById(R.id.proxy_edit_username_edit);
		mUserNameEditText.addTextChangedListener(new GenericTextWatcher(mUserNameEditText));

		mPasswordEditText = (EditText)findViewById(R.id.proxy_edit_password_edit);
		mPasswordEditText.addTextChangedListener(new GenericTextWatcher(mPasswordEditText));

		// Kept so the encrypt and decrypt helpers can reach the package name.
		mContext = this;
		mKeyGenerator = new KeyGenerator();

		mKey = Encryptor.generateKey();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Boolean.valueOf(String) is true only for "true", ignoring case, so a missing or
		// different stored value leaves the option off.
		isTcpConnect = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "CPCONNECT"));
		isUseProxy = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "USEPROXY"));
		isProxyAuth = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "PROXYAUTH"));

		// The watchers are already attached, so each setText triggers onTextChanged and writes the
		// same value straight back to preferences.
		mServerEditText.setText(PreferenceModel.readSharedPrefrrences(this, "PROXYSERVER"));
		mPortEditText.setText(PreferenceModel.readSharedPrefrrences(this, "PROXYPORT"));
		mUserNameEditText.setText(PreferenceModel.readSharedPrefrrences(this, "PROXYUSERNAME"));
		mPasswordEditText.setText(PreferenceModel.readSharedPrefrrences(this, "PROXYPASSWORD"));

		// setChecked calls onCheckedChanged only when the state actually changes, and then the
		// listener saves it and toggles the area. When the state is unchanged, no callback runs,
		// which is why the areas are hidden explicitly below.
		mTcpConnectSwitch.setChecked(isTcpConnect);
		mUseProxySwitch.setChecked(isUseProxy);
		mAuthSwitch.setChecked(isProxyAuth);

		//Proxy設定が不可に設定されている場合はProxy設定エリアを不可に
		if(!isUseProxy){
			useProxySwitch(isUseProxy);
		}

		//Proxy認証設定が不可に設定されている場合は認証設定エリアを不可に
		if(!isProxyAuth){
			authProxySwitch(isProxyAuth);
		}
	}



	/**************************** EditText 処理 リスナー ****************************/
	/****************************************************************************/

	private class GenericTextWatcher implements TextWatcher {
		/**
		 * The field this watcher is attached to; its id selects the preference key.
		 */
		private final View mView;

		private GenericTextWatcher(View view) {
			this.mView = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// s is the whole field text, not just the change. Example: typing 0 after "808" in the
			// port field saves "8080" under PROXYPORT.
			switch (mView.getId()) {
			case R.id.proxy_edit_server_edit:
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this,s.toString(), "PROXYSERVER");
				break;
			case R.id.proxy_edit_port_edit:
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this,s.toString(), "PROXYPORT");

				break;
			case R.id.proxy_edit_username_edit:
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this,s.toString(), "PROXYUSERNAME");

				break;
			case R.id.proxy_edit_password_edit:
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this,s.toString(), "PROXYPASSWORD");

				break;
			}
		}

		/**
		 * Left empty: saving happens only in onTextChanged.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/***************************** スイッチ切り替え イベント *************************/
	/****************************************************************************/
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every case saves the new state; the proxy and auth switches also show or hide their
		// areas, while the TCP switch only saves.
		switch(buttonView.getId()){
		case R.id.network_tcp_check:
			PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this,isChecked, "CPCONNECT");

			break;

		case R.id.network_proxy_check:
			if(isChecked){
				useProxySwitch(true);
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this, true, "USEPROXY");
			}else{
				useProxySwitch(false);
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this, false, "USEPROXY");
			}
			break;

		case R.id.network_auth_check:
			if(isChecked){
				authProxySwitch(true);
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this, true, "PROXYAUTH");

			}else{
				authProxySwitch(false);
				PreferenceModel.saveSharedPrefrences(ProxyNetworkSettingActivity.this, false, "PROXYAUTH");

			}
			break;
		}
	}

	/**
	 * GONE removes the area from the layout entirely, so the fields below it move up, unlike
	 * INVISIBLE.
	 */
	public void useProxySwitch(boolean b){
		if(b){
			mProxyArea.setVisibility(View.VISIBLE);
		}else {
			mProxyArea.setVisibility(View.GONE);
		}
	}

	public void authProxySwitch(boolean b){
		if(b){
			mAuthArea.setVisibility(View.VISIBLE);
		}else {
			mAuthArea.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setActionbarElements();
		return true;
	}

	private void setActionbarElements(){
		(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		(getSupportActionBar()).setTitle(getString(R.string.NETWORKSETTHING));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Closing needs no save step, because every edit has already been written to preferences.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Encrypts the string's bytes in the platform default charset with the package-name key. On
	 * any exception it prints the stack trace and returns an empty array.
	 */
	public byte[] encryptorPass(String src) {
		byte[] enc = new byte[0];
		try {
			enc = Encryptor
					.encrypt(src.getBytes(), mKeyGenerator.getKey(mContext.getPackageName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enc;
	}

	/**
	 * Only GeneralSecurityException is caught, and then an empty array is decoded, so the result
	 * is an empty string. Other exceptions propagate to the caller.
	 */
	public String decryptionPass(byte[] enc) {
		byte[] dec = new byte[0];
		try {
			dec = Encryptor.decrypt(enc, mKeyGenerator.getKey(mContext.getPackageName()));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Decoding uses the platform default charset, matching getBytes in encryptorPass. A null
		// result from decrypt yields null.
		return dec != null ? new String(dec) : null;
	}
}
