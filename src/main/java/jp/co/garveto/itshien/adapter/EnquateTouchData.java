/*
 * Static touch state that QickEnqueteType2ListAdapter reads, updates and resets.
 */
package jp.co.garveto.itshien.adapter;

public class EnquateTouchData {
	public static boolean isTouchFlag = false;
	public static boolean isResumeTouch = false;
	public static int mSortNum = 0;
	public static int touchNum = 0;
	public static int touchPosition = 0;
}
