/*
 * Shows the conference participant list and lets a tapped participant be passed to an event dialog
 * that asks for kick confirmation. Most state is static: the list view, the adapter and the lists,
 * so static calls from outside can refresh or replace what the open dialog shows. onStart builds
 * the view, adapter and title. participantListSet and participantListNotification do nothing until
 * onStart has set their target.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.ParticipantsListDialogArrayAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.uidata.ParticipantsListItem;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;
import jp.co.garveto.itshien.util.Dlog;

public class ConferenceParticipantsListDialog extends ConferenceBaseDialog {

    private static Context mContext;

    public View mView;

    public static ListView mParticipantsListView;

    private Dialog mEventDialog;

    private ApplicationJni app;

    public static ParticipantsListDialogArrayAdapter mAdapter;

    public static ArrayList<ParticipantsListItem> mfirParticipantList;

    private ConferenceModel mConferenceModel = null;

    public static int mParticiPantsCount;

    public static ArrayList<ParticipantsListItem> mParticipantsList;

    public static ArrayList<ParticipantsListItem> mQueParticipantList;

    /**
     * Each construction replaces the static lists, so the shared state belongs to the most
     * recently created dialog.
     */
    public ConferenceParticipantsListDialog(Context $context, Activity $activity) {
        mContext = $context;
        mfirParticipantList = new ArrayList<ParticipantsListItem>();
        mParticipantsList = new ArrayList<ParticipantsListItem>();
        app = (ApplicationJni) $activity.getApplication();
        mEventDialog = new EventDialog(mContext, $activity);
        mConferenceModel = ConferenceModel.getInstance($context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onStart() {

        super.onStart();

        setTitle();

        this.setContentView(R.layout.dialog_conference_participants_list);

        mParticipantsListView = (ListView) mView.findViewById(R.id.partcipants_list);
        // The first adapter wraps mfirParticipantList, which starts empty; participantListSet
        // later swaps in adapters over other lists.
        mAdapter = new ParticipantsListDialogArrayAdapter(mContext, 0, mfirParticipantList);
        // キックアウトフラグによって、参加者リストのキック可否を切り替え
        mAdapter.isKickEnable = mConferenceModel.isKickoutPerticipants();
        mParticipantsListView.setAdapter(mAdapter);

        mParticipantsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from whatever adapter the list view holds now, so after
                // participantListSet it belongs to the replaced list.
                ParticipantsListItem item = (ParticipantsListItem) mParticipantsListView
                        .getAdapter().getItem(position);
                Log.d("userName", item.mUserName);
                Log.d("ListFrom pid", item.mPid);
                // The event dialog's static mode and target pid are set before show, so it opens
                // as a kick confirmation for this participant.
                EventDialog.setEvetDialogSelect("KICKCONFRIM");
                EventDialog.setPid(item.mPid, item.mUserName);
                mEventDialog.show();

            }
        });
    }

    public static void participantListNotification() {

        // Before onStart no adapter exists and the call is skipped.
        if (mAdapter == null) {
            return;
        }
        // Only mAdapter, over mfirParticipantList, is notified; an adapter installed by
        // participantListSet is not refreshed here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before onStart. Replaces the list view's adapter with one over the given list,
     * keeping the kick flag that onStart gave mAdapter.
     */
    public static void participantListSet(ArrayList<ParticipantsListItem> $participantList) {

        if (mParticipantsListView == null) {
            return;
        }
        ParticipantsListDialogArrayAdapter adapter = new ParticipantsListDialogArrayAdapter(mContext, 0,
                $participantList);
        // mAdapter is set in the same onStart as mParticipantsListView, so it is non-null once the
        // check above passes.
        adapter.isKickEnable = mAdapter.isKickEnable;
        mParticipantsListView.setAdapter(adapter);
    }

    public void setTitle() {
        // A count of 3 gives "(3)", appended to the menu title text.
        final String participantsCount = String.valueOf("(" + mParticiPantsCount + ")");
        setTitle(mContext.getString(R.string.MENU_ITEM_PARTICIPANT_LIST) + participantsCount);
    }

    /**
     * Only stores the count; within this class the title is rebuilt only in onStart, so a new
     * count shows on the next onStart.
     */
    public static void setParticipantsCount(final int count) {
        mParticiPantsCount = count;
        Dlog.d("ParticipantsDialog", String.valueOf(mParticiPantsCount));
    }
}
