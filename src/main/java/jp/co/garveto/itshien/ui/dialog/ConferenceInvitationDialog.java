/*
 * Collects a comma-separated list of invite addresses and hands it to app.SendInviteMail. On a
 * click it checks that the list has no empty entries, rebuilds it with single commas, sends it,
 * then clears the field and closes the dialog.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;

public class ConferenceInvitationDialog extends ConferenceBaseDialog implements View.OnClickListener {

	private Context			mContext;
	private EditText		conferenceInvitationEdit;
	private Button			conferenceInvitationSendBtn;
	private ApplicationJni app;
	private View mView;
	public ConferenceInvitationDialog(Context context,Activity activity) {
		mContext = context;
		app = (ApplicationJni)activity.getApplication();
		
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
 		setTitle(mContext.getString(R.string.MENU_ITEM_INVITE));
 		this.setContentView(R.layout.dialog_conference_invite);

 		conferenceInvitationEdit = (EditText) mView.findViewById(R.id.conference_invitation_edit_text);
 		conferenceInvitationSendBtn = (Button) mView.findViewById(R.id.conference_invitation_btn);
 		conferenceInvitationSendBtn.setOnClickListener(this);
 		
	}

	@Override
	public void onClick(View view) {
		// Text is read before the switch, so a click from any view reads the field.
		String text = conferenceInvitationEdit.getText().toString();
		switch(view.getId()){
			case R.id.conference_invitation_btn:
				// An empty field does nothing and leaves the dialog open.
				if (!text.equals(""))
				{
					sendInviteAddress(text);
					conferenceInvitationEdit.setText("");
					// The field is cleared and the dialog dismissed even when sendInviteAddress
					// aborts on an empty entry, so nothing is sent.
					dismiss();
				}
				break;
		}
	}

	
	/**
	 * 招待するのメールアドレスを送る
	 * @param text
	 */
	private void sendInviteAddress(String text){

		StringBuilder	sb	= new StringBuilder();
		// split never returns null and drops trailing empty entries, so "a,b," sends "a,b". An
		// inner or leading empty entry, as in "a,,b" or ",a", aborts the whole send, and so does
		// a text of commas only, which splits into no entries.
		String[] address = text.split(",");
		
		if (address == null || address.length == 0) {
			return;
		}
		
		for (int i = 0; i< address.length; i++){
			if ("".equals(address[i])) {
				return ;
			}
			if (address[i] == null) {
				return ;
			}
			sb.append(address[i]);
			// Entries are rejoined with a comma between them and no comma at the end; spaces are
			// kept, so "a, b" is sent as "a, b".
			if (i != address.length - 1) {
				sb.append(",");
			}
		}
		
		text = sb.toString();
		app.SendInviteMail(text);

  
	}
	

}
