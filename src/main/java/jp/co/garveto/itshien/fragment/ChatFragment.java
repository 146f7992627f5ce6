/*
 * Hosts the text chat screen: it inflates the chat layout, pushes it below the status bar, binds
 * the message list to an adapter over mMessageQueue, and sends typed text through ApplicationJni.
 * onAttach must run before any send, because it casts the host activity to
 * OnFragmentInteractionListener and fetches the ApplicationJni object. Each onStart finds the
 * list, edit field and send button again in the activity and builds a new adapter. It also
 * replaces the text watcher that switches the send image between on and off. Sending turns the
 * text into bytes and adds a zero byte before handing the array over, then clears the field and
 * hides the keyboard.
 */
package jp.co.garveto.itshien.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.TextChatAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.controller.V5VcubeTextChatController;
import jp.co.garveto.itshien.model.uidata.TextChatItem;
import jp.co.garveto.itshien.model.websocket.WebSocketModel;
import jp.co.garveto.itshien.util.Dlog;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment
 * must implement the {@link ChatFragment.OnFragmentInteractionListener}
 * interface to handle interaction events. Use the
 * {@link ChatFragment#newInstance} factory method to create an instance of this
 * fragment.
 * 
 */
public class ChatFragment extends Fragment {

	private OnFragmentInteractionListener mListener;
	private ConferenceActivity mActivity;

	private V5VcubeTextChatController mV5chat;
	private String mEvent = "";
	private String mUserName = "";
	private String mDest = "";
	private String mRoomId = "";
	private String mToken = "";
	private String mSession = "";
	private String mData = "";
	private ArrayList<String> mSubScribeMsg = new ArrayList<String>();
	private ArrayList<String> mSendMsg = new ArrayList<String>();
	private WebSocketModel mWebsocketModel = null;
	private static String TAG = "V5VcubeTextChatController";
	/**
	 * Public; the adapter built in onStart wraps this same list object, so items added here appear
	 * once the adapter is notified.
	 */
	public ArrayList<TextChatItem> mMessageQueue = new ArrayList<TextChatItem>();
	private ArrayList<String> mMessageQueueCount = new ArrayList<String>();
	public TextChatAdapter mAdapter = null;
	public ListView mListView;
	private static ChatFragment mChatFragment;
	/**
	 * Set to true on each onStart.
	 */
	public boolean isOpen = false;
	ImageView sendBtn;
	private EditText mMessageText;
	private GenericTextWatcher mTextWatcher;
	private String sendMessageText;
	Handler message_handler;
	/**
	 * Assigned in onAttach from the host activity's application; the send button's click handler
	 * calls it.
	 */
	ApplicationJni app ;
	public View view;
	LinearLayout mChatFragmentView;
	
	public ChatFragment() {


	}

	/**
	 * Use this factory method to create a new instance of this fragment.
	 * 
	 * @return A new instance of fragment ChatFragment.
	 */
	public static ChatFragment newInstance() {
		ChatFragment fragment = new ChatFragment();
		return fragment;
	}

	
	public int getStatusBarHeight() {
	      int result = 0;
	      // Looks up the platform dimension named status_bar_height; if the system has none, the
	      // id is 0 and the method returns 0.
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      }
	      return result;
	  }
	
	public void setChatFragmentMargin(){
		// On API 19 and up the top margin becomes the status bar height so the chat layout starts
		// below it; older versions get a top margin of 0.
		if (Build.VERSION.SDK_INT >= 19) {
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mChatFragmentView.getLayoutParams();
			  params.setMargins(params.leftMargin, getStatusBarHeight(), params.rightMargin, params.bottomMargin);
		}
		else{
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mChatFragmentView.getLayoutParams();
			  params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
			  LinearLayout.LayoutParams parm=(LinearLayout.LayoutParams)mChatFragmentView.getLayoutParams();
			  params.setMargins(parm.leftMargin, 0, parm.rightMargin, parm.bottomMargin);
		}
	}
	
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Either orientation hides the soft keyboard, but only when some view in the activity
	        // has focus, because its window token is needed.
	        switch(newConfig.orientation) {
	        case Configuration.ORIENTATION_PORTRAIT:
	        	if(getActivity().getCurrentFocus() != null){
	        		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 0);
	        	}
	        	

	            break;
	        case Configuration.ORIENTATION_LANDSCAPE:
	        	if(getActivity().getCurrentFocus() != null){
	        	imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 0);
	        	}

	            break;
	        }
	    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
			view = inflater.inflate(R.layout.fragment_chat,
					container, false);
		 

		// Must be found before setChatFragmentMargin, which reads this view's layout params.
		mChatFragmentView = (LinearLayout)view.findViewById(R.id.chat_fragment);
		setChatFragmentMargin();
		 
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (mMessageQueue != null) {
			// The list is looked up in the activity, not in this fragment's view, so it must be in
			// the activity's hierarchy by the time onStart runs.
			mListView = (ListView) getActivity().findViewById(R.id.massege_list);
			// A new adapter is built on every start over the same mMessageQueue, so earlier
			// messages are shown again after a stop and start.
			mAdapter = new TextChatAdapter(getActivity().getApplication(),
					mMessageQueue,getActivity());
			mListView.setAdapter(mAdapter);
			mListView.setDivider(null);
			mListView.setSelection(mMessageQueue.size());
		}

	
		isOpen = true;
		
		mMessageText = (EditText) getActivity().findViewById(R.id.message_send_edit);
		// The watcher of an earlier start is taken off first, so one watcher stays on the field.
		mMessageText.removeTextChangedListener(mTextWatcher);
		mTextWatcher = new GenericTextWatcher(mMessageText);
		mMessageText.addTextChangedListener(mTextWatcher);

		sendBtn = (ImageView) getActivity().findViewById(R.id.message_send_btn);
		// The button starts with the off image, and the watcher switches it as the text changes.
		sendBtn.setImageResource(R.drawable.btn_send_off);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendMessageText = mMessageText.getText().toString();
				// Empty text sends nothing and leaves the keyboard as it is.
				if(sendMessageText.equals("")){
					return;
				}
				else{
				try {
					// Encoding to UTF-8 and decoding again gives the same string; the getBytes()
					// below uses the platform default charset, which on Android is UTF-8.
					String strUTF8 = new String(mMessageText.getText().toString().getBytes("UTF-8"), "UTF-8");
					
					Dlog.d(TAG, strUTF8);
					byte[] bytes = strUTF8.getBytes();
					// null-terminated for the native side
					final ByteBuffer buff = ByteBuffer.allocate(bytes.length +1);
					// For the text "hi" the buffer holds 3 bytes: the two UTF-8 bytes, then the
					// zero written next.
					buff.put(bytes);
					buff.put((byte) 0);
					// array() returns the whole backing array of bytes.length + 1 bytes whatever
					// the position is.
					buff.position(0);
					
					app.sendMessage(buff.array());
					
					// Clearing the field fires the watcher, which sets the send image back to off.
					mMessageText.setText("");

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	                
				} catch (UnsupportedEncodingException e) {
				
					// An encoding failure skips the send and leaves the text in the field.
					e.printStackTrace();
				}
				}
			}
		});
		
	}


	public void onButtonPressed(Uri uri) {
		// Forwards the URI only while attached, since onDetach sets mListener to null.
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		Dlog.d("onResume", "onResume");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface makes attachment fail with a
			// ClassCastException naming that activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
		// The application object is cast to ApplicationJni, which the send button uses to pass the
		// zero-terminated bytes on.
		app = (ApplicationJni) getActivity().getApplication();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}



	/**
	 * Keeps the send button image in step with whether the watched field is empty; only
	 * onTextChanged does any work.
	 */
	private class GenericTextWatcher implements TextWatcher {

		private final EditText mView;

		private GenericTextWatcher(EditText view) {
			mView = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field's full current text, and any non-empty text turns the button image
			// on.
			String str = mView.getText().toString();
			if (str.equals("")) {
				sendBtn.setImageResource(R.drawable.btn_send_off);

			} else {
				sendBtn.setImageResource(R.drawable.btn_send_on);
			}

		}
	}

}
