/*
 * Tests the home screen's Discover, Hot and Following content and its tab switching, using the
 * test server's banners, notices and lists. tap finds a list item by its first text and clicks it.
 * started reports the short class name of the next screen an activity launched, and MineTest and
 * SettingsTest reuse it. One test subscribes this class to EventBus so that onEvent records each
 * polling start or stop the exchange tab posts.
 */
package com.sysarel.yxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.event.Event_BuyinRotationFlag;
import com.sysarel.yxz.main.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The home screen's tabs, Discover with its grids and sub-menus, Hot and Following. */
public class HomeTest extends AppTest {

    /** Taps the item of this list whose first text is the label. */
    static void tap(View list, String label) {
        // Looks only at the list's current children, so an item scrolled out of view is not found,
        // and the first match wins when labels repeat.
        ViewGroup rv = (ViewGroup) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (label.equals(firstText(rv.getChildAt(i)))) {
                click(rv.getChildAt(i));
                return;
            }
        }
        // Failing with the label tells which item the list lacked.
        throw new AssertionError("no item " + label);
    }

    /** The class name of the screen that a has started since the last call, or null. */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, so .main.activity.MainActivity
        // becomes MainActivity.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test public void discoverShowsTheServersBannersAndNoticesAndOpensEachEntry() {
        logIn("13800000000");
        MainActivity main = open(MainActivity.class);
        ViewFlipper flipper = main.findViewById(R.id.view_flipper);
        // Three flipper children are expected, one per notice, with the second reading 交易规则.
        assertEquals(3, flipper.getChildCount());
        assertEquals("交易规则", text(flipper.getChildAt(1)));
        assertTrue(flipper.isFlipping());
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // Waits for the banner images to load before checking that the first page has a drawable.
        idle(1500);
        assertNotNull(((ImageView) banner.getChildAt(0).findViewById(R.id.banner_img)).getDrawable());

        View items = main.findViewById(R.id.recyclerview_items);
        tap(items, "交易中心");
        assertEquals("DealTabActivity", started(main));
        tap(items, "券商分红");
        assertEquals("BrokerageDividendsActivity", started(main));
        tap(items, "俱乐部");
        assertEquals("聊天室将于5月17日后开放", latestToast());
        tap(main.findViewById(R.id.rv_hot), "交易中心");
        assertEquals("DealTabActivity", started(main));
        tap(main.findViewById(R.id.rv_func_list1), "定向交易");
        assertEquals("ExchangeCenterActivity", started(main));
        tap(main.findViewById(R.id.rv_func_list2), "俱乐部");
        assertEquals("ChatRoomListActivity", started(main));
        click(main.findViewById(R.id.iv_invite));
        assertEquals("InviteActivity", started(main));

        tap(items, "三方应用");
        // This entry opens a sub-menu screen of the app, so next returns that screen and later
        // taps drive its own list instead of the home screen's.
        Activity apps = next(main);
        assertEquals("三方应用", text(apps.findViewById(R.id.tv_title)));
        tap(apps.findViewById(R.id.recyclerview_items), "便民服务");
        Activity services = next(apps);
        assertEquals("便民服务", text(services.findViewById(R.id.tv_title)));
        tap(services.findViewById(R.id.recyclerview_items), "话费充值");
        assertEquals("暂未开放，敬请期待", latestToast());
        // Returns to the apps screen after the services screen opened over it; started is read
        // from apps, which made this start.
        tap(apps.findViewById(R.id.recyclerview_items), "定向划转");
        assertEquals("ExchangeCenterActivity", started(apps));
    }

    @Test public void theMainListAsksForMembershipFirst() {
        // flagAuth is changed before logIn so the account is unverified by the time the app logs
        // in.
        server.user("13800000001").flagAuth = "0";
        logIn("13800000001");
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.recyclerview_items), "三方应用");
        assertEquals("提示：请先完成会员认证后，再来进行相关操作！！！", latestToast());
        // The membership check blocks the start, while the Hot entry below opens without it.
        assertNull(started(main));
        tap(main.findViewById(R.id.rv_hot), "兑换中心");
        assertEquals("ConvertCenterActivity", started(main));
    }

    @Test public void discoverAndHotComeBackWholeWhenTheirViewsAreRebuilt() {
        logIn("13800000000");
        MainActivity main = open(MainActivity.class);
        // rebuild recreates the fragment's view. The checks then prove the flipper and banner are
        // filled again rather than left empty.
        View find = rebuild(main.getSupportFragmentManager().findFragmentByTag("find")).getView();
        idle(1500);
        assertEquals(3, ((ViewFlipper) find.findViewById(R.id.view_flipper)).getChildCount());
        ViewPager banner = (ViewPager) ((ViewGroup) find.findViewById(R.id.banner_view)).getChildAt(0);
        assertNotNull(((ImageView) banner.getChildAt(0).findViewById(R.id.banner_img)).getDrawable());

        click(main.findViewById(R.id.tv_tab_hot));
        View hot = rebuild(main.getSupportFragmentManager().findFragmentByTag("hot")).getView();
        idle(1500);
        assertEquals(2, ((ViewPager) hot.findViewById(R.id.vp_list)).getAdapter().getCount());
        TabLayout tabs = hot.findViewById(R.id.tl_list);
        assertEquals(2, tabs.getTabCount());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());
    }

    /**
     * Collects isStart from each Event_BuyinRotationFlag in order; it fills only while this test
     * object is registered.
     */
    final List<Boolean> rotation = new ArrayList<>();

    @Subscribe public void onEvent(Event_BuyinRotationFlag e) {
        rotation.add(e.isStart);
    }

    @Test public void tabsSwitchPagesAndTheExchangeTabStartsAndStopsPolling() {
        logIn("13800000000");
        MainActivity main = open(MainActivity.class);
        // Registering after MainActivity opens means only the tab clicks below are recorded:
        // entering the exchange tab posts true and leaving it posts false.
        EventBus.getDefault().register(this);
        click(main.findViewById(R.id.tv_tab_exchange));
        click(main.findViewById(R.id.tv_tab_hot));
        assertEquals(List.of(true, false), rotation);
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentByTag("exchange").getView().getVisibility());

        View hot = main.getSupportFragmentManager().findFragmentByTag("hot").getView();
        ViewPager pager = hot.findViewById(R.id.vp_list);
        RecyclerView cards = hot.findViewById(R.id.rv_hot_talk);
        // Ten cards are expected as laid-out children of the Hot list.
        assertEquals(10, cards.getChildCount());
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        ImageView like = card.itemView.findViewById(R.id.iv_great);
        click(like);
        // Rebinding the same holder to another position and back checks that the like belongs to
        // item 0 and not to the reused view. Position 2 shows hot_love_icon01, and position 0
        // after the tap shows hot_love_icon02.
        cards.getAdapter().bindViewHolder(card, 2);
        assertEquals(R.drawable.hot_love_icon01, shadowOf(like.getDrawable()).getCreatedFromResId());
        cards.getAdapter().bindViewHolder(card, 0);
        assertEquals(R.drawable.hot_love_icon02, shadowOf(like.getDrawable()).getCreatedFromResId());
        TabLayout tabs = hot.findViewById(R.id.tl_list);
        assertEquals("热门", text(tabs.getTabAt(0).getCustomView()));
        click(tabs.getTabAt(1).view);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("关注", text(tabs.getTabAt(1).getCustomView()));
        // The custom view moves to the selected tab, so the first tab has none after switching.
        assertNull(tabs.getTabAt(0).getCustomView());
        click(main.findViewById(R.id.iv_publish));
        assertEquals("暂未开放，敬请期待", latestToast());
    }
}
