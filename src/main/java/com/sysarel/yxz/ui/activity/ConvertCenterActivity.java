/*
 * Converts coin balances. The screen loads the available amount and the fee rate, checks the
 * entered amount against the balance, asks for the trade password in TradPwd_Dialog, and then
 * posts type, amount and password to /coin/convertCoin. A successful conversion reloads the
 * balance and clears the input. iv_change toggles type between 1 and 2, and change() redraws the
 * labels from type and the last loaded account.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectMyrankResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ArithUtil;

import java.util.HashMap;

/**
 * 兑换中心
 */
public class ConvertCenterActivity extends BaseActivity {

    MultiStateView multiplestatusView;
    TextView tv_before;
    TextView tv_after;
    ImageView iv_change;
    EditText et_num;
    TextView tv_num;
    TextView tv_useable;
    EditText et_pwd;
    TextView tv_save;
    TextView tv_useable_type;
    TextView tv_note;


    /**
     * The last successful account response, which is null until one arrives. change() skips
     * setting the balance while it is null.
     */
    SelectAccountResponse selectAccountResponse;
    /**
     * Conversion type, always 1 or 2, sent as a string in the "type" parameter. It starts at 1.
     */
    int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_center);
        initView();
        getData();
    }

    private void initView() {
        setTitle("兑换中心");
        setLeftImgClickListener();
        setRightTextClickListener("记录");

        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry shows the loading state and repeats both requests.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        tv_before = findViewById(R.id.tv_before);
        tv_after = findViewById(R.id.tv_after);
        iv_change = findViewById(R.id.iv_change);
        et_num = findViewById(R.id.et_num);
        tv_num = findViewById(R.id.tv_num);
        tv_useable = findViewById(R.id.tv_useable);
        et_pwd = findViewById(R.id.et_pwd);
        tv_save = findViewById(R.id.tv_save);
        tv_useable_type = findViewById(R.id.tv_useable_type);
        tv_note = findViewById(R.id.tv_note);
        tv_save.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        // 同步显示输入的兑换数量
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tv_num.setText(et_num.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void bindUI() {

    }

    /**
     * Two independent requests. Their callbacks may arrive in either order, and each updates only
     * its own views.
     */
    private void getData() {
        getUseable();
        getNote();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                startActivity(new Intent(mContext, ConvertListActivity.class));
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.iv_change:
                // Flips 1 to 2 and anything else back to 1.
                if (type == 1) {
                    type = 2;
                } else {
                    type = 1;
                }
                change();
                break;
        }
    }

    /**
     * An empty field is rejected first. Then both texts are parsed as numbers: input "5" against
     * an available "3.2" is rejected. Text that cannot be parsed in either field, such as "abc",
     * shows the format message.
     */
    private void save() {
        if (TextUtils.isEmpty(et_num.getText().toString())) {
            CommToast.showToast("请输入兑换数量");
            return;
        } else {
            try {
                if (Double.valueOf(et_num.getText().toString())>Double.valueOf(tv_useable.getText().toString())) {
                    CommToast.showToast("兑换数量不能大于可用数量");
                    return;
                }
            } catch (NumberFormatException e) {
                CommToast.showToast("请输入正确的兑换数量");
                return;
            }
        }
        showTradDialog();
    }

    private void showTradDialog() {
        TradPwd_Dialog tradPwd_dialog = new TradPwd_Dialog(mContext);
        tradPwd_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object result) {
                // type and the amount are read when the password is confirmed, not when the dialog
                // opened. The result is cast to the password string.
                send(type + "", et_num.getText().toString(), (String) result);
            }
        });
        tradPwd_dialog.show();
    }

    /**
     * Both branches set the same labels and balance; only tv_note differs, shown for type 1 and
     * hidden for type 2.
     */
    private void change() {
        if (type == 1) {
            tv_before.setText("FSE");
            tv_after.setText("FSE");
            tv_useable_type.setText("FSE可用数量：");
            if (selectAccountResponse != null) {
                tv_useable.setText(selectAccountResponse.data.useCoin);
            }
            tv_note.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_before.setText("FSE");
            tv_after.setText("FSE");
            tv_useable_type.setText("FSE可用数量：");
            if (selectAccountResponse != null) {
                tv_useable.setText(selectAccountResponse.data.useCoin);
            }
            tv_note.setVisibility(View.GONE);
        }
    }

    private void send(String type, String num, String pwd) {
        // The progress dialog is closed in both the success and failure callbacks.
        DialogMaker.showProgressDialog(this, null, false);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("type", type);
        params.put("amount", num);
        params.put("payPass", pwd);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/convertCoin", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    // Reloads the balance after a conversion, then clears the amount, which also
                    // clears tv_num.
                    getUseable();
                    et_num.setText("");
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


    /**
     * 可用
     */
    private void getUseable() {
        // Stores the response and redraws through change(). A non-success code is ignored, while a
        // network failure shows a toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", params, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    selectAccountResponse = (SelectAccountResponse) response;
                    change();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * 等级
     */
    private void getNote() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectMyRank", params, SelectMyrankResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    // convertRate is parsed and multiplied by 100 with ArithUtil.mul, so a rate of
                    // 0.05 shows a fee of 5 percent. Whether the note is visible is decided by
                    // change(), not here.
                    tv_note.setText("注意：兑换需收取" + ArithUtil.mul(Double.valueOf(((SelectMyrankResponse) response).data.convertRate), 100) + "%的手续费");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }
}
