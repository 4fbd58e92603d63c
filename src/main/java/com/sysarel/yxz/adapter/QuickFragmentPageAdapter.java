/*
 * Feeds a fixed list of fragments and their titles to a ViewPager, position by position.
 */
package com.sysarel.yxz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题供 TabLayout.setupWithViewPager 使用
 */
public class QuickFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept by reference and must stay the same length, because getCount uses the
     * fragment list and a shorter title list makes getPageTitle throw.
     */
    public QuickFragmentPageAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
