/*
 * Shows the details of one lock entry, whose id arrives as an Intent extra; without that id the
 * screen closes at once. getData sends two requests: one for the account balance, and one for the
 * lock detail, which fills the header totals and progress bar and then the list. Tapping inside a
 * row either claims that row through postReceive, which reloads the data on success, or, on the
 * last row, opens EcologyCreateActivity. Before that screen opens, the activity registers with
 * EventBus so that an Event_NewEcology reloads the data; onDestroy unregisters it. The
 * MultiStateView moves between LOADING, CONTENT, EMPTY and ERROR as the requests finish.
 */
package com.sysarel.yxz.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.EcologyDetailsAdapter;
import com.sysarel.yxz.bean.LockHarvestBean;
import com.sysarel.yxz.bean.LockUnitBean;
import com.sysarel.yxz.event.Event_NewEcology;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.LockDetailsResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.FilletProgressBarView;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：聚变详情
 */

public class EcologyDetailsActivity extends BaseActivity {

    /**
     * Key under which start stores the lock id and onCreate reads it back.
     */
    private static final String  EXTRA_ID = "EcologyDetailsActivity";
    private String  mId;
    private TextView mTotalText;
    private TextView mSurplusText;
    private TextView mMySurplusText;
    private TextView mAvailableText;
    private RecyclerView mRecyclerView;
    private FilletProgressBarView mProgressBar;
    private TextView mProgressPercentage;
    private TextView mProgressValue;
    private SmartRefreshLayout refreshLayout;
    private MultiStateView multiplestatusView;
    private EcologyDetailsAdapter mAdapter;

    /**
     * Launch helper; callers must pass the id, because onCreate finishes the activity when the
     * extra is null or empty.
     */
    public static void start(Context mContext, String id) {
        Intent intent = new Intent(mContext, EcologyDetailsActivity.class);
            intent.putExtra(EXTRA_ID, id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecology_details);

        // The empty check below returns before initView, so no view or listener is set up for a
        // screen without an id.
        mId = getIntent().getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(mId)) {
            finish();
            return;
        }

        initView();
        initListener();
        getData();

    }

    private void initView() {
        setTitle("聚变详情");
        setLeftImgClickListener();
        mTotalText = findViewById(R.id.mTotalText);
        mSurplusText = findViewById(R.id.mSurplusText);
        mMySurplusText = findViewById(R.id.mMySurplusText);
        mAvailableText = findViewById(R.id.mAvailableText);
        mRecyclerView = findViewById(R.id.recyclerview);
        mProgressBar = findViewById(R.id.mProgressBar);
        mProgressPercentage = findViewById(R.id.mProgressPercentage);
        mProgressValue = findViewById(R.id.mProgressValue);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull to refresh reloads through getData; load more stays off because the detail response
        // returns the whole list at once.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        multiplestatusView = findViewById(R.id.multiplestatusView);
        // LOADING is shown until the lock detail request answers, which then switches to CONTENT,
        // EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        mAdapter = new EcologyDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener() {

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
        });

        multiplestatusView.setOnRetryListener(v -> {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            getData();
        });

        // Handles taps on row children; the position indexes the adapter data directly.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LockHarvestBean item = mAdapter.getData().get(position);
            // The last row is checked first: when it allows repeating, the create screen opens and
            // the claim below is skipped. A last row that does not allow repeating falls through
            // to the receive check like any other row.
            if (adapter.getItemCount() == position + 1) {
                if (item.isCanRepeat()) {
                    // Registration happens only here, so Event_NewEcology reaches this screen only
                    // after the create screen was opened from it; the isRegistered check stops a
                    // second tap from registering twice.
                    if (!EventBus.getDefault().isRegistered(EcologyDetailsActivity.this)) {
                        EventBus.getDefault().register(EcologyDetailsActivity.this);
                    }
                    EcologyCreateActivity.start(mContext, item.id);
                    return;
                }
            }
            if (item.isCanReceive()) {
                postReceive(item);
            }
        });
    }

    /**
     * 领取
     */
    private void postReceive(LockHarvestBean item) {

        // LOADING covers the list while the claim runs; both callbacks set CONTENT again whatever
        // the result.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("id", item.id);
        // Sends the user token and the row id; the response is read only for its code and message.
        ApiManager.getDataWithParameters("/api", mContext, "/coin/getLock", params,
                SelectAccountResponse.class, false, new OkHttpCallBackSuccess() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            ToastUtils.showShort(response.msg);
                            //重新加载列表
                            getData();
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);

                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        CommToast.showToast("网络请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // Balance request; only a success code updates the "my remaining" text, and no failure
        // handler is given.
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", params,
                SelectAccountResponse.class, false, new OkHttpCallBackSuccess() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            SelectAccountResponse selectAccountResponse = (SelectAccountResponse) response;
                            mMySurplusText.setText(Util.numDecimalFormat(selectAccountResponse.data.useXrp, 0) + " XRP");
                        }
                    }
                });

        // The detail request needs the lock id on top of the token, so it is added to the same map
        // before the second call.
        params.put("id", mId);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/lockDetail", params,
                LockDetailsResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        // Both callbacks end the pull-to-refresh animation, so a failed reload
                        // does not leave the spinner running.
                        refreshLayout.finishRefresh();
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            LockDetailsResponse lockDetailsResponse = (LockDetailsResponse) response;
                            // The header is bound before the list, so the totals update even when
                            // the list turns out empty.
                            bindHeadData(lockDetailsResponse.data);
                            bindListData(lockDetailsResponse.data.lockItems);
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

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    private void bindHeadData(LockUnitBean item) {

        mTotalText.setText(Util.numDecimalFormat(item.totalAmount, 0) + " XRP");
        mSurplusText.setText(Util.numDecimalFormat(item.remainXrp, 0) + " XRP");
        mAvailableText.setText(Util.numDecimalFormat(item.acquireAmount, 0) + " XRP");
        // Progress is the claimed share of the total, for example a sumAmount of 250 and a
        // totalAmount of 1000 give 0.25, shown as about 25 percent. If either string is not a
        // number, the exception is swallowed and progress stays 0. A total of "0" throws nothing,
        // since float division gives Infinity or NaN.
        float progress = 0;
        try {
            progress = Float.parseFloat(item.sumAmount) / Float.parseFloat(item.totalAmount);
        } catch (Exception e) {}
        mProgressPercentage.setText("约" + Util.numDecimalFormat((progress * 100 ) + "", 2) + "%");
        mProgressValue.setText(Util.numDecimalFormat(item.sumAmount,0 ) + "/" + Util.numDecimalFormat(item.totalAmount,0 ));
        mProgressBar.setProgress(progress);

    }


    private void bindListData(List<LockHarvestBean> data) {
        // A null or empty list shows the EMPTY state instead of the content.
        if (data == null || data.isEmpty()) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            mAdapter.setNewInstance(data);
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        }

    }

    /**
     * Delivered on the main thread after the create screen posts Event_NewEcology; reloads the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_NewEcology event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when the repeat path registered, because EventBus reports an error when
        // unregistering a subscriber it does not know.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
