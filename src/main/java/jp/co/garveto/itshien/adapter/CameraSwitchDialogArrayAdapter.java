/*
 * Shows each CameraListItem as one row with its camera name. Items whose mEnable is false get grey
 * text, and isEnabled makes those same rows unclickable.
 */
package jp.co.garveto.itshien.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.uidata.CameraListItem;

public class CameraSwitchDialogArrayAdapter extends ArrayAdapter<CameraListItem> {
    private static final String TAG = "CameraSwitchDialogArrayAdapter";

    private View mView;
    private CameraListItem mData;

    public CameraSwitchDialogArrayAdapter(Context context, ArrayList<CameraListItem> objects) {
        // The resource id is 0 because getView inflates its own row layout rather than relying on
        // ArrayAdapter's default TextView binding.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row is reused as it is, and only a null one is inflated. The text and colour
        // therefore have to be set again on every call, which both colour branches below do.
        mView = view;
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_conference_camera_switch_list_items, null);
        }
        mData = getItem(position);
        TextView textView = (TextView) mView.findViewById(R.id.conference_camera_name);
        if (textView != null || mData.mCameraName != null) {
            textView.setText(mData.mCameraName);
        }
        if (mData.mEnable) {
            textView.setTextColor(getContext().getResources().getColor(R.color.textColorItem));
        } else {
            textView.setTextColor(Color.GRAY);
        }


        return mView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled cameras stay visible in the list but do not respond to clicks.
        return getItem(position).mEnable;
    }

}
