/*
 * Shows a two-tab buy area where each tab page is a BuyinPurchaseListFragment held in a ViewPager
 * linked to a TabLayout. When the view is created it adds the tabs, then asks
 * /customer/selectMyRank for the user's tradeCharge. Only a success reply reaches initPager, which
 * creates the pages or updates them and binds the pager once per view. After that, a tap on
 * ll_change, an activity result with request code 0 or an Event_RefreshDeal on the EventBus
 * reloads the page on the selected tab through refreshPager. EventBus registration in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.sysarel.yxz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.QuickFragmentPageAdapter;
import com.sysarel.yxz.event.Event_RefreshDeal;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectMyrankResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyinPurchaseFragment extends BaseFragment {

    static BuyinPurchaseFragment mFragment;
    Context mContext;

    public static synchronized BuyinPurchaseFragment newInstance() {
        if (mFragment == null) {
            return new BuyinPurchaseFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken once here and passed to every later request, so it refers to the
        // activity the fragment was first created in.
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buyin_purchase, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because the success callback reaches initPager, which
        // uses vp_list and tl_list set in initView.
        initView();
        getData();
    }

    LinearLayout ll_change;
    TabLayout tl_list;
    ViewPager vp_list;

    List<String> titles = new ArrayList<>();
    List<BuyinPurchaseListFragment> fragments = new ArrayList<>();

    @SuppressLint("NewApi")
    private void initView() {
        ll_change = rootView.findViewById(R.id.ll_change);
        ll_change.setOnClickListener(v -> {
            // true selects onReplace on the current page rather than onRefresh; both reload that
            // page's list.
            refreshPager(true);
        });
        tl_list = rootView.findViewById(R.id.tl_list);
        vp_list = rootView.findViewById(R.id.vp_list);
        // titles is a field and outlives the view, so it is filled only on the first pass; each
        // new TabLayout gets its tabs.
        if (CollectionUtils.isEmpty(titles)) {
            titles.add("初级区");
            titles.add("高级区");
        }
        // Tabs are added from titles in order, so tab 0 pairs with fragments index 0 (type "1")
        // and tab 1 with index 1 (type "2").
        for (int i = 0; i < titles.size(); i++) {
            tl_list.addTab(tl_list.newTab().setText(titles.get(i)));
        }
    }

    /**
     * The tradeCharge field doubles as a first-call marker: null means no pages exist yet, so two
     * pages are built with the new charge; otherwise the charge is written into the existing
     * pages. Those pages read it when their next sell dialog opens.
     */
    private void initPager(String tradeCharge) {
        if (this.tradeCharge == null) {
            fragments.add(BuyinPurchaseListFragment.newInstance("1", tradeCharge));
            fragments.add(BuyinPurchaseListFragment.newInstance("2", tradeCharge));
        } else {
            for (BuyinPurchaseListFragment fragment : fragments) {
                fragment.tradeCharge = tradeCharge;
            }
        }
        // The pager belongs to the view, so a view created again gets the pages bound anew.
        if (vp_list.getAdapter() == null) {
            //保留所有页面，切换时不销毁
            vp_list.setOffscreenPageLimit(fragments.size());
            // The adapter gets the same fragments and titles lists, so their order must keep
            // matching the tab order that refreshPager relies on.
            QuickFragmentPageAdapter adapter = new QuickFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
            vp_list.setAdapter(adapter);
            //绑定
            tl_list.setupWithViewPager(vp_list);
        }

        // Stored last so that the null check above sees the value from the previous call, not this
        // one.
        this.tradeCharge = tradeCharge;
    }

    /**
     * The last charge applied to the pages; it stays null until a successful rank reply arrives.
     */
    String tradeCharge;

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectMyRank", params, SelectMyrankResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Any code other than Status_Success is ignored, so the pager stays unbound and
                // refreshPager does nothing until a later successful call.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    initPager(((SelectMyrankResponse) response).data.tradeCharge);
                }
            }
        });
    }

    //刷新当前选中的列表
    private void refreshPager(boolean isReplace) {
        // The pages exist only after the first successful rank reply; before that, refresh
        // requests are dropped.
        if (!fragments.isEmpty()) {
            // The selected tab position is used as an index into fragments. This works because
            // tabs and pages were added in the same order.
            BuyinPurchaseListFragment fragment = fragments.get(tl_list.getSelectedTabPosition());
            if (isReplace) {
                fragment.onReplace();
            } else {
                fragment.onRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 triggers a reload; the result code and data are not checked.
        if (requestCode == 0) {
            refreshPager(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so refreshPager can read the TabLayout
     * directly; CommissionFragment posts this event after a successful cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_RefreshDeal event) {
        refreshPager(false);
    }
}
