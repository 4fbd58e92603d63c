/*
 * Shows a paged list of cash records from /coin/cashRecord inside a pull-to-refresh layout that
 * also loads more on pull-up. onCreate builds the views and requests page 1. Pull-down calls
 * reset() and then getData(); pull-up raises pageNum and then calls getData(). Each successful
 * response goes to bindRecords(), which appends the page to recordBeanList and gives the adapter
 * the whole list. pageNum and recordBeanList therefore have to move together, and reset() clears
 * both before page 1 is fetched again.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.WalletRecordAdapter;
import com.sysarel.yxz.bean.WithdrawalRecordBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.WithdrawalRecordResponse;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletRecordActivity extends BaseActivity {
    MultiStateView multiplestatusView;
    RecyclerView recyclerview;
    SmartRefreshLayout refreshLayout;
    WalletRecordAdapter adapter;

    /**
     * Holds every page loaded since the last reset(); after each non-empty bind the adapter is
     * pointed at this list.
     */
    List<WithdrawalRecordBean> recordBeanList = new ArrayList<>();

    /**
     * The 1-based page to request next; it is raised before a load-more request and lowered again
     * if that request fails.
     */
    int pageNum = 1;
    /**
     * Used both as the request size and as the full-page test in getData(): a page of exactly 10
     * rows means another page may exist.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record);
        initView();
        getData();
    }

    private void initView() {
        setTitle("记录");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the current pageNum without calling reset(), so pages already in
                // recordBeanList are kept.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager mNewLinerLayoutManager = new LinearLayoutManager(mContext);
        mNewLinerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mNewLinerLayoutManager);
        adapter = new WalletRecordAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object o) {
            }
        });
        recyclerview.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // bindRecords() turns load-more off after an empty first page, reset() on again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset() must run before getData() so that the request goes out as page 1 and the
                // new rows are not appended after stale ones.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载添加一页的数据
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        // Every request sends the token, the page position and a fixed coinName value.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("pageSize", pageSize + "");
        hashMap.put("pageNum", pageNum + "");
        hashMap.put("coinName", "余额");
        // On a non-zero code or a failure, the refresh and load-more indicators are stopped and a
        // load-more's page is stepped back. The list and the view state stay as they were.
        ApiManager.getDataWithParameters("/api",
                mContext, "/coin/cashRecord",
                hashMap,
                WithdrawalRecordResponse.class, false,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            WithdrawalRecordResponse bean = (WithdrawalRecordResponse) response;
                            // Example: with pageSize 10, a page of 10 rows gives hasNextPage true,
                            // while 7 rows or a null list gives false.
                            bindRecords(bean.data, bean.data != null && bean.data.size() >= pageSize);
                        } else {
                            if (pageNum > 1) pageNum--;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        if (pageNum > 1) pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * hasNextPage is true when the page came back full, so another may follow; otherwise a non-empty
     * result sets the no-more-data flag.
     */
    private void bindRecords(List<WithdrawalRecordBean> data, boolean hasNextPage) {

        // The adapter first gets only this page; the branches below either leave it that way (an
        // empty page 1) or replace it with the accumulated list.
        adapter.setData(data);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only an empty first page shows the EMPTY state; an empty later page falls into the else
        // branch.
        if (CollectionUtils.isEmpty(data) && pageNum == 1) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
        } else {
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            // Example: page 1 brings 10 rows and page 2 brings 3, so 13 rows end up here, and
            // because 3 < 10 the no-more-data flag is set.
            recordBeanList.addAll(data);
            adapter.setData(recordBeanList);
            if (!hasNextPage) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Only passes the click to BaseActivity; nothing in this screen registers this activity as a
     * click listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Clears paging state and the no-more-data flag and turns load-more on, so the list can be
     * rebuilt from page 1.
     */
    private void reset() {
        pageNum = 1;
        recordBeanList.clear();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }
}
