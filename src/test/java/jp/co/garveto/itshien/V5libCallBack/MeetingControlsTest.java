/*
 * Tests the conference controls reached from the drawer: the participant list and reject, being
 * rejected, invitations, legacy H.323/SIP devices, the lock switch and renaming. Each test joins
 * meeting 123456 as Alice and wraps the activity in a V5ConferenceEventSinkCli. Calls on that sink
 * play the engine's callbacks. MeetingScreen.drawer opens a drawer row by index, and
 * MeetingScreen.dialog finds the opened dialog by its fragment tag. Changes that follow a callback
 * or click are polled with TestSupport.await instead of being asserted at once. The private
 * helpers read names and titles from the dialog views and close dialogs through their toolbar.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.garveto.itshien.V5libCallBack.MeetingScreen.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.PinCodeActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.ui.dialog.EventDialog;
import portal.PortalServer;

/** Participants and reject, invitation, legacy devices, lock and rename. */
@RunWith(RobolectricTestRunner.class)
public class MeetingControlsTest {
    /**
     * Started for each test and stopped in leave.
     */
    private PortalServer portal;
    private ConferenceActivity conference;
    /**
     * Bound to the joined activity; tests call its on-methods as the engine would.
     */
    private V5ConferenceEventSinkCli engine;

    /**
     * The sink is built after the join because it needs the joined activity.
     */
    @Before
    public void joinMeeting() throws Exception {
        portal = TestSupport.startPortal();
        conference = TestSupport.joinMeeting("123456", "Alice");
        engine = new V5ConferenceEventSinkCli(conference);
    }

    /**
     * Undoes joinMeeting after every test, stopping the portal and then the application's logic.
     */
    @After
    public void leave() {
        portal.stop();
        ((ApplicationJni) RuntimeEnvironment.getApplication()).StopLogic();
    }

