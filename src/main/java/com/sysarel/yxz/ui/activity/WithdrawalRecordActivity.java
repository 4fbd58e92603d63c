/*
 * Lists the user's withdrawal records for one coin, page by page, inside a pull-to-refresh layout.
 * getData requests the page in pageNum from /coin/cashRecord and passes a successful result to
 * bindRecords. bindRecords appends the page to recordBeanList and shows that list, or shows the
 * empty state when page 1 has no rows. Pull-to-refresh calls reset before getData, so the request
 * starts again at page 1 on a cleared list; load-more increments pageNum first. A failed or
 * rejected request steps pageNum back, so the same page is asked for next time.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.WithrdrawalRecordAdapter;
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

public class WithdrawalRecordActivity extends BaseActivity {
    WithrdrawalRecordAdapter adapter;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerview;
    MultiStateView multiplestatusView;
    /**
     * Holds every row loaded since the last reset; the adapter ends up showing this list, not a
     * single page.
     */
    List<WithdrawalRecordBean> recordBeanList = new ArrayList<>();
    /**
     * 1-based page to request next; load-more raises it before the request, and a failed or
     * rejected request for page 2 or later lowers it again.
     */
    int pageNum = 1;
    /**
     * Page size sent to the server and also the threshold for hasNextPage: a page with 10 or more
     * rows lets load-more continue.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        initView();
        getData();
    }

    private void initView() {
        setTitle("记录");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks again for the current pageNum without calling reset, so rows already
                // in recordBeanList are kept.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new WithrdrawalRecordAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object result) {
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
                // reset must come before getData so that the request goes out as page 1 and the
                // old rows are cleared before the new page is appended.
                reset();
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before getData because getData reads pageNum when it builds the
                // request; after page 1 this asks for page 2.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The token, page size, page number and a fixed coin name are all sent as string
        // parameters.
        map.put("token", UserManager.getToken());
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map.put("coinName", "FSE");
        ApiManager.getDataWithParameters("/api", mContext, "/coin/cashRecord", map, WithdrawalRecordResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse t) {
                // Only code "0" counts as success. Any other code, or a failure, ends both
                // animations, steps back a load-more's page and leaves the list as it was.
                if (BaseResponse.Status_Success.equals(t.code)) {
                    WithdrawalRecordResponse withdrawalRecordResponse = (WithdrawalRecordResponse) t;
                    // hasNextPage example with pageSize 10: a page of 10 rows gives true, while a
                    // page of 4 rows or a null list gives false.
                    bindRecords(withdrawalRecordResponse.data, withdrawalRecordResponse.data != null && withdrawalRecordResponse.data.size() >= pageSize);
                } else {
                    // Example: load-more moved pageNum from 2 to 3 and the response was rejected;
                    // pageNum goes back to 2, so the next load-more asks for page 3 again. Page 1
                    // is never decremented.
                    if (pageNum > 1) pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(BaseResponse t) {
                // Same rollback as for a rejected response, so a network failure does not skip a
                // page.
                if (pageNum > 1) pageNum--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * getData passes hasNextPage as true when the page came back full, so another may follow; any
     * other non-empty page ends with setNoMoreData(true).
     */
    private void bindRecords(List<WithdrawalRecordBean> data, boolean hasNextPage) {
        adapter.setData(data);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only an empty first page shows the empty state. A later page with an empty list falls
        // through, adds nothing and ends load-more, because hasNextPage is false.
        if (CollectionUtils.isEmpty(data) && pageNum == 1) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        // Rows accumulate across pages in recordBeanList. The adapter is then pointed at that
        // full list, replacing the single page set above.
        recordBeanList.addAll(data);
        adapter.setData(recordBeanList);
        if (hasNextPage) {
            return;
        }
        // Example: pages of 10, 10 and then 3 rows leave 23 rows and set no-more-data, so the
        // footer stops asking for pages until reset clears the flag.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void reset() {
        pageNum = 1;
        recordBeanList.clear();
        // Re-enables load-more, which an empty first page turned off, and clears the no-more-data
        // flag that a short page set.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }
}
