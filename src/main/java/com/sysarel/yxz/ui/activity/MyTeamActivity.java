/*
 * Shows team statistics above a two-tab pager listing team members. initView builds a pager with
 * one MyTeamFragment for each tab, and getData separately posts the stored token to
 * "/customer/selectFriendsData". When the response code is success, bindFriendsData copies six
 * fields into the header TextViews. A failed or unsuccessful request leaves the header as the
 * layout defines it.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.QuickFragmentPageAdapter;
import com.sysarel.yxz.bean.SelectFriendsDataBean;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectFriendsDataResponse;
import com.sysarel.yxz.ui.fragment.MyTeamFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 我的团队
 */
public class MyTeamActivity extends BaseActivity {
    /**
     * Header fields filled only by bindFriendsData, after a successful statistics response.
     */
    private TextView mUnionActive, mTeamActive, mMineActive, mActiveLevel, mTeamMemberText, mShareMemberText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        initView();
        getData();
    }

    private void initView() {
        setTitle("我的团队");
        setLeftImgClickListener();

        mUnionActive = findViewById(R.id.mUnionActive);
        mTeamActive = findViewById(R.id.mTeamActive);
        mMineActive = findViewById(R.id.mMineActive);
        mActiveLevel = findViewById(R.id.mActiveLevel);
        mTeamMemberText = findViewById(R.id.mTeamMemberText);
        mShareMemberText = findViewById(R.id.mShareMemberText);

        // The pager is built during initView, before getData runs, so the tabs appear even when
        // the statistics request fails.
        initPager();
    }

    private void initPager() {
        TabLayout tl_list = findViewById(R.id.tl_list);
        ViewPager vp_list = findViewById(R.id.vp_list);

        // titles and fragments are matched by index, so tab "已认证" shows the fragment created with
        // "1" and tab "未认证" the one created with "0"; the two lists must stay the same length and
        // order.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        titles.add("已认证");
        titles.add("未认证");

        fragments.add(MyTeamFragment.newInstance("1"));
        fragments.add(MyTeamFragment.newInstance("0"));

        // An offscreen limit equal to the page count, 2 here, keeps both fragments alive when the
        // user switches tabs.
        vp_list.setOffscreenPageLimit(fragments.size());
        vp_list.setAdapter(new QuickFragmentPageAdapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager takes the tab labels from the adapter's titles, so the tabs follow
        // the same order as the lists.
        tl_list.setupWithViewPager(vp_list);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The request is identified only by the token stored through UserManager at login.
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectFriendsData", map, SelectFriendsDataResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only a success code binds data; any other code, and onFailure, leave the header
                // unchanged.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SelectFriendsDataResponse data = (SelectFriendsDataResponse) response;
                    bindFriendsData(data.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void bindFriendsData(SelectFriendsDataBean data) {
        // Field-to-view pairs: teamHash → mUnionActive, largeHash → mTeamActive, smallHash →
        // mMineActive, levelName → mActiveLevel, teamAmount → mTeamMemberText, selfAmount →
        // mShareMemberText.
        mUnionActive.setText(data.teamHash);
        mTeamActive.setText(data.largeHash);
        mMineActive.setText(data.smallHash);
        mActiveLevel.setText(data.levelName);
        mTeamMemberText.setText(data.teamAmount);
        mShareMemberText.setText(data.selfAmount);
    }
}
