/*
 * Static helpers for Android runtime permissions: whether permissions are already held, whether
 * every request result was granted, and whether to show a rationale. Below Android 6.0 (API 23),
 * permissions come with installation, so the checks report everything as held.
 */
package jp.co.garveto.itshien.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * パーミッション
 */
public class PermissionManager {
    public static final String TAG = "PermissionManager";

    private static PermissionManager mPermissionManager = new PermissionManager();

    public PermissionManager getInstance() {
        return mPermissionManager;
    }

    /**
     * すでにパーミッションを持っているかどうか
     * @return すべて許可済みなら true, 一つでも許可がなければ false
     */
    public static boolean hasSelfPermissions(@NonNull Context context, @NonNull String... permissions) {
        // Below API 23 there are no runtime grants, so every permission counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // One missing permission is enough to return false. An empty permissions array returns
        // true.
        for (final String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * パーミッションのレスポンスチェック
     */
    public static boolean checkGrantResults(@NonNull final int... grantResults) {
        // An empty result array throws instead of counting as all granted.
        if (grantResults.length == 0) {
            throw  new IllegalArgumentException("grantResults is empty");
        }
        for (final int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity,@NonNull final String permission) {
        // Below API 23 this always answers true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? activity.shouldShowRequestPermissionRationale( permission)
                : true;
    }
}