    /**
     * Two participants join and Carol leaves, and the list and its title count follow each change.
     * Then rejecting Bob through the confirm dialog leaves only Alice.
     */
    @Test
    public void participantsListFollowsJoinsAndLeavesAndARejectTakesTheRowOff() {
        // Bob's join notice is awaited before Carol joins, so the check sees Bob's notice before a
        // later one replaces it.
        engine.onParticipantJoined("p-2", "Bob");
        TestSupport.await(() -> notice(conference).equals("Bob" + conference.getString(R.string.NOTICE_PARTICIPANT_JOINED_MESSAGE)));
        engine.onParticipantJoined("p-3", "Carol");
        // Drawer row 9 opens the participant list dialog.
        drawer(conference, 9);
        View view = dialog(conference, "conferenceParticipantlist");
        ListView list = view.findViewById(R.id.partcipants_list);
        // The local user is listed first, then remote participants in join order.
        assertEquals(Arrays.asList("Alice", "Bob", "Carol"), names(list));
        // The title is the menu label followed by the count in parentheses, "(3)" for Alice, Bob
        // and Carol.
        assertEquals(conference.getString(R.string.MENU_ITEM_PARTICIPANT_LIST) + "(3)", title(view));
        assertFalse(list.getAdapter().isEnabled(0)); // self cannot be rejected

        engine.onParticipantLeaved("p-3", "Carol");
        // Waits until Carol's row is gone before checking the leave notice and the "(2)" title.
        TestSupport.await(() -> names(list).size() == 2);
        assertEquals("Carol" + conference.getString(R.string.NOTICE_PARTICIPANT_LEAVED_MESSAGE), notice(conference));
        assertEquals(conference.getString(R.string.MENU_ITEM_PARTICIPANT_LIST) + "(2)", title(view));

        // With Carol gone, row 1 is Bob. Clicking it opens an EventDialog whose message ends with
        // a newline and his name.
        list.performItemClick(row(list, 1), 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof EventDialog);
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.event_message).endsWith("\nBob"));
        // Confirming removes Bob's row, leaving only Alice, and closes the confirm dialog.
        confirm.findViewById(R.id.event_dialog_positive_btn).performClick();
        TestSupport.await(() -> names(list).equals(Arrays.asList("Alice")));
        assertFalse(confirm.isShowing());
    }

    /**
     * With these feature flags set before anyone joins, remote rows stay disabled on first show
     * and after a later join rebuilds the list.
     */
    @Test
    public void withoutTheKickPermissionNoRowBecomesRejectableWhenTheListChanges() {
        ConferenceModel.getInstance(conference).setFeatureFlags(new String[] { // as a session without kick gives them
                "00000000000000000000000001111101", "00000000000000000000000000000111", "00000000000000000000000000000111",
                "00000000000000000000000000000001", "00000000000000000000000000000001", "00000000000000000000000000000001" });
        engine.onParticipantJoined("p-2", "Bob");
        drawer(conference, 9);
        ListView list = dialog(conference, "conferenceParticipantlist").findViewById(R.id.partcipants_list);
        // Bob's row is disabled as soon as the list opens.
        assertFalse(list.getAdapter().isEnabled(1));
        engine.onParticipantJoined("p-3", "Carol");
        // Waits for Carol's row, then checks that both remote rows are still disabled.
        TestSupport.await(() -> list.getAdapter().getCount() == 3);
        assertFalse(list.getAdapter().isEnabled(1));
        assertFalse(list.getAdapter().isEnabled(2));
    }

    /**
     * A reject callback aimed at the local user shows an ErrorDialog with "Alice " followed by the
     * rejected message. Closing it finishes the conference and PinCodeActivity comes next.
     */
    @Test
    public void aRejectedUserIsToldAndSentBackToThePinScreen() {
        engine.onRcvRejectParticipant("self-1", "Alice");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("Alice " + conference.getString(R.string.REJECTED_ALERT_MESSAGE),
                text(told.getWindow().getDecorView(), R.id.error_message));
        told.findViewById(R.id.error_dialog_close_btn).performClick();
        TestSupport.next(PinCodeActivity.class);
        assertTrue(conference.isFinishing());
    }

    /**
     * The first list has an empty address between two commas and the second is valid. Only one
     * result EventDialog may appear, listing the sent addresses.
     */
    @Test
    public void inviteSendsTheAddressesAndRefusesAListWithAnEmptyOne() {
        // Drawer row 4 opens the invitation dialog; it is opened again for the second list.
        drawer(conference, 4);
        View view = dialog(conference, "conferenceInvitationDialog");
        ((EditText) view.findViewById(R.id.conference_invitation_edit_text)).setText("ann@example.com,,bob@example.com");
        view.findViewById(R.id.conference_invitation_btn).performClick();

        drawer(conference, 4);
        View again = dialog(conference, "conferenceInvitationDialog");
        ((EditText) again.findViewById(R.id.conference_invitation_edit_text)).setText("ann@example.com,bob@example.com");
        again.findViewById(R.id.conference_invitation_btn).performClick();

        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof EventDialog);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(conference.getString(R.string.INVAITEMAILADDRESSSUCSESS) + "\nann@example.com\nbob@example.com\n",
                text(sent.getWindow().getDecorView(), R.id.event_message));
        // Counts every EventDialog shown in this test so far, not only the latest one.
        long results = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EventDialog).count();
        assertEquals(1, results); // the engine answers in order: the refused list would have come first
        // The OK button must close the result dialog.
        sent.findViewById(R.id.event_ok_btn).performClick();
        assertFalse(sent.isShowing());
    }

    /**
     * Drawer row 6 shows both call-in addresses, and tapping the SIP one copies it. A failed
     * call-out result leaves the call-out dialog open. A call-out to an H.323 address then ends
     * with a success alert, and its OK button closes both dialogs.
     */
    @Test
    public void legacyDialogShowsCallInAddressesAndCallsOutOverH323() {
        drawer(conference, 6);
        View legacy = dialog(conference, "conferencelegacycontroll");
        assertEquals("192.0.2.10##123456", text(legacy, R.id.call_in_address_h_323_text));
        assertEquals("123456@sip.example.com", text(legacy, R.id.call_in_address_sip_text));
        TestSupport.waitOutClickDelay();
        legacy.findViewById(R.id.call_in_sip).performClick();
        ClipboardManager clipboard = (ClipboardManager) conference.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456@sip.example.com", clipboard.getText().toString());

        TestSupport.waitOutClickDelay();
        legacy.findViewById(R.id.call_out_h323).performClick();
        View callOut = dialog(conference, "call_out_dialog");
        engine.onCalloutLegacyDeviceResult(false, new byte[0]); // an earlier call-out failed
        AlertDialog failed = alert(R.string.LEGACY_FAILED_TO_CALL_OUT_WITH_H323);
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the failure alert is dismissed, the call-out dialog must still be on screen for a
        // retry.
        assertTrue(callOut.isShown());

        ((EditText) callOut.findViewById(R.id.coll_out_edit_text_h323)).setText("192.0.2.20");
        callOut.findViewById(R.id.confrence_call_out_h323_btn).performClick();
        // Waits for an alert other than the failure one before matching the success text.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        alert(R.string.LEGACY_DID_CALL_OUT_WITH_H323).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both fragment tags must be gone, so the success OK closed the call-out dialog and the
        // legacy dialog.
        TestSupport.await(() -> conference.getSupportFragmentManager().findFragmentByTag("call_out_dialog") == null
                && conference.getSupportFragmentManager().findFragmentByTag("conferencelegacycontroll") == null);
    }

    /**
     * New addresses arrive by status update while the legacy dialog is open. After leaving and
     * returning, the dialog still shows them and its content has not been added twice.
     */
    @Test
    public void legacyDialogKeepsAddressesChangedWhileOpenWhenTheUserComesBack() {
        drawer(conference, 6);
        View legacy = dialog(conference, "conferencelegacycontroll");
        V5ConferenceInfo moved = new V5ConferenceInfo();
        moved.legacyH323Address = "192.0.2.11##654321";
        moved.legacySipAddress = "654321@sip.example.com";
        engine.onConferenceStatusUpdated(moved);
        TestSupport.await(() -> text(legacy, R.id.call_in_address_sip_text).equals("654321@sip.example.com"));
        // The parent of the dialog's content view; its child count is recorded to detect a second
        // insertion of the layout.
        ViewGroup parts = (ViewGroup) legacy.findViewById(R.id.base_dialog_content).getParent();
        int count = parts.getChildCount();

        leaveAndReturn();
        assertEquals(count, parts.getChildCount()); // the layout is not inserted a second time
        assertEquals("192.0.2.11##654321", text(legacy, R.id.call_in_address_h_323_text));
        assertEquals("654321@sip.example.com", text(legacy, R.id.call_in_address_sip_text));
    }

    /**
     * Drawer row 8 opens the information dialog, whose switch starts off. Turning it on locks the
     * meeting in the model, and a reopened dialog shows it on.
     */
    @Test
    public void lockSwitchLocksTheMeetingAndTheInformationShowsItAfterwards() {
        drawer(conference, 8);
        View info = dialog(conference, "confarenceInfo");
        Switch lock = info.findViewById(R.id.conference_info_dialog_entry_refusal);
        assertFalse(lock.isChecked());
        lock.performClick();
        // Waits on the model's conference info rather than on the switch view.
        TestSupport.await(() -> ConferenceModel.getInstance(conference).getConferenceInfo().isLocked);
        assertTrue(lock.isChecked());

        // Closes through the back arrow and reopens, so the check reads a newly shown dialog.
        close(info);
        drawer(conference, 8);
        assertTrue(((Switch) dialog(conference, "confarenceInfo").findViewById(R.id.conference_info_dialog_entry_refusal)).isChecked());
    }

    /**
     * Renames the meeting from the information dialog. Both the open dialog and a reopened one
     * then show the new name.
     */
    @Test
    public void renameSendsTheNewNameAndTheInformationShowsTheEnginesName() {
        drawer(conference, 8);
        View info = dialog(conference, "confarenceInfo");
        // "Meeting" is the name the meeting has at join.
        assertEquals("Meeting", text(info, R.id.conference_info_dialog_confere_name));
        info.findViewById(R.id.conference_name_change_area).performClick();
        // Tapping the name area opens the rename dialog, already filled with the current name.
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.conference_name);
        assertEquals("Meeting", name.getText().toString());
        name.setText("週次 Review");
        rename.findViewById(R.id.event_change_btn).performClick();
        // Waits for the information dialog's label to change; the rename dialog must have closed
        // by then.
        TestSupport.await(() -> text(info, R.id.conference_info_dialog_confere_name).equals("週次 Review"));
        assertFalse(rename.isShowing());

        close(info);
        drawer(conference, 8);
        assertEquals("週次 Review", text(dialog(conference, "confarenceInfo"), R.id.conference_info_dialog_confere_name));
    }

    /**
     * An empty V5ConferenceInfo leaves the meeting without a name. The dialog then shows "---",
     * and the rename dialog still opens.
     */
    @Test
    public void renameOpensForAMeetingTheEngineReportsWithoutAName() {
        engine.onConferenceStatusUpdated(new V5ConferenceInfo());
        drawer(conference, 8);
        View info = dialog(conference, "confarenceInfo");
        assertEquals("---", text(info, R.id.conference_info_dialog_confere_name));
        info.findViewById(R.id.conference_name_change_area).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof EventDialog && rename.isShowing());
    }

    /**
     * Collects the user name text of each adapter position from 0 to count-1, in list order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.conference_user_name));
        }
        return names;
    }

    private static Toolbar toolbar(View dialogView) {
        return dialogView.findViewById(R.id.dialog_toolbar);
    }

    /**
     * String.valueOf turns a null title into "null" instead of throwing.
     */
    private static String title(View dialogView) {
        return String.valueOf(toolbar(dialogView).getTitle());
    }

    /** Taps the dialog's back arrow. */
    private static void close(View dialogView) {
        // Every ImageButton child of the toolbar is clicked, and then the wait requires the dialog
        // view to leave the screen.
        Toolbar bar = toolbar(dialogView);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) { // the navigation button
                bar.getChildAt(i).performClick();
            }
        }
        TestSupport.await(() -> !dialogView.isShown());
    }

    /**
     * Polls until the latest alert's message equals the given string, so an older alert with
     * another text is not returned.
     */
    private AlertDialog alert(int message) {
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && conference.getString(message).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
