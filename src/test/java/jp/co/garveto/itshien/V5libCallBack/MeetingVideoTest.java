/*
 * These tests, built on MeetingMediaTestBase's conference, sink and its tile, render and touch
 * helpers, feed engine callbacks and synthetic touches to the video screen. The main looper is
 * advanced with idleFor so that gesture timeouts and posted work run. The checks read each
 * GlLayout tile's width and visibility, and the GLRender's texture width and move amount. Tile 4
 * is the user's own view, tiles 1 to 3 show selected participants, and tile 0 shows a share.
 * Within a tile, child 1 is the name label and child 2 is the remote pointer.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static jp.co.garveto.itshien.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensorManager;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.ui.videoview.GLRender;
import jp.co.garveto.itshien.ui.videoview.GlLayout;

/** Watching a share, the remote pointer, and the video tiles. */
@RunWith(RobolectricTestRunner.class)
public class MeetingVideoTest extends MeetingMediaTestBase {

    /**
     * Child 1 of a tile is its name label.
     */
    private static String name(GlLayout tile) {
        return ((TextView) tile.getChildAt(1)).getText().toString();
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs each message that
        // falls due, which is what makes tap and long-press timeouts expire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Two down/up pairs are sent at the same point, 50 ms apart; the second pair takes a fresh
     * down time. The final second of idle runs whatever the tap handling posted before the test
     * reads the layout.
     */
    private static void doubleTap(GlLayout tile) {
        long t = SystemClock.uptimeMillis();
        touch(tile, t, ACTION_DOWN, 10, 10);
        idle(50);
        touch(tile, t, ACTION_UP, 10, 10);
        idle(50);
        long t2 = SystemClock.uptimeMillis();
        touch(tile, t2, ACTION_DOWN, 10, 10);
        touch(tile, t2, ACTION_UP, 10, 10);
        idle(1000);
    }

    @Test
    public void framesReachTheirTilesAndTheLayoutFollowsTheSelectedParticipants() {
        GlLayout self = tile(4), second = tile(1), fourth = tile(3);
        int width = conference.mVideoViewWidth;
        await(() -> render(self).getcurrentTextureWidth() == 64); // the engine's self view
        assertEquals("Alice", name(self));
        assertEquals(width, self.getLayoutParams().width);
        assertEquals(GONE, second.getVisibility());

        // With one remote participant selected, self shrinks to an inset of width / 5, and with
        // three it is width / 3. For a width of 1000, that is 200, then 333.
        sink.onParticipantJoined("guest-2", "Bob");
        sink.onSelectedParticipantsUpdated(1, new String[] {"guest-2"});
        await(() -> second.getVisibility() == VISIBLE);
        assertEquals(width / 5, self.getLayoutParams().width); // self becomes an inset
        // The frame is 32×24 pixels at 4 bytes each, 3072 bytes, tagged for guest-2, so it lands
        // in tile 1 at texture width 32.
        sink.onReceiveVideoFrame(32, 24, new byte[32 * 24 * 4], 0, 2, "guest-2", 0, "Bob");
        await(() -> render(second).getcurrentTextureWidth() == 32);
        assertEquals("Bob", name(second));

        // double tap enlarges the tapped tile to the whole view; a second one restores the layout
        for (int i = 0; i < 2; i++) {
            doubleTap(self);
            assertEquals(i == 0 ? width : width / 5, self.getLayoutParams().width);
            assertEquals(i == 0 ? GONE : VISIBLE, second.getVisibility());
        }

        sink.onSelectedParticipantsUpdated(3, new String[] {"guest-2", "guest-3", "guest-4"});
        await(() -> fourth.getVisibility() == VISIBLE);
        assertEquals(width / 3, self.getLayoutParams().width);
    }

    @Test
    public void theOrientationSensorsStopWhenTheMeetingScreenIsDestroyed() {
        ShadowSensorManager sensors = shadowOf((SensorManager) conference.getSystemService(Context.SENSOR_SERVICE));
        SensorEventListener video = (SensorEventListener) conference.getFragmentManager().findFragmentByTag("VidyoFragment");
        // The video fragment is itself the sensor listener; destroying the activity must
        // unregister it.
        assertTrue(sensors.hasListener(video));
        TestSupport.lastShown.pause().stop().destroy();
        assertFalse(sensors.hasListener(video));
    }

    @Test
    public void aLegacyDeviceIsListedOnceAmongTheVideoSenders() {
        // The legacy device joins but is never in a selection, yet cameraOnList must hold it
        // exactly once. With {guest-2, guest-3} the list has 3 entries, and with nothing selected
        // it has 1.
        sink.onParticipantJoined("PID-Legacy-1", "Room System");
        sink.onParticipantJoined("guest-2", "Bob");
        sink.onParticipantJoined("guest-3", "Carol");
        for (String[] on : new String[][] {{"guest-2", "guest-3"}, {}}) {
            sink.onSelectedParticipantsUpdated(on.length, on);
            // idle(0) runs the messages already due without moving the clock.
            idle(0);
            List<String> listed = new ArrayList<>();
            V5VcubeVidyoPid.cameraOnList.forEach(p -> listed.add(p.getId()));
            assertEquals(on.length + 1, listed.size());
            assertTrue(listed.containsAll(Arrays.asList(on)) && listed.contains("PID-Legacy-1"));
        }
    }

    @Test
    public void longPressPinchAndDragOnATile() {
        GlLayout self = tile(4);
        GLRender render = render(self);
        View watermark = conference.findViewById(R.id.vcube_watermark);
        await(() -> render.getcurrentTextureWidth() == 64);

        // long press: full screen (no action bar, watermark shown), and back
        for (boolean fullScreen : new boolean[] {true, false}) {
            // Holding for 1000 ms passes the long-press timeout. The first press enters full
            // screen, hiding the action bar and showing the watermark, and the second leaves it.
            long t = SystemClock.uptimeMillis();
            touch(self, t, ACTION_DOWN, 100, 100);
            idle(1000);
            touch(self, t, ACTION_UP, 100, 100);
            assertEquals(!fullScreen, conference.getSupportActionBar().isShowing());
            assertEquals(fullScreen ? VISIBLE : View.INVISIBLE, watermark.getVisibility());
        }

        // the GL thread reports the tile's surface size, the frame is scaled to it
        render.onSurfaceChanged(null, self.getLayoutParams().width, self.getLayoutParams().height);
        float shown = render.getcurrentTextureWidth();
        assertTrue(shown > 64);

        // pinch: two fingers spread from 198 to 396 px apart zoom by 2
        long t = SystemClock.uptimeMillis();
        touch(self, t, ACTION_DOWN, 110, 110);
        // The 1 << 8 puts pointer index 1 into the action's pointer-index bits. The first move
        // sets the 198 px baseline, so the zoom is 396 / 198 = 2.
        touch(self, t, ACTION_POINTER_DOWN | (1 << 8), 110, 110, 210, 210);
        touch(self, t, ACTION_MOVE, 90, 90, 230, 230);
        touch(self, t, ACTION_MOVE, 20, 20, 300, 300);
        touch(self, t, ACTION_POINTER_UP | (1 << 8), 20, 20, 300, 300);
        touch(self, t, ACTION_UP, 20, 20);
        assertEquals(2 * shown, render.getcurrentTextureWidth(), 0.01f);
        // The delayed messages queued by the pinch run before the drag begins.
        idle(1000);

        // drag: the picture follows the finger, 10 px being 20 GL units, from where it went down
        float before = render.getCurrentMoveAmountX();
        t = SystemClock.uptimeMillis();
        touch(self, t, ACTION_DOWN, 100, 100);
        touch(self, t, ACTION_MOVE, 110, 100);
        touch(self, t, ACTION_UP, 110, 100);
        assertEquals(before + 20, render.getCurrentMoveAmountX(), 0.01f);
    }

    @Test
    public void aShareIsWatchedPointedAtAndEnds() {
        GlLayout shared = tile(0), self = tile(4);
        // The share's pid is the part of the URI between "scip:" and ";", as sharingPid becomes
        // "share-10" below.
        sink.onAddShare("scip:share-9;transport=TLS", false);
        await(() -> ConferenceActivity.sharedFrame != null);
        assertEquals(VISIBLE, shared.getVisibility());
        await(() -> render(shared).getcurrentTextureWidth() == 128); // the engine's share frames
        assertTrue(self.getLayoutParams().width < conference.mVideoViewWidth);

        assertNull(conference.findViewById(R.id.action_remote_pointer));
        // Pointing approval for the share adds the remote-pointer menu item, but the pointer view
        // stays hidden until that item is clicked.
        sink.onSharingWindowPointingApproval("scip:share-9;transport=TLS", 1280, 720);
        await(() -> conference.findViewById(R.id.action_remote_pointer) != null);
        View pointer = shared.getChildAt(2);
        assertEquals(GONE, pointer.getVisibility());
        conference.findViewById(R.id.action_remote_pointer).performClick();
        await(() -> pointer.getVisibility() == VISIBLE);
        long t = SystemClock.uptimeMillis();
        touch(shared, t, ACTION_DOWN, 100, 50);
        touch(shared, t, ACTION_MOVE, 120, 60);
        touch(shared, t, ACTION_UP, 120, 60);
        // The pointer is centred on the last touch, (120, 60): translation plus half its size, to
        // within 1 px.
        assertEquals(120, pointer.getTranslationX() + pointer.getWidth() / 2, 1);
        assertEquals(60, pointer.getTranslationY() + pointer.getHeight() / 2, 1);
        // Each click on the menu item toggles the pointer's visibility.
        conference.findViewById(R.id.action_remote_pointer).performClick();
        await(() -> pointer.getVisibility() == GONE);
        conference.findViewById(R.id.action_remote_pointer).performClick();
        await(() -> pointer.getVisibility() == VISIBLE);

        // Disapproval removes the menu item and hides the pointer even though it was shown.
        sink.onSharingWindowPointingDisapproval("scip:share-9;transport=TLS");
        await(() -> conference.findViewById(R.id.action_remote_pointer) == null);
        assertEquals(GONE, pointer.getVisibility());

        // With the share enlarged and self hidden, removing the share must restore self to the
        // full width and clear share-9 as the sharing pid.
        doubleTap(shared); // the share fills the view
        assertEquals(GONE, self.getVisibility());
        sink.onRemoveShare();
        await(() -> shared.getVisibility() == GONE);
        assertEquals(conference.mVideoViewWidth, self.getLayoutParams().width);
        assertFalse(ConferenceActivity.sharingPid.equals("share-9"));

        // the next share fills the view in turn
        sink.onAddShare("scip:share-10;transport=TLS", false);
        await(() -> ConferenceActivity.sharingPid.equals("share-10"));
        assertEquals(VISIBLE, shared.getVisibility());
        assertEquals(conference.mVideoViewWidth, shared.getLayoutParams().width);
    }
}
