/*
 * Exercises the home screen's exchange tab: selling into another user's buy order and publishing
 * one's own, rebuilding its fragments and their nested pages, and polling the order book. The
 * polling test swaps RxJava's computation scheduler for a TestScheduler, so time moves only when
 * the test advances it. An @After hook undoes that swap so later tests get real schedulers.
 */
package com.sysarel.yxz.trade;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.ui.view.FilletProgressBarView;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The exchange tab (买入 with its lists and order book). */
public class ExchangeTabTest extends TradeTest {

    /**
     * Runs after every test, including the ones that never set a handler, so a TestScheduler
     * cannot leak into the next test.
     */
    @After public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test public void theExchangeTabPublishesABuyOrderAndSellsIntoAnother() {
        String id = buyOrder(ROOT, "0.5", "50");
        logIn(MEMBER);
        MainActivity a = open(MainActivity.class);
        click(a.findViewById(R.id.tv_tab_exchange));
        RecyclerView primary = a.findViewById(R.id.mRecyclerView);
        click(row(primary, 0).findViewById(R.id.tv_sell));
        Dialog d = dialog();
        // Selling into a buy order of 50 shows 52.5, which is 50 × 1.05, while the total is 0.5 ×
        // 50 = ￥25.00.
        assertEquals("52.5枚", text(d.findViewById(R.id.tv_num)));
        assertEquals("￥25.00", text(d.findViewById(R.id.tv_total)));
        type(d, R.id.et_pwd, "123456");
        click(d.findViewById(R.id.tv_save));
        assertEquals("匹配成功，请等待买家付款", latestToast());
        // The order reads status "2" once it has been matched.
        assertEquals("2", status(MEMBER, id));

        View price = a.findViewById(R.id.et_price);
        click(a.findViewById(R.id.iv_add));
        assertEquals("0.6", text(price));
        click(a.findViewById(R.id.iv_add));
        // A second tap leaves the price at 0.6, so it does not rise past that here, and one tap
        // down returns it to 0.5.
        assertEquals("0.6", text(price));
        click(a.findViewById(R.id.iv_sub));
        assertEquals("0.5", text(price));
        click(a.findViewById(R.id.tv_advanced));
        ((BubbleSeekBar) a.findViewById(R.id.bsb_seek)).setProgress(20);
        click(a.findViewById(R.id.tv_buyin));
        d = dialog();
        // With the advanced seek bar at 20, the buy dialog prefills a quantity of 280.
        assertEquals("280", text(d.findViewById(R.id.et_num)));
        type(d, R.id.et_pwd, "123456");
        click(d.findViewById(R.id.tv_save));
        assertEquals("发布成功", latestToast());
        // Reads the member's trades straight from the server, first entry first, to check the
        // order just published.
        JsonObject mine = call(MEMBER, "/trade/selectMyTrade").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2", mine.get("tradeType").getAsString());
    }

    @Test public void theExchangeTabComesBackWholeWhenItsViewIsRebuilt() {
        buyOrder(ROOT, "0.5", "50");
        logIn(MEMBER);
        MainActivity a = open(MainActivity.class);
        click(a.findViewById(R.id.tv_tab_exchange));
        // rebuild recreates the fragment's view, and the tabs must come back with both pages, the
        // second titled 订单.
        Fragment exchange = rebuild(a.getSupportFragmentManager().findFragmentByTag("exchange"));
        idle(1500);
        TabLayout pages = exchange.getView().findViewById(R.id.tl_list);
        assertEquals(2, pages.getTabCount());
        assertEquals("订单", pages.getTabAt(1).getText().toString());
        // the buying page's zones show their tabs before the rank request answers, and their pages once it has
        Fragment buyin = rebuild(exchange.getChildFragmentManager().getFragments().get(0));
        View purchase = buyin.getChildFragmentManager().findFragmentById(R.id.fragment_buyin_purchase).getView();
        TabLayout zones = purchase.findViewById(R.id.tl_list);
        assertEquals(2, zones.getTabCount());
        idle(1500);
        assertEquals("初级区", zones.getTabAt(0).getText().toString());
        assertEquals(2, ((ViewPager) purchase.findViewById(R.id.vp_list)).getAdapter().getCount());
        // The one row is the buy order root placed at the start of the test.
        assertEquals(1, ((RecyclerView) purchase.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test public void theOrderBookIsPolledOnlyWhileTheTabShows() {
        TestScheduler clock = new TestScheduler();
        // Every lookup of the computation scheduler now returns clock, so the book's timer fires
        // only on advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        logIn(MEMBER);
        MainActivity a = open(MainActivity.class);
        click(a.findViewById(R.id.tv_tab_exchange));
        RecyclerView book = a.findViewById(R.id.recycler_buy_order);
        buyOrder(ROOT, "0.5", "100");
        buyOrder(ROOT, "0.51", "50");
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle(1500);
        // The higher price sits at the top of the book.
        assertEquals("0.51", text(row(book, 0).findViewById(R.id.tv_price)));
        // Progress is scaled against the largest amount shown: 50 against 100 gives 50, and 100
        // gives 100.
        assertEquals(50f, ((FilletProgressBarView) row(book, 0).findViewById(R.id.mProgressBar)).getProgress(), 0.01f);
        assertEquals(100f, ((FilletProgressBarView) row(book, 1).findViewById(R.id.mProgressBar)).getProgress(), 0.01f);

        click(a.findViewById(R.id.tv_tab_find));
        String top = buyOrder(ROOT, "0.52", "10");
        // While the find tab is showing, 20 seconds pass with no poll, so the new 0.52 order does
        // not appear.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        idle(1500);
        assertEquals("0.51", text(row(book, 0).findViewById(R.id.tv_price)));
        click(a.findViewById(R.id.tv_tab_exchange));
        // Back on the tab, polling resumes and the next tick brings 0.52 to the top.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle(1500);
        assertEquals("0.52", text(row(book, 0).findViewById(R.id.tv_price)));

        call(ROOT, "/trade/cancelTrade", "id", top);
        // Once polling is running, five seconds is enough for another tick to drop the cancelled
        // order.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle(1500);
        assertEquals("0.51", text(row(book, 0).findViewById(R.id.tv_price)));
        // Row 2 is still there after the cancel, and with only two orders left it shows "--" and
        // empty progress.
        assertEquals("--", text(row(book, 2).findViewById(R.id.tv_price)));
        assertEquals(0f, ((FilletProgressBarView) row(book, 2).findViewById(R.id.mProgressBar)).getProgress(), 0.01f);
    }
}
