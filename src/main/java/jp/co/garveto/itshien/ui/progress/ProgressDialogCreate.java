package jp.co.garveto.itshien.ui.progress;

import android.content.Context;

/*
 * プログレスダイアログの表示・非表示を行う為のクラス
 *
 */
public class ProgressDialogCreate extends ProgressManager {
    private static final String TAG = ProgressDialogCreate.class.getSimpleName();

    private static boolean mState = false;

    public static void progressDialogCreateShow(Context context) {
        // Builds a fresh dialog on every call, bound to the given context, after closing the one
        // still showing.
        progressDialogClose();
        setContext(context);
        if (mProgressDialog != null) {
            mProgressDialog.show();
            mState = true;
        }
    }

    public static void onActivityPause() {
        progressDialogClose();
    }

    public static boolean getState() {
        return mState;
    }

    public static void progressDialogClose() {
        // Only dismisses a dialog shown here and still on screen; repeated calls do nothing.
        if (mState == true && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mState = false;
        }
    }
}
