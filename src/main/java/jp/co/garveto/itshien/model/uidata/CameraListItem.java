/*
 * Holds one camera list entry: a name set at construction and an enabled flag that starts true.
 */
package jp.co.garveto.itshien.model.uidata;

public class CameraListItem {

	public String mCameraName = "";
	public boolean mEnable = true;

	
	public CameraListItem(String name) {
		this.mCameraName = name;
	}

	/**
	 * @param mEnable the mEnable to set
	 */
	public void setEnable(boolean mEnable) {
		this.mEnable = mEnable;
	}
	
}
