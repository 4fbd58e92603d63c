/*
 * Tests buying a member package to create a group chat, and the checks on a group red packet.
 * TeamCreated listens on EventBus for the uikit's team-creation event and keeps the group size it
 * carries, so the test can see what the package handed over. The red-packet test switches to a
 * normal packet and reads the send button's enabled state as count and amount change.
 */
package com.sysarel.yxz.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nim.uikit.event.Event_Create_Team;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.GroupEnvelopeActivity;
import com.sysarel.yxz.ui.activity.SelectPackageActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Create a group chat by buying a member package; a group red packet's count and amount. */
public class SelectPackageTest extends AppTest {
    public static class TeamCreated {
        public String max;
        @Subscribe public void on(Event_Create_Team e) { max = e.max; }
    }

    @Test public void buyingAPackageChargesFseAndHandsTheLimitToTheUikit() {
        logIn("13800000000");
        double before = balance("13800000000", "useCoin");
        TeamCreated created = new TeamCreated();
        EventBus.getDefault().register(created);
        SelectPackageActivity a = open(SelectPackageActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Four packages are listed, with the free one in row 0 and the 100 FSE one in row 1.
        assertEquals(4, list.getAdapter().getItemCount());
        // the free package needs create_team_limit (5) direct referrals; root has one
        click(list.getChildAt(0).findViewById(R.id.tv_open));
        assertEquals("直推满5人才可免费创建", latestToast());
        assertEquals("100 FSE", text(list.getChildAt(1).findViewById(R.id.tv_subtitle)));
        click(list.getChildAt(1).findViewById(R.id.tv_open));
        // The 100 FSE package hands the uikit a limit of 200 members and takes 100 from useCoin
        // before the screen finishes.
        assertEquals("200", created.max);
        assertEquals(before - 100, balance("13800000000", "useCoin"), 0.001);
        assertTrue(a.isFinishing());
    }

    @Test public void aNormalRedPacketIsCheckedPerEnvelopeAndOnItsTotal() {
        GroupEnvelopeActivity a = open(GroupEnvelopeActivity.class);
        // The type label holds a clickable span, and calling onClick on its first span switches
        // the packet type just as tapping the link would.
        TextView type = a.findViewById(R.id.tv_peak_type);
        ((Spanned) type.getText()).getSpans(0, type.length(), ClickableSpan.class)[0].onClick(type); // 改为普通红包
        EditText count = a.findViewById(R.id.et_peak_num), amount = a.findViewById(R.id.et_peak_amount);
        View send = a.findViewById(R.id.btn_putin);
        // The button's state is read right after each setText, so the check runs as the text
        // changes. Here 3 × 0.01 gives 0.03 in all.
        count.setText("3");
        amount.setText("0.01");
        assertTrue(send.isEnabled()); // 0.01 each
        count.setText("100");
        amount.setText("20");
        assertFalse(send.isEnabled()); // 2000 in all, over the 1000 limit
    }
}
