/*
 * Lists four settings rows and routes each click by view id. Two rows open password screens, one
 * asks UpdateManager for version info, and logout asks for confirmation first.
 */
package com.sysarel.yxz.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.manager.UpdateManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.activity.BaseActivity;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.UpdateLoginPwdActivity;
import com.sysarel.yxz.ui.activity.UpdatePaymentPwdActivity;
import com.sysarel.yxz.util.Util;

/**
 * 设置：修改登录密码、修改安全密码、检查更新、退出登录
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("设置");
        setLeftImgClickListener();
        ((TextView) findViewById(R.id.tv_version)).setText("V" + Util.getVersionName(mContext));
        findViewById(R.id.ll_update_login_pwd).setOnClickListener(this);
        findViewById(R.id.ll_update_pay_pwd).setOnClickListener(this);
        findViewById(R.id.ll_check_update).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Shared clicks from the base class are handled first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_update_login_pwd:
                startActivity(new Intent(mContext, UpdateLoginPwdActivity.class));
                break;
            case R.id.ll_update_pay_pwd:
                startActivity(new Intent(mContext, UpdatePaymentPwdActivity.class));
                break;
            case R.id.ll_check_update:
                UpdateManager.getVersion(mContext, true);
                break;
            case R.id.tv_logout:
                // The empty title hides the title row, and the null cancel callback means
                // cancelling only closes the dialog.
                Comm_Dialog.showCommDialog(mContext, "", "确认退出登录？", "确认", "取消", new CommCallBack() {
                    @Override
                    public void onResult(Object data) {
                        // logout 发出 Event_Logout，主页随之关闭
                        UserManager.logout();
                        // The login page is opened here because the main page only finishes on
                        // logout; this screen then finishes as well.
                        startActivity(new Intent(mContext, MyLoginActivity.class));
                        finish();
                    }
                }, null);
                break;
        }
    }
}
