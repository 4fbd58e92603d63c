/*
 * Sends coin from the user to another account. The form is prefilled from the "account" intent
 * extra, while the available balance and the trade-fee note load in the background. Once the
 * account field holds 11 characters, the holder's name is looked up and shown. Saving runs local
 * checks, then opens a trade-password dialog whose result is sent with the account and amount;
 * success refreshes the balance. selectAccountResponse is the state shared between getUseable,
 * which fills it, and save's balance check.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.sysarel.yxz.response.GetInfoByNumberResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectMyrankResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.StringUtil;

import java.util.HashMap;

public class TransferActivity extends BaseActivity {
    EditText et_account;
    TextView tv_useable;
    EditText et_num;
    EditText et_price;
    TextView tv_save;
    TextView tv_note;
    MultiStateView multiplestatusView;
    TextView tv_realname;
    /**
     * From the "account" intent extra; null when the extra is absent.
     */
    String account;

    /**
     * Null until the first successful balance response. save refuses every transfer while it is
     * null.
     */
    SelectAccountResponse selectAccountResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        account = getIntent().getStringExtra("account");
        initView();
        getData();
    }

    private void initView() {
        setTitle("转账");
        setLeftImgClickListener();
        // The right-hand text opens TransferListActivity through the tv_right_text case in
        // onClick.
        setRightTextClickListener("记录");

        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        et_account = findViewById(R.id.et_account);
        tv_useable = findViewById(R.id.tv_useable);
        et_num = findViewById(R.id.et_num);
        et_price = findViewById(R.id.et_price);
        tv_save = findViewById(R.id.tv_save);
        tv_note = findViewById(R.id.tv_note);
        tv_realname = findViewById(R.id.tv_realname);

        // The activity itself listens; onClick dispatches on the view id.
        tv_save.setOnClickListener(this);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters triggers a lookup, so each edit that brings the length
                // back to 11 sends a new request. Any other length hides the name.
                if (et_account.getText().toString().length() == 11){
                    getInfoByNumber(et_account.getText().toString());
                }
                else{
                    tv_realname.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getInfoByNumber(String phone){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("str",phone);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/getInfoByNumber",
                map, GetInfoByNumberResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A reply for a number no longer in the field is dropped. For example,
                        // typing 11 digits, deleting one and typing another sends two requests,
                        // and the first reply is ignored, so a slow answer cannot show the wrong
                        // name.
                        if (!phone.equals(et_account.getText().toString())) {
                            return;
                        }
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            GetInfoByNumberResponse infoResponse = (GetInfoByNumberResponse) response;
                            tv_realname.setVisibility(View.VISIBLE);
                            tv_realname.setText(StringUtil.checkNameLength(infoResponse.data.trueName));
                        }
                        else{
                            tv_realname.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        tv_realname.setVisibility(View.GONE);
                    }
                });
    }

    private void getData() {
        if (!TextUtils.isEmpty(account)){
            // setText fires afterTextChanged, so a prefilled 11-character account starts the name
            // lookup at once.
            et_account.setText(account);
        }
        // The balance and the fee note are fetched independently, and either can answer first.
        getUseable();
        getNote();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_right_text :
                startActivity(new Intent(mContext, TransferListActivity.class));
                break;
        }
    }

    private void save() {
        // The checks run in this order: empty account, empty amount, amount above balance, zero
        // amount; an amount that is no number is refused. The password dialog opens only when all
        // of them pass.
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            CommToast.showToast("请输入对方账号");
            return;
        }
        if (TextUtils.isEmpty(et_num.getText().toString())) {
            CommToast.showToast("请输入转账数量");
            return;
        }
        try {
            // Both sides are parsed as doubles. With a balance of "10.5", an entry of "11" is
            // refused and "10.5" passes. Text that is no number, in the field or in useCoin,
            // throws NumberFormatException and lands in the catch below. A missing balance
            // response gets the same message as an amount that is too large.
            if (selectAccountResponse == null || Double.valueOf(et_num.getText().toString()) > Double.valueOf(selectAccountResponse.data.useCoin)) {
                CommToast.showToast("兑换数量不能大于可用数量");
                return;
            }
            // Catches "0", "0.0" and the like, since they all parse to zero.
            if (Double.valueOf(et_num.getText().toString()) == 0) {
                CommToast.showToast("转账数量必须大于0");
                return;
            }
        } catch (NumberFormatException e) {
            CommToast.showToast("请输入正确的转账数量");
            return;
        }

        showTradDialog();
    }

    private void showTradDialog() {
        TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object result) {
                dialog.dismiss();
                // Account and amount are read from the fields again when the password is
                // confirmed, and the dialog's result is cast to the password string.
                send(et_account.getText().toString(),et_num.getText().toString(),(String)result);
            }
        });
        dialog.show();
    }


    /**
     * The amount goes out as typed text and the account under the key "address". The progress
     * dialog blocks input until either callback dismisses it.
     */
    private void send(String account,String amount,String tradePass) {
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("address", account);
        map.put("amount", amount);
        map.put("payPass", tradePass);

        ApiManager.getDataWithParameters("/api", mContext, "/coin/directTrade",
                map, BaseResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogMaker.dismissProgressDialog();
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            CommToast.showToast("转账成功");
                            // Refreshes the balance, so the next save checks against the new
                            // value.
                            getUseable();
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

    /**
     * Only a success code replaces selectAccountResponse; a failure keeps the previous balance and
     * text.
     */
    private void getUseable() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount",
                map, SelectAccountResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            selectAccountResponse = (SelectAccountResponse) response;
                            tv_useable.setText("可用FSE： " + selectAccountResponse.data.useCoin);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });
    }

    private void getNote() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectMyRank",
                map, SelectMyrankResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            SelectMyrankResponse selectMyrankResponse = (SelectMyrankResponse) response;
                            // tradeCharge is multiplied by 100.0 through ArithUtil.mul, so a
                            // charge of 0.05 reads 5.0%.
                            tv_note.setText("注意：交易需收取" + ArithUtil.mul(Double.valueOf(selectMyrankResponse.data.tradeCharge), 100.0) + "%的手续费");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });
    }
}
