/*
 * Changes the payment password, which requires an SMS code and the old password. The get-code view
 * validates the phone, runs CaptchaManager, and passes the token it returns to sendCode().
 * sendCode() requests an SMS and starts a countdown on that view. submit() checks the fields in
 * order, then posts the token, code, old and new passwords and phone; a success code closes the
 * screen. The forget view leaves this screen for the payment-password reset screen.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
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

public class UpdatePaymentPwdActivity extends BaseActivity {
    Comm_EditView et_oldpwd, et_pwd, et_pwd_confirm, et_code, et_phone;
    Comm_SubmitBtnView tv_submit;
    TextView tv_get_code, tv_forget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_payment_pwd);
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
    }

    /**
     * Reloads the cached user each time the screen comes back to the front.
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
                // An empty phone and a phone that fails RegexUtils.isMobileSimple get different
                // messages. Only a phone that passes both checks reaches the captcha.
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
            // Opens ForgetPaymentPwdActivity and finishes this activity, so pressing back there
            // does not come back to this form.
            case R.id.tv_forget:
                startActivity(new Intent(mContext,ForgetPaymentPwdActivity.class));
                finish();
                break;
        }
    }

    /**
     * Six checks run in a fixed order, and the first failure shows its message and returns. For
     * example, with the phone filled but the code and old password empty, only the code prompt
     * appears. The phone is sent again with the request, next to the code it was used to obtain.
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
        if (TextUtils.isEmpty(et_oldpwd.getText())) {
            CommToast.showToast("请输入旧密码");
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
        // The comparison is an exact string match, so a difference in case or whitespace counts as
        // a mismatch.
        if (!et_pwd_confirm.getText().equals(et_pwd.getText())) {
            CommToast.showToast("两次输入密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("code", et_code.getText());
        map.put("oldPassword", et_oldpwd.getText());
        map.put("newPassword", et_pwd.getText());
        map.put("phone", et_phone.getText());
        DialogMaker.showProgressDialog(UpdatePaymentPwdActivity.this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/common/modifyPayPass", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                // The server's msg is shown whether or not the code means success, but only
                // success finishes the activity.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    finish();

                } else {
                    CommToast.showToast(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // A network failure keeps the screen and everything entered, so the user can
                // submit again without retyping.
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Sends the phone, smsType "4" and the captcha token. The get-code countdown starts only when
     * the response code is success.
     */
    private void sendCode(String authToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText());
        params.put("smsType", "4");
        params.put("authToken", authToken);
        DialogMaker.showProgressDialog(UpdatePaymentPwdActivity.this, null, false);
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
