/*
 * Hosts two tab pages, buying and orders, in a ViewPager and shows three market totals from
 * selectMarket above them. titles and fragments are fields that outlive the view, so the tabs and
 * pages are built only once even if the view is recreated. onResume passes the resume on to each
 * page so that they reload with this fragment.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.QuickFragmentPageAdapter;
import com.sysarel.yxz.bean.MarketBean;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectMarketResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeExchangeFragment extends BaseFragment {
    Context mContext;
    View rootView;
    TabLayout tl_list;
    ViewPager vp_list;
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    static HomeExchangeFragment mFragment;
    TextView mDemandText;
    TextView mDealText;
    TextView mDestructionText;

    /**
     * Returns mFragment when it is set, otherwise a new fragment; the new one is not stored in
     * mFragment here.
     */
    public static synchronized HomeExchangeFragment newInstance() {
        if (mFragment == null) {
            return new HomeExchangeFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_exchange, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page's onResume is called directly, so pages that load data in onResume reload
        // whenever this fragment resumes.
        if (!fragments.isEmpty()) {
            for (Fragment f : fragments) {
                f.onResume();
            }
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        tl_list = rootView.findViewById(R.id.tl_list);
        vp_list = rootView.findViewById(R.id.vp_list);
        mDemandText = rootView.findViewById(R.id.mDemandText);
        mDealText = rootView.findViewById(R.id.mDealText);
        mDestructionText = rootView.findViewById(R.id.mDestructionText);

        // The guard keeps a recreated view from adding the two titles and their tabs a second
        // time.
        if (CollectionUtils.isEmpty(titles)) {
            titles.add("买入");
            titles.add("订单");
            for (int i = 0; i < titles.size(); i++) {
                tl_list.addTab(tl_list.newTab().setText(titles.get(i)));
            }
        }
        // Page order must match titles: index 0 is buying, index 1 is orders. fragments outlives
        // the view as well, so the pages are made only once.
        if (fragments.isEmpty()) {
            fragments.add(new BuyinFragment());
            fragments.add(new OrderFragment("0"));
        }
        // With the limit equal to the page count (2 here), both pages stay created while the user
        // switches tabs, so neither is rebuilt.
        vp_list.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        QuickFragmentPageAdapter quickFragmentPageAdapter = new QuickFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        vp_list.setAdapter(quickFragmentPageAdapter);
        tl_list.setupWithViewPager(vp_list);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext,
                "/trade/selectMarket", hashMap, SelectMarketResponse.class, false, new OkHttpCallBackSuccess() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The three totals are shown as the strings received; a rejected reply
                        // leaves the previous text in place.
                        if (BaseResponse.Status_Success.equals(data.code)) {
                            MarketBean market = ((SelectMarketResponse) data).data;
                            mDemandText.setText(market.buyAmount);
                            mDealText.setText(market.confirmAmount);
                            mDestructionText.setText(market.costAmount);
                        }
                    }
                });
    }
}
