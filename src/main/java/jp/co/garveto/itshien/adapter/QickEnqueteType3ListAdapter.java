/*
 * Renders the same numbered-button rows as the type 2 adapter, with three differences: each row
 * also shows a question label, the button shows the item's sort number, and the touch state lives
 * in this class's own public static fields. While isTouchFlag is set, the first drawn row whose
 * sort number equals mSortNum turns blue and control passes to isResumeTouch. After that,
 * touchPosition with isResumeTouch marks the touched row. Aggregated rows show a bar and a count
 * using the layout's own params, and initializeFlags resets all of this state.
 */
package jp.co.garveto.itshien.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class QickEnqueteType3ListAdapter extends ArrayAdapter<EnqueteData> {

    private LayoutInflater mInflater;
    private static EnqueteData item;
    private static TextView mCountText;
    private static ProgressBar mProgressBar;
    private static TextView sortNumBtn;
    private  static boolean isEnable;

    /**押下時ソート番号と現在の長押しの値を保持*/
    public static int mSortNum = 0;
    public static int touchNum = 0;
    public static boolean isTouchFlag = false;
    public static boolean isResumeTouch = false;
    /**
     * Only initializeFlags assigns this field here. Together with isResumeTouch, it decides which
     * row is drawn blue.
     */
    public static int touchPosition = 0;

    Activity mActivity;
    private static LinearLayout linearLayout;
    private static int mPosition;
    private List<EnqueteData> mEnqList = null;


    public QickEnqueteType3ListAdapter(Context context, int textViewResourceId, List<EnqueteData> objects, Activity mActivity) {
        // The layout id goes to ArrayAdapter, but getView inflates listview_enquete_item3 itself.
        // mActivity is used to load the border drawable.
        super(context, textViewResourceId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEnqList = objects;
        this.mActivity = mActivity;
    }


    /**
     * Returns the position of the last row built by getView by any instance, not the position of a
     * selected row.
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
        if (view == null) {
            // LayoutInflaterを利用して、リスト内の各要素のレイアウトを設定します

            view = mInflater.inflate(R.layout.listview_enquete_item3, null);
        }
        if (item != null) {
            // mTitle is static, so each call points it at this row's question view before setting
            // the item's label.
            mTitle = (TextView) view.findViewById(R.id.qustions);
            mTitle.setText(item.getTextLabel());
            sortNumBtn = (TextView) view.findViewById(R.id.enquate_btn_type3);
            //番号表示
            sortNumBtn.setText(String.valueOf(item.getSortNum()));

            // Paused-answer rows are greyed at half alpha, unless they sit at touchPosition while
            // isResumeTouch is set, which makes them solid blue.
            if (item.isPuseAnswerEnquete()) { // 配信再開
                // 設問回答済み色
                sortNumBtn.setBackgroundColor(Color.argb(128, 211, 211, 211)); // 透過灰色

                sortNumBtn.setTextColor(Color.argb(128, 255, 255, 255)); // 半透明白

                //押下時
                if (isResumeTouch
                        && touchPosition == position
                        ) {
                    sortNumBtn.setBackgroundColor(Color.argb(255, 64, 136, 200)); // #4088C8

                    sortNumBtn.setTextColor(Color.argb(255, 255, 255, 255));

                }
            } else {

                // The row at touchPosition without isResumeTouch gets the default look too.
                if (touchPosition != position || !isResumeTouch) {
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
            if (isTouchFlag && QickEnqueteType3ListAdapter.mSortNum == item.getSortNum() ) {
                // On the first drawn row matching mSortNum while isTouchFlag is set, touchNum
                // takes the value, isTouchFlag is cleared so later rows cannot match, and
                // isResumeTouch turns on. For example, mSortNum 2 makes the row numbered 2 blue.
                // Later redraws colour blue only the row at touchPosition.
                QickEnqueteType3ListAdapter.touchNum = QickEnqueteType3ListAdapter.mSortNum;
                QickEnqueteType3ListAdapter.isTouchFlag = false;
                QickEnqueteType3ListAdapter.isResumeTouch = true;
                sortNumBtn.setBackgroundColor(Color.argb(255, 64, 136, 200)); // #4088C8
                sortNumBtn.setTextColor(Color.argb(255, 255, 255, 255));

            }
            //集計数セット
            mProgressBar = (ProgressBar) view.findViewById(R.id.shukei);
            mCountText = (TextView) view.findViewById(R.id.enq_count);
            // Layout params are left as inflated; only visibility, maximum and progress change.
            // For example, a maximum of 10 and a progress of 4 fill 40% of the bar, and the count
            // reads 4.
            if (item.getIsAggragate()) { // 集計されていたら値を設定し使用する
                mProgressBar.setVisibility(View.VISIBLE);
                mCountText.setVisibility(View.VISIBLE);

                mProgressBar.setMax(item.getAggragateNum());
                mProgressBar.setProgress(item.getAggragate());
                mCountText.setText(String.valueOf(item.getAggragate()));
            } else {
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
            // ListView uses the returned value to block clicks on paused-answer rows; the static
            // isEnable just holds the last answer.
            isEnable = false;
        } else {
            isEnable = true;
        }
        return isEnable;
    }




    private static TextView mTitle;



    /**
     * アンケートのリセットメソッド
     */
    public static void initializeFlags() {
        // Returns the last-drawn position and every touch field to its start value, so no row is
        // drawn as touched and no mSortNum match is pending.
        mPosition = 0;

        mSortNum = 0;
        touchNum = 0;
        touchPosition = 0;
        isTouchFlag = false;
        isResumeTouch = false;

    }

}
