/*
 * Counts down a fixed time and, when it ends, passes the isJoinConference flag to the registered
 * callback; ticks are ignored.
 */
package jp.co.garveto.itshien.util;

import android.os.CountDownTimer;

public class ConferenceTimer extends CountDownTimer {
	public static final String TAG = "ConferenceTimer";
	public boolean isJoinConference;

	public interface ConferenceTimerCallbacks {
		void onTimerFinish(boolean isJoinConference);
	}

	public ConferenceTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	private ConferenceTimerCallbacks mCallbacks;

	public void setCallbacks(ConferenceTimerCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	public void onFinish() {
		// setCallbacks must have been called before the countdown ends, because the callback is
		// invoked without a check.
		mCallbacks.onTimerFinish(isJoinConference);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	public void setJoinConference(boolean isJoinConference) {
		this.isJoinConference = isJoinConference;
	}

}
