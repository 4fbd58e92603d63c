/*
 * Hosts five tab fragments in one container, each added once under its tag and then hidden or
 * shown rather than replaced, so their state survives tab switches. current is the single record
 * of the selected tab: selectTab changes it, onSaveInstanceState saves it, and onResume and
 * onPause use it to start or stop price polling while the exchange tab is in front. The activity
 * listens for logout events from creation to destruction.
 */
package com.sysarel.yxz.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysarel.yxz.R;
import com.sysarel.yxz.event.Event_BuyinRotationFlag;
import com.sysarel.yxz.event.Event_Logout;
import com.sysarel.yxz.ui.activity.BaseActivity;
import com.sysarel.yxz.ui.fragment.HomeEcologyFragment;
import com.sysarel.yxz.ui.fragment.HomeExchangeFragment;
import com.sysarel.yxz.ui.fragment.HomeFindFragment;
import com.sysarel.yxz.ui.fragment.HomeHotFragment;
import com.sysarel.yxz.ui.fragment.HomeMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部五个标签（发现、交易、生态、热门、我的），切换时隐藏/显示对应的 Fragment。
 * 交易页显示时发 Event_BuyinRotationFlag(true) 开始价格轮询，离开时发 false。
 */
public class MainActivity extends BaseActivity {
    /**
     * The index order matches the tabs array and createFragment, and TAB_EXCHANGE must point at
     * "exchange".
     */
    private static final String[] TAGS = {"find", "exchange", "ecology", "hot", "mine"};
    private static final int TAB_EXCHANGE = 1;
    private static final String KEY_TAB = "tab";
    private TextView[] tabs;
    /**
     * -1 means no tab is selected yet, so the first selectTab never returns early and has nothing
     * to hide.
     */
    private int current = -1;

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Reuses an existing main page, clearing the screens above it, instead of stacking a new
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to join, so the activity must start in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        tabs = new TextView[]{findViewById(R.id.tv_tab_find), findViewById(R.id.tv_tab_exchange),
                findViewById(R.id.tv_tab_ecology), findViewById(R.id.tv_tab_hot), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After recreation, the saved tab is selected again, and its fragment, restored by the
        // fragment manager, is found by tag instead of being created again.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt(KEY_TAB, 0) : 0);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return HomeExchangeFragment.newInstance();
            case 2:
                return HomeEcologyFragment.newInstance();
            case 3:
                return HomeHotFragment.newInstance();
            case 4:
                return HomeMineFragment.newInstance();
            default:
                return HomeFindFragment.newInstance();
        }
    }

    private void selectTab(int index) {
        // Selecting the current tab again does nothing, and no polling event is posted.
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (current >= 0) {
            Fragment old = fm.findFragmentByTag(TAGS[current]);
            if (old != null) {
                ft.hide(old);
            }
        }
        // Example: the first tap on "hot" adds a new fragment; a later tap finds it by tag and
        // only shows it.
        Fragment fragment = fm.findFragmentByTag(TAGS[index]);
        if (fragment == null) {
            ft.add(R.id.fl_content, createFragment(index), TAGS[index]);
        } else {
            ft.show(fragment);
        }
        // Allows a commit after state has been saved, where a plain commit would throw; the change
        // may then be lost.
        ft.commitAllowingStateLoss();

        // Read before current is overwritten. Leaving exchange takes priority, so exchange to hot
        // posts false and find to exchange posts true.
        boolean leftExchange = current == TAB_EXCHANGE;
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.mainColor) : Color.parseColor("#999999"));
        }
        if (leftExchange) {
            EventBus.getDefault().post(new Event_BuyinRotationFlag(false));
        } else if (index == TAB_EXCHANGE) {
            EventBus.getDefault().post(new Event_BuyinRotationFlag(true));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        for (int i = 0; i < tabs.length; i++) {
            // Clicks on views other than the tabs match nothing and select no tab.
            if (view == tabs[i]) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling when the page returns with the exchange tab in front; onPause stops it
        // while the page is hidden.
        if (current == TAB_EXCHANGE) {
            EventBus.getDefault().post(new Event_BuyinRotationFlag(true));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (current == TAB_EXCHANGE) {
            EventBus.getDefault().post(new Event_BuyinRotationFlag(false));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, current);
    }

    /**
     * 退出登录后关闭主页；登录页由发起退出的一方打开（UserManager.showLogin、设置页）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_Logout event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no logout event reaches an activity being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
