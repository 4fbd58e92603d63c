/*
 * Shows the outcome of an identity check whose flag, message, hint, name and card number arrive as
 * intent extras. On success, the close button shows a progress dialog and waits three seconds.
 * pushAuth then sends the name and card number with the user token to the server, and a success
 * code posts Event_AuthSuccess on EventBus and closes the screen. On failure, the screen switches
 * to the failed icon and hint, and the button just closes it. imLogin logs in to NIM, saves the
 * credentials and notification settings, and opens MainActivity; loginRequest holds its pending
 * call until onLoginDone clears it.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sysarel.yxz.DemoCache;
import com.sysarel.yxz.R;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.config.preference.UserPreferences;
import com.sysarel.yxz.event.Event_AuthSuccess;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.PushAuthResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.tool.Log;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ResultActivity extends AppCompatActivity {
    private RelativeLayout rl_back;

    private Button bt_close;

    /**
     * Pending NIM login started by imLogin; onLoginDone sets it back to null once the SDK answers.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    private TextView tv_r;

    private TextView tv_msg;

    /**
     * Card number and real name taken from the intent, sent by pushAuth as customerCard and
     * trueName.
     */
    private String car_no;

    private String name;

    private ImageView iv_r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        rl_back = findViewById(R.id.rl_back);
        bt_close = findViewById(R.id.bt_close);
        // A missing extra counts as failure, so the screen shows the failed state unless the
        // caller sets result to true.
        boolean result = getIntent().getBooleanExtra("result", false);
        String msg = getIntent().getStringExtra("msg");
        name = getIntent().getStringExtra("name");
        car_no = getIntent().getStringExtra("car_no");
        iv_r = findViewById(R.id.iv_r);
        tv_r = findViewById(R.id.tv_r);
        tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setText(msg);

        if (!result){
            iv_r.setImageResource(R.drawable.icon_failed);
            tv_r.setText(getIntent().getStringExtra("hint"));
            bt_close.setText("重新认证");
        }

        // On success, the back control returns RESULT_OK with an int extra "result" of 0; on
        // failure, it finishes with no result set.
        rl_back.setOnClickListener(v -> {
            if (result){
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                this.setResult(RESULT_OK, intent);
            }
            this.finish();
        });

        bt_close.setOnClickListener(v -> {
            if (result){
                // The dialog is not cancelable, and pushAuth runs about 3000 ms after the tap; the
                // dialog stays up until pushAuth's callback dismisses it.
                DialogMaker.showProgressDialog(this, null, false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pushAuth();
                    }
                },3000);
            }else {
                this.finish();
            }
        });
    }

    /**
     * Left empty without calling super, so the system back button does nothing; the screen closes
     * only through rl_back, bt_close or pushAuth's success.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void pushAuth() {
        HashMap<String, String> parametersTop = new HashMap<>();
        parametersTop.put("token", UserManager.getToken());
        parametersTop.put("trueName", name);
        parametersTop.put("customerCard", car_no);
        ApiManager.getDataWithParameters("/api",this, "/customer/pushAuth",parametersTop,
                PushAuthResponse.class,false
                ,new OkHttpCallBack(){
                    @Override
                    public void onSuccess(BaseResponse hr) {
                        // Only a success code closes the screen; any other code closes the dialog
                        // and shows the server's msg, and the user can press the button again.
                        if(BaseResponse.Status_Success.equals(hr.code)){
                            DialogMaker.dismissProgressDialog();
                            EventBus.getDefault().post(new Event_AuthSuccess());
                            finish();
                        }else{
                            DialogMaker.dismissProgressDialog();
                            CommToast.showToast(hr.msg);

                        }
                    }

                    @Override
                    public void onFailure(BaseResponse hr) {
                        CommToast.showToast("网络请求失败，请稍后重试");
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * IM登录
     */

    private void imLogin(String loginId,String password) {
        // The account is lowercased before login and is stored in that form in DemoCache and
        // Preferences.
        final String account = loginId.toLowerCase();
        final String token = tokenFromPassword(password);
        // 登录
        LoginInfo info = new LoginInfo(account, token);

        loginRequest = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DialogMaker.dismissProgressDialog();
                Log.i("test","login success");
                onLoginDone();

                // The lowercased account and the derived token are saved only on success, before
                // the notification config is applied and MainActivity opens.
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                initNotificationConfig();

                // 进入主界面
                MainActivity.start(ResultActivity.this, null);
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                onLoginDone();
                // Codes 302 and 404 show the login_failed string; any other code is shown as a
                // number after "登录失败: ".
                if (code == 302 || code == 404) {
                    ToastHelper.showToast(ResultActivity.this, R.string.login_failed);
                } else {
                    ToastHelper.showToast(ResultActivity.this, "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(ResultActivity.this, R.string.login_exception);
                onLoginDone();
            }
        });
    }



    /**
     * When the manifest app key equals one of the three listed keys, the MD5 of the password is
     * used as the token. With any other key, including a null one from readAppKey, the password is
     * sent unchanged.
     */
    private String tokenFromPassword(String password) {
        String appKey = readAppKey(this);
        boolean isDemo = "YOUR_NIM_DEMO_APP_KEY_1".equals(appKey)
                || "YOUR_NIM_DEMO_APP_KEY_2".equals(appKey)
                || "YOUR_NIM_DEMO_APP_KEY_3".equals(appKey);

        return isDemo ? MD5.getStringMD5(password) : password;
    }

    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status-bar config has been saved, DemoCache's config is used and saved, so later
        // logins read it from UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Reads the "com.netease.nim.appKey" meta-data from this package's manifest; any exception is
     * printed and null is returned.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Called from every login callback, so each SDK outcome clears the pending request and the
     * dialog.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
