/*
 * Shows a splash image, then after 2.5 seconds asks for the phone-state permission and routes
 * onward. Whether the permission is granted, refused or already held, a user with a stored account
 * and token goes straight to the main page. Otherwise init chooses between the guide and the login
 * page. The delayed task is posted on mHandler so onDestroy can drop it. On devices whose
 * manufacturer string matches the one checked, a prompt dialog comes first and its button makes
 * the request.
 */
package com.sysarel.yxz.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.sysarel.yxz.R;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.main.activity.MainActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    private int MY_READ_PHONE_STATE = 0;//申请手机状态权限


    ImageView iv_bg;
    /**
     * Created during construction on the main thread, so the delayed task runs on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shanyan_demo_activity_splash);
        iv_bg = findViewById(R.id.iv_bg);
        Glide.with(mContext).load(R.drawable.splash_bg).into(iv_bg);

        // 2500 ms of splash before anything is asked or opened.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求手机状态权限
                requestPermission("android.permission.READ_PHONE_STATE");
            }
        }, 2500);

    }


    @Override
    protected void onDestroy() {
        // A page closed within the delay asks for nothing and opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 申请手机状态权限
     */
    private void requestPermission(String permission) {
        //检查是否有相应权限
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {//判断如果没有授权
            // Exact, case-sensitive match on Build.MANUFACTURER; only those devices see the
            // explaining dialog before the system request.
            if (Build.MANUFACTURER.equals("OPPO")) {
                showPermissionDialog(permission);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, MY_READ_PHONE_STATE);
            }
        } else {//已有授权
            // Already granted means no result callback will come, so routing happens here
            // directly.
            if (!canAutoLogin()) {
                init();
            } else {
                MainActivity.start(mContext, null);//已登录直接进入主页
                finish();
            }
        }
    }

    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断申请手机状态权限，无论是否授权都继续
        if (requestCode == MY_READ_PHONE_STATE) {
            if (!canAutoLogin()) {
                init();
            } else {
                MainActivity.start(mContext, null);
                finish();
            }
        }
    }

    private void init() {
        // A missing key reads as "-1", so the guide opens only when the stored value is exactly
        // "0". Writing "1" makes it open at most once; every other value goes to login.
        if ("0".equals(SPUtils.getInstance().getString("IS_FIRST_STRAT", "-1"))) {
            SPUtils.getInstance().put("IS_FIRST_STRAT", "1");
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MyLoginActivity.class));
            finish();
        }
    }

    private void showPermissionDialog(final String permission) {
        //设置对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置对话框标题
        builder.setTitle("提示");
        // 设置对话框消息
        builder.setMessage("将会有一些权限需要被授予");
        // 添加选择按钮并注册监听
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{permission}, MY_READ_PHONE_STATE);
            }
        });
        // Not cancelable, so the positive button is the only way out, and it always issues the
        // request.
        builder.setCancelable(false);
        // 创建对话框
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        builder.show();
    }


    /**
     * 判断是否条件满足可以直接跳转
     */
    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // TextUtils.isEmpty treats null as empty, so both an account and a token must be stored
        // and non-empty.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return true;
        }
        return false;
    }

    /**
     * Routes like the granted branch, except that a user who is not logged in always goes to
     * login, with no guide check.
     */
    private void normalLogin() {
        if (!canAutoLogin()) {
            startActivity(new Intent(this, MyLoginActivity.class));
            finish();
        } else {
            MainActivity.start(mContext, null);
            finish();
        }
    }
}
