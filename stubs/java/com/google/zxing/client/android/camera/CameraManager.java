// Stand-in for the zxing scanner fork's camera manager
// (com.google.zxing.client.android.camera.CameraManager): this machine has no camera, so the
// preview never opens.
package com.google.zxing.client.android.camera;

import android.content.Context;

public final class CameraManager {
    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Whether a camera preview is running; never, on a machine without a camera. */
    public boolean isOpen() {
        return false;
    }
}
