/*
 * Directed transfer screen: the user enters a recipient account, an amount and a price, and sees
 * their available balance, the fee rate and the current market value. getData starts three
 * independent requests; the balance response is kept in a field so that save can cap the amount by
 * it. Typing an account of exactly 11 characters looks up the holder's name, and answers for text
 * that has since changed are dropped. Saving runs local checks, then a captcha, then the trade
 * password dialog, and only then sends the trade; on success it opens the order list and closes
 * this screen.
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
import com.sysarel.yxz.manager.CaptchaManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetInfoByNumberResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectMarketResponse;
import com.sysarel.yxz.response.SelectMyrankResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.StringUtil;

import java.util.HashMap;

/**
 * ExchangeCenterActivity 交换中心
 */
public class ExchangeCenterActivity extends BaseActivity {

    EditText et_account;
    TextView tv_useable;
    EditText et_num;
    EditText et_price;
    TextView tv_save;
    TextView tv_note;
    TextView tv_realname;
    TextView tv_u_value;
    TextView tv_c_value;
    ImageView iv_k_line;
    MultiStateView multiplestatusView;

    /**
     * Optional recipient passed by the caller under the "account" extra; getData copies it into
     * the account field.
     */
    String account;
    /**
     * Null until the balance request succeeds; save refuses every amount while it is null.
     */
    SelectAccountResponse selectAccountResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_center);
        account = getIntent().getStringExtra("account");
        initView();
        getData();
    }

    private void initView() {
        setTitle("定向划转");
        setLeftImgClickListener();
        setRightTextClickListener("订单中心");
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry shows LOADING and reruns getData, which also writes the passed account into the
        // field again.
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
        tv_u_value = findViewById(R.id.tv_u_value);
        tv_c_value = findViewById(R.id.tv_c_value);
        iv_k_line = findViewById(R.id.iv_k_line);

        // Both views route to this activity's onClick, which dispatches by view id.
        tv_save.setOnClickListener(this);
        iv_k_line.setOnClickListener(this);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 11 starts a lookup; any other length hides the name. The
                // watcher also fires when getData writes the passed account, so a prefilled
                // 11-character account is looked up without typing.
                if (et_account.getText().toString().length() == 11) {
                    getInfoByNumber(et_account.getText().toString());
                } else {
                    tv_realname.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getInfoByNumber(String number) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("str", number);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/getInfoByNumber", params, GetInfoByNumberResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Requests can come back out of order, so an answer whose number no longer matches
                // the field is ignored instead of showing the wrong name.
                if (!number.equals(et_account.getText().toString())) {
                    return;
                }
                if (BaseResponse.Status_Success.equals(response.code)) {
                    GetInfoByNumberResponse infoResponse = (GetInfoByNumberResponse) response;
                    tv_realname.setVisibility(View.VISIBLE);
                    // The name goes through StringUtil.checkNameLength before display.
                    tv_realname.setText(StringUtil.checkNameLength(infoResponse.data.trueName));
                } else {
                    tv_realname.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                tv_realname.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The three requests below do not depend on each other and update separate views as each one
     * answers.
     */
    private void getData() {
        if (!TextUtils.isEmpty(account)) {
            et_account.setText(account);
        }
        getUseable();
        getNote();
        selectMarket();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.iv_k_line:
                CommToast.showToast("暂未开放，敬请期待");
                break;
            // The right-hand title text set up by setRightTextClickListener is handled here and
            // opens the order list.
            case R.id.tv_right_text:
                Intent intent = new Intent(mContext, OrderListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in this order: recipient, amount and price present; balance loaded and amount
     * within useCoin; amount and price not zero, an amount or price that is no number refused. Only
     * then does the captcha start, followed by the trade password dialog and the request.
     */
    private void save() {
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            CommToast.showToast("请输入对方账号");
            return;
        }
        if (TextUtils.isEmpty(et_num.getText().toString())) {
            CommToast.showToast("请输入兑换数量");
            return;
        }
        if (TextUtils.isEmpty(et_price.getText().toString())) {
            CommToast.showToast("请输入兑换价格");
            return;
        }
        try {
            // When the balance has not loaded, the same over-balance message is shown, since the
            // amount cannot be compared.
            if (selectAccountResponse == null) {
                CommToast.showToast("兑换数量不能大于可用数量");
                return;
            } else {
                // Both strings are parsed as doubles, for example an amount of "12.5" against a
                // useCoin of "10" is refused. A useCoin that is no number also lands in the catch
                // below.
                if (Double.valueOf(et_num.getText().toString()) > Double.valueOf(selectAccountResponse.data.useCoin)) {
                    CommToast.showToast("兑换数量不能大于可用数量");
                    return;
                }
            }
            if (Double.valueOf(et_num.getText().toString()) == 0) {
                CommToast.showToast("兑换数量必须大于0");
                return;
            }
            if (Double.valueOf(et_price.getText().toString()) == 0) {
                CommToast.showToast("兑换价格必须大于0");
                return;
            }
        } catch (NumberFormatException e) {
            CommToast.showToast("请输入正确的兑换数量和价格");
            return;
        }
        // The captcha result object is taken as a String token and passed on to the password
        // dialog.
        new CaptchaManager(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                showTradDialog((String) object);
            }
        });
    }

    private void showTradDialog(final String token) {
        TradPwd_Dialog tradPwd_dialog = new TradPwd_Dialog(mContext);
        // The password dialog returns the entered password as its result.
        tradPwd_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object object) {
                String pwd = (String) object;
                // Account and amount are read from the fields at the moment the password is
                // confirmed, not at validation time.
                send(token, et_account.getText().toString(), et_num.getText().toString(), pwd);
            }
        });
        tradPwd_dialog.show();
    }

    private void send(String token, String account, String amount, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        // The user token and the captcha token travel as separate keys; the price is read from its
        // field here.
        params.put("token", UserManager.getToken());
        params.put("authToken", token);
        params.put("address", account);
        params.put("amount", amount);
        params.put("payPass", pwd);
        params.put("tradePrice", et_price.getText().toString());
        ApiManager.getDataWithParameters("/api", mContext, "/direct/matchTrade", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The progress dialog is dismissed in both callbacks, before any message is shown.
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    startActivity(intent);
                    // On success the order list replaces this screen, so going back does not
                    // return to the filled form.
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

    private void getUseable() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", params, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    // Stored for save's balance check; a failed or unsuccessful request leaves the
                    // field as it was.
                    selectAccountResponse = (SelectAccountResponse) response;
                    tv_useable.setText("可用FSE： " + selectAccountResponse.data.useCoin);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void selectMarket() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMarket", params, SelectMarketResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SelectMarketResponse selectMarketResponse = (SelectMarketResponse) response;
                    // Shows the market value in dollars and in yuan as the server sends them.
                    tv_u_value.setText("$ " + selectMarketResponse.data.dollarValue);
                    tv_c_value.setText("≈￥" + selectMarketResponse.data.rmbValue);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void getNote() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectMyRank", params, SelectMyrankResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SelectMyrankResponse selectMyrankResponse = (SelectMyrankResponse) response;
                    // The fee is sent as a fraction and multiplied by 100 for display, for example
                    // a tradeCharge of "0.05" gives 5.0 in the note.
                    tv_note.setText("注意：交易需收取" + ArithUtil.mul(Double.valueOf(selectMyrankResponse.data.tradeCharge) , 100) + "%的手续费");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }
}
