/*
 * Builds a two-tab screen whose tabs switch between two child pages in a ViewPager. onViewCreated
 * first looks up the views and sets the publish button to only show a toast, then getData fills
 * the title and page lists, attaches an adapter and binds the TabLayout to the pager. The titles
 * and fragments lists are fields that live as long as the fragment, so a recreated view reuses
 * them. The selected tab is drawn with a bold custom TextView, which is removed again when the tab
 * loses selection.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.QuickFragmentPageAdapter;
import com.sysarel.yxz.tool.CommToast;

import java.util.ArrayList;
import java.util.List;

public class HomeHotFragment extends ImmersionFragment {
    static HomeHotFragment mFragment;
    View rootView;
    Context mContext;
    TabLayout tl_list;
    ViewPager vp_list;
    ImageView iv_publish;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Returns mFragment when it is set, otherwise a fresh instance; nothing here assigns
     * mFragment.
     */
    public static synchronized HomeHotFragment newInstance() {
        if (mFragment == null) {
            return new HomeHotFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate; setTabSelected builds its TextView from this context.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_hot, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because getData uses tl_list and vp_list.
        initView();
        getData();
    }

    private void initView() {
        tl_list = rootView.findViewById(R.id.tl_list);
        vp_list = rootView.findViewById(R.id.vp_list);
        iv_publish = rootView.findViewById(R.id.iv_publish);

        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
    }

    private void getData() {
        // The titles are only added, and their tabs only created, the first time; on a later view
        // they are skipped.
        if (CollectionUtils.isEmpty(titles)) {
            titles.add("热门");
            titles.add("关注");

            for (int i = 0; i < titles.size(); i++) {
                tl_list.addTab(tl_list.newTab().setText(titles.get(i)));
            }
        }

        // fragments is kept across view recreation too, so the pages are made only once.
        if (fragments.isEmpty()) {
            fragments.add(new HotFragment());
            fragments.add(new AttentionFragment());
        }

        // With two pages this limit keeps both alive in the pager rather than letting it rebuild
        // one on a swipe.
        vp_list.setOffscreenPageLimit(fragments.size());
        QuickFragmentPageAdapter pageAdapter = new QuickFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        vp_list.setAdapter(pageAdapter);

        // Binding to the pager makes tab taps and swipes stay in step, and the tabs are rebuilt
        // from the adapter.
        tl_list.setupWithViewPager(vp_list);

        tl_list.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view brings back the default tab look, undoing
                // setTabSelected.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener only sees later changes, so the first tab gets its bold look here by hand.
        setTabSelected(tl_list.getTabAt(0));
    }

    private void setTabSelected(TabLayout.Tab tab) {
        TextView textView = new TextView(mContext);
        // Converting 19 from pixels returns 19 unchanged, so the text ends up as 19sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 19, getResources().getDisplayMetrics()));
        textView.setTextColor(Color.parseColor("#ff161e25"));
        textView.setText(tab.getText());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setCustomView(textView);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar_view1).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets the ImmersionFragment base call initImmersionBar for this fragment.
        return true;
    }
}
