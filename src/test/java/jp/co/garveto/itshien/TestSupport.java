package jp.co.garveto.itshien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import portal.PortalServer;

/** What the tests share: waiting for replies from other threads, the portal, and screen changes. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The screen {@link #next} brought up last, to take it through pause, stop and destroy as Android does. */
    public static ActivityController<? extends Activity> lastShown;

    /** Runs the main looper until the condition holds; portal and engine replies come from other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the portal replacement on port 80 of this machine and points the app at it. */
    public static PortalServer startPortal() throws Exception {
        PortalServer portal = PortalServer.start(80, Paths.get("stubs/java/portal/portal-data.json"));
        PreferenceModel.saveSharedPrefrences(RuntimeEnvironment.getApplication(), "http://localhost", "SERVERNAME");
        return portal;
    }

    /** What the portal replacement answers to a plain GET of the user API path plus {@code query}. */
    public static String portal(String query) {
        try (InputStream in = new URL("http://localhost/api/v5lite/user/" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the app starts (passing over the permission request) and brings it up as Android would. */
    public static <T extends Activity> T next(Class<T> screen) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        ActivityController<T> shown = Robolectric.buildActivity(screen, started[0]).setup();
        lastShown = shown;
        return shown.get();
    }

    /** The app takes one click a second on the wall clock (Utils.isClickEvent, PinCodeActivity.isClickEvent). */
    public static void waitOutClickDelay() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's way into a meeting: PIN login, the room's detail screen, enter; returns once joined. */
    public static ConferenceActivity joinMeeting(String pinCode, String displayName) {
        V5VcubeVidyoPid.clearList(); // the participants a previous meeting of this JVM left, as leaving does
        V5VcubeVidyoPid.selfInfo = null;
        waitOutClickDelay();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.pin_code)).setText(pinCode);
        pin.findViewById(R.id.login_button).performClick();
        RoomDetailActivity detail = next(RoomDetailActivity.class);
        await(detail.findViewById(R.id.camera_m)::isEnabled);
        ((EditText) detail.findViewById(R.id.name)).setText(displayName);
        detail.findViewById(R.id.enter_room).performClick();
        ConferenceActivity conference = next(ConferenceActivity.class);
        await(() -> V5VcubeVidyoPid.selfInfo != null);
        return conference;
    }
}
