package com.sysarel.yxz.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stands in for the liveness camera preview: this machine has no camera, so the fragment is a
 * plain view that only shows whether the detector is running (stopDetector / resetDetector).
 */
public class CameraOverlapFragment extends Fragment {
    private TextView tv_state;
    private boolean detecting = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tv_state = new TextView(inflater.getContext());
        tv_state.setBackgroundColor(Color.parseColor("#1D1F22"));
        tv_state.setTextColor(Color.WHITE);
        tv_state.setGravity(Gravity.CENTER);
        showState();
        return tv_state;
    }

    /**
     * 暂停检测（弹出提示框时）
     */
    public void stopDetector() {
        detecting = false;
        showState();
    }

    /**
     * 从第一个动作重新开始检测
     */
    public void resetDetector() {
        detecting = true;
        showState();
    }

    private void showState() {
        if (tv_state != null) tv_state.setText(detecting ? "无可用相机，检测中..." : "检测已暂停");
    }
}
