/*
 * Shows the user's machines in a list fetched from /machine/selectMyMachines and, for type "1",
 * lets the user claim the day's profit. onViewCreated builds the views in initView and then calls
 * getData, whose callback moves the MultiStateView between LOADING, CONTENT, EMPTY and ERROR and
 * hands the list to the adapter. When type is "1" and the list is non-empty, machineTime asks the
 * server whether a claim is open and then enables or relabels tv_save. Tapping tv_save calls save,
 * which posts to /machine/getAllMachineProfit behind a progress dialog and greys the button on
 * success. Every request carries the token from UserManager.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.MyMachineListAdapter;
import com.sysarel.yxz.bean.MyMachineBean;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.MachineTimeResponse;
import com.sysarel.yxz.response.SelectMyMachinesResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;
import java.util.List;

public class TaskFragment extends BaseFragment {

    /**
     * Set from getActivity in onCreate and used for the layout manager, every request and the
     * progress dialog.
     */
    Context mContext;
    MultiStateView multiplestatusView;
    RecyclerView recyclerview;
    View rootView;
    MyMachineListAdapter adapter;
    TextView tv_save;
    String type;

    /**
     * type is sent as the "type" request parameter. Only "1" shows the claim button and runs the
     * machineTime check. It is also kept in the fragment arguments, so a fragment the system
     * recreates reads it back in onCreate.
     */
    public TaskFragment() {
    }

    public TaskFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments override the field. A fragment made by the no-arg constructor and given no
        // arguments keeps type null, so it sends a null "type" and hides tv_save.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because getData's callbacks use multiplestatusView, adapter and
        // tv_save, which initView looks up.
        initView();
        getData();
    }

    private void initView() {
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        // The view stays in LOADING until the first response arrives, and the retry handler sets
        // LOADING again before it refetches.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        recyclerview = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new MyMachineListAdapter();
        recyclerview.setAdapter(adapter);

        tv_save = rootView.findViewById(R.id.tv_save);
        if ("1".equals(type)){
            tv_save.setVisibility(View.VISIBLE);
        }else {
            tv_save.setVisibility(View.GONE);
        }
        // The fragment itself is the listener, so taps reach onClick below.
        tv_save.setOnClickListener(this);
    }

    private void getData() {
        HashMap params = new HashMap<String, String>();
        params.put("token", UserManager.getToken());
        params.put("type", type);

        ApiManager.getDataWithParameters("/api", mContext, "/machine/selectMyMachines", params,
                SelectMyMachinesResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // CONTENT is set before bindUI so that bindUI can still switch to EMPTY
                        // for an empty list. A non-success code replaces it with ERROR.
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        if (BaseResponse.Status_Success.equals(response.code)){
                            SelectMyMachinesResponse response_ = (SelectMyMachinesResponse) response;
                            bindUI(response_.data);
                            // The claim check runs only for type "1" with at least one machine.
                            // Otherwise tv_save keeps the state its layout gives it.
                            if ("1".equals(type)){
                                if (!CollectionUtils.isEmpty(response_.data)) {
                                    machineTime();
                                }
                            }
                        }else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                });
    }

    /**
     * CollectionUtils.isEmpty counts null as empty, so a missing data list also shows EMPTY. In
     * that case the adapter is not updated and keeps the list it already held.
     */
    private void bindUI(List<MyMachineBean> list) {
        if (CollectionUtils.isEmpty(list)){
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
        }else {
            adapter.setList(list);
        }
    }

    private void machineTime() {
        HashMap params = new HashMap<String, String>();
        params.put("token", UserManager.getToken());

        ApiManager.getDataWithParameters("/api", mContext, "/machine/machineTime", params,
                MachineTimeResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (BaseResponse.Status_Success.equals(response.code)){
                            MachineTimeResponse response_ = (MachineTimeResponse) response;
                            // Server data "1" means profit can be claimed, so the button is
                            // enabled and turned red. Any other value only changes the label to
                            // say today's profit was already claimed, without touching enabled
                            // state or color.
                            if ("1".equals(response_.data)){
                                tv_save.setEnabled(true);
                                tv_save.setBackgroundColor(Color.parseColor("#EE4E4B"));
                            }else {
                                tv_save.setText("今日收益已领取");
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's onClick runs first for any shared handling. Only tv_save is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Both callbacks dismiss the progress dialog, so every outcome of the request clears it.
        DialogMaker.showProgressDialog(mContext, null, false);
        HashMap params = new HashMap<String, String>();
        params.put("token", UserManager.getToken());

        ApiManager.getDataWithParameters("/api", mContext, "/machine/getAllMachineProfit", params,
                BaseResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogMaker.dismissProgressDialog();
                        // On success the button is disabled, greyed and relabeled, which matches
                        // the claimed state machineTime shows. Any other code only shows the
                        // server's message and leaves the button as it was.
                        if (BaseResponse.Status_Success.equals(response.code)){
                            CommToast.showToast(response.msg);
                            tv_save.setEnabled(false);
                            tv_save.setBackgroundColor(Color.parseColor("#cccccc"));
                            tv_save.setText("今日收益已领取");
                        }else {
                            CommToast.showToast(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // A failed request shows a fixed "request failed, try again later"
                        // message, because no server message is available.
                        CommToast.showToast("网络请求失败，请稍后重试");
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }
}
