/*
 * Drives the login, room list, PIN, scheme-link and room screens under Robolectric against a
 * PortalServer started fresh before each test. Helpers log in through the start screen's fields
 * and button, read the text of the shown error dialog or of a room row, and pick up the intent the
 * room screen is started with. Most checks wait for the expected screen or dialog with
 * TestSupport.await and next instead of reading it at once.
 */
package jp.co.garveto.itshien;

import static jp.co.garveto.itshien.TestSupport.await;
import static jp.co.garveto.itshien.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.garveto.itshien.V5libCallBack.V5ConferenceEventSinkCli;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.util.Encryptor;
import portal.PortalServer;

/** The portal jobs, from login to entering a room, against the portal replacement. */
@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestSupport.startPortal();
    }

    /**
     * After each test the application's logic is stopped and the portal shut down, so the next
     * test starts against a fresh portal.
     */
    @After
    public void tearDown() {
        ((ApplicationJni) app).StopLogic();
        portal.stop();
    }

    private StartActivity login(String id, String password) throws InterruptedException {
        TestSupport.waitOutClickDelay();
        // Each call builds a new start screen, so a test can log in several times; the screen
        // returned is the one whose button was pressed.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.ac_id)).setText(id);
        ((EditText) start.findViewById(R.id.password)).setText(password);
        start.findViewById(R.id.login_button).performClick();
        return start;
    }

    private static String errorShown() {
        // A one-element array lets the lambda hand the found dialog out, because a lambda can only
        // capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        // Waits for the first ErrorDialog that is showing; other dialog types and dismissed
        // dialogs are skipped.
        await(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ErrorDialog && d.isShowing()).findFirst().orElse(null)) != null);
        Dialog dialog = shown[0];
        return ((TextView) dialog.findViewById(R.id.error_message)).getText().toString();
    }

    private static String row(ListView list, int position) {
        // Builds the row view afresh with a null convertView and joins title, current count and
        // maximum, for example "Meeting Room 2 1/4".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.room_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.participant_list_min)).getText() + "/"
                + ((TextView) row.findViewById(R.id.participant_list_max)).getText();
    }

    @Test
    public void accountLoginListsTheAccountsRooms() throws Exception {
        // An empty password gives only the toast: every intent started so far is drained and must
        // have no component, so no screen was opened.
        StartActivity start = login("user1", "");
        assertEquals(start.getString(R.string.LOGIN_ERROR_ALERT_MESSAGE), ShadowToast.getTextOfLatestToast());
        for (Intent sent; (sent = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(sent.getComponent());
        }

        // A wrong password gets the same message, but in an error dialog.
        login("user1", "wrong");
        assertEquals(start.getString(R.string.LOGIN_ERROR_ALERT_MESSAGE), errorShown());

        login("user1", "pass1");
        RoomSelectActivity rooms = next(RoomSelectActivity.class);
        ListView list = rooms.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The current count is matched with .* while the maxima of 10 and 4 are checked exactly.
        assertTrue(row(list, 0).matches("Meeting Room 1 .*/10"));
        assertTrue(row(list, 1).matches("Meeting Room 2 .*/4"));
        TestSupport.lastShown.pause(); // as leaving the list does: its polling would clear later tests' login errors
    }

    @Test
    public void theLoginSpinnerShownAgainOnReturnIsTheOnlyOneAndCloses() throws Exception {
        // The portal is stopped first, which frees the port that the socket below binds.
        portal.stop();
        try (ServerSocket silent = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) { // takes the login, answers nothing
            TestSupport.waitOutClickDelay();
            ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
            ((EditText) start.get().findViewById(R.id.ac_id)).setText("user1");
            ((EditText) start.get().findViewById(R.id.password)).setText("pass1");
            start.get().findViewById(R.id.login_button).performClick();
            start.pause().resume(); // the user leaves the app and comes back while it waits
            // Coming back must not add a second spinner: exactly one ProgressDialog is showing.
            assertEquals(1, spinners());
        } // the connection drops: the login fails
        // The failed login has to dismiss the spinner as well, leaving none showing.
        await(() -> spinners() == 0);
    }

    private static long spinners() {
        // Counts the ProgressDialogs still showing; dismissed ones stay in ShadowDialog's list and
        // are filtered out here.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && d.isShowing()).count();
    }

    @Test
    public void rememberedAccountComesBackEncrypted() throws Exception {
        StartActivity start = login("user2", "pass2");
        assertTrue(((Switch) start.findViewById(R.id.rm_switch)).isChecked());
        String stored = PreferenceModel.readSharedPrefrrences(app, "PASSWORD");
        assertFalse(stored.isEmpty());
        // The stored password must exist but must not hold "pass2" in plain text.
        assertFalse(stored.contains("pass2"));

        // A new start screen fills both fields back in, with the password read back as "pass2".
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("user2", ((EditText) again.findViewById(R.id.ac_id)).getText().toString());
        assertEquals("pass2", ((EditText) again.findViewById(R.id.password)).getText().toString());

        ((Switch) again.findViewById(R.id.rm_switch)).setChecked(false);
        // With the switch turned off, the account is forgotten: the next start screen shows an
        // empty id.
        StartActivity third = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("", ((EditText) third.findViewById(R.id.ac_id)).getText().toString());
    }

    @Test
    public void pinLoginOpensThePinsRoom() throws Exception {
        TestSupport.waitOutClickDelay();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Opens the PIN screen through the start screen's handler.
        start.onClickPinCode(null);
        PinCodeActivity pin = next(PinCodeActivity.class);
        ((EditText) pin.findViewById(R.id.pin_code)).setText("999999");
        pin.findViewById(R.id.login_button).performClick();
        // An unknown PIN shows the PIN-specific login error.
        assertEquals(pin.getString(R.string.LOGIN_ERROR_ALERT_MESSAGE_PIN_CODE), errorShown());

        TestSupport.waitOutClickDelay();
        ((EditText) pin.findViewById(R.id.pin_code)).setText("654321");
        pin.findViewById(R.id.login_button).performClick();
        // PIN 654321 opens Meeting Room 3.
        RoomDetailActivity detail = next(RoomDetailActivity.class);
        assertEquals("Meeting Room 3", ((TextView) detail.findViewById(R.id.roomName)).getText().toString());

        // the session ends: the room screen opened again gets no token, not the one before
        TestSupport.portal("?action_logout&n2my_session=" + detail.getIntent().getStringExtra("SESSION"));
        // Built again from the first screen's intent, so its SESSION extra is the session just
        // logged out.
        RoomDetailActivity again = Robolectric.buildActivity(RoomDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals(again.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR), roomError(again));
    }

    @Test
    public void schemeLinkLogsInAtItsEntrypoint() {
        // The saved server points to an .invalid host, so reaching a room shows that the login
        // used the link's entrypoint instead.
        PreferenceModel.saveSharedPrefrences(app, "http://portal.invalid", "SERVERNAME");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("itshien://meeting?entrypoint=http%3A%2F%2Flocalhost%2F&pin_code=123456&name=Bob"));
        // The manifest must route this VIEW intent to SchemeActivity.
        assertEquals(SchemeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SchemeActivity.class, link).setup();

        RoomDetailActivity detail = next(RoomDetailActivity.class);
        assertEquals("Meeting Room 1", ((TextView) detail.findViewById(R.id.roomName)).getText().toString());
        // The link's name lands in the name field.
        assertEquals("Bob", ((EditText) detail.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void roomListShowsLiveCountsAndPickingARoomPreparesIt() throws Exception {
        // A second session logs in directly against the portal with the encrypted password and
        // starts a meeting in room r2, so that room has one participant before the list opens.
        String other = new JSONObject(TestSupport.portal("?action_login&id=user1&pw=" + Encryptor.encryptStr("pass1")))
                .getJSONObject("data").getString("session");
        TestSupport.portal("meeting/?action_start&room_id=r2&n2my_session=" + other);

        login("user1", "pass1");
        RoomSelectActivity rooms = next(RoomSelectActivity.class);
        ListView list = rooms.findViewById(R.id.listView);
        // The test waits for room 2 to reach 1/4, then expects room 1 to be empty at 0/10.
        await(() -> row(list, 1).equals("Meeting Room 2 1/4"));
        assertEquals("Meeting Room 1 0/10", row(list, 0));

        // Clicking the first row opens its room screen with the member's name prefilled; the test
        // then only waits for the camera switch to become enabled.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        RoomDetailActivity detail = next(RoomDetailActivity.class);
        assertEquals("User One", ((EditText) detail.findViewById(R.id.name)).getText().toString());
        Switch camera = detail.findViewById(R.id.camera_m);
        await(camera::isEnabled);
    }

    @Test
    public void enteringTheRoomHandsTheChoicesToTheMeeting() throws Exception {
        TestSupport.waitOutClickDelay();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.pin_code)).setText("123456");
        // PIN 123456 belongs to room r1, as the ROOMID extra below confirms.
        pin.findViewById(R.id.login_button).performClick();
        RoomDetailActivity detail = next(RoomDetailActivity.class);
        Switch mic = detail.findViewById(R.id.mike_m);
        // The mic switch is pressed only once it is enabled; the click turns it off.
        await(mic::isEnabled);
        mic.performClick();
        ((EditText) detail.findViewById(R.id.name)).setText("Carol");
        detail.findViewById(R.id.enter_room).performClick();

        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConferenceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Carol", started.getStringExtra("USERNAME"));
        assertEquals("r1", started.getStringExtra("ROOMID"));
        assertTrue(started.getBooleanExtra("PINCODELOGIN", false));
        assertTrue(started.getBooleanExtra("CAMERASTATSU", false));
        // Passing true as the default means a missing MIKESTATSU extra also fails this check.
        assertFalse(started.getBooleanExtra("MIKESTATSU", true));
        assertNotEquals(null, started.getStringExtra("SESSION"));
        // Entering the room also finishes the room screen.
        assertTrue(detail.isFinishing());
    }

    /** Logs in with PIN 123456 and returns the room screen's intent, not yet brought up. */
    private Intent roomScreenAfterPinLogin() {
        TestSupport.waitOutClickDelay();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.pin_code)).setText("123456");
        pin.findViewById(R.id.login_button).performClick();
        Intent[] sent = new Intent[1];
        // Each test of the condition takes one started intent; intents without a component are
        // skipped until the explicit room-screen intent appears.
        await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null && sent[0].getComponent() != null);
        return sent[0];
    }

    /** The title of the error dialog the room screen shows, once it is up. */
    private static String roomError(RoomDetailActivity detail) {
        DialogFragment[] shown = new DialogFragment[1];
        // The room screen's dialogs are fragments tagged "RoomDetailActivity"; the wait also needs
        // the dialog to exist, because its views are read next.
        await(() -> (shown[0] = (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("RoomDetailActivity")) != null && shown[0].getDialog() != null);
        return ((TextView) shown[0].getDialog().findViewById(R.id.title_message)).getText().toString();
    }

    @Test
    public void sessionFailuresReachTheRecreatedRoomScreenAndA2xxReasonShowsNothing() throws Exception {
        ActivityController<RoomDetailActivity> screen =
                Robolectric.buildActivity(RoomDetailActivity.class, roomScreenAfterPinLogin()).setup();
        // Waits until the camera switch is enabled before recreating, then works with the new
        // instance from screen.get().
        await(screen.get().findViewById(R.id.camera_m)::isEnabled);
        screen.recreate(); // e.g. rotation
        RoomDetailActivity detail = screen.get();
        // onBeginSessionFailed is looked up by reflection and made accessible, then called on a
        // sink bound to the recreated screen.
        Method failed = V5ConferenceEventSinkCli.class.getDeclaredMethod(
                "onBeginSessionFailed", long.class, long.class, long.class, String.class);
        failed.setAccessible(true);
        V5ConferenceEventSinkCli sink = new V5ConferenceEventSinkCli(detail);

        failed.invoke(sink, 0L, 0L, 200L, "200");
        await(() -> true);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("RoomDetailActivity"));
        // Reason 200 must leave no dialog, while 500 must show the join-failed title.
        failed.invoke(sink, 0L, 0L, 500L, "500");
        assertEquals(detail.getString(R.string.JOIN_FAILED_ALERT_TITLE), roomError(detail));
    }

    @Test
    public void withoutANetworkTheRoomScreenShowsTheConnectionError() {
        Intent room = roomScreenAfterPinLogin();
        // With no active network the room screen shows the connection error, and no progress
        // dialog stays showing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, room).setup().get();
        assertEquals(detail.getString(R.string.ERROR_DIALOG_CONNECTION_ERROR), roomError(detail));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void startAsksForPermissionsAndDoubleBackExits() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Exactly CAMERA and then RECORD_AUDIO are requested, in that order, on the first start.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast and keeps the screen; a second press, down
        // and up, finishes it.
        start.dispatchKeyEvent(back);
        assertEquals(start.getString(R.string.CONFIRM_BACK_KEY_EXIT), ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        start.dispatchKeyEvent(back);
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(start.isFinishing());
    }
}
