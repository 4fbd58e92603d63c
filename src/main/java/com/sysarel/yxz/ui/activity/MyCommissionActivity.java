/*
 * Hosts two CommissionFragment pages in a ViewPager with a matching TabLayout. getData builds the
 * two tab titles once and creates one fragment with argument "1" and one with "0", in the same
 * order as the titles. It then binds pager and tabs with setupWithViewPager, so the tab labels
 * come from the adapter's titles. Tapping the toolbar's right text opens MachineProfitActivity.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.QuickFragmentPageAdapter;
import com.sysarel.yxz.ui.fragment.CommissionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的交易
 */
public class MyCommissionActivity extends BaseActivity {
    TabLayout tl_list;
    ViewPager vp_list;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);

        initView();
        getData();
    }

    private void initView() {
        setTitle("我的交易");
        setLeftImgClickListener();
        tl_list = findViewById(R.id.tl_list);
        vp_list = findViewById(R.id.vp_list);
    }

    private void getData() {
        // The emptiness check keeps the titles and tabs from being added a second time if getData
        // runs again.
        if (CollectionUtils.isEmpty(titles)) {
            titles.add("我的订单");
            titles.add("交易订单");
            for (int i = 0; i < titles.size(); i++) {
                tl_list.addTab(tl_list.newTab().setText(titles.get(i)));
            }
        }

        fragments.add(new CommissionFragment("1"));
        fragments.add(new CommissionFragment("0"));
        // The offscreen limit equals the page count, so both fragments stay alive while the user
        // switches tabs.
        vp_list.setOffscreenPageLimit(fragments.size());
        QuickFragmentPageAdapter mAdapter = new QuickFragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
        vp_list.setAdapter(mAdapter);
        tl_list.setupWithViewPager(vp_list);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right_text) {
            startActivity(new Intent(mContext, MachineProfitActivity.class));
        }
    }


    private void bindUI() {
    }
}
