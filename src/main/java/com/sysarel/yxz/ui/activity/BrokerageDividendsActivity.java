/*
 * Shows dividend tiers and the user's progress toward them. onCreate runs initView, then getData
 * sends two requests. getLevelData fills the two progress rows, chooses whether tv_get or
 * ll_progress is visible, sets the tip text, and enables or disables tv_activation from the
 * response flags. getList feeds the plan list to the adapter and to the five tier labels. Three
 * actions post to the server behind a progress dialog: activation and getPlan refetch everything
 * on success, while getBonus only disables its button. The tip and popupWindow fields are shared
 * by getLevelData, tip and onDestroy.
 */
package com.sysarel.yxz.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.PlanListAdapter;
import com.sysarel.yxz.bean.MyrankBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetPlanListResponse;
import com.sysarel.yxz.response.SelectLevelDataResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;

import java.util.HashMap;
import java.util.List;

public class BrokerageDividendsActivity extends BaseActivity {

    RecyclerView recyclerview;

    MultiStateView multiplestatusView;

    /**
     * Five fixed tier labels filled by bindUI, plus the labels for the two progress rows and the
     * two action buttons driven by getLevelData.
     */
    TextView tv_dividend_0, tv_dividend_1, tv_dividend_2, tv_dividend_3, tv_dividend_4, tv_progress, tv_activation, tv_get, tv_active_progress;

    /**
     * progressBar tracks selfActive against needActive. progressBar_active tracks selfPromotion
     * against needPromotion.
     */
    ProgressBar progressBar, progressBar_active;

    ImageView iv_tip;

    PlanListAdapter adapter;

    /**
     * Set only by getLevelData. Until that succeeds it is null, and the tip popup shows empty text.
     */
    String tip;

