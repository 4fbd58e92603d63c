/*
 * Shows the income and expense records of one money type (FSE, U券 or 余额) as a paged list, with the
 * available total of that type above it. getData sends two requests: getUseable fetches the
 * account totals, and selectProfit fetches one page of records for the current type, pageNum and
 * pageSize. Pull-to-refresh resets paging and calls getData again, and load-more advances pageNum
 * and also calls getData. Picking a type in selectCoin resets paging and reloads only the records,
 * taking the total from the cached account response. profitBeanList collects pages until reset
 * clears it.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.ProfitListAdapter;
import com.sysarel.yxz.bean.ProfitBean;
import com.sysarel.yxz.dialog.CommList_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectProfitResponse;
import com.sysarel.yxz.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RunningWaterActivity extends BaseActivity {

        LinearLayout ll_deposit;
        LinearLayout ll_withdrawal;
        LinearLayout ll_transfer;

        TextView tv_coin;

        TextView tv_total;

        /**
         * Last successful account totals; it is null until getUseable succeeds, and selectCoin
         * does nothing while it is null.
         */
        SelectAccountResponse selectAccountResponse;

    RecyclerView recyclerview;
    ProfitListAdapter adapter;
    /**
     * All records loaded since the last reset, in page order; bindProfits appends each page to it
     * and hands it to the adapter.
     */
    List<ProfitBean> profitBeanList = new ArrayList<>();

    SmartRefreshLayout refreshLayout;

    /**
     * One-based page index: it starts at 1, each load-more adds 1 before the request, and a failed
     * request takes it back, so it never drops below 1.
     */
    int pageNum = 1;
    int pageSize = 10;

    /**
     * This is the "moneyType" query value. It starts at "2" (FSE, as the label and total show), and
     * selectCoin sets "2" for FSE, "1" for U券 and "3" for 余额.
     */
    String type = "2";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_water);
        initView();
        getData();
    }



    private void initView() {
        setTitle("收支流水");
        setLeftImgClickListener();

        ll_deposit = findViewById(R.id.ll_deposit);
        ll_withdrawal = findViewById(R.id.ll_withdrawal);
        ll_transfer = findViewById(R.id.ll_transfer);
        tv_coin = findViewById(R.id.tv_coin);
        tv_total = findViewById(R.id.tv_total);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//设置为纵向排列
        recyclerview.setLayoutManager(layoutManager);
        adapter = new ProfitListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {

            }
        });
        recyclerview.setAdapter(adapter);


        refreshLayout = findViewById(R.id.refreshLayout);
        // Both gestures are on at start; bindProfits may turn load-more off, and reset turns it on
        // again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset runs before getData, so the new page 1 replaces the collected list instead
                // of being appended to it.
                reset();
                getData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page is advanced before the request. For example, from page 2 it asks for
                // page 3; if that fails, selectProfit sets it back to 2, so the next load-more
                // retries page 3. getData here also fetches the totals again.
                pageNum += 1;
                getData();

            }
        });

        tv_coin.setOnClickListener(this);
        ll_deposit.setOnClickListener(this);
        ll_withdrawal.setOnClickListener(this);
        ll_transfer.setOnClickListener(this);
    }

    private void selectProfit() {
        // Builds the query from the current paging fields and type, so callers must set pageNum or
        // type before calling.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("pageSize", "" + pageSize);
        params.put("pageNum", "" + pageNum);
        params.put("moneyType", type);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/selectProfit", params, SelectProfitResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse hr) {
                // A non-"0" code, like a failure, only stops the refresh and load-more indicators
                // and steps back a load-more's page, so the next one asks for it again. The shown
                // list stays as it was.
                if (BaseResponse.Status_Success.equals(hr.code)) {
                    SelectProfitResponse profitResponse = (SelectProfitResponse) hr;
                    bindProfits(profitResponse.data.records ,Boolean.valueOf(profitResponse.data.hasNextPage));
                }else {
                    if (pageNum > 1) pageNum -= 1;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(BaseResponse hr) {
                // A refresh on page 1 keeps pageNum at 1; only a load-more's increment is undone.
                if (pageNum > 1) pageNum -= 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The incoming page is shown alone first. If the first page is empty, load-more is turned off
     * until reset() turns it on again. Otherwise the page is appended and the whole list is shown.
     */
    private void bindProfits(List<ProfitBean> records, boolean hasNextPage) {
        adapter.setData(records);

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(CollectionUtils.isEmpty(records) && pageNum == 1){
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        profitBeanList.addAll(records);
        adapter.setData(profitBeanList);
        // The no-more-data flag stays on until reset clears it, so no further pages load after the
        // server reports no next page.
        if (!hasNextPage) {
            refreshLayout.setNoMoreData(true);
        }
    }


    /**
     * Returns paging to its starting state: page 1, an empty collected list, load-more enabled and
     * the no-more-data flag cleared. It does not clear the adapter; the next successful page
     * replaces what it shows.
     */
    private void reset() {
        pageNum = 1;
        profitBeanList.clear();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }

    /**
     * getUseable is started before selectProfit; neither call waits on the other's callback.
     */
    private void getData(){
        getUseable();
        selectProfit();
    }

    private void getUseable() {
        HashMap<String, String> parametersTop = new HashMap<>();
        parametersTop.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api",mContext, "/customer/selectAccount",parametersTop,
                SelectAccountResponse.class,false
                ,new OkHttpCallBack(){
                    @Override
                    public void onSuccess(BaseResponse hr) {
                        // A failed totals request, or one with a non-success code, leaves tv_total
                        // and selectAccountResponse unchanged.
                        if(BaseResponse.Status_Success.equals(hr.code)){
                            selectAccountResponse = (SelectAccountResponse) hr;
                            // The total of the chosen type, as selectCoin shows it: useCoin (FSE)
                            // and usePoint (U券) with arguments 4 and 4, useCash (余额) with 2 and 0.
                            tv_total.setText("3".equals(type) ? Util.formatDouble(Double.valueOf(selectAccountResponse.data.useCash),2, 0 )
                                    : Util.formatDouble(Double.valueOf("1".equals(type) ? selectAccountResponse.data.usePoint : selectAccountResponse.data.useCoin),4, 4 ));
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse hr) {

                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // tv_coin opens the type picker; the three layouts open the deposit, withdrawal and
        // exchange screens without waiting for a result.
        switch (view.getId()){
            case R.id.tv_coin:{
                selectCoin();

                break;
            }
            case R.id.ll_deposit:{
                startActivity(new Intent(mContext, DepositActivity.class));
                break;
            }
            case R.id.ll_withdrawal:{
                startActivity(new Intent(mContext, WithdrawalActivity.class));
                break;
            }
            case R.id.ll_transfer:{
                startActivity(new Intent(mContext, ExchangeCenterActivity.class));

                break;
            }
        }
    }

    private void bindUI() {

    }

    /**
     * Opens a list dialog of the three type labels; the chosen label is written to tv_coin and
     * mapped to its moneyType code.
     */
    private void selectCoin(){
        // Each choice reads selectAccountResponse.data for the total, so the picker opens only
        // after the totals have loaded once.
        if(selectAccountResponse == null){
            return;
        }
        List<String> coinList = new ArrayList<>();
        coinList.add("FSE");
        coinList.add("U券");
        coinList.add("余额");

        CommList_Dialog commList_dialog = new CommList_Dialog(mContext);
        commList_dialog.setData(coinList,true);
        commList_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object object) {
                String str = (String) object;
                tv_coin.setText(str);
                // Cases must match the coinList labels exactly; a label with no case only changes
                // tv_coin's text.
                switch (str){
                    case "FSE":{

                        type = "2";
                        tv_total.setText(Util.formatDouble(Double.valueOf(selectAccountResponse.data.useCoin),4, 4 ));
                        // reset runs before selectProfit so the new type's first page starts a
                        // fresh list. The totals are not requested again, so tv_total shows values
                        // from the last getUseable.
                        reset();
                        selectProfit();
                        break;
                    }
                    case "U券":{
                        type = "1";

                        tv_total.setText(Util.formatDouble(Double.valueOf(selectAccountResponse.data.usePoint),4, 4 ));
                        reset();
                        selectProfit();
                        break;
                    }
                    case "余额":{
                        type = "3";
                        tv_total.setText(Util.formatDouble(Double.valueOf(selectAccountResponse.data.useCash),2, 0 ));
                        reset();
                        selectProfit();
                        break;
                    }

                }
            }
        });
        commList_dialog.show();
    }
}
