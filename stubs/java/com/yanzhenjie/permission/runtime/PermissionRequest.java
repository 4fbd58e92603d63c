// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.runtime.PermissionRequest): asks for
// runtime permissions through ContextCompat / the activity's permission request. Permissions that
// are all granted already call onGranted at once; otherwise the system request is shown (after the
// rationale for ones refused before) and its answer calls onGranted or onDenied with the refused
// ones. A context that is not an activity cannot ask, so it reports the missing ones as denied.
package com.yanzhenjie.permission.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionRequest {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final String[] permissions;
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(Context context, String... permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = missingPermissions(null);
        if (missing.isEmpty()) {
            dispatch(missing);
            return;
        }
        Activity activity = findActivity(context);
        // A context with no ComponentActivity behind it gets the missing permissions as denied
        // without any prompt, while the library asks through an activity of its own.
        if (!(activity instanceof ComponentActivity)) {
            dispatch(missing);
            return;
        }
        List<String> refusedBefore = new ArrayList<>();
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                refusedBefore.add(permission);
            }
        }
        if (!refusedBefore.isEmpty() && rationale != null) {
            // Nothing is reported until the rationale calls execute, and this executor offers no
            // way to cancel.
            rationale.showRationale(context, refusedBefore, () -> request((ComponentActivity) activity));
        } else {
            request((ComponentActivity) activity);
        }
    }

    @SuppressWarnings("unchecked")
    private void request(ComponentActivity activity) {
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("AndPermission#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    dispatch(missingPermissions(result));
                });
        launcher[0].launch(permissions);
    }

    /** The permissions neither granted now nor in result (the answer to the request, may be null). */
    private List<String> missingPermissions(Map<String, Boolean> result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean grantedNow = result != null && Boolean.TRUE.equals(result.get(permission));
            if (!grantedNow && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void dispatch(List<String> missing) {
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
