/*
 * Places an H.323 or SIP call-out to a legacy device, chosen by the type passed to setCallType
 * before the dialog starts. onStart inflates the layout for that type, and onClick turns the
 * address (and, for SIP, the user name) into NUL-terminated byte arrays for calloutLegacyDevice.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;

public class ConferenceLegacyCallOutDialog extends ConferenceBaseDialog implements View.OnClickListener{
	
	/**
	 * Static, so the context from the latest constructor call is shared by every instance.
	 */
	private static Context mContext ;
	private String mCallOutType;
	private ApplicationJni mApp;
	private Button mCallOutButton ;
	private EditText mAddressEditText;
	private EditText mUserName ;
	public  View mView;
	
	public ConferenceLegacyCallOutDialog(Context context){
		mContext = context;
		// The application context must be an ApplicationJni, or this cast throws
		// ClassCastException.
		mApp = (ApplicationJni)mContext.getApplicationContext();
	};
	
	public void setCallType(String type){
		mCallOutType = type;
	}
	

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {

    	mView = super.onCreateView(inflater, container, savedInstanceState);
    	return mView;
    }

	@Override
	public void onStart() {
		super.onStart();

		// This is a reference comparison: H.323 is chosen only when setCallType got the same
		// interned "h323" instance, such as the literal; any other value, null included, gets the
		// SIP layout.
		if(mCallOutType == "h323"){
			setTitle(mContext.getString(R.string.LEGACY_CONTROL_ITEM_CALL_OUT_WITH_H323));
			setContentView(R.layout.dialog_conference_call_out_h_323);
			mCallOutButton = (Button)mView.findViewById(R.id.confrence_call_out_h323_btn);
			mCallOutButton.setOnClickListener(this);
			mAddressEditText = (EditText)mView.findViewById(R.id.coll_out_edit_text_h323);

		}else{
			setTitle(mContext.getString(R.string.LEGACY_CONTROL_ITEM_CALL_OUT_WITH_SIP));
			setContentView(R.layout.dialog_conference_call_out_sip);
			mCallOutButton = (Button)mView.findViewById(R.id.confrence_call_out_sip_btn);
			mCallOutButton.setOnClickListener(this);
			mAddressEditText = (EditText)mView.findViewById(R.id.coll_out_edit_text_ip_adress);
			mUserName = (EditText)mView.findViewById(R.id.coll_out_edit_text_user_name);

	
		}
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		///H323のコールアウト
		case R.id.confrence_call_out_h323_btn:
			// An empty address is ignored and the dialog stays open.
			if(mAddressEditText !=null && !mAddressEditText.getText().toString().equals("")){
				try{				
					// The UTF-8 round trip yields the same text; getBytes() then uses the
					// platform's default charset.
					String str = new String(mAddressEditText.getText().toString().getBytes("UTF-8"),"UTF-8");				 
					ByteBuffer buf = ByteBuffer.allocate(str.getBytes().length +1);				
					buf.put(str.getBytes());
					buf.put((byte) 0);
					//すべての値を先頭に戻す
					buf.position(0);
					// array() returns the whole backing array whatever the position is; H.323
					// passes no user name.
					mApp.calloutLegacyDevice(buf.array(),mCallOutType,null);
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}
			}
			break;
		case R.id.confrence_call_out_sip_btn:
			if(mAddressEditText !=null && !mAddressEditText.getText().toString().equals("")){
				// SIP needs both the address and the user name; if either is empty, nothing is
				// sent.
				if(mUserName != null && !mUserName.getText().toString().equals("")){
					try{
						String ip_addes_str = new String(mAddressEditText.getText().toString().getBytes("UTF-8"),"UTF-8");
						String user_name_str = new String(mUserName.getText().toString().getBytes("UTF-8"),"UTF-8");
						//byte型の配列に代入
						byte[] ip_adres_byte = ip_addes_str.getBytes();
						byte[] user_name_byte = user_name_str.getBytes();
						//バッファートに文字列のbyteを代入
						ByteBuffer buf = ByteBuffer.allocate(ip_adres_byte.length +1);				
						buf.put(ip_adres_byte);
						buf.put((byte) 0);
						//すべての値を先頭に戻す
						buf.position(0);
						ByteBuffer buf_user_name = ByteBuffer.allocate(user_name_byte.length +1);				
						buf_user_name.put(user_name_byte);
						buf_user_name.put((byte) 0);
						//すべての値を先頭に戻す
						buf_user_name.position(0);
						// Both arrays are zero-terminated like the H.323 address, and the call
						// type passed is the one stored by setCallType.
						mApp.calloutLegacyDevice(buf.array(),mCallOutType,buf_user_name.array());
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				}
			}
	
		}

	}

}
