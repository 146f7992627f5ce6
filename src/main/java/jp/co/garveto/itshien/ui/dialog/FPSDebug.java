/*
 * Debug dialog whose radio group chooses which frame-rate readout the conference screen uses. Each
 * selection writes three static flags on ConferenceActivity so that exactly one of them is true:
 * no readout, the GL view rate, or the participant rate. The layout and listener are set again
 * every time the dialog starts.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;

public class FPSDebug extends Dialog {
	RadioGroup mRadioGroup;

	Context mContext;

	ApplicationJni mApp;

	public FPSDebug(Context context, Activity activity) {
		super(context);
		mContext = context;
		mApp = (ApplicationJni) activity.getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {

		setTitle("FPSデバッグ");
		setContentView(R.layout.dialog_fps_debug);
		mRadioGroup = (RadioGroup) findViewById(R.id.fpsdebugradioGroup);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Reads the group's checked id rather than the checkedId argument; an id
						// outside the three cases leaves all flags unchanged.
						switch (group.getCheckedRadioButtonId()) {

						case R.id.fps_none:
							ConferenceActivity.fpsDebugnone = true;
							ConferenceActivity.glFpsFlag = false;
							ConferenceActivity.participantFpsFlag = false;
							break;

						case R.id.glview_fps:
							ConferenceActivity.fpsDebugnone = false;
							ConferenceActivity.glFpsFlag = true;
							ConferenceActivity.participantFpsFlag = false;
							break;
						case R.id.participant_fps:
							ConferenceActivity.fpsDebugnone = false;
							ConferenceActivity.glFpsFlag = false;
							ConferenceActivity.participantFpsFlag = true;
							break;
						}

					}
				});

	}

}
