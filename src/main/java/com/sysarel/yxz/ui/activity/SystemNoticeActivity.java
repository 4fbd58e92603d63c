/*
 * Lists system notices. On start it requests notices of type "1" with the user's token and passes
 * the returned list to NoticeListAdapter. Tapping an item only shows a toast saying the feature is
 * not open yet. The state view's retry action sets it to loading and repeats the request.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.NoticeListAdapter;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.NoticeResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;

public class SystemNoticeActivity extends BaseActivity {
    RecyclerView recyclerview;
    NoticeListAdapter adapter;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        initView();
        getData();
    }

    private void initView() {
        setTitle("系统消息");
        setLeftImgClickListener();

        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry shows the loading state first, then sends the same request again.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        recyclerview = findViewById(R.id.recyclerview);


        LinearLayoutManager mananer = new LinearLayoutManager(mContext);
        // Vertical, one notice per row, laid out by the LinearLayoutManager.
        mananer.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mananer);
        adapter = new NoticeListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object result) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        // Type "1" is sent as the server expects it; this page never sends any other value.
        map.put("type", "1");
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectNotice",
                map, NoticeResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A non-success code leaves the adapter as it was; the failure callback below does
                // nothing either.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    NoticeResponse noticeResponse = (NoticeResponse) response;
                    adapter.setData(noticeResponse.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    private void bindUI() {

    }
}
