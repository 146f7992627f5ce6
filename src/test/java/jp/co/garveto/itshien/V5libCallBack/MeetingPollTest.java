/*
 * Tests quick polls from the answering participant's side, building on MeetingMediaTestBase's join
 * and its sink to play the engine's poll callbacks. A question start makes the poll button visible
 * and shows a ConferenceEnqueteDialog tagged "QuickEnquateDialog". Answers are clicked there, and
 * also on the activity's own poll screen, which onQuickEnquete opens. Whether aggregate counts
 * appear depends on the feature flags set on ConferenceModel. Pause and resume toggle the answer
 * buttons, aggregate end hides the counts, and finish hides the poll button and detaches the poll
 * view. The main looper is idled explicitly where the UI change is posted rather than awaited.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static jp.co.garveto.itshien.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.ui.dialog.ConferenceEnqueteDialog;

/** Quick polls, as the participant who answers them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPollTest extends MeetingMediaTestBase {

    /**
     * The background colour of an answered choice in the dialog, compared with the ColorDrawable's
     * getColor.
     */
    private static final int CHOSEN = 0xFF4088C8;
    /**
     * Passed for the string-array arguments a poll type does not use.
     */
    private static final String[] NONE = new String[0];

    /** Waits for the poll button, then returns the poll dialog, which must be showing. */
    private ConferenceEnqueteDialog shownPoll() {
        // The visible poll button shows the question was handled. Pending transactions are then
        // flushed so findFragmentByTag sees the dialog.
        await(() -> conference.findViewById(R.id.enquate_fab).getVisibility() == VISIBLE);
        FragmentManager fm = conference.getSupportFragmentManager();
        fm.executePendingTransactions();
        ConferenceEnqueteDialog poll = (ConferenceEnqueteDialog) fm.findFragmentByTag("QuickEnquateDialog");
        assertTrue(poll.getDialog().isShowing());
        return poll;
    }

    /**
     * Assumes a ColorDrawable background; any other drawable fails the cast.
     */
    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** The poll screen of QuickEnqueteFragment, opened by the activity's click handler for it. */
    private void pollScreen(String question) {
        // Calls the click handler directly with a null view, then idles the looper so the screen
        // is laid out before its title is read.
        conference.onQuickEnquete(null);
        shadowOf(getMainLooper()).idle();
        TextView title = conference.findViewById(R.id.enquate_title);
        assertEquals(question, title.getText().toString());
        assertTrue(title.getHeight() > 0); // not left under the video
    }

    /**
     * Sends finish for the poll id, waits for the poll button to hide, and requires the dialog's
     * view to be detached.
     */
    private void finish(String id, View poll) {
        sink.onEnqueteAnswerFinish(id);
        await(() -> conference.findViewById(R.id.enquate_fab).getVisibility() != VISIBLE);
        assertFalse(poll.isAttachedToWindow());
    }

    @Test
    public void eachPollTypeIsShownAndAnswered() {
        // type 1: Yes / No
        sink.onEnqueteQuestionStart("e1", "Lunch", "Lunch now?", 1, 2, NONE, new int[0], false);
        View poll = shownPoll().getView();
        assertEquals("Lunch now?", ((TextView) poll.findViewById(R.id.enquate_title)).getText().toString());
        poll.findViewById(R.id.enquate_btn_yes).performClick();
        // Clicking Yes gives that button the chosen colour in the dialog.
        assertEquals(CHOSEN, color(poll.findViewById(R.id.enquate_btn_yes)));
        // The poll screen must show the same question.
        pollScreen("Lunch now?");
        conference.findViewById(R.id.enquate_btn_no).performClick();
        // The poll screen's No button is checked against its own colour value, not CHOSEN.
        assertEquals(0x7B2B7AD3, color(conference.findViewById(R.id.enquate_btn_no)));
        finish("e1", poll);

        // type 2: numbered choices; the answer is the number
        sink.onEnqueteQuestionStart("e2", "Rate", "How was it?", 2, 5, NONE, new int[0], false);
        poll = shownPoll().getView();
        ListView list = poll.findViewById(R.id.quick_list_enquete);
        // Five rows, matching the choice count passed to the type-2 question start.
        assertEquals(5, list.getAdapter().getCount());
        // A null view is passed because only the position matters. Position 2 is the third choice,
        // whose label reads "3" because numbers start at 1.
        list.performItemClick(null, 2, 2);
        // A fresh row is built from the adapter to read the state the click left.
        View row = list.getAdapter().getView(2, null, list).findViewById(R.id.enquate_type2_text);
        assertEquals("3", ((TextView) row).getText().toString());
        assertEquals(CHOSEN, color(row));
        pollScreen("How was it?");
        assertEquals(5, ((ListView) conference.findViewById(R.id.quick_list_enquete)).getAdapter().getCount());
        finish("e2", poll);

        // type 3: labelled choices; the answer is the choice's sort number
        sink.onEnqueteQuestionStart("e3", "Place", "Where?", 3, 2, new String[] {"Here", "There"},
                new int[] {7, 8}, false);
        poll = shownPoll().getView();
        list = poll.findViewById(R.id.quick_list_enquete);
        list.performItemClick(null, 1, 1);
        row = list.getAdapter().getView(1, null, list);
        assertEquals("There", ((TextView) row.findViewById(R.id.qustions)).getText().toString());
        // The chosen state shows on the row's type-3 button, not on the whole row.
        assertEquals(CHOSEN, color(row.findViewById(R.id.enquate_btn_type3)));
        pollScreen("Where?");
        finish("e3", poll);
    }

    /**
     * Left-pads to 32 characters with '0', e.g. "11" becomes 30 zeros then "11".
     */
    private static String bits(String low) {
        return String.format("%32s", low).replace(' ', '0');
    }

    /**
     * Sends an aggregate for poll e1 of type 1 with total yes+no and counts {yes, no}, e.g.
     * aggregate(3, 1) gives total 4 and {3, 1}.
     */
    private void aggregate(int yes, int no) {
        sink.onEnqueteAnswerAggregate("e1", "Lunch", "Lunch now?", 1, yes + no, new int[] {yes, no}, 0,
                NONE, NONE, NONE, NONE, NONE, NONE, false);
    }

    @Test
    public void thePollScreenOpenedAsTheCountsEndStillListsTheChoices() {
        ConferenceModel.getInstance(conference).setFeatureFlags(
                new String[] {bits("1111111"), bits("11"), bits("111"), bits("1"), bits("1"), bits("1")});
        sink.onEnqueteQuestionStart("e2", "Rate", "How was it?", 2, 3, NONE, new int[0], false);
        ListView shown = shownPoll().getView().findViewById(R.id.quick_list_enquete);
        sink.onEnqueteAnswerAggregate("e2", "Rate", "How was it?", 2, 3, new int[] {1, 0, 2}, 0,
                NONE, NONE, NONE, NONE, NONE, NONE, false);
        // Waits until row 0's count is visible, so the aggregate has reached the dialog before the
        // end is sent.
        await(() -> shown.getAdapter().getView(0, null, shown).findViewById(R.id.type2_aggragate_count)
                .getVisibility() == VISIBLE);

        // the end of the counts is already queued when the user opens the poll screen
        sink.onEnqueteAnswerAggregateEnd();
        conference.onQuickEnquete(null);
        // One idle runs both the queued end and the creation of the poll screen.
        shadowOf(getMainLooper()).idle();
        ListView list = conference.findViewById(R.id.quick_list_enquete);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aggregatesPauseResumeEndAndFinishChangeThePoll() throws Exception {
        sink.onEnqueteQuestionStart("e1", "Lunch", "Lunch now?", 1, 2, NONE, new int[0], false);
        ConferenceEnqueteDialog dialog = shownPoll();
        View poll = dialog.getView();
        View yes = poll.findViewById(R.id.enquate_btn_yes);
        TextView yesCount = poll.findViewById(R.id.yes_count), noCount = poll.findViewById(R.id.no_count);
        // Counts stay hidden before any aggregate arrives.
        assertEquals(GONE, yesCount.getVisibility());

        // an answerer without the reader permission is not shown the counts
        ConferenceModel model = ConferenceModel.getInstance(conference);
        // These flags differ from the later set only in the second entry, "10" against "11".
        model.setFeatureFlags(new String[] {bits("1111111"), bits("10"), bits("111"), bits("1"), bits("1"), bits("1")});
        aggregate(3, 1);
        // A fixed wait plus an idle replaces await here, because the expected result is that
        // nothing changes.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(GONE, yesCount.getVisibility());

        model.setFeatureFlags(new String[] {bits("1111111"), bits("11"), bits("111"), bits("1"), bits("1"), bits("1")});
        aggregate(3, 1);
        // With the second entry "11" the counts appear and read 3 and 1.
        await(() -> yesCount.getVisibility() == VISIBLE);
        assertEquals("3", yesCount.getText().toString());
        assertEquals("1", noCount.getText().toString());

        sink.onEnqueteAnswerPause("e1");
        // Pause disables the Yes button, and a resume carrying the same question enables it again.
        await(() -> !yes.isEnabled());
        sink.onEnqueteAnswerResume("e1", "Lunch", "Lunch now?", 1, 2, NONE, new int[0]);
        await(yes::isEnabled);
        sink.onEnqueteAnswerAggregateEnd();
        // Aggregate end hides the counts again.
        await(() -> yesCount.getVisibility() == GONE);

        // BACK closes the poll, the poll button opens it again
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The idle lets the dismissal finish before detachment is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(poll.isAttachedToWindow());
        // The poll button reopens a showing dialog, and finish then closes it.
        conference.findViewById(R.id.enquate_fab).performClick();
        finish("e1", shownPoll().getView());
    }
}
