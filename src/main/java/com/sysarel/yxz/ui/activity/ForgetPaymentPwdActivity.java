/*
 * Lets a signed-in user reset a forgotten payment password by phone number and SMS code. Tapping
 * the get-code button checks the phone, runs a captcha through CaptchaManager and passes its token
 * to sendCode, which requests an SMS and then starts a countdown on the button. Tapping submit
 * checks the form and posts the session token, phone, code and new password to
 * /common/modifyPayPass, closing the screen on success. Each request shows a progress dialog that
 * both of its callbacks dismiss.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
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

/**
 * 忘记支付密码
 */
public class ForgetPaymentPwdActivity extends BaseActivity {


    Comm_EditView et_oldpwd;
    /**
     * New payment password and its confirmation; submit requires both non-empty and equal.
     */
    Comm_EditView et_pwd;
    Comm_EditView et_pwd_confirm;

    /**
     * Reloaded from UserManager by getData on every onResume.
     */
    CustomerUserBean userInfo;

    Comm_SubmitBtnView tv_submit;
    /**
     * Get-code button; sendCode passes it to CountdownTextManager only after the server accepts
     * the SMS request.
     */
    TextView tv_get_code;
    Comm_EditView et_code ;
    Comm_EditView et_phone ;
    TextView tv_forget ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_payment_pwd);
        initView();
    }

    private void initView() {
        setTitle("修改安全密码");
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

        et_pwd.setInputType(5);
        et_pwd_confirm.setInputType(5);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so userInfo follows UserManager each time the
        // screen is shown again.
        getData();
    }

    private void bindUI() {
    }

    private void getData() {
        userInfo = UserManager.getUserInfo();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks on tv_forget or any other view match no case here and get only the super.onClick
        // handling.
        switch (view.getId()){
            case R.id.tv_get_code:
                // Checks run in order and the first failure shows a toast and returns, so the
                // captcha never starts for a missing or malformed phone.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    CommToast.showToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText())) {
                    CommToast.showToast("请输入正确的手机号");
                    return;
                }
                // The captcha flow reports its result through onResult, and only that callback
                // goes on to request the SMS.
                new CaptchaManager(mContext, new CommCallBack() {
                    @Override
                    public void onResult(Object o) {
                        // The captcha result must be a String token; anything else fails this
                        // cast.
                        String captchaToken = (String) o;
                        sendCode(captchaToken);
                    }
                });

                break;

            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Validates the form top to bottom and stops at the first problem, so no request is sent. The
     * phone is only checked for emptiness here, not for format.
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

        // String equality is exact and case-sensitive: "654321" against "654320" is rejected.
        if (!et_pwd_confirm.getText().equals(et_pwd.getText())) {
            CommToast.showToast("两次输入密码不一致");
            return;
        }



        HashMap<String, String> params = new HashMap<>();
        // The request carries the current session token from UserManager along with the phone and
        // code.
        params.put("token", UserManager.getToken());
        params.put("code", et_code.getText());
        params.put("newPassword", et_pwd.getText());
        params.put("phone", et_phone.getText());
        // The dialog opens before the call, and each callback closes it, so it cannot stay up
        // after a reply.
        DialogMaker.showProgressDialog(this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/modifyPayPass", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse model) {
                DialogMaker.dismissProgressDialog();
                // Calling equals on the constant sends a null model.code to the else branch.
                if (BaseResponse.Status_Success.equals(model.code)) {
                    CommToast.showToast(model.msg);
                    // The screen closes only on success; on a server-side error the inputs stay so
                    // the user can correct them.
                    finish();
                } else {
                    CommToast.showToast(model.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse model) {
                // Transport failures show a fixed message instead of model.msg.
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }


    /**
     * Requests an SMS code for the entered phone, authorised by the captcha token from
     * CaptchaManager.
     */
    private void sendCode(String captchaToken ) {


        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText());
        // smsType is a fixed value for this screen, independent of user input.
        params.put("smsType", "4");
        params.put("authToken", captchaToken);

        DialogMaker.showProgressDialog(this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/getSmsCode", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse model) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(model.code)) {
                    CommToast.showToast(model.msg);
                    // Starting the countdown only on success leaves the button usable for a retry
                    // after a failed send.
                    CountdownTextManager.countdownCode(mContext,tv_get_code);
                } else {
                    CommToast.showToast(model.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse model) {
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

}
