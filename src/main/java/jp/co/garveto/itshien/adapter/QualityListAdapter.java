/*
 * Fills each row of a quality list from a QualityListItem in the list passed to the constructor.
 * getView reuses a recycled row when one is given and colours the title by the item's enabled
 * flag: black when enabled, the textColorDisable resource when not. isEnabled reports the same
 * flag, so the list view treats disabled rows as not selectable. The two zone setters read the
 * item and zone fields that getView sets just before calling them, so they give the right row only
 * when called from getView.
 */
package jp.co.garveto.itshien.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.uidata.QualityListItem;

/**
 * 品質一覧リストを格納するArrayAdapter
 *
 */
public class QualityListAdapter extends ArrayAdapter<QualityListItem> {

	private LayoutInflater mInflater;
	/**
	 * This is the same list handed to the superclass; the count and item lookups read it directly.
	 */
	private List<QualityListItem> mQualityList;
	private TextView mTitle = null;
	private TextView zone = null;
	private QualityListItem item;
	private boolean  isEnable;

	public QualityListAdapter(Context context, int resource, List<QualityListItem> objects) {
		super(context, resource, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mQualityList = objects;
	}

	@Override
	public int getCount() {
		return mQualityList.size();
	}

	@Override
	public QualityListItem getItem(int position) {
		return mQualityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The field is overwritten for every row drawn, so it always holds the last row rendered.
		item = getItem(position);
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.listview_quality_list_item_layout, null);
		}
		if (item != null) {
			mTitle = (TextView) view.findViewById(R.id.zone_title);
			mTitle.setText(item.zoneTitle);
			if (!item.isEnabled()) {
				mTitle.setTextColor(getContext().getResources().getColor(R.color.textColorDisable));
			} else {
				mTitle.setTextColor(Color.BLACK);
			}

			zone = (TextView) view.findViewById(R.id.zone);
			// Only the first two rows get zone text: row 0 the up text and row 1 the down text.
			// Any other row keeps what its layout or recycled view already held.
			if (position == 0) {
				setUpZoneText();
		    } else if (position == 1) {
		    	setDownZoneText();
		    }
		}
		return view;
	}

	public void setUpZoneText() {
		zone.setText(item.zoneUPText);
	}

	public void setDownZoneText() {
		zone.setText(item.zoneDOWNText);
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).isEnabled();
	}

}
