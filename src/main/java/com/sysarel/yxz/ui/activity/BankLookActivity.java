/*
 * Shows a seller's bank details, passed in by the launching Intent as four string extras, each in
 * its own TextView with an icon beside it that copies that field's shown text. initView looks up
 * and wires the views before getData fills them, and the retry listener reruns getData, which
 * re-reads the same extras. No network request is made here.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;

/**
 * 银行卡信息
 */
public class BankLookActivity extends BaseActivity {
    MultiStateView multiplestatusView;

    TextView tv_name;
    TextView tv_bank_name;
    TextView tv_bank_num;
    TextView tv_bank_address;
    ImageView iv_copy0;
    ImageView iv_copy1;
    ImageView iv_copy2;
    ImageView iv_copy3;

    String saleName;
    String saleBankName;
    String saleBankCard;
    String saleBankAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_look);

        // initView must run before getData, because getData writes into the TextViews that
        // initView looks up; in the other order those fields would still be null.
        initView();

        getData();
    }

    private void initView() {
        setTitle("银行卡信息");
        setLeftImgClickListener();

        multiplestatusView = findViewById(R.id.multiplestatusView);

        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        tv_name = findViewById(R.id.tv_name);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_bank_num = findViewById(R.id.tv_bank_num);
        tv_bank_address = findViewById(R.id.tv_bank_address);
        iv_copy0 = findViewById(R.id.iv_copy0);
        iv_copy1 = findViewById(R.id.iv_copy1);
        iv_copy2 = findViewById(R.id.iv_copy2);
        iv_copy3 = findViewById(R.id.iv_copy3);

        // The activity itself is the listener, so these clicks reach onClick below alongside the
        // back icon handled in BaseActivity.
        iv_copy0.setOnClickListener(this);
        iv_copy1.setOnClickListener(this);
        iv_copy2.setOnClickListener(this);
        iv_copy3.setOnClickListener(this);
    }

    private void getData() {
        // A missing extra yields null, and setText then shows an empty field.
        saleName = getIntent().getStringExtra("saleName");
        saleBankName = getIntent().getStringExtra("saleBankName");
        saleBankCard = getIntent().getStringExtra("saleBankCard");
        saleBankAddress = getIntent().getStringExtra("saleBankAddress");

        tv_name.setText(saleName);
        tv_bank_name.setText(saleBankName);
        tv_bank_num.setText(saleBankCard);
        tv_bank_address.setText(saleBankAddress);
    }

    @Override
    public void onClick(View view) {
        // super.onClick stays first so the back icon wired by setLeftImgClickListener still
        // finishes the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_copy0:
                // Reads the TextView rather than saleName, so what is copied always matches what
                // is displayed.
                Util.copy(mContext, tv_name.getText().toString());
                break;
            case R.id.iv_copy1:
                Util.copy(mContext, tv_bank_name.getText().toString());
                break;
            case R.id.iv_copy2:
                Util.copy(mContext, tv_bank_num.getText().toString());
                break;
            case R.id.iv_copy3:
                Util.copy(mContext, tv_bank_address.getText().toString());
                break;
            default:
                break;
        }
    }

}
