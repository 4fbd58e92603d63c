/*
 * Lists the machines returned by /machine/selectMachines and shows the user's yield, streak and
 * balance figures above them. onCreate builds the views in initView, then getData fires three
 * requests whose callbacks each fill only their own views: top data into the income and day
 * labels, account data into the two amount labels, and the machine list into the adapter. Tapping
 * a row's child view asks for a trade password in TradPwd_Dialog and passes it with the row's id
 * to save, which posts the purchase. Tapping the row itself opens TokenDetail_Dialog for that
 * bean. The retry handler reruns the same three requests.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.MachineListAdapter;
import com.sysarel.yxz.bean.MachineBean;
import com.sysarel.yxz.dialog.TokenDetail_Dialog;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetTopDataResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectMachinesResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;
import java.util.List;

public class BrokerActivity extends BaseActivity {

    TextView tv_perday_income, tv_days, tv_ue_amount, tv_uq_amount;
    RecyclerView recyclerview;
    /**
     * Filled only by bindUI. Its two click listeners read the tapped bean back by position.
     */
    MachineListAdapter adapter;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker);
        initView();
        getData();
    }

    private void initView() {

        setTitle("Free Space令牌");
        setLeftImgClickListener();
        setRightTextClickListener("我的令牌");

        multiplestatusView = findViewById(R.id.multiplestatusView);
        // A retry first puts the view into LOADING, then repeats every request in getData.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        tv_perday_income = findViewById(R.id.tv_perday_income);
        tv_days = findViewById(R.id.tv_days);
        tv_ue_amount = findViewById(R.id.tv_ue_amount);
        tv_uq_amount = findViewById(R.id.tv_uq_amount);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new MachineListAdapter();
        // A click on a child view of a row starts the purchase flow for that row's id. A click on
        // the row body, set just below, opens its details instead.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MachineBean bean = adapter.getItem(position);
            showTradDialog(bean.id);
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MachineBean bean = adapter.getItem(position);
            TokenDetail_Dialog dialog = new TokenDetail_Dialog(mContext, bean);
            dialog.show();
        });
        recyclerview.setAdapter(adapter);

    }

    /**
     * The three requests do not depend on one another. Each callback writes only its own labels or
     * list, so their completion order does not matter, and one failing leaves the others' views
     * untouched.
     */
    private void getData() {

        getTopData();
        getUseable();
        selectMachines();

    }

    private void getTopData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());

        ApiManager.getDataWithParameters("/api", mContext, "/machine/getTopData", map, GetTopDataResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Only a success code updates the labels. Any other code, and onFailure, leave
                // whatever text was already there.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    GetTopDataResponse response = (GetTopDataResponse) baseResponse;
                    // currentYield is turned into a Double and passed to Util.formatDouble with 4
                    // and 4. continuousDays is shown as received.
                    tv_perday_income.setText(Util.formatDouble(Double.valueOf(response.data.currentYield), 4, 4));
                    tv_days.setText(response.data.continuousDays);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        });

    }

    private void getUseable() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());

        // Same token-only parameter map as getTopData. Only a success code writes the two amount
        // labels, each followed by a fixed unit suffix.
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", map, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectAccountResponse response = (SelectAccountResponse) baseResponse;
                    tv_ue_amount.setText(Util.formatDouble((Double.valueOf(response.data.useCoin)), 4, 4) + " FSE");
                    tv_uq_amount.setText(Util.formatDouble((Double.valueOf(response.data.useCoin)), 4, 4) + " FSE");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        });

    }

    private void selectMachines() {

        // Unlike the other two requests, this one goes through getCurrencyRequest with no
        // parameter map. Its typed success callback hands response.data straight to bindUI.
        ApiManager.getCurrencyRequest(mContext, "/machine/selectMachines", SelectMachinesResponse.class, new OkHttpCallBackTSuccess<SelectMachinesResponse>() {
            @Override
            public void onSuccessT(SelectMachinesResponse response) {
                bindUI(response.data);
            }

        });

    }

    /**
     * setNewInstance replaces the adapter's whole list, so a retry shows the fresh list rather
     * than appending to the old one.
     */
    private void bindUI(List<MachineBean> datas) {

        adapter.setNewInstance(datas);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right-hand title text set in initView opens MyDiscountCouponActivity. Any other
            // id falls through the switch with no action here.
            case R.id.tv_right_text:
                startActivity(new Intent(mContext, MyDiscountCouponActivity.class));
                break;
        }
    }

    /**
     * Posts the purchase of machine id with the trade password typed into the dialog. The progress
     * dialog shown first is dismissed in both callbacks, so every outcome clears it. Any server
     * reply, success or not, is toasted with its own msg, and a transport failure shows a fixed
     * network-error message. No figures or list are refetched afterwards.
     */
    private void save(String id, String pwd) {

        DialogMaker.showProgressDialog(mContext, null, false);

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", id);
        map.put("payPass", pwd);

        ApiManager.getDataWithParameters("/api", mContext, "/machine/buyMachine", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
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

    /**
     * Each tap builds a new TradPwd_Dialog. Its callback result is cast to String and used as the
     * password. The row's id is captured when the row is tapped, so the purchase targets that
     * machine even if the list is replaced before the user confirms.
     */
    private void showTradDialog(String id) {

        TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
        dialog.setCallBack((o) -> {
            save(id, (String) o);
        });
        dialog.show();
    }
}
