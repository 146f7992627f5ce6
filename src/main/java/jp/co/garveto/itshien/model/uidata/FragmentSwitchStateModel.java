/*
 * Tracks, in four class-wide flags, which of the video, quick-enquete, chat and white-board
 * fragments is open, so a second button press on an already open fragment can be detected. The
 * getters are static while the setters need an instance, but both touch the same static fields. A
 * flag set through any instance is therefore seen by every caller, and all four start false.
 */
package jp.co.garveto.itshien.model.uidata;

public class FragmentSwitchStateModel {

	/**
	 * フラグメント開いた状態で 再びボタンを押すと
	 * 一旦閉じた後に 同フラグメントが開くため
	 * フラグメント開いたフラグを持たせる
	 * 他のフラグメント開けてもリセットが必要
	 */

	private static boolean openVideoFragment = false;
	private static boolean openQuickEnquateFragment = false;
	private static boolean openChatFragment = false;
	private static boolean openWhiteBoardFragment = false;

	public static boolean isOpenVideoFragment() {
		return openVideoFragment;
	}

	public static boolean isOpenChatFragment() {
		return openChatFragment;
	}

	public static boolean isOpenWhiteBoardFragment() {
		return openWhiteBoardFragment;
	}

	public static boolean isOpenQuickEnquateFragment() {
		return openQuickEnquateFragment;
	}

	public FragmentSwitchStateModel() {
	}

	public void setOpenQuickEnquateFragment(boolean openQuickEnquateFragment) {
		this.openQuickEnquateFragment = openQuickEnquateFragment;
	}

	public void setOpenVideoFragment(boolean openVideoFragment) {
		this.openVideoFragment = openVideoFragment;

	}

	public void setOpenChatFragment(boolean openChatFragment) {
		this.openChatFragment = openChatFragment;
	}

	public void setOpenWhiteBoardFragment(boolean openWhiteBoardFragment) {
		this.openWhiteBoardFragment = openWhiteBoardFragment;
	}

}
