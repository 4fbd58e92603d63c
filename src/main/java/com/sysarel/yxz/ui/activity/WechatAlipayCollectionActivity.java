/*
 * Lets the user set one payout account, made of an account text and a QR code image, and save it
 * to the server. The intent extra "type" picks the variant: 0 uses the wechatImg and
 * customerWechat fields, 1 uses alipayImg and customerAlipay. The title, labels, toasts and
 * request keys switch with it. getData() fills the form from the locally cached user, the upload
 * callback replaces url, and save() sends the account text and url to
 * /customer/modifyCustomerInfo, closing the screen with RESULT_OK on success.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.bean.CustomerUserBean;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.GlideUtil;

import java.util.HashMap;

public class WechatAlipayCollectionActivity extends BaseActivity {
    TextView tv_realname;
    TextView tv_account_type;
    EditText et_account;
    TextView tv_upload;
    TextView tv_save;
    LinearLayout ll_upload;
    ImageView iv_qrcode;
    MultiStateView multiplestatusView;

    /**
     * URL of the QR code image on show; it starts from the cached user info, each upload replaces
     * it, and save() will not send while it is empty.
     */
    String url;
    /**
     * Holds 0 or 1 from the intent. Any other value leaves the labels, account field and upload
     * views as the layout set them. save() then shows no toast for an empty field and, once both
     * checks pass, sends only the token.
     */
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_alipay_collection);
        type = getIntent().getIntExtra("type", 0);
        initView();
        getData();
    }

    private void initView() {
        // The title is set to the type-0 text first and overwritten when type is 1.
        setTitle("微信收款");
        if (type == 1) {
            setTitle("支付宝收款");
        }
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        tv_realname = findViewById(R.id.tv_realname);
        tv_account_type = findViewById(R.id.tv_account_type);
        et_account = findViewById(R.id.et_account);
        tv_upload = findViewById(R.id.tv_upload);
        tv_save = findViewById(R.id.tv_save);
        ll_upload = findViewById(R.id.ll_upload);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_save.setOnClickListener(this);
        ll_upload.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);
    }

    private void bindUI() {
    }

    private void getData() {
        // No network call here: the form is filled from UserManager's cached user, and a null user
        // leaves all the views untouched.
        CustomerUserBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            tv_realname.setText(userInfo.trueName);
            if (type == 0) {
                url = userInfo.wechatImg;
                tv_account_type.setText("微信账号");
                tv_upload.setText("上传微信收款二维码");
                // A missing account is shown as empty text rather than null.
                et_account.setText(TextUtils.isEmpty(userInfo.customerWechat) ? "" : userInfo.customerWechat);
                // Only one of the upload prompt and the QR image is shown: the prompt when no URL
                // is stored, otherwise the image, loaded through GlideUtil.
                if (TextUtils.isEmpty(url)) {
                    ll_upload.setVisibility(View.VISIBLE);
                    iv_qrcode.setVisibility(View.GONE);
                } else {
                    ll_upload.setVisibility(View.GONE);
                    iv_qrcode.setVisibility(View.VISIBLE);
                    GlideUtil.displayImage(mContext, url, iv_qrcode, R.drawable.ico_default_certificate);
                }
            } else if (type == 1) {
                url = userInfo.alipayImg;
                tv_account_type.setText("支付宝账号");
                tv_upload.setText("上传支付宝收款二维码");
                et_account.setText(TextUtils.isEmpty(userInfo.customerAlipay) ? "" : userInfo.customerAlipay);
                if (TextUtils.isEmpty(url)) {
                    ll_upload.setVisibility(View.VISIBLE);
                    iv_qrcode.setVisibility(View.GONE);
                } else {
                    ll_upload.setVisibility(View.GONE);
                    iv_qrcode.setVisibility(View.VISIBLE);
                    GlideUtil.displayImage(mContext, url, iv_qrcode, R.drawable.ico_default_certificate);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping either the prompt or an existing image starts an upload, so a QR code
            // already on show can be replaced.
            case R.id.ll_upload:
            case R.id.iv_qrcode:
                upLoadPhoto(true, new CommCallBack() {
                    @Override
                    public void onResult(Object data) {
                        // The callback's value is taken as the uploaded image URL; it is only kept
                        // in url until save() sends it.
                        url = (String) data;
                        if (type == 0) {
                            ll_upload.setVisibility(View.GONE);
                            iv_qrcode.setVisibility(View.VISIBLE);
                            GlideUtil.displayImage(mContext, url, iv_qrcode, R.drawable.ico_default_certificate);
                        } else if (type == 1) {
                            ll_upload.setVisibility(View.GONE);
                            iv_qrcode.setVisibility(View.VISIBLE);
                            GlideUtil.displayImage(mContext, url, iv_qrcode, R.drawable.ico_default_certificate);
                        }
                    }
                });
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // The checks run in order, account text first and then the image; the first one to fail
        // shows a type-specific toast and returns before any request.
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            if (type == 0) {
                CommToast.showToast("请填写微信账号");
            } else if (type == 1) {
                CommToast.showToast("请填写支付宝账号");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                CommToast.showToast("请上传微信收款码");
            } else if (type == 1) {
                CommToast.showToast("请上传支付宝收款码");
            }
            return;
        }
        // The progress dialog is dismissed in both callbacks, on a server error code as well as on
        // a network failure.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        if (type == 0) {
            params.put("customerWechat", et_account.getText().toString());
            params.put("wechatImg", url);
        } else if (type == 1) {
            params.put("customerAlipay", et_account.getText().toString());
            params.put("alipayImg", url);
        }
        ApiManager.getDataWithParameters("/api", mContext, "/customer/modifyCustomerInfo", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    // RESULT_OK is set only when the server reports success; on an error code the
                    // screen stays open and shows the server's message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

}
