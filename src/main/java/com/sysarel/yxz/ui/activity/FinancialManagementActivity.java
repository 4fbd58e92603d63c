/*
 * Menu screen for finance with two rows, each opening another activity through onClick. The retry
 * listener of the state view shows LOADING and calls getData.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.view.MultiStateView;

/**
 * FinancialManagementActivity 财务管理
 */
public class FinancialManagementActivity extends BaseActivity {

    LinearLayout ll_payment_manager;
    LinearLayout ll_running_water;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_management);
        initView();
        getData();
    }

    private void bindUI() {

    }

    private void initView() {
        setTitle("财务管理");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        ll_payment_manager = findViewById(R.id.ll_payment_manager);
        ll_running_water = findViewById(R.id.ll_running_water);
        // The activity listens for both rows itself, so every tap arrives in onClick.
        ll_payment_manager.setOnClickListener(this);
        ll_running_water.setOnClickListener(this);
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cases share one scope in a switch, so the second case reuses the intent variable
        // declared in the first.
        switch (v.getId()) {
            case R.id.ll_payment_manager:
                Intent intent = new Intent(mContext, PaymentManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_running_water:
                intent = new Intent(mContext, RunningWaterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
