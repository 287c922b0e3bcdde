/*
 * Requests, in one prompt and in array order, only the permissions the activity does not hold yet,
 * all under requestCode. If none is missing, or the array is empty, nothing is requested and no
 * permission result callback follows.
 */
package com.callania.dcloud.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

public class PermissionUtils {

    public static void checkPermissionArray(Activity activity, String[] permissions, int requestCode) {
        String[] missing = Arrays.stream(permissions)
                .filter(permission -> ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                .toArray(String[]::new);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }
}
