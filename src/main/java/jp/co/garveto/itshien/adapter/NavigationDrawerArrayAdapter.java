/*
 * Builds navigation drawer rows from NavigationDrawerListItem data. A disabled item titled "-"
 * becomes a separator row; any other item becomes an icon-and-title row whose title colour depends
 * on its icon, recording state and enabled state. The chat row's unread counter TextView is kept
 * in a static field, so the static setChatCounter and chatCountHidden can update it from outside
 * the adapter. setChatCounter reads the shared count in NavigationDrawerListItem and clears it
 * whenever FragmentSwitchStateModel reports the chat fragment open.
 */
package jp.co.garveto.itshien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.uidata.FragmentSwitchStateModel;
import jp.co.garveto.itshien.model.uidata.NavigationDrawerListItem;
import jp.co.garveto.itshien.util.Constants;

/**
 * ナビゲーションドロワー用ArrayAdapter
 */
public class NavigationDrawerArrayAdapter extends ArrayAdapter<NavigationDrawerListItem> {
    private static final String TAG = "NavigationDrawerArrayAdapter";
    /**
     * Counter view of the chat row most recently built by getView. It is null until that row is
     * first shown; until then the static methods touch no view, although setChatCounter still
     * clears the count while chat is open.
     */
    private static TextView mCounter;
    private static boolean isPincodeEnter = false;
    private View mView;
    private NavigationDrawerListItem mData;
    /**
     * holder is replaced on every getView call. setChatCounter and chatCountHidden act on
     * mCounter, the counter of the chat row built last.
     */
    private ViewHolder holder;
    public NavigationDrawerArrayAdapter(Context context, NavigationDrawerListItem[] objects) {
        super(context, 0, objects);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        mView = view;


        // A fresh layout is inflated on every call and the passed-in view is not used, so each row
        // gets its own holder and no state carries over from a recycled row.
        View inflaterView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_list_items, null);
        holder = new ViewHolder();
        holder.icon              = (ImageView) inflaterView.findViewById(R.id.item_icon);
        holder.title             = (TextView) inflaterView.findViewById(R.id.item_title);
        holder.counter           = (TextView) inflaterView.findViewById(R.id.item_counter);
        holder.itemBackground    = (LinearLayout) inflaterView.findViewById(R.id.drawer_item);
        mView = inflaterView;
        mView.setTag(holder);
        if (mView != null) {

            holder = (ViewHolder) mView.getTag();
        }
        mData = getItem(position);

        // Both conditions must hold, so an enabled item titled "-" is drawn as a normal row. The
        // separator layout replaces the one inflated above, and its holder has only the divider
        // fields set.
        if (!isEnabled(position) && mData.mTitle.equals("-")) {
            View dummyView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_punctuation, null);
            holder = new ViewHolder();
            holder.punctuation          = (LinearLayout) dummyView.findViewById(R.id.list_punctuation);
            holder.divider              = dummyView.findViewById(R.id.navigation_drawer_items);
            holder.dividerTransmargin   = dummyView.findViewById(R.id.navigation_transperarent_div);
            mView = dummyView;
            mView.setTag(holder);

