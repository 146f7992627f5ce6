package jp.co.garveto.itshien.V5libCallBack;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;

/** What the meeting-screen tests share: the drawer, list rows, dialogs and the notice. */
final class MeetingScreen {

    private MeetingScreen() {
    }

    /** Taps a drawer row, after the second that Utils.isClickEvent (wall clock) needs between taps. */
    static void drawer(ConferenceActivity conference, int position) {
        TestSupport.await(() -> true); // what the main looper would have done meanwhile
        TestSupport.waitOutClickDelay();
        DrawerLayout layout = conference.findViewById(R.id.drawer_layout);
        ListView drawer = conference.findViewById(R.id.navigation_drawer);
        layout.openDrawer(GravityCompat.START, false);
        drawer.performItemClick(row(drawer, position), position, position);
        layout.closeDrawer(GravityCompat.START, false);
        TestSupport.await(() -> true);
    }

    /** The row a list shows at a position (built by its adapter if the list has not laid it out). */
    static View row(ListView list, int position) {
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    /** The content of the dialog fragment shown under a tag, once it is up. */
    static View dialog(ConferenceActivity conference, String tag) {
        TestSupport.await(() -> {
            DialogFragment f = (DialogFragment) conference.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing() && f.getView() != null;
        });
        return ((DialogFragment) conference.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The text of the meeting's notice popup while it shows, else "". */
    static String notice(ConferenceActivity conference) {
        ShadowWindowManagerImpl wm = Shadow.extract(conference.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            TextView message = v.findViewById(R.id.conference_notice_message);
            if (message != null && v.isShown()) {
                return message.getText().toString();
            }
        }
        return "";
    }

    /** The user leaves the app and comes back: the meeting screen is paused and stopped, then started again. */
    static void leaveAndReturn() {
        TestSupport.lastShown.pause().stop().restart().resume(); // restart() starts it again
        TestSupport.await(() -> true);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
