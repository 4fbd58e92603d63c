/*
 * Registers a new account by phone number. The user gets an SMS code after passing a captcha,
 * fills in login, confirmation and pay passwords plus an invite code, and submits them to
 * /common/registerUser. The send-code button checks the phone and opens CaptchaManager, whose
 * callback passes its verification string to sendCode. sendCode posts it with the phone to
 * /common/getSmsCode and starts the button countdown on a success code. Both requests show a
 * progress dialog that every callback path dismisses. A successful registration closes the screen,
 * and the login link opens the login screen and closes this one.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RegexUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.CaptchaManager;
import com.sysarel.yxz.manager.CountdownTextManager;
import com.sysarel.yxz.manager.UpdateManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    Comm_EditView et_phone, et_pwd, et_pwd_confirm, et_code, et_pay_pwd, et_invite_code;
    TextView tv_send_code, tv_send, tv_login;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        getData();
        // Also asks UpdateManager for the current version when the screen opens.
        UpdateManager.getVersion(mContext, false);
    }

    private void initView() {
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        et_phone = findViewById(R.id.et_phone);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        et_code = findViewById(R.id.et_code);
        et_pay_pwd = findViewById(R.id.et_pay_pwd);
        et_invite_code = findViewById(R.id.et_invite_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        tv_send = findViewById(R.id.tv_send);
        tv_login = findViewById(R.id.tv_login);
        tv_send.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        // The login password takes any text, masked. The pay password takes numbers. The
        // confirmation field keeps the type from its layout.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pay_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(mContext, MyLoginActivity.class));
                finish();
                break;
            case R.id.tv_send_code:
                // The phone is checked before any captcha appears: empty first, then the simple
                // mobile pattern from RegexUtils.isMobileSimple.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    CommToast.showToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText())) {
                    CommToast.showToast("请输入正确的手机号");
                    return;
                }
                // The CaptchaManager instance is not kept. Its callback result is cast to String
                // and becomes the authToken sent by sendCode.
                new CaptchaManager(mContext, new CommCallBack() {
                    @Override
                    public void onResult(Object data) {
                        sendCode((String) data);
                    }
                });
                break;
            case R.id.tv_send:

                register();
                break;
        }
    }

    private void sendCode(String captchaVerification) {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText());
        map.put("smsType", "1");
        map.put("authToken", captchaVerification);
        // The progress dialog is opened non-cancelable, so each callback path below must dismiss
        // it.
        DialogMaker.showProgressDialog(RegisterActivity.this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/getSmsCode", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    // The countdown on the send-code button starts only on a success code. On any
                    // other code the server message is toasted and no countdown starts.
                    CountdownTextManager.countdownCode(mContext, tv_send_code);
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A failed request shows a fixed network-error toast instead of a server message.
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * The checks run in screen order and stop at the first failure, each with its own toast: phone
     * present and valid, login password, confirmation, match, SMS code, pay password, then invite
     * code. Only after all of them pass is the request sent.
     */
    private void register() {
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
        if (TextUtils.isEmpty(et_pwd_confirm.getText().toString())) {
            CommToast.showToast("请再次输入密码");
            return;
        }
        // Comm_EditView.getText returns a String here, since it goes into a String map, so equals
        // compares text. For example, abc123 against abc124 fails and blocks the request.
        if (!et_pwd_confirm.getText().equals(et_pwd.getText())) {
            CommToast.showToast("两次输入密码不一致");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            CommToast.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(et_pay_pwd.getText().toString())) {
            CommToast.showToast("请输入安全密码");
            return;
        }
        if (TextUtils.isEmpty(et_invite_code.getText().toString())) {
            CommToast.showToast("请输入邀请码");
            return;
        }

        // The confirmation value is not sent; it only gates the submit.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText());
        map.put("password", et_pwd.getText().toString());
        map.put("code", et_code.getText());
        map.put("shareCode", et_invite_code.getText());
        map.put("payPass", et_pay_pwd.getText());

        DialogMaker.showProgressDialog(RegisterActivity.this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/registerUser", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // On a success code the server message is shown and the screen closes. Otherwise
                // the message is shown and the filled form stays for correction.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    finish();
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }
}
