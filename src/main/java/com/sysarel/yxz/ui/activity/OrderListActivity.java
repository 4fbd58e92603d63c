/*
 * Shows the signed-in user's trading orders as a vertical list and opens a detail screen when a
 * row reports its order id. onCreate builds the views and the adapter first and only then calls
 * getData, because the network callback hands its list to the adapter created in initView. getData
 * posts the stored token to /direct/selectMyTrading and, on a success code, passes the returned
 * OrderBean list straight to the adapter. Any other code, or a failed request, leaves the list as
 * it was. The retry listener on the state view switches to the loading state and re-runs the same
 * request.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.OrderListAdapter;
import com.sysarel.yxz.bean.OrderBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.OrderListResponse;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    MultiStateView multiplestatusView;
    RecyclerView recyclerview;

    OrderListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
        getData();
    }

    private void initView() {
        setTitle("订单中心");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter reports a row tap through CommCallBack with an object that is cast to String
        // as the order id, so the adapter must pass that id. It is forwarded under the extra key
        // orderId.
        adapter = new OrderListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object o) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", (String) o);
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        // The token is the only parameter. The body is parsed as OrderListResponse, which is why
        // the success branch can cast the response to that type.
        ApiManager.getDataWithParameters("/api", mContext, "/direct/selectMyTrading", map, OrderListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    OrderListResponse orderListResponse = (OrderListResponse) response;

                    bindUI(orderListResponse.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    /**
     * Hands the list to the adapter unchanged. An empty or null result goes to the adapter as it
     * is.
     */
    private void bindUI(List<OrderBean> data) {
        adapter.setData(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        }
    }
}
