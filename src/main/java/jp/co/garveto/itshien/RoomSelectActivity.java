/*
 * Lists the rooms passed in by the previous screen, refreshes each room's participant count every
 * second while visible, and opens RoomDetailActivity for a tapped room. A java.util.Timer fetches
 * room status on a background thread, stores it in roomStatusArray and posts updateRoomListView to
 * the main thread through mHandler. That method copies matching counts onto the RoomList items and
 * notifies the adapter. The timer starts in onResume and is cancelled in onPause, onDestroy and on
 * a tap, and updateRoomListView does nothing while mTimer is null.
 */
package jp.co.garveto.itshien;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.garveto.itshien.adapter.RoomArrayAdapter;
import jp.co.garveto.itshien.beans.httpData.RoomList;
import jp.co.garveto.itshien.beans.httpData.RoomStatus;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.util.Utils;

/**
 * 参加予定のルームの一覧が表示される画面
 */
public class RoomSelectActivity extends ActionBarActivity {
    private final static String TAG = "RoomSelectActivity";
    private RoomArrayAdapter adapter; //リストのアダプタ
    private ListView mListView; //リストビュー
    private String mMemberName; //名前
    private String mSession; //セッション番号
    private ArrayList<RoomList> mRoomList = new ArrayList<>(); //ルームの配列
    private String mRoom_id; //ルームid
    private String mRoomName; //ルーム名
    /**
     * Replaced as a whole by each timer tick on the timer thread and read on the main thread in
     * updateRoomListView.
     */
    private ArrayList<RoomStatus> roomStatusArray = new ArrayList<>();
    /**
     * Non-null only between onResume and the next pause, tap or destroy. updateRoomListView also
     * uses it as its on/off gate.
     */
    private Timer mTimer = null;
    /**
     * Created during field initialization on the main thread, so posted runnables run where views
     * may be changed.
     */
    private Handler mHandler = new Handler();
    private boolean mNextIntentFlag = false;
    /**
     * Double-tap guard for list items, cleared again in onResume.
     */
    private boolean mIsClickEvent = false;
    private Activity mActivity;
    private HttpConnectConfirm mHttpConnectConfrim; //ネットワーク接続確認クラス
    private HttpModel mHttpModel;

    /**
     * Activity Create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Utils.isTablet(this)) {
            this.setTheme(R.style.Theme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_select);

        if (Utils.isTablet(this)) {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            int textColor = getResources().getColor(R.color.textColorToolbarNormal);
            myToolbar.setTitleTextColor(textColor);
            myToolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(myToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.btn_back_gray);
        } else {

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));
        }

        mActivity = this;
        mHttpConnectConfrim = new HttpConnectConfirm(this);
        mHttpModel = HttpModel.getInstance(this);
        //インテントを受け取ってデータを保持
        Intent intent = getIntent();
        mSession = intent.getStringExtra("SESSION");
        mMemberName = intent.getStringExtra("MEMBERNAME");
        // The adapter wraps this same list, so the count updates made in updateRoomListView show
        // up directly in the rows.
        mRoomList = intent.getParcelableArrayListExtra("ROOMLIST");
        adapter = new RoomArrayAdapter(this, 0, mRoomList);
        mListView = (ListView) findViewById(R.id.listView);
        /**リストビューにアダプタをセット*/
        mListView.setAdapter(adapter);
        //リストビューに対するクリックイベントリスナ
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //処理中の別ボタンはアクション起こさない
                if (mIsClickEvent) {
                    return;
                } else {
                    mIsClickEvent = true;
                }

                // Refreshing stops before navigating, and onResume starts a new timer on return.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }

                RoomList item = (RoomList) mListView.getAdapter().getItem(position);

                mRoom_id = item.getRoomId();
                mRoomName = item.getRoomName();

                Intent intent = new Intent();
                intent.setClass(mActivity, RoomDetailActivity.class);

                intent.putExtra("SESSION", mSession);
                intent.putExtra("ROOMID", mRoom_id);
                // The member name goes out as CUSTOMER_NAME, which RoomDetailActivity uses to fill
                // its name field.
                intent.putExtra("CUSTOMER_NAME", mMemberName);
                intent.putExtra("ROOMNAME", mRoomName);

                startActivity(intent);
            }
        });
        // At this point in onCreate, onResume has not yet started the timer, so mTimer is null and
        // this call returns without changes.
        updateRoomListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is made on every resume because a cancelled Timer cannot be scheduled again.
        pcountTimerStart();
        mIsClickEvent = false;
        HttpModel.setContext(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancel stops future ticks. A tick already running may still post an update, which then
        // finds mTimer null and does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_room_select, menu);

        setActionbar();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * アクションバーの設定
     */
    private void setActionbar() {
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.ACTIVITY_ROOMSELECT_TITLE));
    }

    /**
     * 参加人数を1秒ごとに取得するタイマーを開始
     */
    private void pcountTimerStart() {
        // Timer(false) runs on a non-daemon thread. schedule with 1000 and 1000 makes the first
        // run one second after start, then repeats with one-second delays.
        mTimer = new Timer(false);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks while offline skip both the fetch and the redraw, so the rows keep their
                // last counts.
                if (mHttpConnectConfrim.isConnected()) {
                    roomStatusArray = mHttpModel.actionGetRoomStatus(mSession, mRoomList);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateRoomListView();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * 部屋の一覧リストを更新
     */
    private void updateRoomListView() {
        // Nothing is updated while the timer is stopped, for example after a tap or during
        // onCreate.
        if (mTimer != null) {
            String pCount = "---";

            // Each room searches the status list by room id and takes the matching count, or "---"
            // when none matches. For example, with rooms A and B and one status for B with "3", A
            // gets "---" and B gets "3". An empty status list leaves every room at "---".
            for (int roomNum = 0; roomNum < mRoomList.size(); roomNum++) {
                for (int i = 0; i < roomStatusArray.size(); i++) {
                    if (mRoomList.get(roomNum).getRoomId().equals(roomStatusArray.get(i).getRoomId())) {
                        pCount = roomStatusArray.get(i).getPcount();
                        break;
                    }

                    pCount = "---";
                }

                mRoomList.get(roomNum).setParticipantNum(pCount);
            }

            // Publishes the same list object through the static
            // RoomList.RoomListUpdate.updateroomList field.
            RoomList.RoomListUpdate.updateroomList = mRoomList;

            // Redraws the rows with the new participant counts.
            adapter.notifyDataSetChanged();
        }
    }
}
