/*
 * Holds on/off states for device icons: the camera state is one static flag that is shared by all
 * instances and can be read without one. The microphone, speaker and remote-pointer states belong
 * to each instance and start false.
 */
package jp.co.garveto.itshien.model.uidata;

public class HardIconState {

	//Static判別
	public static boolean cameraCheck = false;

	//Static判別
	public static boolean isCameraCheck() {
		return cameraCheck;
	}

	public void setCameraCheck(boolean cameraCheck) {
		// Writes the static field, so the new value is seen by every instance and by
		// isCameraCheck.
		this.cameraCheck = cameraCheck;
	}

	private boolean mikeCheck = false;
	private boolean speakerCheck = false;
	private boolean remotePointerCheck = false;

	public boolean isMikeCheck() {
		return mikeCheck;
	}

	public void setMikeCheck(boolean mikeCheck) {
		this.mikeCheck = mikeCheck;
	}

	public boolean isSpeakerCheck() {
		return speakerCheck;
	}

	public void setSpeakerCheck(boolean speakerCheck) {
		this.speakerCheck = speakerCheck;
	}

	public boolean isRemotePointerCheck() {
		return remotePointerCheck;
	}

	public void setRemotePointerCheck(boolean remotePointerCheck) {
		this.remotePointerCheck = remotePointerCheck;
	}

}
