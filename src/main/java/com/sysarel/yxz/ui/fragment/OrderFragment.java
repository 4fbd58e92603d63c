/*
 * Shows one unpaged, pull-to-refresh list of MyTradBean trades, and lets the user cancel a trade
 * whose tradeStatus is "1" or open OrderDetailActivity for any other. type, read from the
 * arguments, picks the endpoint in getData: "1" uses /trade/selectMyTrade and anything else uses
 * /trade/selectMyTrading. It is also passed to MyTradListAdapter. The list is requested on every
 * onResume, on pull-to-refresh and on retry, and bindUI hands each response to the adapter. A
 * confirmed cancel calls /trade/cancelTrade, then reloads the list and posts Event_RefreshDeal on
 * the default EventBus so other subscribers can refresh.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class OrderFragment extends BaseFragment{

    RecyclerView recyclerview;
    MultiStateView multiplestatusView;

    SmartRefreshLayout refreshLayout;

    MyTradListAdapter adapter;
    Context mContext;

    /**
     * Chooses the endpoint in getData and is passed to the adapter; if there are no arguments it
     * stays as set by the constructor, and a null value takes the /trade/selectMyTrading branch.
     */
    String type;


    /**
     * type is also put into the fragment arguments, so a fragment the system recreates reads it
     * back in onCreate.
     */
    public OrderFragment() {
    }

    public OrderFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    View rootView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order,container,false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the whole list; there is no paging state to reset, because every
        // response stands for the complete list.
        if (rootView != null) {
            getData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter gets two callbacks, each passed the tapped MyTradBean. In the first, a trade
        // with tradeStatus "1" asks for confirmation before cancelling and any other trade opens
        // its details. The second only opens details and ignores trades with status "1".
        adapter = new MyTradListAdapter(mContext,type, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                MyTradBean bean = (MyTradBean) obj;
                if ("1".equals(bean.tradeStatus)){
                    // cancel runs only from the confirm button's callback; no callback is passed
                    // for the other button.
                    Comm_Dialog.showCommDialog(mContext, "", "确认撤单？", "确认", "取消", new CommCallBack() {
                        @Override
                        public void onResult(Object obj) {
                            cancel(bean.id);
                        }
                    }, null);
                }else{
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", bean.id);
                    // The "type" extra is always "1", whatever this fragment's own type is.
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            }
        }, new CommCallBack() {
            @Override
            public void onResult(Object o) {
                MyTradBean bean = (MyTradBean) o;
                if (!"1".equals(bean.tradeStatus)){
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", bean.id);
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            }
        });
        recyclerview.setAdapter(adapter);


        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Load-more is off because each request returns the whole list and sends no page
        // parameters.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }


    private void getData() {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("type", type);
        // The two branches differ only in the request path; both handle the response the same way.
        if("1".equals(type)){
            ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMyTrade", hashMap, SelectMyTradeResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    // CONTENT is set before the code is checked, so a non-success code moves
                    // straight on to ERROR; finishRefresh runs in every outcome.
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if(BaseResponse.Status_Success.equals(response.code)){
                        SelectMyTradeResponse res = (SelectMyTradeResponse) response;
                        bindUI(res.data);
                    }else{
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                @Override
                public void onFailure(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        }else{
            ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMyTrading", hashMap, SelectMyTradeResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    refreshLayout.finishRefresh();
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if(BaseResponse.Status_Success.equals(response.code)){
                        SelectMyTradeResponse res = (SelectMyTradeResponse) response;
                        bindUI(res.data);
                    }else{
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

    private void bindUI(List<MyTradBean> myTradBeans) {
        // An empty list shows EMPTY; a non-empty one depends on CONTENT having been set already in
        // onSuccess.
        if (CollectionUtils.isEmpty(myTradBeans)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
        }else{

            adapter.setData(myTradBeans);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void cancel(String id) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        // The server message is shown as a toast whether or not the cancel succeeds; a failed
        // request shows a fixed message instead.
        hashMap.put("id", id);
        ApiManager.getDataWithParameters("/api", mContext, "/trade/cancelTrade", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(BaseResponse.Status_Success.equals(response.code)){
                    CommToast.showToast(response.msg);
                    // After a successful cancel, the list is reloaded here and the event tells
                    // other subscribers that trade data has changed.
                    getData();
                    EventBus.getDefault().post(new Event_RefreshDeal());
                }else{
                    CommToast.showToast( response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

}
