package jp.co.garveto.itshien.ui.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.util.Dlog;

/***
 *
 * ConferenceDialog、会議情報を表示するDialog
 *
 *
 **/
public class ConferenceDialog extends ConferenceBaseDialog implements View.OnClickListener{

    /**ログ用タグ*/
    private static final String TAG = "ConferenceDialog";

    /**Parent View*/
    private View mView;

    /**FrameLayout*/
    FrameLayout mFramelayout;

    /**DialogFragmentで表示するDialog*/
    private Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dlog.d(TAG, "onStart");
        // Called in onStart because it needs the view built in onCreateView. The conference layout
        // goes just before the base content area, once per view.
        setContentView(R.layout.dialog_conference_infomation);


    }

    /***
     *
     * クリック時の処理(ログ出力のみ)
     **/
    @Override
    public void onClick(View v) {
        Dlog.d(TAG, "setoncklick");
    }
}
