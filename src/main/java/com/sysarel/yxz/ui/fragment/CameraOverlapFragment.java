/*
 * Shows a live front-camera preview on a SurfaceView built in code, and ties the camera's lifetime
 * to the surface. The camera opens and starts previewing in surfaceCreated and is released in
 * surfaceDestroyed. The camera and holder fields are the shared state: stopDetector and
 * resetDetector only stop and restart the preview, and do nothing when no camera is open. Any
 * failure while opening or setting up releases the camera and leaves the view empty.
 */
package com.sysarel.yxz.ui.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;

/**
 * 活体检测的相机画面：前置摄像头的预览（android.hardware.Camera 画在 SurfaceView 上）。
 * stopDetector 暂停预览，resetDetector 重新开始预览
 */
public class CameraOverlapFragment extends Fragment implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // Camera 0 is used when no front-facing camera is found, for example on a device with only
        // a rear camera.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            // Info is read again for the chosen id because, after a loop that found no front
            // camera, it still holds the last camera scanned rather than camera 0.
            Camera.getCameraInfo(id, info);
            camera.setDisplayOrientation(displayOrientation(info));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no camera, or it is in use / not permitted: the screen stays dark
            e.printStackTrace();
            // Releasing here also drops a camera that opened before a later step failed. camera
            // stays null, so the preview methods do nothing.
            releaseCamera();
        }
    }

    /** The preview's rotation for the screen's rotation; the front camera's image is mirrored. */
    private int displayOrientation(Camera.CameraInfo info) {
        int rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with the screen at 0 gives (360 - 270) % 360 = 90.
            // The outer % 360 turns a result of 360 back into 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Reached only when camera 0 is a rear camera. Example: sensor 90 with the screen at 90
        // gives (90 - 90 + 360) % 360 = 0; adding 360 keeps the value from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder first makes resetDetector do nothing until a new surface is created.
        this.holder = null;
        releaseCamera();
    }

    /**
     * 暂停检测（弹出提示框时）
     */
    public void stopDetector() {
        if (camera != null) camera.stopPreview();
    }

    /**
     * 从第一个动作重新开始检测
     */
    public void resetDetector() {
        // Needs both an open camera and a live surface; after surfaceDestroyed neither is set.
        if (camera != null && holder != null) camera.startPreview();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
