/*
 * Lists the user's saved favourites page by page and lets them either pick one to send back to the
 * caller or remove one. The intent extra "type" chooses the mode. A value of "1" turns a row tap
 * into a confirm dialog that returns the item's type and content with RESULT_OK and finishes. Any
 * other value offers an unsave action that calls delete. Paging state lives in pageNum and
 * collectBeanList. Pull-to-refresh calls reset and then getData, load-more bumps pageNum first,
 * and bindUI appends each returned page to the accumulated list before handing it to the adapter.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.CollectAdapter;
import com.sysarel.yxz.bean.CollectBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectCollectResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    RecyclerView recyclerview;
    CollectAdapter adapter;

    MultiStateView multiplestatusView;//页面状态
    SmartRefreshLayout refreshLayout;
    /**
     * Mode flag read once in onCreate from the launching intent. It may be null, which falls into
     * the unsave branch because only "1" is compared.
     */
    String type;
    /**
     * Rows from every page fetched since the last reset, in arrival order. The adapter is given
     * this list after each non-empty page and after each delete.
     */
    List<CollectBean> collectBeanList = new ArrayList<>();
    /**
     * One-based page index sent to the server. With pageSize 10, the third load-more after a
     * refresh sends pageNum 4, asking for rows 31 to 40.
     */
    int pageNum = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_collect);
        type = getIntent().getStringExtra("type");
        initView();
        getData();
    }

    private void initView() {
        setTitle("我的收藏");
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
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);

        adapter = new CollectAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                CollectBean collectBean = (CollectBean) obj;
                // Only the exact string "1" selects pick-and-return mode; collectBean is captured
                // by both nested callbacks.
                if ("1".equals(type)) {
                    Comm_Dialog.showCommDialog(mContext, "", "确认发送该收藏吗?", "确定", "取消", new CommCallBack() {
                        @Override
                        public void onResult(Object obj) {
                            // The result intent carries the item's type and content under these
                            // keys, and finish closes the screen so the caller receives RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("type", collectBean.type);
                            intent.putExtra("content", collectBean.content);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, null);
                } else {
                    // The dialog can be dismissed by back or by an outside touch, leaving the
                    // favourite in place; its single item triggers the server delete.
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext);
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.addItem("取消收藏", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            delete(collectBean.id);
                        }
                    });
                    customAlertDialog.show();
                }
            }
        });
        recyclerview.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset must run before getData so the request carries pageNum 1 and the old rows
                // are dropped before the new first page is appended.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that getData sends the next page number.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("pageSize", "" + pageSize);
        hashMap.put("pageNum", "" + pageNum);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectCollect", hashMap, SelectCollectResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectCollectResponse response = (SelectCollectResponse) baseResponse;
                    // A non-success code is routed to onFailure, so the indicators stop and the
                    // page counter rolls back just as for a transport failure.
                    bindUI(response.data.records, Boolean.valueOf(response.data.hasNextPage));
                } else {
                    onFailure(baseResponse);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // The indicator stops, and a failed load-more asks for the same page next time.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) pageNum--;
            }
        });
    }

    private void bindUI(List<CollectBean> list, boolean hasNextPage) {
        adapter.setData(list);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty list on page 1 means there are no favourites, so the empty state is shown and
        // load-more is turned off. An empty later page goes to the else branch and appends
        // nothing.
        if (CollectionUtils.isEmpty(list) && pageNum == 1) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
        } else {
            collectBeanList.addAll(list);
            adapter.setData(collectBeanList);
            // Rows may follow an empty first page, so the list and load-more come back.
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            refreshLayout.setEnableLoadMore(true);
            // The no-more-data flag stays set until reset clears it on the next pull-to-refresh.
            if (!hasNextPage) {
                refreshLayout.setNoMoreData(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    /**
     * Returns paging to the first page and clears the accumulated rows and the no-more flag. It
     * does not touch the adapter, so the old rows stay visible until the new page arrives.
     */
    private void reset() {
        pageNum = 1;
        collectBeanList.clear();
        refreshLayout.setNoMoreData(false);
    }

    private void delete(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("id", id);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/delCollect", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast("已取消收藏");

                    // Only the first row whose id matches is removed, and then the adapter is
                    // given the shortened list; no refetch follows the confirmed delete.
                    for (int i = 0; i < collectBeanList.size(); i++) {
                        if (id.equals(collectBeanList.get(i).id)) {
                            collectBeanList.remove(i);
                            break;
                        }
                    }
                    adapter.setData(collectBeanList);
                }
            }

            // A failed delete shows nothing and leaves the list unchanged.
            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        });
    }

}
