/*
 * Lists participants by user name in a dialog. getCount and getItem read the same list object that
 * was passed to the constructor. Row 0 alone shows the users-kind label and, on Android versions
 * after KitKat, a divider; it is never clickable. Every other row is clickable only while
 * isKickEnable is true.
 */
package jp.co.garveto.itshien.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.uidata.ParticipantsListItem;

public class ParticipantsListDialogArrayAdapter extends ArrayAdapter<ParticipantsListItem> {

    private List<ParticipantsListItem> mParticipantList;
    private ParticipantsListItem mData;
    private View mView;
    private View mDividerView;
    /**
     * Static, so it holds the position of the row last built by any instance of this adapter, not
     * a selected row.
     */
    private static int mPosition;

    /**
     * Public switch that isEnabled reads; setting it to false makes every row unclickable.
     */
    public boolean isKickEnable = true;

    public ParticipantsListDialogArrayAdapter(Context context, int textViewResourceId, ArrayList<ParticipantsListItem> objects) {
        super(context, 0, objects);

        // Kept so the overridden count and item lookups read this list directly.
        mParticipantList = objects;
    }

    public static int getPosition() {
        return mPosition;
    }

    @Override
    public int getCount() {
        return mParticipantList.size();
    }

    @Override
    public ParticipantsListItem getItem(int position) {
        return mParticipantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        mView = view;
        mPosition = position;
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_conference_participants_list_items, null);
        }
        mData = getItem(position);
        TextView textView = (TextView) mView.findViewById(R.id.conference_user_name);
        TextView usersKindText = (TextView) mView.findViewById(R.id.conference_users_kind);
        mDividerView = mView.findViewById(R.id.divider_view);
        // Row 0 is headed by the users-kind label. Other rows hide the label but keep its space,
        // and collapse the divider entirely.
        if (position == 0) {

            usersKindText.setVisibility(View.VISIBLE);
            // KITKATより後のOSでは仕切り線追加
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mDividerView.setVisibility(View.VISIBLE);
            }

        } else {
            usersKindText.setVisibility(View.INVISIBLE);
            mDividerView.setVisibility(View.GONE);
        }

        if (textView != null || mData.mUserName != null) {
            textView.setText(mData.mUserName);
        }
        return mView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Row 0 is blocked whatever isKickEnable says.
        if (position == 0 || isKickEnable == false) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Row 0 never is, see isEnabled.
        return false;
    }
}
