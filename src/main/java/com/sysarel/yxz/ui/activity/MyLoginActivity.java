/*
 * Signs a user in with phone number, password and an image captcha, then logs the same user into
 * the NIM instant-messaging SDK before opening the main screen. On create, the activity fetches a
 * captcha image and key from "/common/captcha" and keeps them in captchaResponse. beforeLogin
 * checks the form and posts it with that key to "/common/login". On success it saves the returned
 * user and token through UserManager and passes the returned IM credentials to imLogin. Only after
 * the IM login succeeds are the account and notification settings stored and MainActivity started.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RegexUtils;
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
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UpdateManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.CaptchaResponse;
import com.sysarel.yxz.response.LoginResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.tool.Log;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;

/**
 * 登录/注册界面
 */
public class MyLoginActivity extends BaseActivity {
    Comm_EditView et_phone, et_pwd, et_code;
    ImageView iv_img;
    TextView tv_send, tv_forget, tv_register;
    /**
     * Latest captcha from getData; beforeLogin refuses to submit while it is null and sends its
     * key with the typed answer, and each successful refetch replaces it.
     */
    CaptchaResponse captchaResponse;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initView must run before getData, because the captcha callback writes into iv_img, which
        // only exists after initView has looked it up.
        initView();
        getData();
        UpdateManager.getVersion(mContext, false);
    }

    private void initView() {
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry handler puts the status view into its loading state and fetches a
                // fresh captcha.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        et_phone = findViewById(R.id.et_phone);
        et_pwd = findViewById(R.id.et_pwd);
        et_code = findViewById(R.id.et_code);
        iv_img = findViewById(R.id.iv_img);
        tv_send = findViewById(R.id.tv_send);
        tv_forget = findViewById(R.id.tv_forget);
        tv_register = findViewById(R.id.tv_register);

        // All four views send clicks to this activity's onClick, which tells them apart by view
        // id.
        iv_img.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        // The password field takes any text, masked.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Requests a new captcha with no parameters; each call replaces both the image and the key, so
     * an answer typed for an older image no longer matches.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        ApiManager.getDataWithParameters("/api", mContext, "/common/captcha", map, CaptchaResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only a success code replaces the stored captcha; any other response, or a failed
                // request, leaves the previous image and key in place.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    captchaResponse = (CaptchaResponse) response;
                    try {
                        // stringToBitmap returns null on bad data, which clears the image; this
                        // catch covers a response whose data is null.
                        iv_img.setImageBitmap(stringToBitmap(captchaResponse.data.image));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    /**
     * base64转bitmap
     *
     * @param base64
     */
    public static Bitmap stringToBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            // Keeps only the text after the first comma, as in "prefix,payload", and
            // Base64-decodes it. Input with no comma, null input or undecodable bytes are caught
            // and give a null bitmap rather than an exception.
            byte[] arr = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                beforeLogin();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, ForgetLoginPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            // Tapping the captcha image fetches a new one.
            case R.id.iv_img:
                getData();
                break;
        }
    }

    private void beforeLogin() {
        // Checks run in order and stop at the first failure with a toast: captcha loaded, phone
        // entered, phone matching RegexUtils.isMobileSimple, password entered, captcha answer
        // entered.
        if (captchaResponse == null) {
            CommToast.showToast("验证码图片未加载，无法登录");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            CommToast.showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(et_phone.getText().toString())) {
            CommToast.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            CommToast.showToast("请输入登录密码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            CommToast.showToast("请输入验证码");
            return;
        }
        // The progress dialog is dismissed on every outcome below: on a rejected login, on a
        // network failure, or inside the IM login callbacks after a successful one.
        DialogMaker.showProgressDialog(this, "登陆中...", false);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("password", et_pwd.getText().toString());
        map.put("captcha", et_code.getText().toString());
        map.put("key", captchaResponse.data.key);
        ApiManager.getDataWithParameters("/api", mContext, "/common/login", map, LoginResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    LoginResponse loginResponse = (LoginResponse) response;
                    // User info and token are stored before the IM login, so they remain saved
                    // even if the IM login later fails.
                    UserManager.saveUserInfo(loginResponse.data.customer);
                    UserManager.saveToken(loginResponse.data.token);
                    imLogin(loginResponse.data.customer.customerNumber, loginResponse.data.neteaseToken);
                } else {
                    DialogMaker.dismissProgressDialog();
                    CommToast.showToast(response.msg);
                    // After the server rejects the login, a new captcha is fetched, so the next
                    // attempt uses a fresh key.
                    getData();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A network failure keeps the current captcha, so the user can resubmit without
                // reloading the image.
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void imLogin(String customerNumber, String neteaseToken) {
        // 登录
        final String account = customerNumber.toLowerCase();
        // The IM token is either the server-supplied value or its MD5 hash, as decided by
        // tokenFromPassword.
        final String token = tokenFromPassword(neteaseToken);

        // The pending login future is kept in loginRequest until onLoginDone clears it in each
        // callback.
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                DialogMaker.dismissProgressDialog();
                Log.i("test", "login success");
                onLoginDone();
                DemoCache.setAccount(account);
                // The stored token is the value actually sent to the SDK, so it is the hashed form
                // when hashing applied.
                saveLoginInfo(account, token);

                // 初始化消息提醒
                initNotificationConfig();

                // 进入主界面
                MainActivity.start(mContext, null);
                // Finishing removes the login screen, so going back from the main screen does not
                // return here.
                MyLoginActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                onLoginDone();
                // The codes 302 and 404 show the fixed failure text from resources; any other code
                // is shown in the toast after "登录失败: ".
                if (code == 302 || code == 404) {
                    ToastHelper.showToast(mContext, R.string.login_failed);
                } else {
                    ToastHelper.showToast(mContext, "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ToastHelper.showToast(mContext, R.string.login_exception);
                onLoginDone();
            }
        });
    }

    private String tokenFromPassword(String password) {
        // Hashing applies only when the app key in the manifest metadata equals one of the three
        // listed strings. A null key, for example when the lookup fails, matches none of them, so
        // the token is passed through unchanged.
        String appKey = readAppKey(this);
        boolean isDemo = "YOUR_NIM_DEMO_APP_KEY_1".equals(appKey)
                || "YOUR_NIM_DEMO_APP_KEY_2".equals(appKey)
                || "YOUR_NIM_DEMO_APP_KEY_3".equals(appKey);

        // MD5.getStringMD5 hashes the token text itself, so the same input always produces the
        // same stored token.
        return isDemo ? MD5.getStringMD5(password) : password;
    }

    private static String readAppKey(Context context) {
        // Reads "com.netease.nim.appKey" from the application's manifest metadata. A missing
        // package, missing metadata or any other exception is caught and yields null.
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

    private void onLoginDone() {
        // Clears the stored login future and dismisses the dialog; every IM callback calls it, so
        // the dialog closes on success, on failure and on exception.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private AbortableFuture<LoginInfo> loginRequest;

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status-bar config has been saved yet, the default from DemoCache is used and
        // also persisted, so later calls read the saved copy instead.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
