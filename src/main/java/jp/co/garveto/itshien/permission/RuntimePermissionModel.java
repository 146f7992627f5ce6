package jp.co.garveto.itshien.permission;

import android.Manifest;

/**
 * Dangerous permissions the meeting needs, requested at start.
 */
public class RuntimePermissionModel {
    public static final String[] runtimePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
}
