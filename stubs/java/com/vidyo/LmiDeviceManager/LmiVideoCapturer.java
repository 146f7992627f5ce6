/*
 * Stand-in for the video engine's camera capturer (a device that can't be had here):
 * the member the app calls. Pausing the activity releases the capture camera.
 */
package com.vidyo.LmiDeviceManager;

public class LmiVideoCapturer {

    public static void onActivityPause() {
        LmiVideoCapturerInternal.release();
    }
}
