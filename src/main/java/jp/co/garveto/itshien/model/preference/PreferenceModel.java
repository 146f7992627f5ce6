/*
 * Stores and reads app settings in the default SharedPreferences, where the caller's Mode string
 * picks the key and is also the key's name. Two save overloads write either a String or a boolean
 * and commit at once. One read method returns every value as a String: booleans become "true" or
 * "false", and an absent key gets a per-key default. A Mode that matches no case is ignored on
 * write and reads back as an empty string. Each method catches its own exceptions, so callers
 * never see a failure, and a key must be read with the same type it was saved with.
 */
package jp.co.garveto.itshien.model.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;

/**
 * Holds only static helpers, and each call fetches the default preferences from the Context passed
 * in, so there is no cached state and no setup order between calls.
 */
public class PreferenceModel {
    /**
     * Log tag for the String save path; the read method logs under a literal "TAG" string instead.
     */
    private static final String TAG = "PreferenceModel";

    /**
     * Writes a String setting under a key equal to Mode; for example Mode "PROXYPORT" with Setting
     * "8080" stores "8080" under "PROXYPORT". A Mode with no case writes nothing, and a null Mode
     * makes the switch throw, which the catch logs. Any key added here needs a matching case in
     * readSharedPrefrrences to be read back.
     */
    public static void saveSharedPrefrences (Context context, String Setting, String Mode) {

        try {
            // Fetched on every call rather than kept in a field, so the method works from any
            // Context without prior initialisation.
            SharedPreferences sp            = PreferenceManager.getDefaultSharedPreferences(context);

            // For a non-null Setting, equals(null) is false, so control always continues to the
            // switch; a null Setting throws here and lands in the catch, leaving the stored value
            // unchanged.
            if (Setting.equals(null) && Setting != "") {
                return;
            }

            switch (Mode) {
                case "ACOUNTID":
                    // Each case opens its own editor and calls commit(), which writes
                    // synchronously before returning; its boolean result is not checked, so a
                    // failed write goes unreported.
                    sp.edit().putString("ACOUNTID", Setting).commit();
                    break;
                case "PASSWORD":
                    sp.edit().putString("PASSWORD", Setting).commit();
                    break;
                case "ROOMDETAILNAME":
                    sp.edit().putString("ROOMDETAILNAME", Setting).commit();
                    break;
                case "SERVERNAME":
                    sp.edit().putString("SERVERNAME", Setting).commit();
                    break;
                case "QUALITYLISTPOSITION":
                    sp.edit().putString("QUALITYLISTPOSITION", Setting).commit ();
                    break;
                case "QUALITYUPZONEVALUE":
                    sp.edit().putString ("QUALITYUPZONEVALUE", Setting).commit ();
                    break;
                case "QUALITYDOWNZONEVALUE":
                    sp.edit().putString ("QUALITYDOWNZONEVALUE", Setting).commit ();
                    break;
                case "QUALITYLISTBANDWIDTHVALUE":
                    sp.edit().putString ("QUALITYLISTBANDWIDTHVALUE", Setting).commit ();
                    break;
                case "QUALITYLISTSENDBANDVALUE":
                    sp.edit().putString ("QUALITYLISTSENDBANDVALUE", Setting).commit ();
                    break;
                case "QUALITYLISTRECVBANDVALUE":
                    sp.edit().putString ("QUALITYLISTRECVBANDVALUE", Setting).commit ();
                    break;
                case "PROXYSERVER":
                    sp.edit().putString ("PROXYSERVER", Setting).commit();
                    break;
                case "PROXYPORT":
                    sp.edit().putString ("PROXYPORT", Setting).commit();
                    break;
                case "PROXYUSERNAME":
                    sp.edit().putString ("PROXYUSERNAME", Setting).commit();
                    break;
                case "PROXYPASSWORD":
                    sp.edit().putString ("PROXYPASSWORD", Setting).commit();
                    break;
                case "SP_UPDOWNCHECKEDID":
                    sp.edit().putString(
                            "SP_UPDOWNCHECKEDID", Setting
                    ).commit ();
                    break;
                case "SP_DOWNCHECKEDID":
                    sp.edit().putString (
                            "SP_DOWNCHECKEDID", Setting).commit();
                    break;
                case "SP_CAMERA_DEVICEID":
                    sp.edit().putString(
                            "SP_CAMERA_DEVICEID", Setting
                    ).commit();
                    break;
                case "SP_CAMERA_FACING_BACK_EV":
                    sp.edit().putString (
                            "SP_CAMERA_FACING_BACK_EV", Setting
                    ).commit();
                    break;
                case "SP_CAMERA_FACING_FRONT_EV":
                    sp.edit().putString(
                            "SP_CAMERA_FACING_FRONT_EV", Setting
                    ).commit();
                    break;
                // SP_SCHEME_FLAG is also a boolean key in the other overload and is read back with
                // getBoolean, so a String stored here makes that read throw ClassCastException,
                // and the read then returns an empty string.
                case "SP_SCHEME_FLAG":
                    sp.edit().putString ("SP_SCHEME_FLAG", Setting
                    ).commit();
                    break;
                case "SP_SCHEME_HOST":
                    sp.edit().putString(
                            "SP_SCHEME_HOST", Setting
                    ).commit();
                    break;
                case "SP_DEVELOP_MODE_POSITION":
                    sp.edit().putString("SP_DEVELOP_MODE_POSITION", Setting).commit();
                    break;
                case "SP_DEVELOP_MODE_LOG_LEVEL":
                    sp.edit().putString("SP_DEVELOP_MODE_LOG_LEVEL", Setting).commit();
                    break;
            }


        } catch (Exception e) {
            // Failures, including the null Setting and null Mode cases, are logged and absorbed
            // here, so the caller gets no signal that nothing was saved.
            Dlog.e(TAG, e.toString());
        }
    }

