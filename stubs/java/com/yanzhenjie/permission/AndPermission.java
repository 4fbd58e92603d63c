// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.AndPermission), which no registry
// serves: runtime permissions on ContextCompat / ActivityCompat (see runtime.PermissionRequest).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

public class AndPermission {

    public static Option with(Context context) {
        return () -> permissions -> new PermissionRequest(context, permissions);
    }

    /**
     * Whether one of the refused permissions may no longer be asked for ("don't ask again"): it is
     * not granted and the system no longer offers a rationale for it.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        Activity activity = PermissionRequest.findActivity(context);
        if (activity == null) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
