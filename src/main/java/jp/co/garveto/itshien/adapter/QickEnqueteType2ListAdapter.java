/*
 * Renders quick-enquete answer rows from a list of EnqueteData; each row is a numbered button with
 * an optional aggregate bar and count. The button's look depends on whether the row was answered
 * during a pause and on the shared state in EnquateTouchData. touchPosition together with
 * isResumeTouch marks one row blue. isTouchFlag together with mSortNum marks the row whose
 * attribute count matches, after which isTouchFlag is cleared and isResumeTouch is set. The view
 * fields and mPosition are static, so they describe the last row drawn by any instance.
 */
package jp.co.garveto.itshien.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.beans.callbackData.EnqueteData;

public class QickEnqueteType2ListAdapter extends ArrayAdapter<EnqueteData> {

    private LayoutInflater mInflater;
    /**
     * Static, so it holds the row last built by getView.
     */
    private static EnqueteData item;
    private static TextView mCountText;
    private static ProgressBar mProgressBar;
    private static TextView sortNumBtn;
    private  static boolean isEnable;


    Activity mActivity;
    private static int mPosition;
    private List<EnqueteData> mEnqList = null;


    /**
     * The layout id goes to ArrayAdapter, but getView inflates listview_enquete_item2 itself.
     * mActivity is only used to load the border drawable.
     */
    public QickEnqueteType2ListAdapter(Context context, int textViewResourceId, List<EnqueteData> objects, Activity mActivity) {
        super(context, textViewResourceId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEnqList = objects;
        this.mActivity = mActivity;
    }


    /**
     * Returns the position of the last row built by getView, not the position of a selected row.
     */
    public static int getPosition() {
        return mPosition;
    }

    @Override
    public int getCount() {
        return mEnqList.size();
    }

    @Override
    public EnqueteData getItem(int position) {
        return mEnqList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // 特定の行(position)のデータを得る
        item = getItem(position);
        mPosition = position;
        View view = convertView;
        // Only a null view is inflated. A recycled one keeps the previous row's colours, so every
        // colour branch below sets both the background and the text colour again.
        if (view == null) {
            // LayoutInflaterを利用して、リスト内の各要素のレイアウトを設定します

            view = mInflater.inflate(R.layout.listview_enquete_item2, null);
        }
        if (item != null) {
            sortNumBtn = (TextView) view.findViewById(R.id.enquate_type2_text);
            //番号表示
            sortNumBtn.setText(String.valueOf(item.getAttributreCount()));

            // Paused-answer rows are greyed at half alpha, unless this row sits at touchPosition
            // while isResumeTouch is set, in which case it is drawn solid blue.
            if (item.isPuseAnswerEnquete()) { // 配信再開
                // 設問回答済み色
                sortNumBtn.setBackgroundColor(Color.argb(128, 211, 211, 211)); // 透過灰色

                sortNumBtn.setTextColor(Color.argb(128, 255, 255, 255)); // 半透明白

                //押下時
                if (EnquateTouchData.isResumeTouch
                        && EnquateTouchData.touchPosition == position
                        ) {
                    sortNumBtn.setBackgroundColor(Color.argb(255, 64, 136, 200)); // #4088C8

                    sortNumBtn.setTextColor(Color.argb(255, 255, 255, 255));

                }
            } else {

                // For other rows, any row that is not at touchPosition, or is at it without
                // isResumeTouch, gets the bordered default look. The row at touchPosition turns
                // blue only while isResumeTouch is set.
                if (EnquateTouchData.touchPosition != position || !EnquateTouchData.isResumeTouch) {
                    //未回答（デフォルト）
                    sortNumBtn.setTextColor(Color.argb(255, 102, 102, 102)); // 濃い灰色文字
                    sortNumBtn.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_border));
                } else {
                    // 押さた色
                    sortNumBtn.setBackgroundColor(Color.argb(255, 64, 136, 200)); // #4088C8
                    sortNumBtn.setTextColor(Color.argb(255, 255, 255, 255));


                }
            }

            // 最後の回答を青色にする
            if (EnquateTouchData.isTouchFlag && EnquateTouchData.mSortNum == item.getAttributreCount() ) {
                // The first row drawn whose attribute count equals mSortNum while isTouchFlag is
                // set takes the answer. touchNum records the value, isTouchFlag is cleared so no
                // later row matches, and isResumeTouch is set. For example, mSortNum 3 turns the
                // row showing 3 blue on this pass. touchPosition is not changed here, so on a
                // later redraw that row stays blue only if touchPosition holds its position.
                EnquateTouchData.touchNum = EnquateTouchData.mSortNum;
                EnquateTouchData.isTouchFlag = false;
                EnquateTouchData.isResumeTouch = true;
                sortNumBtn.setBackgroundColor(Color.argb(255, 64, 136, 200)); // #4088C8

                sortNumBtn.setTextColor(Color.argb(255, 255, 255, 255));

            }
            //集計数セット
            mProgressBar = (ProgressBar) view.findViewById(R.id.type2_progress);
            mCountText = (TextView) view.findViewById(R.id.type2_aggragate_count);

            // Aggregated rows get new layout params. The bar, count and button share spare space
            // in a 7:1:2 proportion, the bar gets 5px side margins, and the button gets a fixed
            // pixel height.
            if (item.getIsAggragate()) {

                // 集計されていたら値を設定し使用する
                //レイアウトのWidthとweightセット
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 0.7f;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(5, 0, 5, 0);
                //テキストレイアウト
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.weight = 0.1f;
                lp2.gravity = Gravity.CENTER_VERTICAL;
                //ボタンレイアウト
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 128);
                lp3.weight = 0.2f;


                mProgressBar.setLayoutParams(lp1);
                mCountText.setLayoutParams(lp2);
                sortNumBtn.setLayoutParams(lp3);


                mProgressBar.setVisibility(View.VISIBLE);
                mCountText.setVisibility(View.VISIBLE);

                // The bar's maximum is getAggragateNum and its progress is getAggragate, so 3 of
                // 12 fills a quarter while the text shows the raw 3.
                mProgressBar.setMax(item.getAggragateNum());
                mProgressBar.setProgress(item.getAggragate());
                mCountText.setText(String.valueOf(item.getAggragate()));


            } else {
                // GONE removes the bar and count from layout so they take no space.
                mProgressBar.setVisibility(View.GONE);
                mCountText.setVisibility(View.GONE);
            }

        }

        return (view);

    }








    @Override
    public boolean isEnabled(int position) {

        // Rows answered during a pause cannot be clicked.
        if (getItem(position).isPuseAnswerEnquete()) {
            // The static isEnable only caches the last answer; ListView acts on the returned value
            // to allow or block clicks.
            isEnable = false;
        } else {
            isEnable = true;
        }
        return isEnable;
    }



    private static View pressingView;


    /**
     * Synchronized on the class, like getPressingView, so the stored view is written and read
     * under one lock.
     */
    public static synchronized void setPressingView(View pressedView) {

        pressingView = pressedView;

    }

    public static synchronized View getPressingView() {

        return pressingView;

    }

    private static TextView mTitle;

    public static void setUpZoneText() {

    }

    /**
     * アンケートのリセットメソッド
     */
    public static void initializeFlags() {
        // Resets the last-drawn position and every EnquateTouchData field to its start value, so
        // no row is drawn as touched and no pending mSortNum match remains.
        mPosition = 0;

        EnquateTouchData.mSortNum = 0;
        EnquateTouchData.touchNum = 0;
        EnquateTouchData.touchPosition = 0;
        EnquateTouchData.isTouchFlag = false;
        EnquateTouchData.isResumeTouch = false;

    }
}
