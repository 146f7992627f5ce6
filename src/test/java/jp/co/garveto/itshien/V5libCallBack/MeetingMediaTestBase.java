package jp.co.garveto.itshien.V5libCallBack;

import static android.os.Looper.getMainLooper;
import static jp.co.garveto.itshien.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.ui.videoview.GLRender;
import jp.co.garveto.itshien.ui.videoview.GlLayout;
import portal.PortalServer;

/**
 * Joins the meeting as Alice, the user's way, before each test. The sink plays what the engine
 * and the other participants send, as the engine calls it.
 */
abstract class MeetingMediaTestBase {

    PortalServer portal;
    ConferenceActivity conference;
    V5ConferenceEventSinkCli sink;
    ApplicationJni app;

    @Before
    public void joinMeeting() throws Exception {
        portal = TestSupport.startPortal();
        conference = TestSupport.joinMeeting("123456", "Alice");
        await(() -> !V5VcubeVidyoPid.participantList.isEmpty());
        conference.onWindowFocusChanged(true); // the window gets focus: tiles are sized from it
        await(() -> conference.mVideoViewWidth > 0);
        sink = new V5ConferenceEventSinkCli(conference);
        app = (ApplicationJni) RuntimeEnvironment.getApplication();
    }

    @After
    public void leaveMeeting() {
        portal.stop();
        app.StopLogic();
    }

    /** Video tiles in VidyoFragment's order: 0 shared, 1..3 remote, 4 self. */
    GlLayout tile(int index) {
        return (GlLayout) ((ViewGroup) conference.findViewById(R.id.glview).getParent()).getChildAt(index);
    }

    static GLRender render(GlLayout tile) {
        try {
            Field f = GlLayout.class.getDeclaredField("mGLRender");
            f.setAccessible(true);
            return (GLRender) f.get(tile);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends one touch event to the tile's GL view; xy holds x,y per finger. */
    static void touch(GlLayout tile, long downTime, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        tile.getChildAt(0).dispatchTouchEvent(e);
        e.recycle();
    }
}
