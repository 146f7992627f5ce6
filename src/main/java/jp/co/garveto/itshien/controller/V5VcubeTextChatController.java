/*
 * Receives incoming chat messages from the notifier and keeps a chat fragment's message list
 * scrolled to its end. The constructor registers the new controller as the notifier's chat message
 * listener, and getInstance keeps one such controller, so that instance receives
 * onChatMessageAdded. Each message is stored in the text chat model singleton. When the fragment
 * still has an activity, the list view is then looked up there and its selection moved to the size
 * of mMessageQueue. getMessage passes a fetch request through to the notifier.
 */
package jp.co.garveto.itshien.controller;

import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.TextChatAdapter;
import jp.co.garveto.itshien.fragment.ChatFragment;
import jp.co.garveto.itshien.listener.V5VcubeTextChatMessageListener;
import jp.co.garveto.itshien.listener.notify.V5VcubeNotify;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeTextChatModel;
import jp.co.garveto.itshien.model.uidata.TextChatItem;
import jp.co.garveto.itshien.util.Dlog;

public class V5VcubeTextChatController extends V5VcubeLibEventBaseController
		implements V5VcubeTextChatMessageListener {

	private ChatFragment mChatFragment;
	private String[] mChatMessage = null;

	private static String TAG = "V5VcubeTextChatController";

	/**
	 * Hides the base class's static mVcn; the constructor fills this instance field with the
	 * notifier's singleton.
	 */
	private V5VcubeNotify mVcn = null;
	private ArrayList<TextChatItem> mMessageQueue = new ArrayList<TextChatItem>();
	private ArrayList<String> mMessageQueueCount = new ArrayList<String>();
	private TextChatAdapter mAdapter = null;
	private ListView mListView;
	private V5VcubeTextChatModel mVtcm;
	private static V5VcubeTextChatController instance;

	public V5VcubeTextChatController(ChatFragment chatFragment) {
		this.mVcn = this.getV5VcubeNotify();
		this.mVcn.setChatMessageListener(this);
		this.mChatFragment = chatFragment;

	}

	/*
	 * Instanceの取得
	 */
	public static synchronized V5VcubeTextChatController getInstance(
			ChatFragment cf) {
		// Only the first call's fragment is kept; later calls return the existing controller even
		// when given a different fragment.
		if (instance == null) {
			instance = new V5VcubeTextChatController(cf);
		}
		return instance;
	}

	@Override
	public void onChatMessageAdded(String message) {
		Log.d("chatMessage", message);
		mVtcm = V5VcubeTextChatModel.getInstance();
		mVtcm.setMessage(message);
		Calendar cal = Calendar.getInstance();
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// A detached fragment has no activity and no list to scroll, so the message is only kept.
		if (mChatFragment.getActivity() == null) {
			return;
		}
		mListView = (ListView) mChatFragment.getActivity().findViewById(
				R.id.massege_list);
		mListView.setDivider(null);
		// Selecting index size() targets one past the last queued item, which moves the list to
		// its end; with an empty queue it is 0.
		mListView.setSelection(mMessageQueue.size());
	}

	void addNewMessage(TextChatItem item) {
		mMessageQueue.add(item);
		// Requires mAdapter to be set before the call; the adapter is told to redraw after the
		// item is appended.
		mAdapter.notifyDataSetChanged();
	}

	// get messages.
	public void getMessage() {
		mVcn.getChatMessage();
	}

	
	/*
	 * count message Queue
	 */
	private int countMessageQueue(ArrayList<String> messageQueue) {
		// Stores the caller's list itself, not a copy, so a later clearCountQueue(true) empties
		// the caller's list too.
		mMessageQueueCount = messageQueue;
		int messageQueueSize = mMessageQueueCount.size();
		Dlog.d(TAG, "messageQueueSize" + String.valueOf(messageQueueSize));
		return messageQueueSize;
	}

	private void clearCountQueue(Boolean isClear){
		// isClear must not be null, since comparing it with true unboxes it.
		if(isClear == true){
			mMessageQueueCount.clear();
		}
	}
}
