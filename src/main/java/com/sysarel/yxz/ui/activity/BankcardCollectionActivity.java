/*
 * Lets the signed-in user edit the bank card details used for receiving payments and save them to
 * the server. getData pre-fills the form from UserManager.getUserInfo(), with the real name shown
 * read-only. save checks the three editable fields, then posts them with the session token to the
 * customer info endpoint while a progress dialog is shown. On a success code the activity sets
 * RESULT_OK and closes; any other code or a network failure leaves the form open with a toast.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.bean.CustomerUserBean;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;

/**
 * 银行卡收款
 */
public class BankcardCollectionActivity extends BaseActivity {
    MultiStateView multiplestatusView;
    TextView tv_realname;
    EditText et_bank_name;
    EditText et_bankcard_num;
    EditText et_address;
    TextView tv_save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_collection);

        // initView must come first, since getData writes into the views it looks up.
        initView();

        getData();
    }

    private void initView() {
        setTitle("银行卡收款");
        setLeftImgClickListener();

        multiplestatusView = findViewById(R.id.multiplestatusView);

        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // Retry only re-reads the cached user info; it sends no request.
                getData();
            }
        });

        tv_realname = findViewById(R.id.tv_realname);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_bankcard_num = findViewById(R.id.et_bankcard_num);
        et_address = findViewById(R.id.et_address);
        tv_save = findViewById(R.id.tv_save);

        tv_save.setOnClickListener(this);
    }

    private void bindUI() {

    }

    private void getData() {
        // With no cached user info, every field keeps whatever the layout gave it.
        CustomerUserBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            tv_realname.setText(userInfo.trueName);
            // Null or empty stored values are written as an empty string.
            et_bank_name.setText(TextUtils.isEmpty(userInfo.bankName) ? "" : userInfo.bankName);
            et_bankcard_num.setText(TextUtils.isEmpty(userInfo.bankCard) ? "" : userInfo.bankCard);
            et_address.setText(TextUtils.isEmpty(userInfo.bankAddress) ? "" : userInfo.bankAddress);
        }

    }

    @Override
    public void onClick(View view) {
        // super.onClick keeps the back icon closing the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }

    }

    private void save() {
        // Checks run in order and stop at the first empty field, so at most one toast appears.
        // TextUtils.isEmpty tests length only, so input made of spaces passes.
        if (TextUtils.isEmpty(et_bank_name.getText().toString())) {
            CommToast.showToast("请填写银行卡名称");
            return;
        }
        if (TextUtils.isEmpty(et_bankcard_num.getText().toString())) {
            CommToast.showToast("请填写银行卡号");
            return;
        }
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            CommToast.showToast("请填写开户支行");
            return;
        }

        // The dialog is shown only after every check passes, so the early returns above never
        // leave it open; both callbacks below dismiss it.
        DialogMaker.showProgressDialog(BankcardCollectionActivity.this, null, false);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserManager.getToken());
        // Values are sent exactly as typed, without trimming.
        map.put("bankName", et_bank_name.getText().toString());
        map.put("bankCard", et_bankcard_num.getText().toString());
        map.put("bankAddress", et_address.getText().toString());

        ApiManager.getDataWithParameters("/api", mContext, "/customer/modifyCustomerInfo", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();

                // "0" means saved, and RESULT_OK lets the caller reload. On any other code
                // the screen stays open with the server message.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // No result is set here, so the caller sees no RESULT_OK and the user can press
                // save again.
                DialogMaker.dismissProgressDialog();
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }
}
