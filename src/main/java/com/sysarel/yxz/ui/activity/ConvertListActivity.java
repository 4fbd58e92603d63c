/*
 * Shows a paged, pull-to-refresh list of convert records fetched from /coin/selectConvert in pages
 * of 10. onCreate builds the views and requests page 1. Pull-to-refresh and the error view's retry
 * both call reset and then getData, while load-more raises pageNum and then calls getData. Each
 * page that arrives is appended to convertBeanList, and the adapter is given the whole accumulated
 * list every time. multiplestatusView moves from LOADING to CONTENT, ERROR or EMPTY according to
 * the reply, and every reply path ends both the refresh and the load-more spinners.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.ConvertListAdapter;
import com.sysarel.yxz.bean.ConvertBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.ConvertListResponse;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConvertListActivity extends BaseActivity {
    RecyclerView recyclerview;
    ConvertListAdapter adapter;
    SmartRefreshLayout refreshLayout;
    int pageSize=10;
    /**
     * pageNum counts from 1. reset puts it back to 1 and each load-more adds 1, so after two
     * load-mores the request carries pageNum=3 with pageSize=10.
     */
    int pageNum =1;
    MultiStateView multiplestatusView;
    /**
     * Holds every row received since the last reset. bindUI appends to it and passes the whole
     * list to the adapter.
     */
    List<ConvertBean> convertBeanList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_list);
        initView();
        getData();
    }

    private void initView() {
        setTitle("兑换记录");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Starts in LOADING because onCreate calls getData right after initView, and the view
        // stays in this state until a reply arrives.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // reset runs before getData so the retry asks for page 1 into an emptied list
                // instead of appending to the old rows.
                reset();
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new ConvertListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object str) {

            }
        });
        recyclerview.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without reset, the refreshed page 1 would be appended after the rows already
                // shown.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request so that getData puts the new value
                // into its parameters.
                pageNum=pageNum+1;
                getData();
            }
        });
    }

    /**
     * Clears the accumulated rows, turns load-more back on and lifts the no-more-data mark, so a list
     * that was empty or reached its end can page again after a refresh.
     */
    private void reset() {
        pageNum=1;
        convertBeanList.clear();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("type", "0");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        // The reply is parsed as ConvertListResponse, and onSuccess casts to that type only after
        // the success code has been checked.
        ApiManager.getDataWithParameters("/api", mContext, "/coin/selectConvert", map, ConvertListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // CONTENT is set before the code check. It is then replaced by ERROR if the code
                // is not a success, or by EMPTY in bindUI when the first page is empty.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    ConvertListResponse response = (ConvertListResponse) baseResponse;
                    bindUI(response.data.records,Boolean.valueOf(response.data.hasNextPage));
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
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
    private void bindUI(List<ConvertBean> datas,boolean hasNextPage){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only an empty first page counts as empty. Load-more is switched off so the empty view
        // cannot start paging, and reset switches it back on. An empty later page takes the else
        // branch and adds nothing.
        if(CollectionUtils.isEmpty(datas) && pageNum==1){
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
        }else{
            convertBeanList.addAll(datas);
            adapter.setData(convertBeanList);
            // With no next page, setNoMoreData stops further load-more until reset clears the
            // mark.
            if(!hasNextPage){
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
