/*
 * Holds one shared progress dialog, a spinner showing the loading message; setContext replaces it
 * with a new dialog for the given context.
 */
package jp.co.garveto.itshien.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;

import jp.co.garveto.itshien.R;

// 処理待ち中を表すプログレスダイアログを生成する
public class ProgressManager {
    public static ProgressDialog mProgressDialog;
    public static void setContext(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.PROGRESS_LOADING));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot cancel it with the back key, so code must dismiss it.
        mProgressDialog.setCancelable(false);
    }
}
