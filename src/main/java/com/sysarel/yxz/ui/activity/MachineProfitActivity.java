/*
 * Shows the signed-in user's profit records as a vertical list. onCreate sets the layout, wires
 * the views in initView and then calls getData. getData posts the stored token to the machine
 * profit endpoint. When the reply's code equals BaseResponse.Status_Success, it is cast to
 * MachineProfitResponse and its data list goes to the adapter through bindUI. Any other code, and
 * a transport failure, leave the list as it was.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.MachineProfitAdapter;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.MachineProfitResponse;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 我的收益详情
 */
public class MachineProfitActivity extends BaseActivity {
    RecyclerView recyclerview;
    MachineProfitAdapter adapter;

    MultiStateView multiplestatusView;//页面状态


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_machine_profit);

        initView();
        getData();
    }

    private void initView() {
        setTitle("记录");
        setLeftImgClickListener();

        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry puts the state view into LOADING and sends the same token-only request again.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);

        // The row callback has an empty body, so this screen takes no action when the adapter
        // reports a row.
        adapter = new MachineProfitAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
            }
        });
        recyclerview.setAdapter(adapter);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());

        // The response class given here is the type that onSuccess casts the reply back to once
        // the code matches success.
        ApiManager.getDataWithParameters("/api", mContext, "/machine/machineProfit", hashMap, MachineProfitResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    MachineProfitResponse response = (MachineProfitResponse) baseResponse;
                    bindUI(response.data);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }

    /**
     * Replaces the adapter's rows with the returned list in one call. There is no paging, so each
     * successful request shows the whole list the server sent.
     */
    private void bindUI(List<MachineProfitResponse.Data> data) {
        adapter.setData(data);
    }

}
