/*
 * Listens for system volume-change broadcasts, reads the music stream volume and passes it to the
 * application rescaled to the range 0 to MAX_VOLUME. Ringer-mode broadcasts are accepted but
 * ignored.
 */
package jp.co.garveto.itshien.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Dlog;

public class VolumeReceiver extends BroadcastReceiver {
    /**
     * Last music volume seen; it starts at 0, so a first broadcast at volume 0 is not forwarded.
     */
    public int mVolume = 0;
    public int mMaxVolume = 0;
    public static final int MAX_VOLUME = 65535;

    public VolumeReceiver(ApplicationJni theApplicationJ) {
        mApp = theApplicationJ;
    }

    private AudioManager mAudioManager;
    private ApplicationJni mApp;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            // ringer mode changes are ignored
        } else if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            Dlog.d("音量変更", "音量変更");
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int newVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Repeated broadcasts at an unchanged level are skipped.
            if ( mVolume != newVolume ) {
                Dlog.d("音量変更", mVolume + " -> " + newVolume);
                mVolume = newVolume;
                mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Guards the division below against a zero maximum.
                if (mMaxVolume != 0) {
                    // Divides before multiplying, so the step is truncated: a maximum of 15 gives
                    // steps of 4369 and volume 7 gives 30583, while a maximum of 16 gives steps of
                    // 4095 and full volume only 65520.
                    int speaker_volume = (MAX_VOLUME / mMaxVolume) * mVolume;
                    mApp.setSpeakerVolume(speaker_volume);

                    Dlog.d("音量変更", String.valueOf(speaker_volume));
                }
            }
        }
    }
}
