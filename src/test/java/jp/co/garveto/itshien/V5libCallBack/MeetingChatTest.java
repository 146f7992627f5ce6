/*
 * Tests the meeting's text chat in a Robolectric-run ConferenceActivity joined against a local
 * portal. Before each test the meeting 123456 is joined as Alice, and after it the portal and the
 * app logic are stopped. Outgoing messages are typed and sent on the chat page, which drawer row 2
 * opens. Incoming ones are injected by calling a V5EventSinkCli directly, with UTF-8 bodies and
 * timestamps in seconds. Results are read back from list rows through MeetingScreen's static
 * helpers. Each view change that follows a click or callback is polled with TestSupport.await.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.garveto.itshien.V5libCallBack.MeetingScreen.*;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.adapter.NavigationDrawerArrayAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import portal.PortalServer;

/** The meeting's text chat (send, receive, copy/open). */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest {
    /**
     * Started fresh in joinMeeting for each test and stopped in leave.
     */
    private PortalServer portal;
    private ConferenceActivity conference;

    /**
     * The portal is started before the join, and the returned activity is what every test drives.
     */
    @Before
    public void joinMeeting() throws Exception {
        portal = TestSupport.startPortal();
        conference = TestSupport.joinMeeting("123456", "Alice");
    }

    /**
     * Undoes joinMeeting after each test: stops the portal, then calls StopLogic on the
     * Robolectric application cast to ApplicationJni.
     */
    @After
    public void leave() {
        portal.stop();
        ((ApplicationJni) RuntimeEnvironment.getApplication()).StopLogic();
    }

    /**
     * Sends once with an empty field and once with text, then expects a single own-message row, a
     * cleared field and the current HH:mm.
     */
    @Test
    public void sendShowsTheEngineEchoAsOwnMessageAndSkipsEmptyText() {
        drawer(conference, 2);
        // The send button is awaited because the chat page is built after the drawer click.
        TestSupport.await(() -> conference.findViewById(R.id.message_send_btn) != null);
        EditText edit = conference.findViewById(R.id.message_send_edit);
        View send = conference.findViewById(R.id.message_send_btn);
        // Read before sending, so a minute rollover during the test still matches this value or
        // the one read at the end.
        String before = hhmm(System.currentTimeMillis());

        send.performClick(); // empty: nothing goes to the engine
        edit.setText("週報 done");
        send.performClick();

        ListView list = conference.findViewById(R.id.massege_list);
        // Waits for at least one row; the exact count is asserted afterwards.
        TestSupport.await(() -> list.getCount() > 0);
        assertEquals("", edit.getText().toString());
        View row = row(list, 0);
        assertEquals(1, list.getCount()); // the engine replies in order: an empty send would come first
        assertEquals("週報 done", text(row, R.id.me_message_text));
        String time = text(row, R.id.send_me_time);
        assertTrue(time, time.equals(before) || time.equals(hhmm(System.currentTimeMillis())));
    }

    @Test
    public void receivedMessagesCountAsUnreadOnVideoAndShowWithSenderInChat() {
        V5EventSinkCli chat = new V5EventSinkCli();
        // One hour apart (3600 s); hhmm gets them times 1000 because it takes milliseconds.
        long t1 = 1700000000L, t2 = 1700003600L;
        chat.onChatLogUpdated(utf8("earlier note"), "p-3", "Carol", t1, false, 1);
        chat.onChatMessageAdded(utf8("hello all"), "p-2", "Bob", t2, false);

        ListView drawer = conference.findViewById(R.id.navigation_drawer);
        // Polls drawer row 2's counter until it reads "2", one for the log entry and one for the
        // added message.
        TestSupport.await(() -> "2".equals(text(row(drawer, 2), R.id.item_counter)));
        assertEquals(View.VISIBLE, row(drawer, 2).findViewById(R.id.item_counter).getVisibility());
        drawer.getAdapter().getView(3, null, drawer); // a separator row is the last one built
        // After the separator row is rebuilt, calling setChatCounter must leave the counter at 2.
        NavigationDrawerArrayAdapter.setChatCounter();
        assertEquals("2", text(row(drawer, 2), R.id.item_counter));
        assertTrue(notice(conference).startsWith(conference.getString(R.string.NOTICE_TEXT_CHAT_NEW_MESSAGE_RECEIVED_TITLE)));

        drawer(conference, 2);
        ListView list = conference.findViewById(R.id.massege_list);
        // The null check keeps the wait from throwing if the chat list was not found when it was
        // read.
        TestSupport.await(() -> list != null && list.getCount() == 2);
        // Rows keep arrival order, with the log entry first, and each row is compared as sender,
        // text and time.
        assertEquals(Arrays.asList("Carol", "earlier note", hhmm(t1 * 1000)), other(row(list, 0)));
        assertEquals(Arrays.asList("Bob", "hello all", hhmm(t2 * 1000)), other(row(list, 1)));
    }

    /**
     * Three messages from Bob are received: plain text, a link and a mail address. The text offers
     * only copy, and the link and the address open through ACTION_VIEW and ACTION_SENDTO.
     */
    @Test
    public void longPressCopiesAMessageAndOpensItsLinkOrAddress() {
        // The chat page is open before the messages arrive, so they go straight into its list.
        drawer(conference, 2);
        V5EventSinkCli chat = new V5EventSinkCli();
        chat.onChatMessageAdded(utf8("just text"), "p-2", "Bob", 1700000000L, false);
        chat.onChatMessageAdded(utf8("https://example.com/doc?id=7"), "p-2", "Bob", 1700000000L, false);
        chat.onChatMessageAdded(utf8("bob@example.com"), "p-2", "Bob", 1700000000L, false);
        ListView list = conference.findViewById(R.id.massege_list);
        TestSupport.await(() -> list.getCount() == 3);

        ListView items = longPress(row(list, 0));
        assertEquals(1, items.getCount()); // plain text: copy only
        click(items, 0);
        ClipboardManager clipboard = (ClipboardManager) conference.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("just text", clipboard.getText().toString());

        items = longPress(row(list, 1));
        assertEquals(conference.getString(R.string.LABEL_OPEN), items.getAdapter().getItem(1));
        click(items, 1);
        // Takes the intent the click started, so the next call returns the mail intent and not
        // this one.
        Intent view = shadowOf(conference).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/doc?id=7", view.getDataString());

        // For the address, item 1 is clicked without checking its label.
        click(longPress(row(list, 2)), 1);
        Intent mail = shadowOf(conference).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:bob@example.com", mail.getDataString());
    }

    /** Long-presses a message bubble and returns the list of the copy dialog it opens. */
    private static ListView longPress(View row) {
        // Uses the other-party bubble, so it works only on received rows, as all rows in these
        // tests are.
        View bubble = row.findViewById(R.id.others_message);
        assertTrue(bubble.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.long_tap_items);
    }

    /**
     * Passes the row view at that position, and uses the position both as position and as id.
     */
    private static void click(ListView items, int position) {
        items.performItemClick(row(items, position), position, position);
    }

    /**
     * Returns sender, text and time in that order, so one list equality checks a whole received
     * row.
     */
    private static java.util.List<String> other(View row) {
        return Arrays.asList(text(row, R.id.send_user_name), text(row, R.id.others_message), text(row, R.id.send_other_time));
    }

    /**
     * 24-hour hours and minutes in the JVM's default time zone.
     */
    private static String hhmm(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    /**
     * The sink callbacks take message bodies as byte arrays.
     */
    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
