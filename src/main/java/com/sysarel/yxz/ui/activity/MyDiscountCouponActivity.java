/*
 * Summarises the user's machines: today's yield and total profit at the top, a list of owned
 * machines, and a button to collect the day's profit. getData fires three independent requests,
 * getTopData, getList and machineTime. Their replies may arrive in any order, and each updates
 * only its own views. machineTime sets the button's initial look from a server flag, and save
 * posts to the collect-profit endpoint and greys the button out on success. The right toolbar text
 * opens MachineProfitActivity.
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
import com.sysarel.yxz.adapter.MyMachineListAdapter;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetTopDataResponse;
import com.sysarel.yxz.response.MachineTimeResponse;
import com.sysarel.yxz.response.SelectMyMachinesResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

/**
 * Description: 我的令牌
 */
public class MyDiscountCouponActivity extends BaseActivity {
    RecyclerView recyclerview;
    MyMachineListAdapter adapter;

    /**
     * tv_save's enabled state, text and background are driven by machineTime and save; initView
     * registers it as a click target.
     */
    TextView tv_perday_income, tv_total_income, tv_save;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_coupon);

        initView();
        getData();
    }

    private void initView() {
        setTitle("我的令牌");
        setLeftImgClickListener();
        // The right text's tap is handled in onClick below by matching the tv_right_text id.
        setRightTextClickListener("记录");

        tv_perday_income = findViewById(R.id.tv_perday_income);
        tv_total_income = findViewById(R.id.tv_total_income);
        tv_save = findViewById(R.id.tv_save);

        recyclerview = findViewById(R.id.recyclerview);

        tv_save.setOnClickListener(this);


        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);

        adapter = new MyMachineListAdapter();
        recyclerview.setAdapter(adapter);

    }

    private void getData() {
        getTopData();
        getList();
        machineTime();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_right_text) {
            startActivity(new Intent(mContext, MachineProfitActivity.class));
        } else if (id == R.id.tv_save) {
            save();
        }
    }

    private void getTopData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/getTopData", hashMap, GetTopDataResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    GetTopDataResponse response = (GetTopDataResponse) baseResponse;
                    // Both fields are parsed with Double.valueOf before formatting, so they must
                    // hold numeric text.
                    tv_perday_income.setText(Util.formatDouble(Double.valueOf(response.data.currentYield), 4, 4) + "  FSE/天");
                    tv_total_income.setText("累计收益   " + Util.formatDouble(Double.valueOf(response.data.totalProfile), 4, 4) + "  FSE");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        });
    }

    private void machineTime() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/machineTime", hashMap, MachineTimeResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    MachineTimeResponse response = (MachineTimeResponse) baseResponse;
                    // Only a data value of exactly "1" enables the button with the main-colour
                    // background. Any other value shows the already-collected text on a grey
                    // background.
                    if ("1".equals(response.data)) {
                        tv_save.setEnabled(true);
                        tv_save.setBackgroundResource(R.drawable.shape_round4dp_maincolor);
                    } else {
                        tv_save.setText("今日收益已领取");
                        tv_save.setBackgroundResource(R.drawable.shape_round4dp_cccccc);
                    }
                }

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }

    private void getList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // getCurrencyRequest takes only the endpoint and a type parameter of "3" here, and the
        // typed callback receives the parsed response directly.
        hashMap.put("type", "3");
        ApiManager.getCurrencyRequest(mContext, "/machine/selectMyMachines", hashMap, SelectMyMachinesResponse.class, new OkHttpCallBackTSuccess<SelectMyMachinesResponse>() {
            @Override
            public void onSuccessT(SelectMyMachinesResponse response) {
                // setNewInstance replaces the adapter's data with the returned list rather than
                // appending to it.
                adapter.setNewInstance(response.data);
            }
        });
    }

    private void save() {
        // The blocking progress dialog is dismissed in both callbacks.
        DialogMaker.showProgressDialog(mContext, null, false);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/getAllMachineProfit", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                // On success the button is disabled, greyed and relabelled to match what
                // machineTime shows once the profit has been taken, so the screen does not need to
                // refetch. On a server rejection the message is toasted and the button stays as it
                // was.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    tv_save.setEnabled(false);
                    tv_save.setBackgroundResource(R.drawable.shape_round4dp_cccccc);
                    tv_save.setText("今日收益已领取");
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

    private void bindUI() {
    }
}
