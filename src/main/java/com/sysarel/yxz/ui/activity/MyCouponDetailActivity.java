/*
 * Displays one MachineBean passed in the launch intent and lets the user buy it after entering a
 * trade password. onCreate reads the "machineBean" extra before initView and getData, and getData
 * only fills text views from that object. The save button opens TradPwd_Dialog, and the password
 * it returns goes to save. save posts the token, the machine id and the password to the buy
 * endpoint behind a blocking progress dialog, and closes the screen on success.
 */
package com.sysarel.yxz.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MachineBean;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;

import java.util.HashMap;

/**
 * Description: 优惠券详情
 */
public class MyCouponDetailActivity extends BaseActivity {
    TextView tv_name, tv_style, tv_price, tv_yield, tv_total_yield, tv_operation_cycle, tv_total_price, tv_save;

    /**
     * Read from the "machineBean" serializable extra; getData and save both dereference it, so the
     * launching screen must supply it.
     */
    MachineBean machineBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_detail);
        // Must run before getData, which reads fields of this object directly.
        machineBean = (MachineBean) getIntent().getSerializableExtra("machineBean");
        initImmersionBar();
        initView();
        getData();
    }

    private void initView() {
        setTitle("优惠券详情");
        setLeftImgClickListener();

        // The divider under the title is also hidden.
        findViewById(R.id.rl_rootview).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.v_line).setVisibility(View.GONE);

        tv_name = findViewById(R.id.tv_name);
        tv_style = findViewById(R.id.tv_style);
        tv_price = findViewById(R.id.tv_price);
        tv_yield = findViewById(R.id.tv_yield);
        tv_total_yield = findViewById(R.id.tv_total_yield);
        tv_operation_cycle = findViewById(R.id.tv_operation_cycle);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
    }

    /**
     * No network call is made here; the labels are filled from the passed object. Price and yields
     * get a " FSE" suffix and the cycle an hours suffix, while the total price is shown bare.
     */
    private void getData() {
        tv_name.setText(machineBean.machineName);
        tv_style.setText(machineBean.machineName);
        tv_price.setText(machineBean.machinePrice + " FSE");
        tv_yield.setText(machineBean.yidldNum + " FSE");
        tv_total_yield.setText(machineBean.totalNum + " FSE");
        tv_operation_cycle.setText(machineBean.machinePeriod + "小时");
        tv_total_price.setText(machineBean.machinePrice);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_save) {
            showTradDialog();
        }

    }

    private void save(String payPass) {
        // The progress dialog cannot be cancelled; both callbacks dismiss it, so it closes on a
        // server reply or a transport failure.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("id", machineBean.id);
        hashMap.put("payPass", payPass);
        ApiManager.getDataWithParameters("/api", mContext, "/machine/buyMachine", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                // Both outcomes toast the server's msg. Only the success code also finishes the
                // screen, so after a rejection the user can try again with another password.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    finish();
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

    private void showTradDialog() {
        TradPwd_Dialog pwd_dialog = new TradPwd_Dialog(mContext);
        // The dialog hands back the entered password as an Object, which is cast to String for the
        // purchase request.
        pwd_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                save((String) obj);
            }
        });
        pwd_dialog.show();
    }

    private void bindUI() {
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
    }
}
