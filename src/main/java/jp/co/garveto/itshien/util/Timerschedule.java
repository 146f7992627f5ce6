/*
 * Five seconds after timerTask and then every second, a background Timer posts a call to the
 * navigation fragment's listViewUpdater through a Handler, so the update runs on the Handler's
 * thread; stop cancels the Timer.
 */
package jp.co.garveto.itshien.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.garveto.itshien.fragment.NavigationDrawerFragment;

public class Timerschedule {

	NavigationDrawerFragment mnav;
	Timer timer = new Timer(false);
    /**
     * This static Handler binds to the Looper of whichever thread first loads this class.
     */
    static Handler handler = new Handler();

	public Timerschedule(NavigationDrawerFragment nav) {
		mnav = nav;
	}

	public void timerTask(){

		timer.schedule(new TimerTask(){
			@Override
			public void run(){
				handler.post(new Runnable(){
					@Override
					public void run(){
						mnav.listViewUpdater();
					}
				});
			}
		} , 5000 , 1000);

	}
    public void stop(){
        // A cancelled Timer cannot schedule again, so calling timerTask after stop throws
        // IllegalStateException.
        timer.cancel();
    }
}
