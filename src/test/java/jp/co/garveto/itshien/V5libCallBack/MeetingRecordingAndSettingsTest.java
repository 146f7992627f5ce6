/*
 * Tests recording from drawer row 5, the message shown when recording is refused, and the settings
 * dialogs. The drawer's settings (row 11) cover notices, name labels, statistics and camera
 * exposure. The toolbar's video settings cover quality and fit or fill. It builds on
 * MeetingMediaTestBase, whose join leaves the tiles sized, and tile(4) is the self tile. Dialog
 * fragments are found by tag after transactions are flushed and the main looper idled. Exposure is
 * read from the camera that LmiVideoCapturerInternal returns, under Robolectric's ShadowCamera.
 */
package jp.co.garveto.itshien.V5libCallBack;

import static jp.co.garveto.itshien.V5libCallBack.MeetingScreen.drawer;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static jp.co.garveto.itshien.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vidyo.LmiDeviceManager.LmiVideoCapturerInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.TestSupport;
import jp.co.garveto.itshien.fragment.VidyoFragment;
import jp.co.garveto.itshien.model.uidata.NavigationDrawerListItem;
import jp.co.garveto.itshien.ui.videoview.GLRender;

/** Recording from the drawer, and the meeting settings. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRecordingAndSettingsTest extends MeetingMediaTestBase {

    /**
     * Flushes pending fragment transactions and idles the main looper so a dialog added by a click
     * is present. It asserts the dialog is visible and returns its view.
     */
    private View shownDialog(String tag) {
        FragmentManager fm = conference.getSupportFragmentManager();
        fm.executePendingTransactions();
        shadowOf(getMainLooper()).idle();
        Fragment dialog = fm.findFragmentByTag(tag);
        assertTrue(dialog.isVisible());
        return dialog.getView();
    }

    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void recordingStartsAndStopsAfterTheQuestion() {
        View rec = conference.findViewById(R.id.rec_view);
        ListView list = conference.findViewById(R.id.navigation_drawer);
        // The drawer's row-5 item is kept so its mIsRecording flag can be checked after each
        // answer.
        NavigationDrawerListItem row = (NavigationDrawerListItem) list.getAdapter().getItem(5);
        assertEquals(GONE, rec.getVisibility());

        // The first tap asks to start; confirming shows the recording indicator and sets the flag.
        drawer(conference, 5);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(conference.getString(R.string.REQUEST_START_RECOREDING_MESSAGE), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rec.getVisibility() == VISIBLE);
        assertTrue(row.mIsRecording);

        // The same row, tapped while recording, asks to stop instead; confirming hides the
        // indicator and clears the flag.
        drawer(conference, 5);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(conference.getString(R.string.REQUEST_STOP_RECORDING_MESSAGE), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rec.getVisibility() == GONE);
        assertFalse(row.mIsRecording);
    }

    @Test
    public void aRefusedRecordingShowsItsReason() {
        // The code "403" must show RECORDING_FAILED_403, and the recording indicator stays hidden.
        sink.onRequestStartRecordNac("403");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(conference.getString(R.string.RECORDING_FAILED_403), message(refusal));
        assertEquals(GONE, conference.findViewById(R.id.rec_view).getVisibility());

        // a status result whose code has no message shows nothing
        sink.onResultRecordStatus(0, 999, false);
        shadowOf(getMainLooper()).idle();
        // assertSame checks that no newer alert replaced the refusal.
        assertSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerSettingsNoticesNamesStatisticsAndExposure() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the capturer's camera
        Camera camera = LmiVideoCapturerInternal.getCamera();
        Camera.Parameters range = camera.getParameters();
        range.set("min-exposure-compensation", -2); // a range not centred on 0
        range.set("max-exposure-compensation", 6);
        // With the range -2 to 6, the camera's compensation cannot equal the bar's position.
        camera.setParameters(range);
        // Child 1 of the self tile is its name label, awaited until shown.
        View name = tile(4).getChildAt(1);
        await(() -> name.getVisibility() == VISIBLE);
        drawer(conference, 11);
        View settings = shownDialog("conferenceSettingDialog");

        Switch notices = settings.findViewById(R.id.conference_setting_dialog_notification);
        // Notices start on, and one click clears the static isNoticeToast.
        assertTrue(notices.isChecked());
        notices.performClick();
        assertFalse(ConferenceActivity.isNoticeToast);

        Switch names = settings.findViewById(R.id.conference_setting_dialog_display_name);
        // The name switch hides and shows the label at once, in both directions.
        names.performClick();
        assertEquals(GONE, name.getVisibility());
        names.performClick();
        assertEquals(VISIBLE, name.getVisibility());

        TestSupport.waitOutClickDelay();
        settings.findViewById(R.id.conference_setting_dialog_statistics_area).performClick();
        Dialog statistics = ShadowDialog.getLatestDialog();
        TextView info = statistics.findViewById(R.id.textView_info);
        // Waits until the statistics text has been filled in, starting with "Updated at: ".
        await(() -> info.getText().toString().startsWith("Updated at: "));
        assertTrue(info.getText().toString().contains("Send: max 768 kbps")); // the engine's report
        statistics.dismiss();

        // exposure: one step right on the EV bar goes to the camera and is kept
        assertEquals(0, camera.getParameters().getExposureCompensation());
        TestSupport.waitOutClickDelay();
        settings.findViewById(R.id.conference_setting_dialog_ev).performClick();
        Dialog ev = ShadowDialog.getLatestDialog();
        SeekBar bar = ev.findViewById(R.id.seekBar_EV);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One right step gives +1 on the camera and the label "+1", with an explicit sign.
        assertEquals(1, camera.getParameters().getExposureCompensation());
        assertEquals("+1", ((TextView) ev.findViewById(R.id.TextView_dlg_EV)).getText().toString());
        // Four left steps from +1 would reach -3. The bar goes +1, 0, -1, -2 and then stays at -2.
        for (int i = 0; i < 4; i++) {
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals(-2, camera.getParameters().getExposureCompensation()); // the bar stops at the camera's minimum
    }

    @Test
    public void menuVideoSettingsQualityAndFitOrFill() throws Exception {
        // The self tile's GLRender, read through reflection in the base class.
        GLRender self = render(tile(4));
        self.onSurfaceChanged(null, 320, 470); // the GL thread reports the tile's surface
        // For 64x48 frames filling a 320x470 surface, the width is 470 × 64 / 48 ≈ 627, which is
        // more than 320.
        await(() -> self.getcurrentTextureWidth() > 320); // 64x48 frames fill 320x470

        TestSupport.waitOutClickDelay();
        // The toolbar's settings action opens the video settings dialog.
        conference.findViewById(R.id.action_setthing).performClick();
        View settings = shownDialog("conferenceVideoSettingDialog");

        TestSupport.waitOutClickDelay();
        settings.findViewById(R.id.conference_setting_dialog_quality_area).performClick();
        ListView quality = shownDialog("mConferenceQualitySetthinga").findViewById(R.id.image_quality_List);
        // Quality row 1 sets send and receive maximum to 1536 kbps and video preferences to 12,
        // and the settings line shows that row's label.
        quality.performItemClick(null, 1, 1);
        assertEquals(1536, app.getSendMaxKbps());
        assertEquals(1536, app.getRcvMaxKbps());
        assertEquals(12, app.getVideoPreferences());
        assertEquals(quality.getAdapter().getItem(1),
                ((TextView) settings.findViewById(R.id.conference_setting_dialog_quality_text)).getText().toString());

        TestSupport.waitOutClickDelay();
        settings.findViewById(R.id.video_resize_area).performClick();
        Dialog resize = ShadowDialog.getLatestDialog();
        // After tapping fill and then the dialog's no button, the view ends up fitted. isExpansion
        // is false, the texture width is back to 320 and the fit label is shown.
        resize.findViewById(R.id.display_fill_screen).performClick();
        resize.findViewById(R.id.conference_leaving_dialog_no_btn).performClick();
        assertFalse(VidyoFragment.isExpansion);
        assertEquals(320f, self.getcurrentTextureWidth(), 0.01f); // fitted
        assertEquals(conference.getString(R.string.CONFERENCE_PERSONAL_SETTINGS_ITEM_DEFAULT_VIDEO_VIEW_MODE_FIT),
                ((TextView) settings.findViewById(R.id.size_kind_text)).getText().toString());
    }
}
