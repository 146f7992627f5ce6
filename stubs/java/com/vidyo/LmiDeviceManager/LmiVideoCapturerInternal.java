/*
 * Stand-in for the video engine's camera capturer (a device that can't be had here):
 * the camera it captures from, opened on first use, so that the app can set its exposure.
 */
package com.vidyo.LmiDeviceManager;

import android.hardware.Camera;

public class LmiVideoCapturerInternal {

    private static Camera sCamera;

    public static synchronized Camera getCamera() {
        if (sCamera == null && Camera.getNumberOfCameras() > 0) {
            try {
                sCamera = Camera.open();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return sCamera;
    }

    static synchronized void release() {
        if (sCamera != null) {
            sCamera.release();
            sCamera = null;
        }
    }
}
