/*
 * Shows one trade passed in through the "tradBean" extra and lets the user confirm it with a trade
 * password. The trade's fields are read once in onCreate and formatted into the views, with the
 * total computed as amount times price; nothing is fetched. Tapping the save button opens the
 * password dialog, whose result is sent with the trade id to the matching endpoint. Success closes
 * the screen, a missing payment-info message offers to open the payment settings, and any other
 * response is shown as a toast.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.TradBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

public class SellOrBuyActivity extends BaseActivity {
    /**
     * Required: initView and bindUI dereference it, so starting this screen without the extra
     * fails in onCreate.
     */
    TradBean tradBean;


    TextView tv_time;
    TextView tv_orderid;
    TextView tv_price;
    TextView tv_num;
    TextView tv_total;
    TextView tv_save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_or_buy);
        tradBean = (TradBean) getIntent().getSerializableExtra("tradBean");
        initView();
        getData();
    }

    private void initView() {
        // tradeType "1" titles the screen as a buy (买入); any other value, including null, titles
        // it as a sell (卖出).
        setTitle("1".equals(tradBean.tradeType) ? "买入" : "卖出");
        setLeftImgClickListener();
        tv_time = findViewById(R.id.tv_time);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        tv_total = findViewById(R.id.tv_total);
        tv_save = findViewById(R.id.tv_save);
        // The activity itself is the click listener, so the tap is routed through onClick below.
        tv_save.setOnClickListener(this);
    }

    private void getData() {

        // Binds straight from the intent extra; there is no network load.
        bindUI();

    }

    private void bindUI() {
        tv_time.setText( tradBean.createTime);
        tv_orderid.setText(tradBean.tradeSerial);
        // Price and amount arrive as strings; Double.valueOf throws on null or non-numeric text.
        tv_price.setText(Util.formatDouble(Double.valueOf(tradBean.tradePrice), 2, 0));
        tv_num.setText(Util.formatDouble(Double.valueOf(tradBean.tradeAmount), 2, 0));
        // Total is amount times price through ArithUtil.mul, e.g. amount "10" and price "1.5" give
        // 15.0 before formatting.
        tv_total.setText(Util.formatDouble(ArithUtil.mul(Double.valueOf(tradBean.tradeAmount), Double.valueOf(tradBean.tradePrice)), 2, 2));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                showTradDialog();
                break;
        }
    }

    private void showTradDialog() {
        TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
        // The dialog hands back the entered password as an Object, cast to String for commit.
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object t) {
                commit((String) t);
            }
        });
        dialog.show();
    }

    /**
     * payPass is the password entered in the dialog. The same endpoint is called whichever title is
     * shown.
     */
    private void commit(String payPass) {
        DialogMaker.showProgressDialog(mContext, null, false);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("payPass", payPass);
        hashMap.put("id", tradBean.id);
        ApiManager.getDataWithParameters(
                "/api", mContext, "/trade/matchBuyTrade",
                hashMap, BaseResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        DialogMaker.dismissProgressDialog();
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            CommToast.showToast(baseResponse.msg);
                            // The caller receives RESULT_CANCELED on success.
                            setResult(RESULT_CANCELED);
                            finish();
                        } else if ("请先完善收款信息".equals(baseResponse.msg)) {
                            Comm_Dialog.showCommDialog(mContext, null, baseResponse.msg,
                                    "去完善", "取消", new CommCallBack() {
                                        @Override
                                        public void onResult(Object t) {
                                            // Confirming opens PaymentManagerActivity; this screen
                                            // is not finished, so the trade can be confirmed again
                                            // afterward.
                                            startActivity(new Intent(mContext, PaymentManagerActivity.class));
                                        }
                                    }, null);
                        } else {
                            CommToast.showToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        DialogMaker.dismissProgressDialog();
                        CommToast.showToast("网络请求失败，请稍后重试");
                    }
                });
    }

}
