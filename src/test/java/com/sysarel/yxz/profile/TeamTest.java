/*
 * Checks the my-team screen: its two counters, the two ViewPager pages that split referrals by
 * certification, dialling a member, and paging. The second test registers eleven users with root's
 * share code through the server. It then shows that each page loads ten rows on refresh and the
 * eleventh on load-more.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.MyTeamActivity;
import com.sysarel.yxz.ui.view.MultiStateView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** My team: its figures, the members that registered with my invite code by certification, dialling one. */
public class TeamTest extends MineTest {

    @Test public void teamListsMyReferralsByCertificationAndDials() {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_my_team));
        ActivityController<MyTeamActivity> screen =
                buildActivity(MyTeamActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(1500);
        Activity team = screen.get();
        assertEquals("1", text(team.findViewById(R.id.mTeamMemberText)));
        assertEquals("1", text(team.findViewById(R.id.mShareMemberText)));

        ViewPager pager = team.findViewById(R.id.vp_list);
        RecyclerView certified = pager.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(1, certified.getAdapter().getItemCount());
        // The account is masked, leaving only the first three and last four digits of 13800000001
        // visible.
        assertEquals("138****0001", text(certified.getChildAt(0).findViewById(R.id.tv_account)));
        assertEquals("已验证", text(certified.getChildAt(0).findViewById(R.id.tv_auth)));
        // The second page, the uncertified members, has nobody on it and shows its empty state.
        assertEquals(MultiStateView.ViewState.EMPTY,
                ((MultiStateView) pager.getChildAt(1).findViewById(R.id.multiplestatusView)).getViewState());

        click(certified.getChildAt(0).findViewById(R.id.iv_call));
        Intent dial = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        // back from the dialler: the list reloads without doubling its rows
        screen.pause().resume();
        idle(1500);
        assertEquals(1, certified.getAdapter().getItemCount());
    }

    @Test public void eachListLoadsMorePagesOnceARefreshBringsThem() {
        logIn(ROOT);
        ViewPager pager = open(MyTeamActivity.class).findViewById(R.id.vp_list);
        for (int i = 0; i < 11; i++) {
            // %02d pads i, giving 13900000100 to 13900000110, and each is registered with root's
            // share code so all eleven join root's team.
            String phone = String.format("139000001%02d", i);
            call(ROOT, "/common/getSmsCode", "phone", phone, "smsType", "1", "authToken", "dx");
            call(ROOT, "/common/registerUser", "phone", phone, "password", "abc123", "payPass", "123456",
                    "shareCode", "YXZ888", "code", server.lastSmsCode(phone));
        }
        // the uncertified list came back empty, the certified one with no next page
        assertMorePages(pager.getChildAt(1));
        // Only the first ten are flagged certified. Together with the one member already
        // certified, the certified page also holds eleven.
        for (int i = 0; i < 10; i++) server.user(String.format("139000001%02d", i)).flagAuth = "1";
        assertMorePages(pager.getChildAt(0));
    }

    /** A refresh shows the first ten and load-more the eleventh. */
    private static void assertMorePages(View page) {
        SmartRefreshLayout more = page.findViewById(R.id.refreshLayout);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        more.autoRefresh();
        idle(1500);
        assertEquals(10, list.getAdapter().getItemCount());
        // autoLoadMore returns true only while load-more is still allowed after the refresh.
        assertTrue(more.autoLoadMore());
        idle(1500);
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
