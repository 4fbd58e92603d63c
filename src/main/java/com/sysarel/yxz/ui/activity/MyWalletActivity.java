/*
 * Shows the user's withdrawable balance, a grid of fixed withdrawal amounts and the fee notes, and
 * submits a withdrawal. Opening the screen fires three independent requests for the balance, the
 * amount options and the fee rate, and each callback fills its own views in whatever order the
 * responses return. The grid's adapter reports taps back into selected, while crashAmountBeanList
 * mirrors the options the adapter shows. Together they pick the dictCode and amount sent once a
 * trade password is entered in the dialog. A successful withdrawal reruns the same three requests.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.FaceValuesAdapter;
import com.sysarel.yxz.bean.CrashAmountBean;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetCrashAmountResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.TimeOutResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWalletActivity extends BaseActivity {
    TextView tv_total,tv_explanation,tv_tips,tv_save;
    RelativeLayout rl_alipay;
    RecyclerView recyclerview;
    FaceValuesAdapter adapter;
    /**
     * Index into crashAmountBeanList of the chosen amount; it starts at the first option, only the
     * adapter callback changes it, and reloading the options does not reset it.
     */
    int selected = 0;
    /**
     * Kept in step with the adapter's data in getCashAmount; while it is empty the options have
     * not arrived, and save treats that as no amount chosen.
     */
    List<CrashAmountBean> crashAmountBeanList = new ArrayList<>();
    MultiStateView multiplestatusView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        getData();
    }

    private void initView() {
        setTitle("我的钱包");
        setLeftImgClickListener();
        setRightTextClickListener("提现明细");
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry shows the loading state and repeats all three requests.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        tv_total = findViewById(R.id.tv_total);
        tv_explanation = findViewById(R.id.tv_explanation);
        tv_tips = findViewById(R.id.tv_tips);
        rl_alipay = findViewById(R.id.rl_alipay);
        recyclerview = findViewById(R.id.recyclerview);
        tv_save = findViewById(R.id.tv_save);

        tv_save.setOnClickListener(this);


        // Amount options are laid out three per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerview.setLayoutManager(mLayoutManager);
        // The adapter receives the initial selection and reports each tap as an Integer position,
        // which is stored and pushed back so the adapter can redraw the highlight.
        adapter = new FaceValuesAdapter(mContext, selected, new CommCallBack() {
            @Override
            public void onResult(Object result) {
                selected = (Integer) result;
                adapter.setSelected(selected);
            }
        });
        recyclerview.setAdapter(adapter);

    }

    /**
     * The three requests are not chained: none waits for another, and a failure in one leaves the
     * others' views unaffected.
     */
    private void getData() {
        getUseable();
        getCashAmount();
        getConfig();


    }

    private void getConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("key", "shop_amount_rate");

        // On success the config value is read as a fractional rate and shown as a percentage, e.g.
        // 0.05 × 100 = 5 before formatting, inside the three-line withdrawal notes; other codes
        // and failures leave the tips text as it was.
        ApiManager.getDataWithParameters("/api", mContext, "/common/getConfig",
                params, TimeOutResponse.class, false,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            TimeOutResponse timeOutResponse = (TimeOutResponse) response;
                            tv_tips.setText("1.目前提现仅支持支付宝\n" +
                                    "2.分红提现手续费为"+ Util.formatDouble(Double.valueOf(timeOutResponse.data)*100,2,0)+"%\n" +
                                    "3.提现审核与到账时间为11：00-18：00");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right-hand title text opens the withdrawal record list.
            case R.id.tv_right_text://提现明细
                startActivity(new Intent(mContext,WalletRecordActivity.class));
                break;
            case R.id.tv_save://提交
                save();
                break;
        }
    }

    private void save() {
        // Guards the list lookups in doWithdrawal: without loaded options there is no amount to
        // send.
        if (CollectionUtils.isEmpty(crashAmountBeanList)){
            CommToast.showToast("请选择提现金额");
            return;
        }

        // The trade password is collected first; the dialog's String result becomes payPass.
        TradPwd_Dialog tradPwd_dialog = new TradPwd_Dialog(mContext);
        tradPwd_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object result) {
                doWithdrawal((String) result);
            }
        });
        tradPwd_dialog.show();



    }

    private void doWithdrawal(String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("destination", "0");
        // The amount sent is the selected option's dictValue rather than any typed input, and the
        // option's dictCode goes with it.
        params.put("dictCode", crashAmountBeanList.get(selected).dictCode);
        params.put("amount", crashAmountBeanList.get(selected).dictValue);
        params.put("payPass", pwd);
        params.put("coinName", "余额");
        params.put("token", UserManager.getToken());
        // The modal progress dialog is dismissed on both the success and the failure path.
        DialogMaker.showProgressDialog(this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/customerCash", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // The server message is shown either way; only success reloads the balance and the
                // options so they reflect the deduction.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    getData();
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
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount",
                params, SelectAccountResponse.class, false,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            SelectAccountResponse selectAccountResponse = (SelectAccountResponse) response;
                            // The balance is shown after the yuan sign, exactly as the server
                            // returns useCash.
                            tv_total.setText("￥"+selectAccountResponse.data.useCash);

                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });
    }

    private void getCashAmount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/coin/cashAmount",
                params, GetCrashAmountResponse.class, false,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            GetCrashAmountResponse cashAmountResponse = (GetCrashAmountResponse) response;
                            // The adapter and the local list get the same data, so positions
                            // reported by the adapter index the right bean; clearing first keeps a
                            // reload from duplicating entries.
                            adapter.setData(cashAmountResponse.data);
                            crashAmountBeanList.clear();
                            crashAmountBeanList.addAll(cashAmountResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });
    }

    private void bindUI() {


    }
}
