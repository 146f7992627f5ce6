/*
 * Handles a view link that opens the app: if a meeting is already running it brings
 * ConferenceActivity forward and stops, otherwise it reads the link's query parameters and starts
 * a PIN login. The entrypoint, with one trailing slash trimmed, and a scheme flag go into shared
 * preferences before the login request is sent through the shared HttpModel instance, with a
 * progress dialog shown.
 */
package jp.co.garveto.itshien;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.ui.progress.ProgressDialogCreate;

public class SchemeActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        ConferenceModel conferenceModel = ConferenceModel.getInstance(SchemeActivity.this);
        // SINGLE_TOP reuses a ConferenceActivity already on top instead of stacking a second one;
        // returning here skips all link handling.
        if (conferenceModel.isMeeting()) {
            Intent intent = new Intent();
            intent.setClass(this, ConferenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return;
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri schemeUri = intent.getData();
            // The flag is saved as true for every VIEW intent, even when the intent has no data
            // URI.
            PreferenceModel.saveSharedPrefrences(this, true, "SP_SCHEME_FLAG");
            if (schemeUri != null) {
                String host = schemeUri.getQueryParameter("entrypoint");
                if (host != null && host.endsWith("/")) {
                    PreferenceModel.saveSharedPrefrences(this, host.substring(0, host.length() - 1),
                            "SP_SCHEME_HOST");
                } else {
                    PreferenceModel.saveSharedPrefrences(this, host, "SP_SCHEME_HOST");
                }

                String pinCode = "";
                String session = null;
                String momberName = null;
                // getQueryParameter returns null for absent keys, so pinCode may reach the login
                // call as null despite its empty-string start.
                try {
                    pinCode = schemeUri.getQueryParameter("pin_code");
                    momberName = schemeUri.getQueryParameter("name");
                    session = schemeUri.getQueryParameter("session");
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                ProgressDialogCreate.progressDialogCreateShow(SchemeActivity.this);
                HttpModel httpModel = HttpModel.getInstance(SchemeActivity.this);
                // The member name is only handed to HttpModel when the parameter is present and
                // non-empty.
                if (momberName != null && !momberName.equals("")) {
                    try {
                        URLDecoder.decode(momberName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    httpModel.setMemberName(momberName);
                }

                // Login runs even when pin_code or session is missing; what happens then is up to
                // HttpModel.
                HttpModel.getInstance(this).actionPinLogin(pinCode, session);
            }
        }
    }
}
