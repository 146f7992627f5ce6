/*
 * Drives each settings job through Robolectric from the screen a user starts it on: the
 * information screen opened from the options menu, the server name dialog, the quality preset and
 * bandwidth limit lists, the proxy settings, the license view and the hidden developer mode.
 * Results are read back from shared preferences through pref. Where a setting changes what the app
 * sends, the test logs in against the local portal replacement and checks what the engine was
 * handed. A test that starts a portal keeps it in the portal field so tearDown can stop it after
 * the engine logic.
 */
package jp.co.garveto.itshien;

import static jp.co.garveto.itshien.TestSupport.await;
import static jp.co.garveto.itshien.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import portal.PortalServer;

/** The settings jobs, each from the screen where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The Robolectric application, which holds shared preferences and the queue of started
     * intents, and is cast to ApplicationJni to reach the engine.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start a portal replacement, so it stays null in the others.
     */
    private PortalServer portal;

    @Before
    public void grantPermissions() {
        // Granted as a user would once, so the permission request does not show up as a started screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        ((ApplicationJni) app).StopLogic();
        if (portal != null) {
            portal.stop();
        }
    }

    /**
     * Every value comes back as a string, so tests compare against text such as "512" or "true",
     * and an unset server name reads as "".
     */
    private String pref(String key) {
        return PreferenceModel.readSharedPrefrrences(app, key);
    }

    /** Opens the information screen from the options menu the given screen inflates; Up returns there. */
    private ActivityController<InfomationActivity> openInformation(Class<? extends Activity> from) {
        // setup takes the screen through create, start and resume, so its options menu can be
        // inflated as it would be on a device.
        Activity screen = Robolectric.buildActivity(from).setup().get();
        Menu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        screen.onOptionsItemSelected(menu.findItem(R.id.action_information));
        // Selecting the item only queues an intent; the information screen is built from that
        // intent below, so it sees the same extras the app put in.
        Intent started = nextStarted(InfomationActivity.class);
        // The source screen stays alive, which is what lets Up on the information screen return to
        // it.
        assertFalse(screen.isFinishing());
        // The controller is returned rather than the activity, so a caller can pause, stop and
        // restart the information screen.
        return Robolectric.buildActivity(InfomationActivity.class, started).setup();
    }

    /** The next screen the app starts, as an intent (not brought up). */
    private Intent nextStarted(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; await fails the test if
        // none arrives within its 15 second limit.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static Dialog latestDialog() {
        // A dialog shown from a click can be posted to the main looper, so pending tasks are run
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in with PIN 123456 and waits until the room screen's session is linked by the engine. */
    private RoomDetailActivity pinLoginToRoom() {
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.pin_code)).setText("123456");
        pin.findViewById(R.id.login_button).performClick();
        RoomDetailActivity room = next(RoomDetailActivity.class);
        // Callers press enter only after this wait, because joining needs the linked session.
        await(() -> room.findViewById(R.id.camera_m).isEnabled());
        return room;
    }

    @Test
    public void menuOpensInformationFromStartAndPinScreens_upReturns() {
        // Each pass builds a fresh source screen and a fresh information screen.
        for (Class<? extends Activity> from : new Class[] {StartActivity.class, PinCodeActivity.class}) {
            InfomationActivity info = openInformation(from).get();
            // Up must finish the information screen rather than start another one.
            shadowOf(info).clickMenuItem(android.R.id.home);
            assertTrue(info.isFinishing());
        }
    }

    @Test
    public void serverNameIsSavedShownAndUsedByTheNextLogin_emptyNameIsRefused() throws Exception {
        // The server name preference is not set here, so the login at the end can only reach this
        // portal through the name typed into the dialog.
        portal = PortalServer.start(80, Paths.get("stubs/java/portal/portal-data.json"));
        InfomationActivity info = openInformation(StartActivity.class).get();
        info.findViewById(R.id.server_area).performClick();
        Dialog dialog = latestDialog();
        EditText name = dialog.findViewById(R.id.server_name);

        // An empty name shows the error text, keeps the dialog open and leaves the stored name as
        // "".
        name.setText("");
        dialog.findViewById(R.id.server_name_chage).performClick();
        assertEquals(info.getString(R.string.SERVER_URL_CHANGE_EMPTY_ERROR),
                ((TextView) dialog.findViewById(R.id.sever_edit_state_message)).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals("", pref("SERVERNAME"));

        // The name is accepted with its trailing slash as typed, the dialog closes and the
        // information screen shows the new name at once.
        name.setText("http://localhost/");
        dialog.findViewById(R.id.server_name_chage).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://localhost/", ((TextView) info.findViewById(R.id.current_url)).getText().toString());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.ac_id)).setText("user1");
        ((EditText) start.findViewById(R.id.password)).setText("pass1");
        start.findViewById(R.id.login_button).performClick();
        // The login reaches the portal under the saved name; the test expects the portal data to
        // give user1 two rooms.
        assertEquals(2, nextStarted(RoomSelectActivity.class).getParcelableArrayListExtra("ROOMLIST").size());
    }

    @Test
    public void customBandwidthIsSavedShownAndHandedToTheEngineOnJoin() throws Exception {
        portal = TestSupport.startPortal();
        ActivityController<InfomationActivity> infoScreen = openInformation(StartActivity.class);
        InfomationActivity info = infoScreen.get();
        TextView shown = info.findViewById(R.id.current_qualty);
        String[] presetNames = info.getResources().getStringArray(R.array.QUALITYLIST);
        // Before any change the screen shows the preset at index 3 of QUALITYLIST.
        assertEquals(presetNames[3], shown.getText().toString());
        info.findViewById(R.id.band_area).performClick();
        ConferenceQualitySetthingActivity quality = next(ConferenceQualitySetthingActivity.class);
        // The information screen is paused and stopped as Android does when another screen covers
        // it; restarting it later must refresh the label.
        infoScreen.pause().stop();
        ListView presets = quality.findViewById(R.id.image_quality_List);
        ListView limits = quality.findViewById(R.id.zone_updown_List);
        // The limit list is disabled until preset 6 is picked; the next test shows preset 1
        // leaving it disabled.
        assertFalse(limits.isEnabled());
        shadowOf(presets).performItemClick(6);
        assertTrue(limits.isEnabled());

        // Item 0 opens the upload limit dialog and item 1 the download one; each choice is saved
        // when its complete button is pressed.
        shadowOf(limits).performItemClick(0);
        Dialog up = latestDialog();
        up.findViewById(R.id.radio_button_512).performClick();
        up.findViewById(R.id.picker_comp_btn).performClick();
        shadowOf(limits).performItemClick(1);
        Dialog down = latestDialog();
        down.findViewById(R.id.radio_button_1_0).performClick();
        down.findViewById(R.id.picker_comp_btn).performClick();
        // The 1_0 radio button is stored as 1024 kbps, while 512 is stored as 512.
        assertEquals("512", pref("QUALITYLISTSENDBANDVALUE"));
        assertEquals("1024", pref("QUALITYLISTRECVBANDVALUE"));
        // The checked radio buttons are saved as the decimal text of their resource ids.
        assertEquals(String.valueOf(R.id.radio_button_512), pref("SP_UPDOWNCHECKEDID"));
        assertEquals(String.valueOf(R.id.radio_button_1_0), pref("SP_DOWNCHECKEDID"));

        shadowOf(quality).clickMenuItem(android.R.id.home);
        assertTrue(quality.isFinishing());
        // Restart and resume make the screen read the saved preset again, so the label now shows
        // the preset at index 6.
        infoScreen.restart().resume();
        assertEquals(presetNames[6], shown.getText().toString());

        ApplicationJni engine = (ApplicationJni) app;
        pinLoginToRoom().findViewById(R.id.enter_room).performClick();
        next(ConferenceActivity.class);
        // The engine is handed its values on another thread after the join, so the send limit is
        // polled; the receive limit and the video preference value 21 are then read once.
        await(() -> engine.getSendMaxKbps() == 512);
        assertEquals(1024, engine.getRcvMaxKbps());
        assertEquals(21, engine.getVideoPreferences());
    }

    @Test
    public void qualityPresetIsHandedForBothDirectionsEvenWithCustomLimitsSaved() throws Exception {
        portal = TestSupport.startPortal();
        // Custom limits are saved first to show that picking a preset ignores them: both
        // directions get 1536 and the video preference value is 12.
        PreferenceModel.saveSharedPrefrences(app, "512", "QUALITYLISTSENDBANDVALUE");
        PreferenceModel.saveSharedPrefrences(app, "1024", "QUALITYLISTRECVBANDVALUE");
        ConferenceQualitySetthingActivity quality =
                Robolectric.buildActivity(ConferenceQualitySetthingActivity.class).setup().get();
        shadowOf((ListView) quality.findViewById(R.id.image_quality_List)).performItemClick(1);
        assertFalse(quality.findViewById(R.id.zone_updown_List).isEnabled());
        // The chosen preset position is stored as text.
        assertEquals("1", pref("QUALITYLISTPOSITION"));

        ApplicationJni engine = (ApplicationJni) app;
        pinLoginToRoom().findViewById(R.id.enter_room).performClick();
        next(ConferenceActivity.class);
        await(() -> engine.getSendMaxKbps() == 1536);
        assertEquals(1536, engine.getRcvMaxKbps());
        assertEquals(12, engine.getVideoPreferences());
    }

    @Test
    public void proxySettingsAreSavedAndPortalCallsGoThroughTheProxy() throws Exception {
        portal = PortalServer.start(80, Paths.get("stubs/java/portal/portal-data.json"));
        // The portal's name does not resolve: only the proxy (the portal replacement itself, which
        // takes the absolute-URI requests a proxy gets) can answer the portal calls.
        PreferenceModel.saveSharedPrefrences(app, "http://portal.invalid", "SERVERNAME");
        // This time the information screen is opened from the PIN screen.
        InfomationActivity info = openInformation(PinCodeActivity.class).get();
        info.findViewById(R.id.network_area).performClick();
        ProxyNetworkSettingActivity proxy = next(ProxyNetworkSettingActivity.class);
        View area = proxy.findViewById(R.id.proxy_area);
        // The proxy fields stay hidden until the proxy box is checked.
        assertEquals(View.GONE, area.getVisibility());
        proxy.findViewById(R.id.network_tcp_check).performClick();
        proxy.findViewById(R.id.network_proxy_check).performClick();
        assertEquals(View.VISIBLE, area.getVisibility());
        ((EditText) proxy.findViewById(R.id.proxy_edit_server_edit)).setText("localhost");
        ((EditText) proxy.findViewById(R.id.proxy_edit_port_edit)).setText("80");
        // No save button is pressed: each check and each text edit is already written to
        // preferences.
        assertEquals("true", pref("CPCONNECT"));
        assertEquals("true", pref("USEPROXY"));
        assertEquals("localhost", pref("PROXYSERVER"));
        assertEquals("80", pref("PROXYPORT"));
        // Encrypting and then decrypting a password must give back the same text.
        assertEquals("secret", proxy.decryptionPass(proxy.encryptorPass("secret")));

        // The login can only succeed through the proxy, since the saved portal name does not
        // resolve.
        pinLoginToRoom();   // PIN login, room list and meeting token all went through the proxy
    }

    @Test
    public void licensesShowTheLicenseAsset() throws Exception {
        InfomationActivity info = openInformation(StartActivity.class).get();
        info.findViewById(R.id.license_area).performClick();
        LicenseActivity license = next(LicenseActivity.class);
        WebView web = license.findViewById(R.id.webView);
        // The license is loaded from the asset URL, and opening the asset below fails the test if
        // the file is absent from the assets.
        assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
        license.getAssets().open("license.html").close();
    }

    @Test
    public void versionTapsUnlockDeveloperModeAndItsLogLevel_wrongPasswordDoesNot() {
        InfomationActivity info = openInformation(StartActivity.class).get();
        assertEquals("1.0.3 (24)", ((TextView) info.findViewById(R.id.version_text)).getText().toString());
        View develop = info.findViewById(R.id.develop_touch_area);
        // Nineteen taps leave the developer area hidden; the twentieth shows it and raises the
        // toast.
        for (int i = 0; i < 19; i++) {
            info.findViewById(R.id.version_area).performClick();
        }
        assertEquals(View.GONE, develop.getVisibility());
        info.findViewById(R.id.version_area).performClick();
        assertEquals(View.VISIBLE, develop.getVisibility());
        assertEquals("Develop Mode", ShadowToast.getTextOfLatestToast());

        develop.performClick();
        Dialog dialog = latestDialog();
        EditText password = dialog.findViewById(R.id.develop_mode_password);
        // A wrong password keeps the dialog open and starts no screen.
        password.setText("logs");
        dialog.findViewById(R.id.dialog_close_btn).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        password.setText("log");
        dialog.findViewById(R.id.dialog_close_btn).performClick();
        ConferenceDevelopActivity dev = next(ConferenceDevelopActivity.class);
        ((Spinner) dev.findViewById(R.id.loglevel_spinner)).setSelection(3);
        // Running the main looper lets the spinner's selection listener save position 3 and its
        // level, debug.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", pref("SP_DEVELOP_MODE_POSITION"));
        assertEquals("debug", pref("SP_DEVELOP_MODE_LOG_LEVEL"));
    }
}
