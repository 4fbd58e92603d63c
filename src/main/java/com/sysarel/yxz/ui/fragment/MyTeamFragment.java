/*
 * Shows a paged, pull-to-refresh list of FriendsBean records loaded from /customer/selectFriends,
 * filtered by a type string taken from the fragment arguments. onResume, pull-to-refresh,
 * load-more and the retry button all lead to getData, which sends the current pageNum and
 * pageSize. A successful response goes to bindFriends, which appends the page to friendsBeanList
 * and gives the whole accumulated list to the adapter. pageNum and friendsBeanList are shared
 * paging state: callers reset both before asking for page 1, and load-more only increments
 * pageNum. A MultiStateView switches between loading, content, empty and error.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.FriendsListAdapter;
import com.sysarel.yxz.bean.FriendsBean;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectFriendsResponse;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *我的团队
 *
 * */
public class MyTeamFragment extends BaseFragment {

    private MultiStateView multiplestatusView;
    private Context mContext;
    private String type;

    private SmartRefreshLayout refreshLayout;
    private FriendsListAdapter adapter;
    /**
     * Page index sent with each request; the value 1 marks the first page, which bindFriends
     * treats specially when it comes back empty. With pageSize 10, after the first load and one
     * load-more, pageNum is 2 and friendsBeanList holds the records of both responses.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Holds every record received since the last reset; the adapter is always given this whole
     * list, not only the newest page.
     */
    List<FriendsBean> friendsBeanList = new ArrayList<>();

    private View rootView;
    public static final String ARG_TYPE = "MyTeamFragment";

    /**
     * The type is stored under ARG_TYPE, and onCreate reads it back into type, which is sent as
     * the "type" request parameter.
     */
    public static MyTeamFragment newInstance(String type) {
        Bundle args = new Bundle();
        MyTeamFragment fragment = new MyTeamFragment();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            type = bundle.getString(ARG_TYPE);
        }
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_team, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 on every resume, but only once the view has been inflated.
        if(rootView != null) {
            friendsBeanList.clear();
            pageNum = 1;
            getData();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads rootView, which onCreateView has already set, and runs before the first
        // onResume, so the views and listeners exist by the time that first getData response
        // arrives.
        initView();
    }

    private void initView() {

        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        // The view stays in LOADING until a response moves it to CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks again for the current pageNum without clearing the list.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });


        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new FriendsListAdapter(mContext);
        recyclerview.setAdapter(adapter);


        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and resetting pageNum makes the page-1 response replace the
                // shown records instead of being appended to them.
                friendsBeanList.clear();
                pageNum = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum goes up before the request, so getData sends the next page, for example
                // 2 after the first load.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> parametersMap = new HashMap<>();
        // All parameters travel as strings; pageSize and pageNum are converted by concatenation,
        // so 10 becomes "10".
        parametersMap.put("token", UserManager.getToken());
        parametersMap.put("pageSize", pageSize + "");
        parametersMap.put("pageNum", pageNum + "");
        parametersMap.put("type", type);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectFriends", parametersMap, SelectFriendsResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only the success code counts. Any other code is handled like a failure: both
                // refresh indicators stop, ERROR is shown, and the list already shown is left
                // unchanged.
                if(BaseResponse.Status_Success.equals(response.code)){
                    SelectFriendsResponse res = (SelectFriendsResponse) response;
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    bindFriends(res.data.records, Boolean.valueOf(res.data.hasNextPage));
                }else{
                    // Both finish calls are made because the request may have come from either
                    // gesture, and which one started it is not tracked.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    private void bindFriends(List<FriendsBean> list, boolean hasNextPage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only an empty first page shows the empty state and disables load-more. Any other page,
        // an empty later one too, goes to the else branch, which turns load-more back on.
        if(CollectionUtils.isEmpty(list) && pageNum == 1){
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
        }else{
            friendsBeanList.addAll(list);
            adapter.setData(friendsBeanList);
            refreshLayout.setEnableLoadMore(true);
            // When the server reports no further page, the load-more footer switches to its
            // no-more-data state; a reload that has further pages clears it.
            refreshLayout.setNoMoreData(!hasNextPage);
        }
    }


}
