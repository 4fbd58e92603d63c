/*
 * Shows the buy and sell order lists beside a line chart and keeps the lists current by polling.
 * When the view is created, getData fetches the chart once from /trade/getLine and the order lists
 * once from /trade/selectData. It then starts an interval whose ticks repeat the order-list
 * request. The fragment is itself the Observer of that interval: onSubscribe keeps the Disposable
 * in mTimer, which startTimer checks to avoid a second timer and which stopTimer disposes.
 * Event_BuyinRotationFlag events start or stop polling, and onDestroy unregisters from EventBus
 * and stops it.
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

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.EntrustAdapter;
import com.sysarel.yxz.event.Event_BuyinRotationFlag;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.EntrustInfoResponse;
import com.sysarel.yxz.response.EntrustKInfoResponse;
import com.sysarel.yxz.ui.view.MyLineChartView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买卖的列表从盘Fragment
 */
public class BuyinChartFragment extends BaseFragment implements Observer<Long> {

    static BuyinChartFragment mFragment;
    private View rootView;
    private Context mContext;
    private EntrustAdapter entrustBuyAdapter;
    private EntrustAdapter entrustSellAdapter;
    private MyLineChartView lineChart;

    /**
     * Seconds between polls after the first tick.
     */
    private static final int TIMER_DELAY = 5; // 五秒轮询

    /**
     * Set in onSubscribe and cleared by stopTimer; null or disposed means no poll is running.
     */
    private Disposable mTimer; // 轮询订阅

    public static synchronized BuyinChartFragment newInstance() {
        if (mFragment == null) {
            return new BuyinChartFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered here and unregistered in onDestroy, so a view created again does not
        // register a second time.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buyin_chart, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getData();
    }


    private void initView() {
        // 买盘列表
        RecyclerView recycler_buy_order = rootView.findViewById(R.id.recycler_buy_order);
        // 卖盘列表
        RecyclerView recycler_sell_order = rootView.findViewById(R.id.recycler_sell_order);

        // 买盘
        recycler_buy_order.setLayoutManager(new LinearLayoutManager(mContext));
        // true builds the buy-side adapter and false builds the sell side; bindPollingData fills
        // each from its own list.
        entrustBuyAdapter = new EntrustAdapter(mContext, true);
        recycler_buy_order.setAdapter(entrustBuyAdapter);

        // 卖盘
        recycler_sell_order.setLayoutManager(new LinearLayoutManager(mContext));
        entrustSellAdapter = new EntrustAdapter(mContext, false);
        recycler_sell_order.setAdapter(entrustSellAdapter);

        // k 线图
        lineChart = rootView.findViewById(R.id.lineChart);
    }

    private void startTimer() {
        // The check works because subscribe calls onSubscribe at once and stores the new
        // Disposable in mTimer, so a second call finds a live timer and does nothing.
        if (mTimer == null || mTimer.isDisposed()) {
            // The first tick comes after 6 seconds, then one every 5 seconds: polls go out at 6,
            // 11, 16 seconds and so on, in addition to the immediate request in getData.
            Observable.interval(6, TIMER_DELAY, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(this);
        }
    }

    private void getData() {
        getKData();
        // The order lists are requested at once here rather than waiting for the first timer tick.
        getPollingData();
        startTimer();
    }


    /**
     * 获取交易价格轮询
     */
    private void getPollingData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectData", map, EntrustInfoResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse t) {
                //获取值成功
                if (BaseResponse.Status_Success.equals(t.code)) {
                    //成功
                    EntrustInfoResponse response = (EntrustInfoResponse) t;
                    bindPollingData(response.data);
                }
            }
        });
    }

    private void bindPollingData(EntrustInfoResponse.ContentData data) {
        // up fills the buy list and down fills the sell list.
        entrustBuyAdapter.setData(data.up);
        entrustSellAdapter.setData(data.down);
    }

    /**
     * 获取k线数据
     */
    private void getKData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/trade/getLine", map, EntrustKInfoResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse t) {
                //获取值成功
                if (BaseResponse.Status_Success.equals(t.code)) {
                    //成功
                    EntrustKInfoResponse response = (EntrustKInfoResponse) t;
                    // The value and date series from one response go to the chart together, so
                    // they stay matched.
                    lineChart.setFloatData(response.data.value, response.data.date);
                }
            }
        });
    }

    /* ==================================  轮询更新列表  ========================    */

    @Override
    public void onSubscribe(Disposable d) {
        // Called during subscribe, before any tick, so mTimer is already set when startTimer
        // returns.
        mTimer = d; // 轮询
    }

    /**
     * Each tick repeats only the order-list request; polling never refreshes the chart.
     */
    @Override
    public void onNext(Long aLong) {
        //轮询获取价格
        getPollingData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_BuyinRotationFlag event) {
        // Polling starts only once initView has built both adapters, because each tick ends in
        // bindPollingData, which writes to them. Any other event, including a start request before
        // the view exists, stops the timer.
        if (event.isStart && entrustBuyAdapter != null && entrustSellAdapter != null) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the subscription; dropping the Disposable lets a later startTimer
        // subscribe again.
        stopTimer();
    }

    @Override
    public void onComplete() {
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate; stopping the timer here keeps ticks from
        // requesting data after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        stopTimer();
        super.onDestroy();
    }

    private void stopTimer() {
        // The early return on null or disposed makes repeated stops harmless.
        if (mTimer == null || mTimer.isDisposed()) {
            return;
        }
        mTimer.dispose();
        // Cleared so that startTimer sees no running timer and subscribes anew.
        mTimer = null;
    }

}
