/*
 * Renders chat messages as list rows, using one layout for the user's own messages and another for
 * other people's, and opens a copy dialog with a message's text on a long press. A single
 * ViewHolder, created in the constructor, serves every row. getView fills the holder from a
 * freshly inflated layout, tags the view with it, then writes the message text and the send time
 * as hh:mm. For other people's messages it also writes the sender's display name. Status messages
 * instead lose their background and take the chat text colour.
 */
package jp.co.garveto.itshien.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.uidata.TextChatItem;
import jp.co.garveto.itshien.ui.dialog.ChatCopyDialog;
import jp.co.garveto.itshien.util.Dlog;

public class TextChatAdapter extends BaseAdapter implements OnLongClickListener{
	private Context mContext;
	private Activity mActivity;
	/**
	 * The list is kept as passed; getCount and getItem read it on every call, so later changes
	 * show once the list view asks again.
	 */
	private ArrayList<TextChatItem> mMessages;
	private TextChatItem mMessageItem;
	/**
	 * Every row shares this holder, so after each getView its fields point at the last row's
	 * views, and the fields for the other layout keep older values.
	 */
	private ViewHolder mHolder;

	public TextChatAdapter(Context context, ArrayList<TextChatItem> messages, Activity activity) {
		mContext = context;
		mMessages = messages;
		mActivity = activity;
		mHolder = new ViewHolder();
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		mMessageItem = (TextChatItem) getItem(position);
		// Both branches below replace this view, so every call inflates a new row.
		View view = convertView;

		if (mMessageItem.isMine()) {
			// Passing the parent with attachToRoot false applies the row root's layout params
			// without adding the row to the list.
			view = LayoutInflater.from(mActivity).inflate(R.layout.listview_chat_item_me, parent, false);
			mHolder.me_message = (TextView)view.findViewById(R.id.me_message_text);
			mHolder.me_message.setLinksClickable(false);
			mHolder.sendMeTime = (TextView)view.findViewById(R.id.send_me_time);
			mHolder.me_balloon = view.findViewById(R.id.me_balloon);
			view.setTag(mHolder);
		} else {
			view = LayoutInflater.from(mActivity).inflate(R.layout.listview_chat_item_auther, parent, false);
			mHolder.sendYouTime = (TextView)view.findViewById(R.id.send_other_time);
			mHolder.sendUserName = (TextView)view.findViewById(R.id.send_user_name);
			mHolder.other_message = (TextView)view.findViewById(R.id.others_message);
			mHolder.other_message.setLinksClickable(false);
			mHolder.other_balloon = view.findViewById(R.id.others_balloon);
			view.setTag(mHolder);
		}

		// The view was just inflated in either branch, so this reads back the same shared holder.
		if (view != null) {
			mHolder = (ViewHolder)view.getTag();
		}

		if (mMessageItem.isStatusMessage()) {
			// The message view of this row's own layout.
			TextView statusMessage = mMessageItem.isMine() ? mHolder.me_message : mHolder.other_message;
			statusMessage.setBackgroundDrawable(null);
			statusMessage.setTextColor(mActivity.getResources().getColor(R.color.textColorChat));
		} else if (mMessageItem.isMine()) {
			mHolder.me_message.setText(mMessageItem.getMessage());
			// Each part is zero-padded to two digits, so hour 9 and minute 5 give "09:05".
			mHolder.sendMeTime.setText(String.format("%02d", mMessageItem.getHour()) + ":" + String.format("%02d", mMessageItem.getMinute()));
			// The adapter itself handles long presses on the message text.
			mHolder.me_message.setOnLongClickListener(this);
			mHolder.me_message.setLinkTextColor(Color.WHITE);
		} else {
			mHolder.other_message.setText(mMessageItem.getMessage());
			mHolder.other_message.setOnLongClickListener(this);
			mHolder.sendYouTime.setText(String.format("%02d", mMessageItem.getHour()) + ":" + String.format("%02d", mMessageItem.getMinute()));
			mHolder.sendUserName.setText(mMessageItem.getDisplayname());
		}
		return view;
	}

	/**
	 * The class is static, so it holds only the row's views and no reference to the adapter.
	 */
	static private class ViewHolder {
		TextView other_message;
		TextView me_message;
		View me_balloon;
		View other_balloon;
		TextView sendMeTime;
		TextView sendYouTime;
		TextView sendUserName;
	}

	@Override
	public boolean onLongClick(View v) {
		Dlog.d("longclick", "long");
		// The cast holds because the listener is only set on message TextViews. Returning true
		// consumes the press, so no click follows it.
		new ChatCopyDialog(mActivity,((TextView) v).getText().toString()).show();
		return true;
	}
}
