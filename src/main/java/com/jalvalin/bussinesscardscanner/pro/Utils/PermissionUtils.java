/*
 * Checks a fixed list of runtime permissions and either reports that all of them are held or asks
 * for the whole list at once. begin walks the list and stops at the first permission that is not
 * granted. With an activity, it requests every listed permission under RQ_CODE_ASK_PERMISSION;
 * without one, it reports denial through the callback. After a request, begin invokes neither
 * callback method, so the request result arrives through the activity's own permission-result
 * handling.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    public interface Callback {
        void onAllPermissionGranted();
        void onPermissionDenial();
    }
    /**
     * Request code that the activity receives with the result, used to match that result to this
     * request.
     */
    public static final int RQ_CODE_ASK_PERMISSION = 1;
    private final Context context;
    private final Activity activity;
    private final Callback callback;

    private static final String[] PERMISSIONS_NEEDED = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CAMERA


    };
    public PermissionUtils(Context context, Callback callback, Activity activity) {
        this.context = context;
        this.callback = callback;
        this.activity = activity;
    }

    public void begin() {
        for (String permissionName : PERMISSIONS_NEEDED) {
            if (ActivityCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED)
                //ask for permission
            {
                if (activity != null) {
                    // Requests the full list rather than only the missing permission, in one call.
                    activity.requestPermissions(PERMISSIONS_NEEDED, RQ_CODE_ASK_PERMISSION);
                } else {
                    callback.onPermissionDenial();
                }
                return;
            }



        }

        // if all needed permission granted
        callback.onAllPermissionGranted();
    }
}
