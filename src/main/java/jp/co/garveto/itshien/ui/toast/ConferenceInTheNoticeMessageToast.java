/*
 * A popup window that hides itself after a delay. Each show posts the popup itself as a Runnable
 * on the Handler, delayed by duration milliseconds. When run fires, it dismisses the popup unless
 * the close flag is set. dismiss removes the pending callback, so a popup closed earlier gets no
 * late run.
 */
package jp.co.garveto.itshien.ui.toast;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import jp.co.garveto.itshien.util.Dlog;

/**
 * 呼び出し後、特定の時間後に自動的に非表示になるメッセージ.
 *
 */
public class ConferenceInTheNoticeMessageToast extends PopupWindow implements Runnable {
    private static final String TAG = ConferenceInTheNoticeMessageToast.class.getSimpleName();
    /** メッセージのアニメーションスタイル. */
    protected int userDefinedAnimationStyle = -1;
    /** 非表示までの時間. */
    protected int duration = 1000;
    /** 非表示Handler. */
    protected Handler handler = new Handler();
    /**
     * When true, the delayed run leaves the popup open; it is set through setCloseFlag.
     */
    private boolean isClose;
    /**
     * コンストラクタ.
     * @param contentView View
     * @param width Int
     * @param height Int
     */
    public ConferenceInTheNoticeMessageToast(View contentView, int width, int height) {
        super(contentView, width, height);
    }
    @Override
    public void run() {
        if (!isClose) {
            Dlog.d(TAG, "自動非表示");
            dismiss();
        }
    }
    @Override
    public void setAnimationStyle(int userDefinedAnimationStyle) {
        this.userDefinedAnimationStyle = userDefinedAnimationStyle;
        super.setAnimationStyle(userDefinedAnimationStyle);
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Dlog.d(TAG, "表示");
        // -1 means no style was set; otherwise the stored style is applied again before each show.
        if (userDefinedAnimationStyle != -1) {
            super.setAnimationStyle(userDefinedAnimationStyle);
        }
        // A duration of zero or less turns auto-hide off.
        if (duration > 0) {
            handler.postDelayed(this, duration);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
    @Override
    public void dismiss() {
        Dlog.d(TAG, "非表示");
        handler.removeCallbacks(this);
        super.dismiss();
    }
    /**
     * 非表示.
     */
    public void dismissNow() {
        Dlog.d(TAG, "ただちに非表示");
        // Style 0 and update() make the popup vanish without animation; userDefinedAnimationStyle
        // is kept, so the next show restores it.
        super.setAnimationStyle(0);
        update();
        dismiss();
    }
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCloseFlag(boolean isClose) {
        this.isClose = isClose;
    }
}
