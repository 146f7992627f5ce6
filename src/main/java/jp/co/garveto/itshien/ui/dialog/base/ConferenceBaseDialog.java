/*
 * A base DialogFragment that shows a dialog with a toolbar back button, a status-bar strip and a
 * content area. The dialog fills the screen on phones and is a fixed 480 by 600 dp on tablets.
 * onCreateDialog builds the window and sets its flags. onCreateView inflates the base layout and
 * wires up the toolbar and the strip. onStart hides the strip where the status bar is not
 * translucent. Subclasses add their own layout through setContentView, which needs the view from
 * onCreateView, so it must be called from onStart or later.
 */
package jp.co.garveto.itshien.ui.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/***
 *
 * ConferenceBaseDialog, 基本的なDialog
 *
 * このダイアログは、上部にToolBarで戻るボタンと
 * Titleを持つことが出来る。
 */
public class ConferenceBaseDialog extends DialogFragment{

    private static final String TAG = "ConferenceBaseDialog";

    /**DialogFragmentで表示するDialog*/
    private Dialog mDialog;

    /**ダイアログウィンドウ*/
    private Window mWindow;

    /**このViewの親となるView*/
    private View mPearentView;

    /**このViewの下部に生えるShadow*/
    private View mShadowView;

    /**ステータスバーの色を変更する為のView**/
    private View mStatusBarView;

    /**ToolBar*/
    private Toolbar mToolBar;

    /**各ダイアログ固有のレイアウト**/
    private LinearLayout mContentLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //ベーススタイルでダイアログを生成する
        mDialog = new Dialog(getActivity(), R.style.Base_Dialog);

        //ダイアログのウィンドウを取得
        mWindow = mDialog.getWindow();

        //表示中は画面を点灯したままにする
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //タイトルを表示しない
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);

        //レイアウトの設定
        mDialog.setContentView(R.layout.dialog_base_view);

        //背景色を設定する
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundColor)));

        //サイズを指定する(主にタブレット用)
        if (Utils.isTablet(getActivity())) {
            float density = getResources().getDisplayMetrics().density;
            // Tablet sizes are in dp multiplied by density, e.g. density 1.5 gives 720 by 900
            // pixels.
            mDialog.getWindow().setLayout((int) (480 * density), (int) (600 * density));
        }else {
            mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        //API19以降かつSmartPhoneの場合、ステータスバーを半透明にする
        if (Build.VERSION.SDK_INT >= 19) {
            // Tablets clear the translucent flag and phones set it. onStart hides the status-bar
            // strip in exactly the cases where the flag is not set.
            if (Utils.isTablet(getActivity())) {
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        //戻るボタンが離された時にダイアログを閉じる
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press closes the dialog once. Returning false
                // lets the back event carry on to other handlers.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This view, rather than the layout set in onCreateDialog, is what DialogFragment places
        // into the dialog.
        mPearentView = inflater.inflate(R.layout.dialog_base_view, container, false);

        //ToolBarをセットする
        mToolBar = (Toolbar) mPearentView.findViewById(R.id.dialog_toolbar);
        mToolBar.setNavigationIcon(R.drawable.btn_back_gray);
        //cancelボタンが押された時に画面を閉じる
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        //Shadow
        mShadowView = mPearentView.findViewById(R.id.shadow_view);

        //内容物を表示するレイアウト
        mContentLayout = (LinearLayout) mPearentView.findViewById(R.id.base_dialog_content);

        //ステータスバーの色を変更する為のView
        mStatusBarView = mPearentView.findViewById(R.id.base_dialog_status_bar);
        //色を設定する
        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.statusBarColorOther));

        // The strip is as tall as the system status bar, so the content starts below the
        // translucent bar. The height is 0 if the dimension is not found.
        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        mStatusBarView.setLayoutParams(layoutParams);
        return mPearentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dlog.d(TAG, "onStart");

        if (Build.VERSION.SDK_INT >= 19) {
            if (Utils.isTablet(getActivity())) {
                //タブレットはステータスバーを半透明にしないので非表示
                mStatusBarView.setVisibility(View.GONE);
            }
        } else {

            //API19未満は半透明のステータスバーにできないので非表示
            mStatusBarView.setVisibility(View.GONE);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name in the android package. getIdentifier returns 0
        // when it is missing, which leaves the result at 0.
        int resourceId =  getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void setTitle(String str) {
        // Ignored when str is null or the toolbar has not been created yet (before onCreateView).
        if(str != null) {
            if(mToolBar != null) mToolBar.setTitle(str);
        }
    }

    /**ContentViewをセットする*/
    public void setContentView(int id){
        // Needs mPearentView from onCreateView. Inserts the layout just before
        // base_dialog_content in its parent, once: a later onStart on the same view keeps it.
        View base_content = mPearentView.findViewById(R.id.base_dialog_content);
        ViewGroup vg = (ViewGroup) base_content.getParent();
        // The tag is the layout id, so this check blocks only a repeat of the same layout; a
        // different id adds another view.
        if (vg.findViewWithTag(id) != null) return;
        View contentView = getActivity().getLayoutInflater().inflate(id, null);
        contentView.setTag(id);
        // Inserting at base_content's index puts the new layout before it and pushes base_content
        // one place down.
        vg.addView(contentView, vg.indexOfChild(base_content));
    }

    /***
     *
     * ステータスバーの色を設定する
     *
     **/
    public void setStatusBarColor(int id) {
        // id is a colour resource id; calls made before onCreateView do nothing.
        if(mStatusBarView != null) mStatusBarView.setBackgroundColor(getResources().getColor(id));

    }

}
