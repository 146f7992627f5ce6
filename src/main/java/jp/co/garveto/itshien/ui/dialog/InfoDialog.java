/*
 * Shows either a server-address settings form or the license text, chosen by the public mInfo
 * field, which must be set before show(). The form starts with a built-in default address,
 * replaced by any address already saved under the preference key SERVERNAME. Saving or resetting
 * writes that key and also updates InfomationActivity's static server name view when it exists. An
 * empty entry shows a red error and keeps the dialog open.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.garveto.itshien.InfomationActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.preference.PreferenceModel;

public class InfoDialog extends Dialog implements
		android.view.View.OnClickListener {

	private EditText mServerName;

	private Button mDefaultServerNameButton;

	private Button mServerChangeButton;

	public String mInfo;

	private Button mServerChangeCancelButton;

	private PreferenceModel mPreferenceModel;

	private Context mContext;

	public InfoDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onStart() {
		// Any value other than the two handled here leaves the dialog without a layout.
		if (mInfo == "setting") {

			setTitle(mContext.getString(R.string.ServerUrlChangeDialogTitle));

			setContentView(R.layout.dialog_server_setting);
			// 変更ボタン
			mServerChangeButton = (Button) findViewById(R.id.server_name_chage);
			mServerChangeButton.setOnClickListener(this);
			// 初期化変更ボタン
			mDefaultServerNameButton = (Button) findViewById(R.id.default_server_name);
			mDefaultServerNameButton.setOnClickListener(this);
			// キャンセルボタン
			mServerChangeCancelButton = (Button) findViewById(R.id.server_name_chage_cancel);
			mServerChangeCancelButton.setOnClickListener(this);
			// サーバ記入箇所
			mServerName = (EditText) findViewById(R.id.server_name);
			// An empty box first gets the built-in default address; a saved server name read next
			// replaces it.
			if (mServerName.getText().toString().equals("")) {
				mServerName.setText("https://conference.example/");
			}

			if (PreferenceModel.readSharedPrefrrences(mContext, "SERVERNAME") != "") {
				mServerName.setText(PreferenceModel.readSharedPrefrrences(
						mContext, "SERVERNAME").toString());
			}

		} else if (mInfo == "license") {
			setTitle(mContext.getString(R.string.LicenceDialogtitle));
			setContentView(R.layout.dialog_licence);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.server_name_chage:
			String saveServerName = mServerName.getText().toString();
			// An empty entry writes the error text in red (#FF0000) and returns before saving, so
			// the dialog stays open for correction.
			if (saveServerName == null || saveServerName.equals("")) {
				TextView errorMessage = (TextView) findViewById(R.id.sever_edit_state_message);
				errorMessage.setText(mContext
						.getString(R.string.SERVER_URL_CHANGE_EMPTY_ERROR));
				errorMessage.setTextColor(Color.parseColor("#FF0000"));
				return;
			}

			PreferenceModel.saveSharedPrefrences(mContext, saveServerName,
					"SERVERNAME");

			// The other screen's view is static and may be null, so it is updated only when
			// present.
			if (InfomationActivity.mServerName != null) {
				InfomationActivity.mServerName.setText(saveServerName);
			}

			dismiss();
			break;
		case R.id.default_server_name:

			// Reset saves the built-in default address under the same key and shows it on the
			// information screen.
			PreferenceModel.saveSharedPrefrences(mContext,
					"https://conference.example/", "SERVERNAME");
			if (InfomationActivity.mServerName != null) {
				InfomationActivity.mServerName
						.setText("https://conference.example/");
			}

			dismiss();

			break;
		case R.id.server_name_chage_cancel:
			dismiss();
			break;

		default:
			break;
		}

	}
}
