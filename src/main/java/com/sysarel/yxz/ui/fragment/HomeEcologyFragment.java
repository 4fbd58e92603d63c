/*
 * Lists the user's lock entries from lockList and shows a profit figure from xrpProfit, reloading
 * both on every resume, on pull-to-refresh and on each Event_NewEcology. Tapping an entry opens
 * its detail screen by id. The two buttons open the ranking list or the screen for creating a new
 * entry. EventBus registration lasts from onCreate to onDestroy.
 */
package com.sysarel.yxz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.EcologyAdapter;
import com.sysarel.yxz.bean.LockStageBean;
import com.sysarel.yxz.event.Event_NewEcology;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.LockListResponse;
import com.sysarel.yxz.response.SigninResponse;
import com.sysarel.yxz.ui.activity.EcologyCreateActivity;
import com.sysarel.yxz.ui.activity.EcologyDetailsActivity;
import com.sysarel.yxz.ui.activity.RankingListActivity;
import com.sysarel.yxz.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeEcologyFragment extends BaseFragment {

    private RecyclerView mRecyclerview;
    private Context mContext;
    private static HomeEcologyFragment mFragment;
    private View rootView;
    private EcologyAdapter mAdapter;
    private TextView mRankingText_2;
    private SmartRefreshLayout mSmartRefresh;

    /**
     * mFragment is private and not assigned anywhere in this class, so it stays null and every
     * call returns a new fragment.
     */
    public static synchronized HomeEcologyFragment newInstance() {
        if (mFragment == null) {
            return new HomeEcologyFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Paired with the unregister in onDestroy, so Event_NewEcology reaches this fragment only
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_ecology, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        mRecyclerview = rootView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EcologyAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which is the list last set by bindUI;
            // the entry's id is passed to the detail screen.
            LockStageBean item = mAdapter.getData().get(position);
            EcologyDetailsActivity.start(mContext, item.id);
        });
        mRecyclerview.setAdapter(mAdapter);
        rootView.findViewById(R.id.mBottomButton).setOnClickListener(this);
        rootView.findViewById(R.id.mRankingLayoutButton).setOnClickListener(this);
        mRankingText_2 = rootView.findViewById(R.id.mRankingText_2);
        mSmartRefresh = rootView.findViewById(R.id.mSmartRefresh);
        mSmartRefresh.setEnableRefresh(true);
        // A pull runs the same getData as onResume; only the lockList callbacks end the refresh
        // animation.
        mSmartRefresh.setOnRefreshListener(refreshLayout -> getData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onViewCreated refreshes the list and the profit figure each
        // time the fragment resumes, including when it is first shown.
        getData();
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // This one map, holding only the token, is sent with both requests.
        hashMap.put("token", UserManager.getToken());
        //质押列表
        ApiManager.getDataWithParameters("/api", mContext,
                "/coin/lockList", hashMap, LockListResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The animation is stopped before the code is checked, so an accepted
                        // reply, a rejected reply and a failure (below) all end it.
                        mSmartRefresh.finishRefresh();
                        if (BaseResponse.Status_Success.equals(data.code)) {
                            bindUI(((LockListResponse) data).data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        mSmartRefresh.finishRefresh();
                    }
                });

        ApiManager.getDataWithParameters("/api", mContext,
                "/coin/xrpProfit", hashMap, SigninResponse.class, false, new OkHttpCallBackSuccess() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (BaseResponse.Status_Success.equals(data.code)) {
                            // The profit value goes through Util.numDecimalFormat with 4 as the
                            // decimal argument.
                            mRankingText_2.setText(Util.numDecimalFormat(((SigninResponse) data).data, 4));
                        }
                    }
                });
    }

    private void bindUI(List<LockStageBean> list) {
        // setNewInstance replaces the adapter's data with the fetched list instead of appending,
        // so each reload shows exactly the latest entries.
        mAdapter.setNewInstance(list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mRankingLayoutButton://排行
                RankingListActivity.start(mContext);
                break;
            case R.id.mBottomButton://创建质押
                EcologyCreateActivity.start(mContext,null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_NewEcology event) {
        getData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
