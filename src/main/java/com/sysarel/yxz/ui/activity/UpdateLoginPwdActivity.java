/*
 * Changes the login password after an SMS check. Tapping the get-code view validates the phone and
 * runs CaptchaManager. The token from the captcha goes to sendCode(), which requests an SMS and
 * starts a countdown on that view. The submit view calls submit(), which checks the fields in
 * order and posts the token, the code and the new password; a success code closes the screen. Each
 * request shows a progress dialog, and both its success and failure callbacks dismiss it.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RegexUtils;
import com.sysarel.yxz.bean.CustomerUserBean;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.CaptchaManager;
import com.sysarel.yxz.manager.CountdownTextManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.sysarel.yxz.ui.view.Comm_SubmitBtnView;

import java.util.HashMap;

public class UpdateLoginPwdActivity extends BaseActivity {
    Comm_EditView et_oldpwd, et_pwd, et_pwd_confirm, et_code, et_phone;
    Comm_SubmitBtnView tv_submit;
    TextView tv_get_code, tv_forget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_login_pwd);
        initView();

    }

    private void initView() {
        setTitle("修改登录密码");
        setLeftImgClickListener();
        et_oldpwd = findViewById(R.id.et_oldpwd);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        tv_submit = findViewById(R.id.tv_submit);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_code = findViewById(R.id.et_code);
        et_phone = findViewById(R.id.et_phone);
        tv_forget = findViewById(R.id.tv_forget);
        tv_submit.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        // The new-password fields take any text, masked.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pwd_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Rereads the cached user on every resume, so userInfo reflects changes made on other screens
     * after the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        userInfo = UserManager.getUserInfo();
    }

    CustomerUserBean userInfo;

    private void bindUI() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_get_code:
                // The phone is checked twice, in order. An empty phone gets one message, and a
                // phone that fails RegexUtils.isMobileSimple gets another. Only a phone that
                // passes both checks opens the captcha.
                if (!TextUtils.isEmpty(et_phone.getText())) {
                    if (RegexUtils.isMobileSimple(et_phone.getText())) {
                        new CaptchaManager(mContext, new CommCallBack() {
                            @Override
                            public void onResult(Object result) {
                                sendCode((String) result);
                            }
                        });
                    } else {
                        CommToast.showToast("请输入正确的手机号");
                    }
                } else {
                    CommToast.showToast("请输入手机号");
                }
                break;
        }
    }

    /**
     * Checks stop at the first failure and show only its message. For example, with both phone and
     * code empty, only the phone prompt appears. The request carries token, code and newPassword;
     * the phone is needed only to obtain the code.
     */
    private void submit() {
        if (TextUtils.isEmpty(et_phone.getText())) {
            CommToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText())) {
            CommToast.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText())) {
            CommToast.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd_confirm.getText())) {
            CommToast.showToast("请再次输入密码");
            return;
        }
        // Compares the two entries as strings, so they must match exactly, including case and
        // spaces.
        if (!et_pwd_confirm.getText().equals(et_pwd.getText())) {
            CommToast.showToast("两次输入密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("code", et_code.getText());
        map.put("newPassword", et_pwd.getText());
        DialogMaker.showProgressDialog(UpdateLoginPwdActivity.this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/modifyLoginPass", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                // The server's msg is shown for both outcomes, but only a success code finishes
                // the activity.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    finish();

                } else {
                    CommToast.showToast(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // On a transport failure a fixed retry message is shown, and the screen stays open
                // with its input kept.
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Sends the phone, smsType "3" and the captcha token. The countdown on the get-code view
     * starts only after a success code, so a rejected request starts no countdown.
     */
    private void sendCode(String authToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText());
        params.put("smsType", "3");
        params.put("authToken", authToken);
        DialogMaker.showProgressDialog(UpdateLoginPwdActivity.this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/getSmsCode", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    CountdownTextManager.countdownCode(mContext, tv_get_code);
                } else {
                    CommToast.showToast(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }
}
