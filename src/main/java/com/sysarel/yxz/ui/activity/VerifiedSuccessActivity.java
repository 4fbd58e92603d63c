/*
 * Shows a fixed confirmation screen after verification. It sets the title and the back handler,
 * and its load, bind and click methods add nothing beyond the base class.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;

public class VerifiedSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_success);
        initView();
        getData();
    }

    private void initView() {
        setTitle("认证成功");
        setLeftImgClickListener();
    }

    private void bindUI() {

    }

    private void getData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

}
