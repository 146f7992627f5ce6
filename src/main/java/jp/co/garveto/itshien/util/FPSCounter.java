/*
 * Estimates frames per second from calls to setFrameRate or resetFrame, one per frame, and keeps
 * 5, 30 and 60 second averages built from one-second samples. The private count method does the
 * work: it counts calls and turns each full second into an fps sample. When stats are on, it also
 * averages a window once enough samples and elapsed time have built up. Getters read the latest
 * values, and setters and resetFrame overwrite them.
 */
package jp.co.garveto.itshien.util;

import java.util.LinkedList;

public class FPSCounter {
	private static final String TAG = "FPSCounter";
	private float framerate;
	private int framerateOne;
	private int framerateFiveAvg;
	private int frameratethirtyAvg;
	private int frameratesixtyAvg;
	private long basetime;
	private long time;
	private int count;

	private LinkedList<Float> fiveSecFps = new LinkedList<Float>();
	private LinkedList<Float> thirtysecFps = new LinkedList<Float>();
	private LinkedList<Float> sixtysecFps = new LinkedList<Float>();


	public FPSCounter() {
		basetime = System.currentTimeMillis();
	}

	public enum counterKind {
		PARTICIPANTS,
		OPENGL
	}

	/**
	 * 5秒間のフレームレートの平均を取得する
	 * @return
	 */
	public int getFramerateFiveAvg() {
		return framerateFiveAvg;
	}

	/**
	 * 30秒間のフレームレートの平均を取得する
	 * @return
	 */
	public int getFrameratethirtyAvg() {
		return frameratethirtyAvg;
	}

	/**
	 * 60秒間のフレームレートの平均を取得する
	 * @return
	 */
	public int getFrameratesixtyAvg() {
		return frameratesixtyAvg;
	}

	/**
	 * 1秒毎のフレームレートを取得する
	 * @return
	 */
	public int getFrameRateOneSec() {
		return framerateOne;
	}

	public void setFrameratethirtyAvg(int frameratethirtyAvg) {
		this.frameratethirtyAvg = frameratethirtyAvg;
	}
	public void seFrameRateOneSec(int frameRateOneSec) {
		this.framerateOne = frameRateOneSec;
	}

	public void setFramerateFiveAvg(int framerateFiveAvg) {
		this.framerateFiveAvg = framerateFiveAvg;
	}

	public void setFrameratesixtyAvg(int frameratesixtyAvg) {
		this.frameratesixtyAvg = frameratesixtyAvg;
	}

	public void resetFrame(int fps){

		framerateOne = fps;
		frameratethirtyAvg = fps;
		frameratesixtyAvg = fps;
		framerateFiveAvg = fps;
		count(counterKind.OPENGL, true);
	}

	public void setFrameRate(counterKind kind ,boolean doStats){
		// Both branches do the same thing, so the kind does not change the result.
		if (kind == counterKind.OPENGL) {
			count(kind, doStats);
		} else {
			count(kind, doStats);
		}
	}

	/**
	 *フレームレート計測
	 */
	private void count(counterKind kind, boolean doStats){

		count++;
		long now = System.currentTimeMillis();
		long elapsedTime = 0;
		//差分を計測
		if (now - basetime >= 1000) {
			elapsedTime = elapsedTime + (now - basetime);
			//前回関数を呼んでから1000ミリ秒過ぎていれば、描写頻度を計算する
			framerate = (count*1000)/(float)(now - basetime);
			framerateOne = Math.round(framerate);
			if (doStats) {
				//以下、フレームレートの平均の計算処理
				fiveSecFps.push(framerate);
				thirtysecFps.push(framerate);
				sixtysecFps.push(framerate);
			}
			//ベースタイム更新
			basetime = now;
			count = 0;
		}
		// time grows only on calls that closed a one-second sample, and only the 60-second branch
		// resets it.
		time = time + elapsedTime;
		if (doStats) {
			if (time >= 5 * 1000 && fiveSecFps.size() >= 5) {
				framerateFiveAvg = 0;
				for (int x = 0; x <= 4 ; x++) {
					// push and poll both work at the head of the list, so the newest five samples
					// are summed and removed. Each sample is rounded before the integer average:
					// 30, 29, 31, 30, 30 give 150/5 = 30.
					framerateFiveAvg += Math.round(fiveSecFps.poll());
				}
				framerateFiveAvg = framerateFiveAvg/5;
			}
			if (time >= 30 * 1000 && thirtysecFps.size() >= 30){
				frameratethirtyAvg = 0;
				for (int x = 0; x <= 29 ; x++) {
					frameratethirtyAvg += Math.round(thirtysecFps.poll());
				}
				frameratethirtyAvg = frameratethirtyAvg/30;
			}
			if (time >= 60 * 1000 && sixtysecFps.size() >= 60){
				frameratesixtyAvg = 0;
				for (int x = 0; x <= 59 ; x++) {
					frameratesixtyAvg += Math.round(sixtysecFps.poll());
				}
				frameratesixtyAvg = frameratesixtyAvg/60;
				time = 0;
			}
		}
	}


}
