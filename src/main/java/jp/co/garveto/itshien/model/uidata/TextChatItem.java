package jp.co.garveto.itshien.model.uidata;

/**
 * One row of the text chat: the time it was sent, the text, and who sent it.
 */
public class TextChatItem {

	private int mHour;
	private int mMinute;
	private String mMessage;
	private boolean mIsMine;
	private String mDisplayname;
	private boolean mIsStatusMessage = false;

	public TextChatItem(int hour, int minute, String message, boolean isMine, String displayname) {
		this.mHour = hour;
		this.mMinute = minute;
		this.mMessage = message;
		this.mIsMine = isMine;
		this.mDisplayname = displayname;
	}

	public boolean isMine() {
		return mIsMine;
	}

	public boolean isStatusMessage() {
		return mIsStatusMessage;
	}

	public String getMessage() {
		return mMessage;
	}

	public int getHour() {
		return mHour;
	}

	public int getMinute() {
		return mMinute;
	}

	public String getDisplayname() {
		return mDisplayname;
	}
}
