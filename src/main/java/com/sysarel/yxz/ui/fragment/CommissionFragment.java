/*
 * Lists the user's own trades for one type and lets the user act on them. Type "1" loads
 * /trade/selectMyTrade, and a row's first action asks for confirmation and then cancels through
 * /trade/cancelTrade. Other types load /trade/selectMyTrading, and both row actions open
 * OrderDetailActivity. Data loads on every onResume once the view exists, on pull-to-refresh and
 * on retry, while a MultiStateView switches between loading, content, empty and error. A
 * successful cancel reloads this list and posts Event_RefreshDeal, which BuyinPurchaseFragment
 * uses to reload its current page.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.MyTradListAdapter;
import com.sysarel.yxz.bean.MyTradBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.event.Event_RefreshDeal;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectMyTradeResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.OrderDetailActivity;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommissionFragment extends BaseFragment {

    /**
     * Decides both the endpoint in getData and how row actions behave; only "1" is treated
     * specially.
     */
    String type;

    /**
     * type is also kept in the fragment arguments, so a fragment the system recreates reads it back
     * in onCreate.
     */
    public CommissionFragment() {
    }

    public CommissionFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is later used to start activities and show dialogs, so it must be set before
        // any row callback runs.
        mContext = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commission, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated does not fetch, so the first load happens here. onResume follows view
        // creation, and the null check skips calls made before a view exists.
        if (rootView != null) {
            getData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    RecyclerView recyclerview;
    MultiStateView multiplestatusView;
    MyTradListAdapter adapter;
    SmartRefreshLayout refreshLayout;

    private void initView() {
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        // The view starts in LOADING and stays there until the first reply or failure changes it.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager mLinerLayoutManager = new LinearLayoutManager(mContext);
        mLinerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLinerLayoutManager);
        // The adapter takes two row callbacks. For type "1", the first one confirms and cancels
        // the order, and for other types it opens the order detail.
        adapter = new MyTradListAdapter(mContext, type, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                MyTradBean info = (MyTradBean) object;
                if ("1".equals(type)) {
                    Comm_Dialog.showCommDialog(mContext, "", "确认撤单？", "确认", "取消", new CommCallBack() {
                        @Override
                        public void onResult(Object object) {
                            cancel(info.id);
                        }
                    }, null);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", info.id);
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            }
        }, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                // For type "1" this second callback takes no action; for other types it opens the
                // same detail screen as the first callback.
                if ("1".equals(type)) {

                } else {
                    MyTradBean info = (MyTradBean) object;
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", info.id);
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            }
        });
        recyclerview.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Load-more is turned off because getData always fetches the whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("type", type);
        // Both branches send the same token and type and handle the reply the same way; they
        // differ only in the endpoint path.
        if ("1".equals(type)) {
            ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMyTrade", params, SelectMyTradeResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    // CONTENT is set before the code check, so a success with an empty list ends
                    // in EMPTY through bindUI, and a failing code ends in ERROR.
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        SelectMyTradeResponse response1 = (SelectMyTradeResponse) response;
                        bindUI(response1.data);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    // finishRefresh runs on both outcomes so the pull-to-refresh spinner never
                    // stays open.
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        } else {
            ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMyTrading", params, SelectMyTradeResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        SelectMyTradeResponse response1 = (SelectMyTradeResponse) response;
                        bindUI(response1.data);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        }
    }

    private void bindUI(List<MyTradBean> data) {
        // A null or empty list only switches to EMPTY and leaves the adapter's earlier rows as
        // they were.
        if (CollectionUtils.isEmpty(data)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            adapter.setData(data);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }


    /**
     * The row's id is sent as "id", and no progress dialog is shown while the request runs.
     */
    private void cancel(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("id", orderId);
        ApiManager.getDataWithParameters("/api", mContext, "/trade/cancelTrade", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    getData();
                    // After a successful cancel this list is reloaded, and the event tells
                    // BuyinPurchaseFragment to reload its selected page too.
                    EventBus.getDefault().post(new Event_RefreshDeal());
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }
}