            //1つ目の時は最初の余白を消す
            if (mData.mIndex == Constants.DRAWER_MENU_INDEX_SEPARATOR1) {
                // The first separator has its margin removed (GONE takes no space) and its
                // punctuation hidden but still laid out. The second and third keep the margin's
                // space but make it invisible. Any other separator index keeps the layout's
                // defaults.
                holder.dividerTransmargin.setVisibility(View.GONE);
                holder.punctuation.setVisibility(View.INVISIBLE);
            } else if (mData.mIndex == Constants.DRAWER_MENU_INDEX_SEPARATOR2 || mData.mIndex == Constants.DRAWER_MENU_INDEX_SEPARATOR3) {

                //余白部分を不可視にする
                holder.dividerTransmargin.setVisibility(View.INVISIBLE);
            }

        } else {
            // An icon resource of 0 means the item has no icon; GONE lets the title take the freed
            // space.
            if (mData.mIconRes != 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(mData.mIconRes);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            if (holder.title != null || mData.mTitle != null) {
                // After the text is set, the colour is chosen. Rows carrying the camera-on or
                // chat-on icon always use the item colour, whatever their recording or enabled
                // state.
                holder.title.setText(mData.mTitle);


                //カメラ
                if (mData.mIconRes == R.drawable.icon_camera_drawer_on) {
                    holder.title.setTextColor(getContext().getResources().getColor(R.color.textColorItem));
                } else if (mData.mIconRes == R.drawable.icon_chat_drawer_on) {
                    holder.title.setTextColor(getContext().getResources().getColor(R.color.textColorItem));
                } else {
                    // Every other row is coloured by recording state first and then by enabled
                    // state: record colour when recording and enabled, normal colour when enabled
                    // only, and the disable colour when disabled, whether recording or not.
                    if (mData.mIsRecording) {
                        // recording color
                        if (mData.mEnabled) {
                            holder.title.setTextColor(getContext().getResources().getColor(R.color.backgroundRecord));
                        } else {
                            /**録画禁止の時*/
                            holder.title.setTextColor(getContext().getResources().getColor(R.color.textColorDisable));
                        }
                    } else if (!mData.mIsRecording) {
                        if (mData.mEnabled) {
                            // default color
                            holder.title.setTextColor(getContext().getResources().getColor(R.color.textColorNormal));
                        } else {
                            // disable color
                            holder.title.setTextColor(getContext().getResources().getColor(R.color.textColorDisable));
                        }
                    }
                }
            }

            // チャット項目
            if (mData.mIndex == Constants.DRAWER_MENU_INDEX_CHAT) {
                // Stores this row's counter for the static methods, then shows the current count
                // straight away.
                mCounter = (TextView) mView.findViewById(R.id.item_counter);
                setChatCounter();
            } else {
                // Other rows hide the counter but keep its space (INVISIBLE), so titles stay
                // aligned.
                holder.counter.setVisibility(View.INVISIBLE);
            }
        }


        return mView;
    }

    /**
     * 未読カウンター更新処理
     * 99の場合は"+"を付けて表示します。
     *
     */
    public static void setChatCounter() {

        // While the chat fragment is open, the badge is hidden and the count is reset to zero, so
        // messages read there leave no unread number. chatCountHidden does its own null check on
        // mCounter.
        if (FragmentSwitchStateModel.isOpenChatFragment()) {
            // カウンター非表示
            chatCountHidden(true);
            // カウンター値クリア
            NavigationDrawerListItem.clearCount();
        }  else if (mCounter != null) {
            // カウンター表示
            if (NavigationDrawerListItem.mCounter > 0) {
                StringBuilder strCount = new StringBuilder();
                strCount.append(String.valueOf(NavigationDrawerListItem.mCounter));

                //mCounterが99の場合は"+"を付けた表記にします
                if (NavigationDrawerListItem.mCounter == 99) {
                    // The plus goes in front, so a count of 99 becomes "99" and then "+99". Any
                    // other positive count, for example 5, shows as "5", and counts above 99 show
                    // without the plus.
                    strCount.insert(0, "+");
                }
                mCounter.setText(new String(strCount));
                mCounter.setVisibility(View.VISIBLE);
            } else {
                // カウンター不要の場合は非表示
                mCounter.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * カウンター非表示
     *
     * @param isChatCount カウンター画像の表示・非表示
     */
    public static void chatCountHidden(boolean isChatCount) {

        // Passing false does nothing. Nothing here shows the counter again; setChatCounter does
        // that.
        if (isChatCount && mCounter != null) {
            mCounter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled items, separators included, are not clickable. getView also reads this when
        // deciding whether to use the separator layout.
        return getItem(position).mEnabled;
    }

    /**
     * holder
     */
    static class ViewHolder {
        TextView counter;
        ImageView icon;
        LinearLayout punctuation;
        View divider;
        View dividerTransmargin;
        TextView title;
        LinearLayout itemBackground;
    }
}
