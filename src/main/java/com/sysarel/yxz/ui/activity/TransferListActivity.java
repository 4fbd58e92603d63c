/*
 * Shows a paged list of transfer records. onCreate builds the views and loads page 1.
 * Pull-to-refresh and the retry button call reset() and then getData(); load-more increments
 * pageNum and calls getData(). The request callback either passes the page to bindUI() or switches
 * the state view to ERROR. bindUI() appends each page to transferBeanList, the one list the
 * adapter is given, so resetting before a reload keeps rows from being added twice.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.TransferListAdapter;
import com.sysarel.yxz.bean.TransferBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.TransferListResponse;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferListActivity extends BaseActivity {


    MultiStateView multiplestatusView;
    RecyclerView recyclerview;
    SmartRefreshLayout refreshLayout;
    /**
     * These are the paging values sent with every request. pageNum is 1-based; load-more moves it
     * forward and reset() sets it back to 1.
     */
    int pageSize = 10;
    int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_list);
        initView();
        getData();
    }

    private void initView() {
        setTitle("收支记录");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry shows LOADING again and reloads from page 1, so a failure on any page restarts the
        // whole list.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                reset();
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The row callback does nothing here; rows reach the adapter only through setData() in
        // bindUI().
        adapter = new TransferListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object result) {
            }
        });
        recyclerview.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 and two load-mores, pageNum is 3, so the next request
                // sends pageNum=3 with pageSize=10, and its records are appended after the rows
                // already held.
                pageNum++;
                getData();
            }
        });
    }

    TransferListAdapter adapter;


    /**
     * Runs before page 1 is loaded again, so old records are not added a second time. Turning
     * load-more on and clearing no-more-data lets it fire again after an empty first page or after
     * the last page was reached.
     */
    private void reset() {
        pageNum = 1;
        transferBeanList.clear();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Reads pageNum when it runs, so callers set pageNum (through reset() or an increment) before
     * calling it.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        ApiManager.getDataWithParameters("/api", mContext, "/coin/selectDirectTrade", params, TransferListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // CONTENT is set before the code is checked. A non-success code then replaces it
                // with ERROR, and bindUI() may replace it with EMPTY.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    TransferListResponse bean = (TransferListResponse) baseResponse;
                    bindUI(bean.data.records, Boolean.valueOf(bean.data.hasNextPage));
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    // Both spinners are stopped because one callback serves both refresh and
                    // load-more, and nothing records which of them started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    List<TransferBean> transferBeanList = new ArrayList<>();

    /**
     * An empty result means "no records" only on page 1. In that case the EMPTY view is shown and
     * load-more stays off until reset() turns it back on. On any other page the records are
     * appended, and the whole accumulated list goes to the adapter with the cached user's phone,
     * or "" when no user info is cached.
     */
    private void bindUI(List<TransferBean> list, boolean hasNextPage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (CollectionUtils.isEmpty(list) && pageNum == 1) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
        } else {
            transferBeanList.addAll(list);
            adapter.setData(transferBeanList,  UserManager.getUserInfo()!=null? UserManager.getUserInfo().customerPhone:"");
            // When the server reports no further page, the footer is set to no-more-data so
            // load-more stops firing. reset() clears this state.
            if (!hasNextPage) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


}
