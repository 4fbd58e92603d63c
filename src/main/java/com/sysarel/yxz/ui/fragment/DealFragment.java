/*
 * Shows trade market figures, the user's available coin and a paged list of trades, and lets the
 * user post a buy order or sell into a listed trade. getData sends four independent requests:
 * market prices, trade fee, account balance and one page of the trade list. Each callback updates
 * only its own views or field. Pages are counted by pageNum, and bindTrad appends each page to
 * tradBeanList. A successful buy or sell, an Event_RefreshDeal, an activity result with request
 * code 0 or a pull-to-refresh runs reset and then getData, so the list restarts from page 1.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.TradListAdapter;
import com.sysarel.yxz.bean.TradBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.dialog.TradBuy_Dialog;
import com.sysarel.yxz.dialog.TradSell_Dialog;
import com.sysarel.yxz.event.Event_RefreshDeal;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.SelectMarketResponse;
import com.sysarel.yxz.response.SelectMyrankResponse;
import com.sysarel.yxz.response.SelectTradeListResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.PaymentManagerActivity;
import com.sysarel.yxz.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealFragment extends BaseFragment {
    Context mContext;
    View rootView;
    RecyclerView recyclerView;
    TextView tv_cur_price, tv_price_cur_rmb, tv_price_cur, tv_rate, tv_unit, tv_useCoin, tv_useable, tv_price_max, tv_price_min;
    EditText et_num, et_price;
    TextView tv_price_all, tv_commit;
    ImageView iv_buy;
    LinearLayout ll_publish;
    int type;
    TradListAdapter adapter;
    /**
     * Both start at "0.00" and are replaced by selectMarket with the formatted max and min prices.
     * A buy dialog opened before the market reply arrives therefore receives "0.00" for both.
     */
    String maxPrice = "0.00", minPrice = "0.00";
    SmartRefreshLayout refreshLayout;
    /**
     * Fee passed to the sell dialog; stays "1.00" until getTradeCharge succeeds.
     */
    String tradeCharge = "1.00";

    /**
     * type is also kept in the fragment arguments, so a fragment the system recreates reads it back
     * in onCreate.
     */
    public DealFragment() {
    }

    public DealFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * pageNum counts from 1. Load-more raises it before each request, a failed later page lowers
     * it again, and reset puts it back to 1. Each request asks for pageSize rows, and tradBeanList
     * holds every row loaded since the last reset.
     */
    int pageNum = 1;
    int pageSize = 10;
    List<TradBean> tradBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Registered here and unregistered in onDestroy, so Event_RefreshDeal reaches
        // onEventMainThread only between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deal, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because every request callback writes into views and
        // refreshLayout that initView looks up.
        initView();
        getData();
    }

    private void initView() {
        tv_cur_price = rootView.findViewById(R.id.tv_cur_price);
        tv_price_cur_rmb = rootView.findViewById(R.id.tv_price_cur_rmb);
        tv_price_cur = rootView.findViewById(R.id.tv_price_cur);
        tv_rate = rootView.findViewById(R.id.tv_rate);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        tv_useCoin = rootView.findViewById(R.id.tv_useCoin);
        tv_useable = rootView.findViewById(R.id.tv_useable);

        tv_price_max = rootView.findViewById(R.id.tv_price_max);
        tv_price_min = rootView.findViewById(R.id.tv_price_min);
        et_num = rootView.findViewById(R.id.et_num);
        et_price = rootView.findViewById(R.id.et_price);
        tv_price_all = rootView.findViewById(R.id.tv_price_all);
        tv_commit = rootView.findViewById(R.id.tv_commit);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        iv_buy = rootView.findViewById(R.id.iv_buy);
        ll_publish = rootView.findViewById(R.id.ll_publish);
        tv_commit.setOnClickListener(this);
        iv_buy.setOnClickListener(this);
        ll_publish.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter's callback hands back the tapped row; the cast expects that object to be a
        // TradBean, which then opens the sell dialog.
        adapter = new TradListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                showTradSellDialog((TradBean) obj);
            }
        });

        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset must come before getData, or the reloaded first page would be appended to
                // the rows already in tradBeanList.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request so it asks for the next page.
                // getData also resends the market, fee and account requests on every load-more.
                pageNum++;
                getData();
            }
        });
    }

    /**
     * The four requests are not chained, so their replies can arrive in any order. Only the
     * trade-list reply stops the refresh and load-more indicators.
     */
    private void getData() {
        selectMarket();
        getTradeCharge();
        getUseable();
        getSelectTradeList();
    }

    private void selectMarket() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMarket", hashMap, SelectMarketResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectMarketResponse smr = (SelectMarketResponse) baseResponse;
                    tv_price_cur.setText("≈$ " + smr.data.dollarValue);
                    tv_price_cur_rmb.setText("￥" + smr.data.rmbValue);
                    tv_rate.setText("+" + smr.data.changePercent + "%");
                    tv_price_max.setText(Util.formatDouble(Double.valueOf(smr.data.maxPrice), 2, 2));
                    tv_price_min.setText(Util.formatDouble(Double.valueOf(smr.data.minPrice), 2, 2));
                    // The same two-decimal strings shown in the views are kept here so that
                    // showTradDialog can pass them to the buy dialog.
                    maxPrice = Util.formatDouble(Double.valueOf(smr.data.maxPrice), 2, 2);
                    minPrice = Util.formatDouble(Double.valueOf(smr.data.minPrice), 2, 2);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }

    private void getUseable() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", hashMap, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectAccountResponse sar = (SelectAccountResponse) baseResponse;
                    // The balance is shown through Util.formatDouble with 4 and 4 as arguments; a
                    // rejected or failed reply leaves the previous text in place.
                    tv_useCoin.setText(Util.formatDouble(Double.valueOf(sar.data.useCoin), 4, 4) + "");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }

    private void getSelectTradeList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        hashMap.put("pageSize", pageSize + "");
        hashMap.put("pageNum", pageNum + "");
        hashMap.put("type", "2");
        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectTradeList", hashMap, SelectTradeListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectTradeListResponse stlr = (SelectTradeListResponse) baseResponse;
                    // bindTrad stops both indicators and merges this page into the accumulated
                    // list.
                    bindTrad(stlr.data.records, Boolean.valueOf(stlr.data.hasNextPage));
                } else {
                    // A rejected reply must still stop both indicators, or the pull-to-refresh
                    // header or load-more footer keeps spinning. A failed later page is asked
                    // for again by the next load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // This is the same recovery as for a rejected reply. For example, a failed page 3
                // sets pageNum back to 2, while page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The publish row and the buy icon both open the buy dialog. tv_commit also has this
        // listener but no case here, so its clicks reach only super.onClick.
        switch (v.getId()) {
            case R.id.ll_publish:
            case R.id.iv_buy:
                showTradDialog();
                break;
        }
    }

    private void showTradDialog() {
        // The dialog's callback returns a HashMap of request parameters, which commit sends to
        // pushBuyTrade unchanged.
        TradBuy_Dialog dialog = new TradBuy_Dialog(mContext, maxPrice, minPrice);
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                HashMap<String, String> stringHashMap = (HashMap) obj;
                commit(stringHashMap);
            }
        });
        dialog.show();
    }

    //购买
    private void commit(HashMap<String, String> hashMap) {
        // The progress dialog is dismissed in both callbacks before any toast, whatever the
        // outcome.
        DialogMaker.showProgressDialog(mContext, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/trade/pushBuyTrade", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    // After a successful buy, the data is reloaded from page 1 so the new order
                    // and the changed balance appear.
                    reset();
                    getData();
                } else {
                    CommToast.showToast(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Returns paging to its first-page state: page 1, no accumulated rows, load-more on and "no
     * more data" cleared so load-more can fire again.
     */
    private void reset() {
        pageNum = 1;
        tradBeanList.clear();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
    }

    private void bindTrad(List<TradBean> list, boolean hasNextPage) {
        // The adapter first gets only this page, then the whole accumulated list unless the first
        // page is empty. For example, page 1 with 10 rows and then page 2 with 4 rows leaves 14
        // rows on screen.
        adapter.setData(list);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty page after the first falls through to addAll, which leaves the accumulated rows
        // as they were; hasNextPage then decides whether to mark the end.
        if (CollectionUtils.isEmpty(list) && pageNum == 1) {
            // An empty first page turns load-more off; reset turns it back on.
            refreshLayout.setEnableLoadMore(false);
            return;
        } else {
            tradBeanList.addAll(list);
            adapter.setData(tradBeanList);
        }
        if (!hasNextPage) {
            // The footer is put into its no-more-data state, which stops further load-more until
            // reset clears it.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 triggers a full reload; results for other request codes are ignored
        // here.
        if (requestCode == 0) {
            reset();
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新交易数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_RefreshDeal event) {
        // This is the same reload as pull-to-refresh, run on the main thread because of
        // ThreadMode.MAIN, so the views can be touched directly.
        reset();
        getData();
    }

    private void showTradSellDialog(TradBean tradBean) {
        // The fee is the last value stored by getTradeCharge, or "1.00" if it has not answered yet.
        TradSell_Dialog dialog = new TradSell_Dialog(mContext, tradBean, tradeCharge);
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                HashMap<String, String> stringHashMap = (HashMap) obj;
                sell(stringHashMap);
            }
        });
        dialog.show();
    }

    //出售
    private void sell(HashMap<String, String> hashMap) {
        DialogMaker.showProgressDialog(mContext, null, false);
        // A reply has three outcomes: success reloads everything, a msg equal to the exact text
        // checked below opens a confirm dialog, and any other reply shows its msg as a toast.
        ApiManager.getDataWithParameters("/api", mContext, "/trade/matchBuyTrade", hashMap, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    CommToast.showToast(baseResponse.msg);
                    reset();
                    getData();
                } else if ("请先完善收款信息".equals(baseResponse.msg)) {
                    Comm_Dialog.showCommDialog(mContext, null, baseResponse.msg, "去完善", "取消", new CommCallBack() {
                        @Override
                        public void onResult(Object obj) {
                            // This is opened with startActivity, not for a result, so returning
                            // from it does not reach onActivityResult.
                            startActivity(new Intent(mContext, PaymentManagerActivity.class));
                        }
                    }, null);
                } else {
                    CommToast.showToast(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                DialogMaker.dismissProgressDialog();
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    private void getTradeCharge() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectMyRank", hashMap, SelectMyrankResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectMyrankResponse smr = (SelectMyrankResponse) baseResponse;
                    // The server's string is stored as received, without formatting; a rejected or
                    // failed reply keeps the previous value, which starts as "1.00".
                    tradeCharge = smr.data.tradeCharge;
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }

    private void bindUI() {
    }
}
