/*
 * Fills room rows with a room name, a maximum participant count and a current participant count
 * taken from RoomList entries. getView stores the position, the item and the count view in static
 * fields, so getPosition returns the last position rendered by any instance, not a selected one.
 * The participant-count setters write to the static view that getView has just looked up, so they
 * depend on being called during getView.
 */
package jp.co.garveto.itshien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.beans.httpData.RoomList;

/**
 * Room一覧リストを格納するArrayAdapter
 *
 */
public class RoomArrayAdapter extends ArrayAdapter<RoomList> {

	private LayoutInflater mInflater;
	private List<RoomList> mRoomList;
	/**
	 * This is static and shared by every instance, and each getView call overwrites it.
	 */
	private static int mPosition;
	private TextView mTitle = null;
	private TextView mparticipantListMaxTextView = null;
	private static TextView mparticipantListMinTextView;
	private static RoomList item;

	public RoomArrayAdapter(Context context, int resource, List<RoomList> objects) {
		super(context, resource, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRoomList = objects;
	}

	public static int getPosition() {
		return mPosition;
	}

	@Override
	public int getCount() {
		return mRoomList.size();
	}

	@Override
	public RoomList getItem(int position) {
		return mRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = getItem(position);
		// The list view can draw rows in any order, so this ends up holding whichever row was
		// drawn last.
		mPosition = position;
		View view = convertView;
		if (view == null) {
			// A recycled row is reused as is; only a missing one is inflated.
			view = mInflater.inflate(R.layout.listview_room_item_layout, null);
		}
		if (item != null) {
			mTitle = (TextView) view.findViewById(R.id.room_title);
			mTitle.setText(item.getRoomName());

			mparticipantListMaxTextView = (TextView) view.findViewById(R.id.participant_list_max);
			mparticipantListMaxTextView.setText(String.valueOf(item.getParticipantListMax()));

			mparticipantListMinTextView = (TextView) view.findViewById(R.id.participant_list_min);
			// When an update list exists, the count comes from the update entry at the same index
			// only if its room id matches. A mismatch or a shorter update list takes the count
			// from the room item itself.
			if (RoomList.RoomListUpdate.updateroomList != null) {
				try {
					if (RoomList.RoomListUpdate.updateroomList.get(position).getRoomId() == item.getRoomId()) {
						setPartichiPantListMin(RoomList.RoomListUpdate.updateroomList.get(position).getParticipantNum());
					} else {
						setPartichiPantListMin();
					}
				} catch (IndexOutOfBoundsException e) {
					setPartichiPantListMin();
				}
			} else {
				setPartichiPantListMin();
			}
		}
		return view;
	}

	public void setPartichiPantListMin() {
		// This uses the count from the room item in the static item field, which is the row
		// getView is filling at that moment.
		mparticipantListMinTextView.setText(item.getParticipantNum());
	}

	/**
	 * This shows a count taken from the matching update entry instead of the room item.
	 */
	public void setPartichiPantListMin(String participantNum) {
		mparticipantListMinTextView.setText(participantNum);
	}
}
