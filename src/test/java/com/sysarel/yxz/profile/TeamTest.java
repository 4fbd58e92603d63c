package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.MyTeamActivity;
import com.sysarel.yxz.ui.view.MultiStateView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 21: my team: its figures, the members that registered with my invite code by certification, dialling one. */
public class TeamTest extends MineTest {

    @Test public void teamListsMyReferralsByCertificationAndDials() {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_my_team));
        ActivityController<MyTeamActivity> screen =
                Robolectric.buildActivity(MyTeamActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(1500);
        Activity team = screen.get();
        assertEquals("1", text(team.findViewById(R.id.mTeamMemberText)));
        assertEquals("1", text(team.findViewById(R.id.mShareMemberText)));

        ViewPager pager = team.findViewById(R.id.vp_list);
        RecyclerView certified = pager.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(1, certified.getAdapter().getItemCount());
        assertEquals("138****0001", text(certified.getChildAt(0).findViewById(R.id.tv_account)));
        assertEquals("已验证", text(certified.getChildAt(0).findViewById(R.id.tv_auth)));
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
}
