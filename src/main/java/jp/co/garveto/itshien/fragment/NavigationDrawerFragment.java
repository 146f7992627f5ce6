/*
 * Builds the meeting's drawer list and relays its events to the hosting activity. onAttach takes
 * the activity as NavigationDrawerCallbacks and onCreateView inflates the ListView. setUp, which
 * must follow both, fills the rows, binds the adapter and hooks an ActionBarDrawerToggle into the
 * DrawerLayout. Row clicks, opening, closing and state changes go back through the callbacks. The
 * setters change a row in mItems and redraw the list, so they work only after setUp.
 */
package jp.co.garveto.itshien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.NavigationDrawerArrayAdapter;
import jp.co.garveto.itshien.model.uidata.NavigationDrawerListItem;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.util.Constants;

/**
 * Fragment used for managing interactions for and presentation of the meeting's navigation
 * drawer. The rows follow Constants.DRAWER_MENU_INDEX_*; they are made in setUp, once the
 * meeting has been joined.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * position is the clicked row's index in the list, which is also its index in mItems.
		 */
		void onNavigationDrawerItemSelected(int position);
		void onOpenDrawer();
		void onCloseDrawer();
		/**
		 * Despite the parameter name, the toggle passes the DrawerLayout state here (idle,
		 * dragging or settling), not a row.
		 */
		void onChangeDrawer(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;
	private NavigationDrawerArrayAdapter mAdapter;
	private NavigationDrawerListItem[] mItems;
	/**
	 * Set to the opened or closed constant only when the drawer finishes opening or closing; while
	 * it is being dragged it keeps its previous value.
	 */
	private String mDrawerState = Constants.DRWERSTATECLOSED;

	/**
	 * The host fills these in; both heights start at 0 and are read by setNavigationDrawerMargin.
	 */
	public int actionbarHeight;
	public int mStatusbarHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the fragment receives onOptionsItemSelected, where the toggle handles the home
		// button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the drawer, then hands the row position to the host; mCallbacks is set
				// only while the fragment is attached.
				mDrawerLayout.closeDrawer(mFragmentContainerView);
				mCallbacks.onNavigationDrawerItemSelected(position);
			}
		});
		return mDrawerListView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// NavigationDrawerCallbacks.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	public void setStatusBarHeight(int height) {
		mStatusbarHeight = height;
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 *
	 * @param fragmentId   The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Reads the activity's views and uses mDrawerListView, so setUp runs only after the
		// fragment is attached and onCreateView has run.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		String separator = "-";
		// Each row's place in this array must equal its DRAWER_MENU_INDEX constant, because
		// setRecording, setEnableRecoding and setEnableLegacyCallOut index mItems by those
		// constants. Separator rows have no icon, show "-" and are disabled. The invite row's
		// enabled flag is read from ConferenceModel once here and is not refreshed.
		mItems = new NavigationDrawerListItem[] {
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SEPARATOR1, 0, separator, false),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_VIDEO, R.drawable.icon_camera_drawer_on, getString(R.string.MODE_NAME_VIDEO), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_CHAT, R.drawable.icon_chat_drawer, getString(R.string.MODE_NAME_TEXT_CHAT), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SEPARATOR2, 0, separator, false),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_INVITE, 0, getString(R.string.MENU_ITEM_INVITE),
						ConferenceModel.getInstance(getActivity()).isInvitePerticipants()),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_RECORDING, 0, getString(R.string.MENU_ITEM_RECORDING), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_LEGACY, 0, getString(R.string.MENU_ITEM_COMMUNICATE_WITH_LEGACY), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SEPARATOR3, 0, separator, false),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_INFORMATION, 0, getString(R.string.MENU_ITEM_INFORMATION), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_PARTICIPANT, 0, getString(R.string.MENU_ITEM_PARTICIPANT_LIST), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SEPARATOR4, 0, separator, false),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SETTINGS, 0, getString(R.string.MENU_ITEM_SETTINGS), true),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_SEPARATOR5, 0, separator, false),
				new NavigationDrawerListItem(Constants.DRAWER_MENU_INDEX_EXIT, 0, getString(R.string.MENU_ITEM_EXIT), true)
		};
		mAdapter = new NavigationDrawerArrayAdapter(getActivity(), mItems);
		mDrawerListView.setAdapter(mAdapter);

		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		// Shows the home indicator, which the toggle below turns into the drawer button.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				mDrawerState = Constants.DRWERSTATEOPEND;
				mCallbacks.onOpenDrawer();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				mDrawerState = Constants.DRWERSTATECLOSED;
				mCallbacks.onCloseDrawer();
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
				mCallbacks.onChangeDrawer(newState);
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// Brings the indicator in line with whether the drawer is already open.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Before setUp the toggle is null, so every item goes to the default handling; afterwards
		// a home tap that the toggle consumes opens or closes the drawer.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Redraws the rows, e.g. the unread counter of the chat row.
	 */
	public void listViewUpdater() {
		// Makes the adapter redraw its rows; this needs setUp to have created mAdapter.
		mAdapter.notifyDataSetChanged();
	}

	public void setIcon(int iconRes, int position) {
		// position is an index into the 14 rows of mItems; a value outside 0..13 throws
		// ArrayIndexOutOfBoundsException.
		mItems[position].mIconRes = iconRes;
		listViewUpdater();
	}

	/**
	 * mode 0: below the status bar and the action bar; mode 1: below the action bar only.
	 */
	public void setNavigationDrawerMargin(int mode) {
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mFragmentContainerView.getLayoutParams();
		// For example, a status bar of 24 and an action bar of 56 give a top margin of 80 in mode
		// 0 and 56 in mode 1; any mode other than 0 is treated as mode 1.
		params.topMargin = (mode == 0) ? mStatusbarHeight + actionbarHeight : actionbarHeight;
		mFragmentContainerView.setLayoutParams(params);
	}

	public void setRecording(boolean isRecording) {
		mItems[Constants.DRAWER_MENU_INDEX_RECORDING].mIsRecording = isRecording;
		listViewUpdater();
	}

	public void setEnableRecoding(boolean enabled) {
		mItems[Constants.DRAWER_MENU_INDEX_RECORDING].mEnabled = enabled;
		listViewUpdater();
	}

	public void setEnableLegacyCallOut(boolean enabled) {
		mItems[Constants.DRAWER_MENU_INDEX_LEGACY].mEnabled = enabled;
		listViewUpdater();
	}

	public String getdrawerState() {
		return mDrawerState;
	}

	public DrawerLayout getdrawerLayout() {
		return mDrawerLayout;
	}
}
