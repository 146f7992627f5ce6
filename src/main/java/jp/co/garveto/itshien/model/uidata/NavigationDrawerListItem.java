/*
 * Describes one navigation drawer row and keeps one counter shared by all rows.
 */
package jp.co.garveto.itshien.model.uidata;

public class NavigationDrawerListItem {

	public int mIndex = 0;
	public int mIconRes = 0;
	public String mTitle = "";
	public boolean mEnabled = true;
	public boolean mIsRecording = false;
	public static int mCounter = 0;
	
	public NavigationDrawerListItem(int index, int iconRes, String title, boolean enabled) {
		mIndex = index;
		mIconRes = iconRes;
		mTitle = title;
		mEnabled = enabled;
		// Every newly built row resets the shared counter to 0.
		mCounter = 0;
	}
	
	public static int countUp( int count ) {
		mCounter = count;
		// Caps the stored count at 99: countUp(150) stores and returns 99, and countUp(7) returns
		// 7.
		if ( mCounter >= 99 ) {
			mCounter = 99;
		}
		return mCounter;
	}
	
	public static void clearCount() {
		mCounter = 0;
	}

}
