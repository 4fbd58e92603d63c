/*
 * Shows the top-ten lock ranking from /coin/topLock in a list with a fixed title row and
 * pull-to-refresh. The update-time label is set once from the device clock when the screen is
 * built, not from the response, and later refreshes don't change it. Pull-to-refresh and the
 * error-state retry both call getData, which sends the same request. Its callback ends the refresh
 * animation on both success and failure, then sets content, empty or error. initView has to run
 * before initListener because the listeners are attached to views it looks up.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.RankingListAdapter;
import com.sysarel.yxz.bean.RankingListBean;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.RankingListResponse;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class RankingListActivity extends BaseActivity {


  private SmartRefreshLayout refreshLayout;
  private MultiStateView multiplestatusView;
  private RankingListAdapter mAdapter;


  /**
   * Entry point for callers, so they need no Intent of their own.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, RankingListActivity.class));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ranking_list);
    initView();
    initListener();
    getData();
  }

  private void initView() {
    setTitle("TOP10榜单");
    setLeftImgClickListener();
    TextView tvUpdateTime = findViewById(R.id.mRankingUpdateTime);
    tvUpdateTime.setText("更新于" + DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
    refreshLayout = findViewById(R.id.refreshLayout);
    refreshLayout.setEnableRefresh(true);
    // Load-more is off because the whole ranking arrives in one request.
    refreshLayout.setEnableLoadMore(false);
    multiplestatusView = findViewById(R.id.multiplestatusView);
    multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
    mAdapter = new RankingListAdapter();
    RecyclerView recyclerView = findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(mAdapter);
    // The title row is inflated against the RecyclerView without attaching it, so its layout
    // params suit the list. It is added as an adapter header so it scrolls with the rows.
    View headerView = LayoutInflater.from(this).inflate(R.layout.item_ranking_list_title, recyclerView, false);
    mAdapter.addHeaderView(headerView);
  }

  private void initListener() {

    refreshLayout.setOnRefreshListener(refreshLayout -> getData());
    multiplestatusView.setOnRetryListener(v -> {
      multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
      getData();
    });
  }

  private void getData() {
    onListRequest();
  }

  private void onListRequest() {


    ApiManager.getCurrencyRequest(mContext, "/coin/topLock", RankingListResponse.class,
            new OkHttpCallBackTSuccess<RankingListResponse>() {

              @Override
              public void onSuccessT(RankingListResponse response) {

                refreshLayout.finishRefresh();
                // Content is set before binding, and bindListData may then replace it with the
                // empty state.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                bindListData(response.data);
              }

              @Override
              public void onFailure(BaseResponse response) {
                super.onFailure(response);
                refreshLayout.finishRefresh();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);

              }
            });



  }


  private void bindListData(List<RankingListBean> data) {
    // A null or empty list shows the empty state and leaves the adapter's previous rows in place.
    // A non-empty list replaces them as a whole through setNewInstance.
    if (data == null || data.isEmpty()) {
      multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
    }
    else {
      mAdapter.setNewInstance(data);
    }
  }
}