    /**
     * Holds the promotion progress row. getLevelData shows it or tv_get, never both.
     */
    LinearLayout ll_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_dividends);
        initView();
        getData();
    }

    private void initView() {

        setTitle("券商分红");
        setLeftImgClickListener();

        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        tv_dividend_0 = findViewById(R.id.tv_dividend_0);
        tv_dividend_1 = findViewById(R.id.tv_dividend_1);
        tv_dividend_2 = findViewById(R.id.tv_dividend_2);
        tv_dividend_3 = findViewById(R.id.tv_dividend_3);
        tv_dividend_4 = findViewById(R.id.tv_dividend_4);
        tv_progress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        tv_activation = findViewById(R.id.tv_activation);
        iv_tip = findViewById(R.id.iv_tip);
        tv_get = findViewById(R.id.tv_get);
        tv_active_progress = findViewById(R.id.tv_active_progress);
        progressBar_active = findViewById(R.id.progressBar_active);
        ll_progress = findViewById(R.id.ll_progress);

        // All three clickable views route to onClick below. There, tv_activation triggers getBonus
        // and tv_get triggers activation.
        tv_activation.setOnClickListener(this);
        iv_tip.setOnClickListener(this);
        tv_get.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // The adapter calls back with a row's MyrankBean, and that bean's awardId is the id
        // getPlan sends.
        adapter = new PlanListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                MyrankBean bean = (MyrankBean) object;
                getPlan(bean.awardId);
            }
        });
        recyclerview.setAdapter(adapter);


    }

    /**
     * Also serves as the refresh after activation or getPlan succeeds, and as the retry action.
     * The two requests do not depend on each other.
     */
    private void getData() {

        getLevelData();
        getList();
    }

    private void bindUI(List<MyrankBean> list) {

        // CollectionUtils.isEmpty is true for both null and empty lists, so either case leaves the
        // tier labels as they were.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The first five entries map in order onto tv_dividend_0 through tv_dividend_4, each
        // showing awardCash followed by a fixed cash suffix. Later entries appear only in the
        // adapter.
        tv_dividend_0.setText(list.get(0).awardCash + "现金");
        tv_dividend_1.setText(list.get(1).awardCash + "现金");
        tv_dividend_2.setText(list.get(2).awardCash + "现金");
        tv_dividend_3.setText(list.get(3).awardCash + "现金");
        tv_dividend_4.setText(list.get(4).awardCash + "现金");

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_tip:
                tip();
                break;
            case R.id.tv_activation:
                getBonus();
                break;
            case R.id.tv_get:
                activation();
                break;
        }

    }


    /**
     * The tip popup on screen, or null.
     */
    PopupWindow popupWindow;

    /**
     * Builds a new popup on every tap, in place of the one before, anchored below the tip icon,
     * showing the text chosen by getLevelData.
     */
    private void tip() {
        // Dismissing the old popup before the reference is replaced keeps at most one tip on
        // screen. Without it, the earlier popup would stay shown with no reference left to dismiss
        // it.
        if (popupWindow != null) popupWindow.dismiss();

        TextView textView = new TextView(mContext);
        textView.setText(tip);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 20, 20, 20);
        textView.setBackgroundColor(Color.parseColor("#B3000000"));
        // WRAP_CONTENT sizes the popup to the text. showAsDropDown then places it directly under
        // iv_tip.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(iv_tip);

    }

    private void getLevelData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectLevelData", map, SelectLevelDataResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectLevelDataResponse response = (SelectLevelDataResponse) baseResponse;
                    // tv_progress shows both values as received, joined by a slash. The bars take
                    // ints, so each value goes through Double.valueOf(...).intValue(), which
                    // truncates toward zero: a needActive of 5.9 sets a max of 5.
                    tv_progress.setText(response.data.selfActive + "/" + response.data.needActive);
                    progressBar.setMax(Double.valueOf(response.data.needActive).intValue());
                    progressBar.setProgress(Double.valueOf(response.data.selfActive).intValue());

                    // In this row only needPromotion is truncated, while selfPromotion is shown as
                    // received. A needPromotion of 10.0 therefore reads 10 on the right of the
                    // slash.
                    tv_active_progress.setText(response.data.selfPromotion + "/" + Double.valueOf(response.data.needPromotion).intValue());
                    progressBar_active.setMax(Double.valueOf(response.data.needPromotion).intValue());
                    progressBar_active.setProgress(Double.valueOf(response.data.selfPromotion).intValue());

                    // "1".equals is null-safe, so a missing flagActive takes the else branch. A
                    // value of "1" hides tv_get, shows the promotion row, and sets a tip naming
                    // the daily needPromotion target. Any other value shows tv_get, hides the row,
                    // and sets a tip naming the needActive count.
                    if ("1".equals(response.data.flagActive)) {
                        tv_get.setVisibility(View.GONE);
                        ll_progress.setVisibility(View.VISIBLE);
                        tip = "每一名直推领取卷轴收益则增加1点活跃进度，每日活跃度达到" + Double.valueOf(response.data.needPromotion).intValue() + "点，点击领取分红，分红现金到账“我的钱包”";
                    } else {
                        tv_get.setVisibility(View.VISIBLE);
                        ll_progress.setVisibility(View.GONE);
                        tip = "当您达到青铜/荣耀/永恒/王者/至尊卷商等级，请先领取激活分红任务，任务开启后并直推" + Double.valueOf(response.data.needActive).intValue() + "人。";
                    }
                    // Only a flagBonus of "2" enables tv_activation, with its label and white
                    // background. Any other value disables it with the grey background and leaves
                    // its text as it was.
                    if ("2".equals(response.data.flagBonus)) {
                        tv_activation.setEnabled(true);
                        tv_activation.setText("领取分红");
                        tv_activation.setBackgroundResource(R.drawable.shape_round12dp_ffffff);
                    } else {
                        tv_activation.setEnabled(false);
                        tv_activation.setBackgroundResource(R.drawable.shape_round12dp_cccccc);
                    }

                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });

    }

    private void getList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());

        ApiManager.getDataWithParameters("/api", mContext, "/customer/levelPlan", map, GetPlanListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A non-success code changes nothing. On success the same list goes both to the
                // adapter and to bindUI for the tier labels.
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    GetPlanListResponse response = (GetPlanListResponse) baseResponse;
                    adapter.setData(response.data);
                    bindUI(response.data);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Posts activeBonus with only the token. The progress dialog is shown before the request and
     * dismissed in both callbacks. On success getData refetches, so the new flags switch tv_get to
     * the progress row.
     */
    private void activation() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());

        DialogMaker.showProgressDialog(this, null, false);

        ApiManager.getDataWithParameters("/api", mContext, "/customer/activeBonus", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    getData();
                } else {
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

    /**
     * Claims the plan whose id the adapter supplied, with the same show-then-dismiss progress
     * dialog. A success toasts msg and reruns getData, so the list and flags reflect the claim.
     */
    private void getPlan(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", id);
        DialogMaker.showProgressDialog(this, null, false);

        ApiManager.getDataWithParameters("/api", mContext, "/customer/getPlan", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    getData();
                } else {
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

    /**
     * Posts getBonus. On success it greys out and disables tv_activation locally instead of
     * refetching. A later getData still re-enables the button if flagBonus comes back as "2".
     */
    private void getBonus() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        DialogMaker.showProgressDialog(this, null, false);

        ApiManager.getDataWithParameters("/api", mContext, "/customer/getBonus", map, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);

                    tv_activation.setEnabled(false);
                    tv_activation.setBackgroundResource(R.drawable.shape_round12dp_cccccc);
                } else {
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

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window is not left attached to the
        // finished activity, which Android would report as a leaked window.
        if (popupWindow != null) popupWindow.dismiss();
        super.onDestroy();
    }

}
