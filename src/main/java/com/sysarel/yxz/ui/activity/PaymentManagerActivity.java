/*
 * Shows whether bank card, WeChat and Alipay collection details are set for the current user, and
 * opens the matching setup screen when a row is tapped. getData asks UserManager to refresh the
 * user info. On the string result success it switches the state view to content, and bindUI reads
 * the cached CustomerUserBean from UserManager. Any other result shows the error state, and retry
 * from there starts over. Each setup screen is started for a result, and onActivityResult
 * refreshes on every return, so a change made there shows up when the user comes back.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.bean.CustomerUserBean;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.view.MultiStateView;

/**
 * 支付管理
 */
public class PaymentManagerActivity extends BaseActivity {

    MultiStateView multiplestatusView;
    LinearLayout ll_bankcard, ll_wechat, ll_alipay;
    TextView tv_wechat_status, tv_alipay_status, tv_bank_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_manager);
        initView();
        getData();
    }

    private void initView() {
        setTitle("支付管理");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Loading is shown before the first request so the screen is not blank while
        // requestUserInfo runs. The callback then moves it to content or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        ll_bankcard = findViewById(R.id.ll_bankcard);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_alipay = findViewById(R.id.ll_alipay);
        tv_wechat_status = findViewById(R.id.tv_wechat_status);
        tv_alipay_status = findViewById(R.id.tv_alipay_status);
        tv_bank_status = findViewById(R.id.tv_bank_status);

        ll_bankcard.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
    }

    private void getData() {
        UserManager.requestUserInfo(mContext, new CommCallBack() {
            @Override
            public void onResult(Object data) {
                String responseResult = (String) data;
                if ("success".equals(responseResult)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    bindUI();
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void bindUI() {
        // bindUI relies on requestUserInfo having stored the refreshed user in UserManager. A null
        // bean leaves the three status labels as the layout set them.
        CustomerUserBean customerUserBean = UserManager.getUserInfo();
        if (customerUserBean != null) {
            // Each method counts as set up when its field is non-empty. Null or an empty string
            // gives the grey 未开通 label; any other value gives the yellow 已开通 label.
            tv_bank_status.setText(TextUtils.isEmpty(customerUserBean.bankCard)?"未开通":"已开通");
            tv_bank_status.setTextColor(Color.parseColor(TextUtils.isEmpty(customerUserBean.bankCard)?"#ff9aa2ad":"#F5C504"));
            tv_wechat_status.setText(TextUtils.isEmpty(customerUserBean.customerWechat)?"未开通":"已开通");
            tv_wechat_status.setTextColor(Color.parseColor(TextUtils.isEmpty(customerUserBean.customerWechat)?"#ff9aa2ad":"#F5C504"));
            tv_alipay_status.setText(TextUtils.isEmpty(customerUserBean.customerAlipay)?"未开通":"已开通");
            tv_alipay_status.setTextColor(Color.parseColor(TextUtils.isEmpty(customerUserBean.customerAlipay)?"#ff9aa2ad":"#F5C504"));

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bankcard:

                startActivityForResult(new Intent(mContext, BankcardCollectionActivity.class), 0);

                break;
            case R.id.ll_wechat:
                // WeChat and Alipay share one setup screen, told apart by the int extra type: 0
                // for WeChat, 1 for Alipay.
                Intent intent = new Intent(mContext, WechatAlipayCollectionActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent,0);
                break;
            case R.id.ll_alipay:
                Intent intent1 = new Intent(mContext, WechatAlipayCollectionActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1,0);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three rows use request code 0, and neither the request code nor the result code is
        // checked. Returning from any of them, even by backing out, triggers a fresh user info
        // request.
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }
}