    /**
     * Boolean counterpart of the String save: Mode is again the key name, and a Mode with no case
     * writes nothing. Values stored here come back from the read method as the strings "true" or
     * "false".
     */
    public static void saveSharedPrefrences (Context context, boolean Setting, String Mode) {

        try {
            SharedPreferences sp            = PreferenceManager.getDefaultSharedPreferences(context);
            switch (Mode) {
                case "ACCOUNTINFOCHECKD":
                    sp.edit().putBoolean("ACCOUNTINFOCHECKD", Setting).commit();
                    break;
                case "CAMERASTATES":
                    sp.edit().putBoolean("CAMERASTATES", Setting).commit();
                    break;
                case "MIKESTATES":
                    sp.edit().putBoolean("MIKESTATES", Setting).commit();
                    break;
                case "SPEAKERSTATES":
                    sp.edit().putBoolean("SPEAKERSTATES", Setting).commit();
                    break;
                case "CPCONNECT":
                    sp.edit().putBoolean ("CPCONNECT", Setting).commit();
                    break;
                case "USEPROXY":
                    sp.edit().putBoolean ("USEPROXY", Setting).commit();
                    break;
                case "PROXYAUTH":
                    sp.edit().putBoolean ("PROXYAUTH", Setting).commit();
                    break;
                case "SP_HINTDIALOG":
                    sp.edit().putBoolean ("SP_HINTDIALOG", Setting).commit();
                    break;
                case "SP_EXPANSION":
                    sp.edit().putBoolean ("SP_EXPANSION", Setting).commit();
                    break;
                case "SP_NOTIFICATION":
                    sp.edit().putBoolean ("SP_NOTIFICATION", Setting).commit();
                    break;
                case "SP_DISPLAYNAMEDRAW":
                    sp.edit().putBoolean ("SP_DISPLAYNAMEDRAW", Setting).commit();
                    break;
                case "SP_VIDEO_LAYOUT_MODE_NAME":
                    sp.edit().putBoolean("SP_VIDEO_LAYOUT_MODE_NAME", Setting).commit();
                    break;
                case "SP_SCHEME_FLAG":
                    sp.edit().putBoolean("SP_SCHEME_FLAG", Setting).commit();
                    break;
                case "SP_DEVELOP_MODE":
                    sp.edit().putBoolean ("SP_DEVELOP_MODE", Setting).commit();
                    break;
            }


        } catch (Exception e) {
            // Exceptions end here; only their text is built, nothing is logged, and the caller
            // carries on as if the write happened.
            e .toString();
        }
    }

