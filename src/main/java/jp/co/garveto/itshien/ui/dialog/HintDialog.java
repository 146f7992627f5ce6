/*
 * Tip dialog about navigation bar visibility with two buttons. The "no hint" button saves true
 * under the preference key SP_HINTDIALOG and closes the dialog; the other button only closes it.
 * The layout and listeners are set once, in onCreate.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.preference.PreferenceModel;

public class HintDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	private Button mPositiveBtn;
	private Button mNoHintBtn;

	public HintDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mContext
				.getString(R.string.TIPS_NAVIGATION_BAR_VISIBILITY_ALERT_TITLE));

		setContentView(R.layout.dialog_hint);
		mNoHintBtn = (Button) findViewById(R.id.no_hint);
		mNoHintBtn.setOnClickListener(this);

		mPositiveBtn = (Button) findViewById(R.id.positive_btn);
		mPositiveBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_hint:
			PreferenceModel.saveSharedPrefrences(mContext, true,
					"SP_HINTDIALOG");
			dismiss();
			break;
		case R.id.positive_btn:
			dismiss();
			break;

		default:
			break;
		}

	}

}
