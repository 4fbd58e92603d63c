/*
 * Shows the one-key login screen, which has no login action of its own; its only handled tap, on
 * tv_other_login, opens MyLoginActivity.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;

/**
 * 一键登录页：本机号码一键登录不可用（未识别到手机卡），只提示并转到账号密码登录
 */
public class OnekeyLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_login);
        setTitle("一键登录");
        findViewById(R.id.tv_other_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_other_login) {
            startActivity(new Intent(mContext, MyLoginActivity.class));
            // finish() takes this screen off the back stack, so pressing Back from the password
            // login does not return here.
            finish();
        }
    }
}
