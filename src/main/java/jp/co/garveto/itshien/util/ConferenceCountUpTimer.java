/*
 * Shows elapsed meeting time as HH:MM:SS in a TextView, counting up from an offset set by settime.
 * getInstance hands out one shared instance and points it at the newest TextView. timerStart
 * starts the inner Handler loop, which redraws the view every 10 ms until timerStop clears its
 * flag. Call settime before timerStart, because start reads mTime to back-date the start time.
 */
package jp.co.garveto.itshien.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public class ConferenceCountUpTimer {
	private static ConferenceCountUpTimer instance;
    private LoopEngine loopEngine;

    private long mTime;
	private TextView mTimerView;

    public ConferenceCountUpTimer(TextView mtext){
    	this.loopEngine =new LoopEngine();
    	mTimerView=mtext;
    }
	/**
	 * Only the first call creates the instance, so later calls keep the original timer state and
	 * just swap the view.
	 */
	public static synchronized ConferenceCountUpTimer getInstance(TextView mtext) {
		if(instance == null){
			instance = new ConferenceCountUpTimer(mtext);
		}
		// 画面が作り直された場合は新しいTextViewに表示する
		instance.mTimerView = mtext;
		return instance;
	}

    /**
     * Splits the time since startTime into hours, minutes and seconds. For 3,725,000 ms elapsed, h
     * = 1, m = 2 and s = 5, shown as 01:02:05. Hours have no 24 limit.
     */
    private void timeUpdate(long startTime) {
	    final int MILLISECOND_OF_ONE_MINUTE = 60 * 1000;
	    final int MILLISECOND_OF_ONE_HOUR = 60 * MILLISECOND_OF_ONE_MINUTE;
	    String hh, mm, ss;

	    int h = (int) (((System.currentTimeMillis() - startTime) / MILLISECOND_OF_ONE_HOUR));
	    int m = (int) ((System.currentTimeMillis() - startTime) - (h * MILLISECOND_OF_ONE_HOUR)) / MILLISECOND_OF_ONE_MINUTE;
	    int s = (int) ((System.currentTimeMillis() - startTime) - (h * MILLISECOND_OF_ONE_HOUR) - (m * MILLISECOND_OF_ONE_MINUTE)) / 1000;

	    Log.d("timeUpdate", String.valueOf("h" + h + "m" + m + "ss" + s));

	    hh = h < 10 ? "0" + h : h + "";
	    mm = m < 10 ? "0" + m : m + "";
	    ss = s < 10 ? "0" + s : s + "";

	    mTimerView.setText(hh + ":" + mm + ":" + ss);
    }

    public void settime(long meetingTime){
    	mTime=meetingTime;
    	Log.d("/**timer**/",String.valueOf(mTime));
    }

    public void timerStop(){
    	if (loopEngine == null ) return;
    	loopEngine.stop();

    }

    public void timerStart(){
    	loopEngine.start();
    }
 	/**
	 * エンジン.
	 */
    class LoopEngine extends Handler {

		/**
		 * 差分時間.
		 */
		private long time;
		/**
		 * エンジンの稼働状態.
		 */
		private boolean isUpdate;

		/**
		 * コンストラクタ.
		 */
		public LoopEngine(){
			time = (mTime * 1000);
		}

		/**
		 * start.
		 */
		public void start() {
			isUpdate = true;
			// settimeで渡された会議時間(秒)を引いた開始時刻から数える
			time = System.currentTimeMillis() - (mTime * 1000);
			handleMessage(new Message());
		}

		/**
		 * stop.
		 */
		public void stop(){
			isUpdate = false;
		}

		/* (非 Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			// Removing any pending tick before posting the next keeps a single 10 ms loop, even if
			// start is called again while running. After stop, the last pending tick still
			// arrives, sees isUpdate false and posts nothing.
			this.removeMessages(0);
			if (isUpdate) {
				timeUpdate(time);
				this.sendMessageDelayed(this.obtainMessage(0), 10);
			}
		}
	}
}
