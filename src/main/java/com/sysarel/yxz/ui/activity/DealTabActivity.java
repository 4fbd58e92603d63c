/*
 * Hosts two segment tabs over R.id.fl_content, each backed by a DealFragment, and opens
 * MyCommissionActivity from the right-hand title text. initView must run before getData because
 * getData gives the tab data to tab_layout, which initView looks up. Tab labels and fragments are
 * matched by index, so the first tab shows DealFragment(2) and the second shows DealFragment(1).
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.fragment.DealFragment;

import java.util.ArrayList;

public class DealTabActivity extends BaseActivity{
    SegmentTabLayout tab_layout;
    ArrayList<Fragment> mFragmentList = new ArrayList<>();
    String[] channelNames = new String[2];
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_tab);
        initView();
        getData();
    }

    private void initView() {
        setTitle("交易中心");
        setLeftImgClickListener();
        setRightTextClickListener("我的交易");
        tab_layout=findViewById(R.id.tab_layout);
    }

    private void getData() {
        channelNames[0]="买入";
        channelNames[1]="卖出";
        mFragmentList.add(new DealFragment(2));
        mFragmentList.add(new DealFragment(1));
        // setTabData pairs channelNames[i] with mFragmentList.get(i), so both must keep the same
        // length and order, two entries here.
        tab_layout.setTabData(channelNames, this, R.id.fl_content, mFragmentList);
        tab_layout.setCurrentTab(0);
    }

    private void bindUI() {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                Intent intent = new Intent(mContext, MyCommissionActivity.class);
                startActivity(intent);
                break;
        }
    }

}
