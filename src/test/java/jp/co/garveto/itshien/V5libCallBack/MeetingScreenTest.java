/*
 * These tests join a meeting as Alice against a portal server started for each test, then drive
 * ConferenceActivity by calling V5ConferenceEventSinkCli callbacks directly, as the engine would.
 * They check menu and drawer icons, dialogs, notice popups and the static state kept in
 * V5VcubeVidyoPid and ConferenceActivity. Setup must finish the join before the sink exists, and
 * teardown stops both the portal and the application logic. Because the state is static, each test
 * relies on that teardown. The helpers read drawable resource ids through Robolectric shadows and
 * wait on the main looper until an expected dialog or view appears.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static jp.co.garveto.itshien.V5libCallBack.MeetingScreen.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.PinCodeActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.RoomDetailActivity;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.ui.dialog.ConferenceCameraSwitchDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceRoomExitDialog;
import jp.co.garveto.itshien.ui.dialog.EventDialog;
import jp.co.garveto.itshien.ui.dialog.HintDialog;
import jp.co.garveto.itshien.ui.progress.ProgressManager;
import portal.PortalServer;

/** The meeting screen joined through the engine stand-in (join, controls, views, notices, leave). */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {

    /**
     * Started in joinAsAlice and stopped in tearDown, so each test gets its own portal and room
     * list.
     */
    private PortalServer portal;
    private ConferenceActivity conference;
    private V5ConferenceEventSinkCli sink;

    @Before
    public void joinAsAlice() throws Exception {
        portal = TestSupport.startPortal();
        conference = TestSupport.joinMeeting("123456", "Alice");
        // The tests read the static lists in V5VcubeVidyoPid, so setup waits until the join has
        // filled cameraOnList before it wraps the activity in the sink.
        TestSupport.await(() -> V5VcubeVidyoPid.cameraOnList != null);
        sink = new V5ConferenceEventSinkCli(conference);
    }

    @After
    public void tearDown() {
        // The statics in V5VcubeVidyoPid and ConferenceActivity outlive the activity, so StopLogic
        // must run after every test, not only after passing ones.
        portal.stop();
        ((ApplicationJni) RuntimeEnvironment.getApplication()).StopLogic();
    }

    @Test
    public void joiningListsSelfFirstClosesTheSpinnerAndShowsMenuAndDrawer() {
        // The joined user is always placed at index 0 of participantList, ahead of anyone who
        // joins later.
        assertEquals("self-1", V5VcubeVidyoPid.participantList.get(0).getId());
        assertEquals("Alice", V5VcubeVidyoPid.selfInfo.getDisplayname());
        assertEquals(1, V5VcubeVidyoPid.getDrawCount());
        assertFalse(ProgressManager.mProgressDialog.isShowing());
        // Once the join completes, the hint is the latest dialog; other tests first dismiss it so
        // a new dialog can be told apart from it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertEquals(R.drawable.button_video_on_up, icon(R.id.action_camera));
        assertEquals(R.drawable.button_mike_on_up, icon(R.id.action_mike));
        assertEquals(R.drawable.button_speaker_on_up, icon(R.id.action_speaker));
        ListView drawer = conference.findViewById(R.id.navigation_drawer);
        // There are 14 drawer rows, and the tests use positions 1 (camera), 2 (chat), 8
        // (information) and 13, the last row, to leave.
        assertEquals(14, drawer.getAdapter().getCount());
        assertEquals(R.drawable.icon_camera_drawer_on, rowIcon(1));
    }

    @Test
    public void joinFailureAsksForThePasswordAndTheRetryJoins() {
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.dismiss();
        // The hint was dismissed first, so assertSame proves that reason 200 created no dialog at
        // all.
        sink.onJoinConferenceFailed(0, 0, 200, "200");
        TestSupport.await(() -> true);
        assertSame(hint, ShadowDialog.getLatestDialog());   // a 2xx reason is no failure

        // The third argument selects the title: 13040 asks for a password, and 13070 (below)
        // reports an invalid one, both with reason "401".
        sink.onJoinConferenceFailed(0, 0, 13040, "401");
        Dialog password = awaitDialog(EventDialog.class);
        assertEquals(conference.getString(R.string.JOIN_FAILED_ALERT_TITLE_NEED_PASSWORD), text(password, R.id.title_message));
        ((EditText) password.findViewById(R.id.conference_password)).setText("secret");
        // Go closes the dialog and retries the join with the typed password; the new hint shows
        // that the engine accepted it.
        password.findViewById(R.id.event_pass_go_btn).performClick();
        assertFalse(password.isShowing());
        // the engine answers the retried join: the joined screen's hint comes up again
        awaitDialog(HintDialog.class);

        sink.onJoinConferenceFailed(0, 0, 13070, "401");
        Dialog wrong = awaitDialog(EventDialog.class);
        assertEquals(conference.getString(R.string.JOIN_FAILED_ALERT_TITLE_INVALID_PASSWORD), text(wrong, R.id.title_message));
        // Cancel gives up the join: the activity starts RoomDetailActivity for room "r1" (the room
        // the portal lists) and finishes itself.
        wrong.findViewById(R.id.event_pass_cancel_btn).performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("r1", back.getStringExtra("ROOMID"));
        assertTrue(conference.isFinishing());
    }

    @Test
    public void microphoneAndSpeakerMuteAndUnmuteFromTheMenu() {
        // Each tap toggles between the on and off drawables; two taps per item bring it back to
        // where the join left it.
        click(R.id.action_mike);
        assertEquals(R.drawable.button_mike_off, icon(R.id.action_mike));
        click(R.id.action_speaker);
        assertEquals(R.drawable.button_speaker_off, icon(R.id.action_speaker));
        click(R.id.action_mike);
        assertEquals(R.drawable.button_mike_on_up, icon(R.id.action_mike));
        click(R.id.action_speaker);
        assertEquals(R.drawable.button_speaker_on_up, icon(R.id.action_speaker));
    }

    @Test
    public void cameraDialogTurnsTheCameraOffAndBackOn() {
        // With the camera on, the dialog has 3 rows, and row 2 turns it off; with it off, there
        // are 2 rows, and row 1 turns it on. The icon changes only after the looper runs, hence
        // the await.
        click(R.id.action_camera);
        ListView rows = awaitDialog(ConferenceCameraSwitchDialog.class).findViewById(R.id.camera_m_list);
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(null, 2, 2);
        TestSupport.await(() -> icon(R.id.action_camera) == R.drawable.button_camera_off);

        click(R.id.action_camera);
        rows = awaitDialog(ConferenceCameraSwitchDialog.class).findViewById(R.id.camera_m_list);
        assertEquals(2, rows.getAdapter().getCount());   // no "off" row while the camera is off
        rows.performItemClick(null, 1, 1);
        TestSupport.await(() -> icon(R.id.action_camera) == R.drawable.button_video_on_up);
    }

    @Test
    public void drawerSwitchesToChatAndBackReturnsToVideo() {
        // Row 2 swaps the video fragment for chat; the camera menu item vanishes because the chat
        // screen's menu does not have it.
        drawer(conference, 2);
        assertTrue(conference.getFragmentManager().findFragmentByTag("ChatFragment").isVisible());
        assertFalse(conference.getFragmentManager().findFragmentByTag("VidyoFragment").isVisible());
        assertNull(conference.findViewById(R.id.action_camera));
        assertEquals(R.drawable.icon_chat_drawer_on, rowIcon(2));

        // Back from chat returns to video; the menu is rebuilt later, so the test waits for the
        // camera item rather than checking at once.
        conference.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.await(() -> conference.findViewById(R.id.action_camera) != null);
        assertFalse(conference.getFragmentManager().findFragmentByTag("ChatFragment").isVisible());
        assertTrue(conference.getFragmentManager().findFragmentByTag("VidyoFragment").isVisible());
        assertEquals(R.drawable.icon_camera_drawer_on, rowIcon(1));
    }

    @Test
    public void informationShowsNamesPinAndCountingTime() {
        // Row 8 opens the information dialog under the tag "confarenceInfo", spelled as the
        // activity uses it.
        drawer(conference, 8);
        DialogFragment info = (DialogFragment) conference.getSupportFragmentManager().findFragmentByTag("confarenceInfo");
        View view = info.getView();
        assertEquals("Meeting", text(view, R.id.conference_info_dialog_confere_name));
        assertEquals("Meeting Room", text(view, R.id.conference_info_dialog_roomname));
        assertEquals("Alice", text(view, R.id.conference_info_dialog_username));
        assertEquals("123456", text(view, R.id.conference_info_dialog_pin));
        // The elapsed time counts up from the join, so the dialog should read between 00:00:01 and
        // 00:00:09 shortly after it opens.
        TestSupport.await(() -> text(view, R.id.conferece_info_dialog_past_time).matches("00:00:0[1-9]"));
    }

    @Test
    public void elapsedTimeCountsOnceASecondAfterTheUserComesBack() throws Exception {
        drawer(conference, 8);
        View view = MeetingScreen.dialog(conference, "confarenceInfo");
        // The test waits for the first tick so the timer is known to be running before the user
        // leaves.
        TestSupport.await(() -> !text(view, R.id.conferece_info_dialog_past_time).equals("00:00:00"));
        MeetingScreen.leaveAndReturn();
        // The counter is sampled between two leave-and-return cycles around 3 s of wall time. With
        // passed = 3, counted must be 2 to 4, so a counter running twice per second after the
        // return (6) fails.
        long saved = ConferenceActivity.pastTime, from = System.currentTimeMillis();
        Thread.sleep(3000);
        MeetingScreen.leaveAndReturn();
        long counted = ConferenceActivity.pastTime - saved, passed = (System.currentTimeMillis() - from) / 1000;
        assertTrue(counted + " s counted in " + passed + " s", Math.abs(counted - passed) <= 1);
    }

    @Test
    public void remainingTimeAndExtensionNoticesThenTheReservedEndDialog() {
        // The test expects 250 remaining seconds, with RemainTimeChanged set, to show the will-end
        // notice formatted with 5.
        V5ConferenceInfo info = new V5ConferenceInfo();
        info.ConferenceName = "Meeting".getBytes(StandardCharsets.UTF_8);
        info.RemainTimeChanged = true;
        info.ConferenceEndTime = System.currentTimeMillis() / 1000 + 250;
        info.RemainTime = 250;
        sink.onConferenceStatusUpdated(info);
        String ends = conference.getString(R.string.NOTICE_CONFERENCE_WILL_END, 5);
        TestSupport.await(() -> ends.equals(popupText(R.id.conference_remain_time_notice_message)));

        // An extension of 30 shows the over-time notice and removes the remaining-time one; after
        // it, the same status update no longer brings that notice back.
        sink.onConferenceEndTimeOverNotice(30L);
        String extended = conference.getString(R.string.NOTICE_CONFERENCE_HAS_EXTEND_WITH_TIME_FOR_RESERVED, 30L);
        TestSupport.await(() -> extended.equals(popupText(R.id.conference_over_time_notice_message)));
        assertNull(popupText(R.id.conference_remain_time_notice_message));
        sink.onConferenceStatusUpdated(info);   // no remaining-time notice after an extension
        TestSupport.await(() -> true);
        assertNull(popupText(R.id.conference_remain_time_notice_message));

        // Reason 600 ends the reserved meeting: the end dialog replaces the over-time popup, and
        // OK goes to PinCodeActivity and finishes the meeting screen.
        sink.onLeavedConference(0, 0, 600, "");
        Dialog end = awaitDialog(EventDialog.class);
        assertEquals(conference.getString(R.string.CONFERENCEENDSUBMESSAGE), text(end, R.id.conference_end_message));
        assertNull(popupText(R.id.conference_over_time_notice_message));
        end.findViewById(R.id.event_conference_end_ok).performClick();
        TestSupport.next(PinCodeActivity.class);
        assertTrue(conference.isFinishing());
    }

    @Test
    public void leaveReasonsShowTheirMessages() {
        // Each leave reason picks its message. For 401, the reason string is appended in
        // parentheses, giving "...(401)"; 603 gives the instructions text, and 23700 reports the
        // stream server disconnected.
        sink.onLeavedConference(0, 0, 401, "401");
        assertEquals(conference.getString(R.string.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE) + "(401)",
                text(awaitDialog(EventDialog.class), R.id.conference_end_message));
        // The dialog is dismissed so that awaitDialog, which requires a showing dialog, waits for
        // the next one instead of returning this one.
        ShadowDialog.getLatestDialog().dismiss();
        sink.onLeavedConference(0, 0, 603, "");
        assertEquals(conference.getString(R.string.CONFERENCEENDINSTRUCTIONSMESSAGE),
                text(awaitDialog(EventDialog.class), R.id.conference_end_message));
        ShadowDialog.getLatestDialog().dismiss();
        sink.onLeavedConference(0, 0, 23700, "");
        assertEquals(conference.getString(R.string.ERROR_DISCONNECTED_STREAM_SEVER),
                text(awaitDialog(EventDialog.class), R.id.conference_end_message));
        assertTrue(V5VcubeVidyoPid.participantList.isEmpty());
    }

    @Test
    public void leavingLogsOutAtThePortalAndTheEngineAndReturnsToPinScreen() throws Exception {
        // The same session is queried before and after leaving: first it lists room r1, and
        // afterwards the portal answers "invalid session", which proves the app logged out there.
        String session = conference.getIntent().getStringExtra("SESSION");
        assertTrue(TestSupport.portal("?action_get_room_list&n2my_session=" + session + "&output_type=json")
                .contains("r1"));
        // Row 13 opens the exit dialog; its conference_leaving_dialog_no_btn is the button that
        // leaves.
        drawer(conference, 13);
        Dialog exit = awaitDialog(ConferenceRoomExitDialog.class);
        exit.findViewById(R.id.conference_leaving_dialog_no_btn).performClick();
        TestSupport.next(PinCodeActivity.class);
        assertTrue(conference.isFinishing());
        TestSupport.await(() -> TestSupport.portal("?action_get_room_list&n2my_session=" + session + "&output_type=json")
                .contains("invalid session"));
    }

    // ---- helpers

    private void click(int menuItem) {
        // One looper pass lets the activity redraw the menu before icon reads it.
        conference.findViewById(menuItem).performClick();
        TestSupport.await(() -> true);
    }

    private int icon(int menuItem) {
        ActionMenuItemView view = conference.findViewById(menuItem);
        // getCreatedFromResId gives the drawable's resource id, so the icons compare as R.drawable
        // constants.
        return shadowOf(view.getItemData().getIcon()).getCreatedFromResId();
    }

    private int rowIcon(int position) {
        ListView list = conference.findViewById(R.id.navigation_drawer);
        // The row is built fresh from the adapter, so it reflects the adapter's current state even
        // if the list has not been laid out.
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) {
        // Both the type and isShowing must match, so a dismissed dialog of the same type is never
        // returned.
        TestSupport.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a view in a window on screen (the notice popups), or null if none shows it. */
    private static String popupText(int id) {
        // The helper searches every root view the window manager holds, because the notices are
        // separate windows outside the activity's hierarchy. A null result tells "not shown" apart
        // from an empty text.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View found = root == null ? null : root.findViewById(id);
            if (found instanceof TextView && root.isAttachedToWindow()) {
                return ((TextView) found).getText().toString();
            }
        }
        return null;
    }


}
