/*
 * Shows a titleless dialog with a text field and a button. Pressing the button with the text "log"
 * opens ConferenceDevelopActivity and closes the dialog; any other text, or none, leaves the
 * dialog open.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import jp.co.garveto.itshien.ConferenceDevelopActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.util.Utils;

public class DevelopModeDialog extends Dialog implements View.OnClickListener {
	Context mContext;
	EditText mEditText;
	Button mButton;

	public DevelopModeDialog(Context context) {
		super(context);
		mContext = context; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_develop_mode_confrim);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current window attributes first keeps every setting except the size being
		// changed.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		 if (Utils.isTablet(mContext)) {
			// Tablets get a fixed 480 dp width converted to pixels, so density 2.0 gives 960
			// pixels; phones span the full width.
			lp.width    = (int)( 480 * mContext.getResources().getDisplayMetrics().density );
			lp.height      = WindowManager.LayoutParams.WRAP_CONTENT;
		 } else {
			 lp.width     = WindowManager.LayoutParams.MATCH_PARENT;
			 lp.height    = WindowManager.LayoutParams.WRAP_CONTENT;
		 }
		 
		this.getWindow().setAttributes(lp);
		
		mEditText = (EditText)findViewById(R.id.develop_mode_password);
		mButton = (Button) findViewById(R.id.dialog_close_btn);
		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.dialog_close_btn:
				String text = mEditText.getText().toString();
				// Empty input returns at once, and only an exact, case-sensitive match on "log"
				// has any effect.
				if( text.equals("") ) {
					return;
				}
				if( text.equals("log") ) {
					Intent intent = new Intent();
					intent.setClass(mContext, ConferenceDevelopActivity.class);
					mContext.startActivity(intent);
					dismiss();
				}
			 break;	
		}
	}
}