    /**
     * Returns the setting named by Mode as a String and never null: string keys come back as
     * stored, boolean keys as "true" or "false", and an unsaved key yields its per-case default. A
     * Mode with no case, or any exception, gives the empty string.
     */
    public static String readSharedPrefrrences (Context c, String Mode) {

        // Stays "" when Mode matches no case or when a getter throws before any assignment.
        String preferenceData = "";

        try {
            SharedPreferences sp            = PreferenceManager.getDefaultSharedPreferences(c);
            switch (Mode) {
                case "ACOUNTID":
                    preferenceData = sp.getString("ACOUNTID", null);
                    break;
                case "PASSWORD":
                    preferenceData = sp.getString("PASSWORD", null);
                    break;
                case "ROOMDETAILNAME":
                    preferenceData = sp.getString("ROOMDETAILNAME", null);
                    break;
                case "CAMERASTATES":
                    // Camera, microphone and speaker states default to true, so before the first
                    // save these read as "true".
                    preferenceData = String.valueOf(sp.getBoolean("CAMERASTATES", true));
                    break;
                case "MIKESTATES":
                    preferenceData = String.valueOf(sp.getBoolean("MIKESTATES", true));
                    break;
                case "SPEAKERSTATES":
                    preferenceData = String.valueOf(sp.getBoolean("SPEAKERSTATES", true));
                    break;
                case "SERVERNAME":
                    preferenceData = sp.getString("SERVERNAME", null);
                    break;
                case "ACCOUNTINFOCHECKD":
                    preferenceData = String.valueOf(sp.getBoolean("ACCOUNTINFOCHECKD", true));
                    break;
                case "QUALITYLISTPOSITION":
                    // An unsaved quality position reads as "3" rather than as an empty string.
                    preferenceData = sp.getString("QUALITYLISTPOSITION", "3");
                    break;
                case "QUALITYUPZONEVALUE":
                    // Keys read with a null default, like this one, come back as "" after the null
                    // check below.
                    preferenceData = sp.getString("QUALITYUPZONEVALUE", null);
                    break;
                case "QUALITYDOWNZONEVALUE":
                    preferenceData = sp.getString("QUALITYDOWNZONEVALUE", null);
                    break;
                case "CPCONNECT":
                    preferenceData = String.valueOf(sp.getBoolean("CPCONNECT", false));
                    break;
                case "USEPROXY":
                    preferenceData = String.valueOf(sp.getBoolean("USEPROXY", false));
                    break;
                case "PROXYAUTH":
                    preferenceData = String.valueOf(sp.getBoolean("PROXYAUTH", false));
                    break;
                case "PROXYSERVER":
                    preferenceData = sp.getString("PROXYSERVER", null);
                    break;
                case "PROXYPORT":
                    preferenceData = sp.getString("PROXYPORT", null);
                    break;
                case "PROXYUSERNAME":
                    preferenceData = sp.getString("PROXYUSERNAME", null);
                    break;
                case "PROXYPASSWORD":
                    preferenceData = sp.getString("PROXYPASSWORD", null);
                    break;
                case "SP_HINTDIALOG":
                    preferenceData = String.valueOf(sp.getBoolean("SP_HINTDIALOG", false));
                    break;
                case "QUALITYLISTSENDBANDVALUE":
                    // The band defaults are numeric constants turned into strings, so callers that
                    // parse these values get a number even before the first save.
                    preferenceData = sp.getString ("QUALITYLISTSENDBANDVALUE", String.valueOf(Constants.NO_LIMIT));
                    break;
                case "QUALITYLISTRECVBANDVALUE":
                    preferenceData = sp.getString("QUALITYLISTRECVBANDVALUE", String.valueOf(Constants.NO_LIMIT));
                    break;
                case "QUALITYLISTBANDWIDTHVALUE":
                    preferenceData = sp.getString ("QUALITYLISTBANDWIDTHVALUE", String.valueOf(Constants.BPS_768K));
                    break;
                case "SP_EXPANSION":
                    preferenceData = String.valueOf(sp.getBoolean("SP_EXPANSION", true));
                    break;
                case "SP_NOTIFICATION":
                    preferenceData = String.valueOf(sp.getBoolean("SP_NOTIFICATION", true));
                    break;
                case "SP_DISPLAYNAMEDRAW":
                    preferenceData = String.valueOf(sp.getBoolean("SP_DISPLAYNAMEDRAW", true));
                    break;
                case "SP_UPDOWNCHECKEDID":
                    // When unsaved, both checked-id keys default to the no-limit radio button's
                    // resource id, written as a decimal string.
                    preferenceData = sp.getString("SP_UPDOWNCHECKEDID", String.valueOf(R.id.radio_button_no_limit));
                    break;
                case "SP_DOWNCHECKEDID":
                    preferenceData = sp.getString("SP_DOWNCHECKEDID", String.valueOf(R.id.radio_button_no_limit));
                    break;
                case "SP_VIDEO_LAYOUT_MODE_NAME":
                    preferenceData = String.valueOf(sp.getBoolean("SP_VIDEO_LAYOUT_MODE_NAME", false));
                    break;
                case "SP_CAMERA_DEVICEID":
                    // The camera id and both exposure values default to "0" when unsaved.
                    preferenceData = sp .getString ("SP_CAMERA_DEVICEID", "0");
                    break;
                case "SP_CAMERA_FACING_BACK_EV":
                    preferenceData = sp .getString ("SP_CAMERA_FACING_BACK_EV", "0");
                    break;
                case "SP_CAMERA_FACING_FRONT_EV":
                    preferenceData = sp.getString ("SP_CAMERA_FACING_FRONT_EV", "0");
                    break;
                case "SP_SCHEME_FLAG":
                    preferenceData = String.valueOf(sp.getBoolean("SP_SCHEME_FLAG", false));
                    break;
                case "SP_DEVELOP_MODE":
                    preferenceData = String.valueOf(sp.getBoolean("SP_DEVELOP_MODE", false));
                    break;
                case "SP_SCHEME_HOST":
                    // The scheme host defaults to "" directly, so an unsaved host reads as empty
                    // even without the later null check.
                    preferenceData = sp.getString("SP_SCHEME_HOST", "");
                    break;
                case "SP_DEVELOP_MODE_POSITION":
                    preferenceData = sp.getString("SP_DEVELOP_MODE_POSITION", "0");
                    break;
                case "SP_DEVELOP_MODE_LOG_LEVEL":
                    preferenceData = sp.getString("SP_DEVELOP_MODE_LOG_LEVEL", "info");
                    break;
            }

            // getString with a null default returns null for unsaved keys; turning that into ""
            // lets callers use String methods on the result without a null check.
            if (preferenceData == null) {
                preferenceData = "";
            }

        } catch (Exception e) {
            // A getter throws ClassCastException when the stored type differs from the requested
            // one, as with a String saved under SP_SCHEME_FLAG; the error is logged and the
            // initial "" is returned.
            Dlog.e("TAG", e.toString());
        }

        return preferenceData;
    }

}
