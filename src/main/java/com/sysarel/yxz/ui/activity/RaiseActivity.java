/*
 * Lets the user add a coin lock. It shows the usable FSE balance, takes an amount, asks for the
 * trade password in a dialog, and posts the token, amount and password to /coin/addLock. getData
 * only loads the balance from /customer/selectAccount, so the retry listener just re-reads that
 * figure. Tapping submit opens TradPwd_Dialog, whose callback hands the entered password to
 * submit, so the amount is checked only after the password has been entered. On a success code the
 * server message is toasted and the screen closes; other codes and failed requests leave it open
 * without feedback.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;

/**
 * 我要加注
 */
public class RaiseActivity extends BaseActivity {
    MultiStateView multiplestatusView;
    TextView tv_useable, tv_submit;
    EditText et_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise);
        initView();
        getData();
    }

    private void initView() {
        setTitle("我要加注");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        et_num = findViewById(R.id.et_num);
        tv_useable = findViewById(R.id.tv_useable);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    private void getData() {
        getUseable();
    }


    private void getUseable() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", map, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SelectAccountResponse selectAccountResponse = (SelectAccountResponse) response;
                    // The balance label changes only on a success code. Otherwise it keeps
                    // whatever text it already had.
                    tv_useable.setText("当前可用： "+selectAccountResponse.data.useCoin+" FSE");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void bindUI() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // A new dialog is built on each tap. Its callback result is cast to String and
                // used as the pay password.
                TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
                dialog.setCallBack(new CommCallBack() {
                    @Override
                    public void onResult(Object o) {
                        submit((String) o);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Validation runs in order: empty amount first, then a numeric check that needs a value above
     * zero that is a whole multiple of 100.
     */
    private void submit(String pwd) {

        if(TextUtils.isEmpty(et_num.getText().toString())){
            CommToast.showToast("请输入投币数量");
            return;
        }
        // The text is parsed as a double, so 200 and 300.0 pass. 150 leaves remainder 50 and
        // fails, and 0 fails the positive test; either rejection shows the multiple-of-100 hint.
        if(!(Double.valueOf(et_num.getText().toString()) > 0 && Double.valueOf(et_num.getText().toString()) % 100 == 0)){
            CommToast.showToast("请输入投币数量(100的倍数)");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        // The amount is sent as the raw text the user typed, for example 300.0 rather than 300,
        // not as the parsed number.
        map.put("amount", et_num.getText().toString());
        map.put("payPass", pwd);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/addLock", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(BaseResponse.Status_Success.equals(response.code)){
                    CommToast.showToast(response.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }
}
