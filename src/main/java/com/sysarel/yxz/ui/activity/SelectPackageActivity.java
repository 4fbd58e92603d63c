/*
 * Lets the user pick a package for starting a group chat and creates the group from that choice.
 * Loading is chained: the account request runs first. Only when it succeeds are the free-limit
 * config and the package list requested, each filling the shared adapter on its own. The
 * MultiStateView shows loading, content or error for this chain, and its retry reruns the whole
 * chain. Tapping a package sends a create request with the package id; on success an
 * Event_Create_Team carrying the package's members value as max is posted on the default EventBus
 * and the screen closes.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.event.Event_Create_Team;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.PackageListAdapter;
import com.sysarel.yxz.bean.PackageBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.ConfigKeyResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectPackageResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.tool.Log;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPackageActivity extends BaseActivity {


    /**
     * Switched between LOADING, CONTENT and ERROR by the network callbacks; only getTeamConfig's
     * success path sets CONTENT.
     */
    MultiStateView multiplestatusView;
    TextView tv_useable;
    RecyclerView recyclerview;
    PackageListAdapter adapter;
    /**
     * Latest account response, stored after a successful selectAccount call.
     */
    SelectAccountResponse selectAccountResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        initView();
        getData();
    }

    private void initView() {
        setTitle("发起群聊");
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Retry restarts from the account request, so the balance is fetched again as well as the
        // packages.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        tv_useable = findViewById(R.id.tv_useable);
        recyclerview = findViewById(R.id.recyclerview);
        // 16dp is converted to pixels for the gap between cells; the decoration's column count of
        // 2 must match the GridLayoutManager's span count below.
        int spacingInPixels = Util.dip2px(mContext, 16);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, false));
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,2));
        // The adapter reports a tapped item as an Object, cast back to PackageBean. Its id selects
        // the package and its members value is forwarded as the group's max.
        adapter = new PackageListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object t) {
                PackageBean  packageBean = (PackageBean) t;
                createTeam(packageBean.id,packageBean.members);
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void getData() {
        // Only starts the account request; the other two requests follow from its success.
        getUseable();
    }

    private void getUseable() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters(
                "/api", mContext, "/customer/selectAccount",
                hashMap, SelectAccountResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // A non-success code counts as an error even though the request itself
                        // completed.
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            selectAccountResponse = (SelectAccountResponse) baseResponse;
                            // The balance is wrapped in an HTML font tag, so Html.fromHtml shows
                            // only the number in the given color.
                            String s = "可用FSE：  <font color='#047EF5'>" + selectAccountResponse.data.useCoin + "</font>";
                            tv_useable.setText(Html.fromHtml(s));
                            // Both follow-up requests start together; their callbacks may arrive
                            // in either order, and they touch different parts of the adapter.
                            getFreeConfig();
                            getTeamConfig();
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                });
    }

    private void getTeamConfig() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters(
                "/api", mContext, "/customer/teamConfig",
                hashMap, SelectPackageResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // CONTENT is set first and replaced with ERROR when the code is not
                        // success, so the list shows only on a successful response.
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            SelectPackageResponse selectPackageResponse = (SelectPackageResponse) baseResponse;
                            bindUI(selectPackageResponse.data);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                });
    }
    private void getFreeConfig() {
        // Reads the create_team_limit config value and passes its data straight to the adapter as
        // the free count; only the success callback is overridden here.
        ApiManager.getConfigKey(mContext, "create_team_limit", new OkHttpCallBackTSuccess<ConfigKeyResponse>() {
            @Override
            public void onSuccessT(ConfigKeyResponse t) {
                Log.i(t.data);
                adapter.setFreeCount(t.data);
            }
        });
    }

    private void bindUI(List<PackageBean> data) {
        // Replaces the adapter's items with the package list from teamConfig.
        adapter.setData(data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

        }
    }

    private void createTeam(String id,String max) {
        // Shows a progress dialog that each callback dismisses before acting on the result.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", UserManager.getToken());
        // Only the package id is sent; max is used locally, for the posted event.
        hashMap.put("id", id);
        ApiManager.getDataWithParameters(
                "/api", mContext, "/customer/createTeam",
                hashMap, BaseResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        DialogMaker.dismissProgressDialog();
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            // The event is posted before finish, so subscribers learn of the new
                            // group along with the package's max value.
                            Event_Create_Team event_create_team=new Event_Create_Team();
                            event_create_team.max=max;
                            EventBus.getDefault().post(event_create_team);
                            finish();
                        } else {
                            // A server-side rejection shows the server's message and keeps the
                            // screen open for another choice.
                            CommToast.showToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        CommToast.showToast("网络请求失败，请稍后重试");
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

}
