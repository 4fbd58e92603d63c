/*
 * Screen template that sets the activity_a_model layout and title, wires the back button, and then
 * calls getData. Its MultiStateView retry action switches the view to LOADING and calls getData
 * again.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.view.MultiStateView;

/**
 * 模板
 */
public class A_ModelActivity extends BaseActivity {

    MultiStateView multiplestatusView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_model);
        initView();
        getData();
    }

    private void initView(){
        setTitle("模板");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LOADING is set before the request is repeated, so the retry press replaces the
                // error view with progress.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
    }
    private void bindUI(){

    }

    private void getData(){


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }
}
