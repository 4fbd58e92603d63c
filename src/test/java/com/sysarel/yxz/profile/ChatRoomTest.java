/*
 * Creates a community from the list screen and checks that the list picks it up on return. The
 * list is built through an ActivityController. That lets the test stop it while the form is open,
 * then restart and resume it as when coming back from another screen.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.ChatRoomListActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Communities: the list under 发现 → 俱乐部, and a new one with an uploaded cover. */
public class ChatRoomTest extends MineTest {

    @Test public void newCommunityWithCoverShowsInTheList() throws Exception {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.tv_tab_find));
        View club = label(main.findViewById(R.id.rv_func_list2), "俱乐部");
        // The label's parent row is clicked rather than the text itself.
        click((View) club.getParent());
        ActivityController<ChatRoomListActivity> screen =
                buildActivity(ChatRoomListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(1500);
        Activity rooms = screen.get();
        RecyclerView list = rooms.findViewById(R.id.recyclerview);
        assertEquals(0, list.getAdapter().getItemCount());

        click(rooms.findViewById(R.id.tv_right_text));
        screen.pause().stop();
        Activity form = next(rooms);
        ((android.widget.EditText) form.findViewById(R.id.et_title)).setText("读书会");
        ((android.widget.EditText) form.findViewById(R.id.et_secret_key)).setText("8888");
        click(form.findViewById(R.id.tv_save));
        // Saving without a cover is refused even though the title and key are filled.
        assertEquals("请上传封面", latestToast());

        click(form.findViewById(R.id.ll_img));
        pickPicture(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_img).getVisibility());

        click(form.findViewById(R.id.tv_save));
        assertEquals("创建成功", latestToast());
        assertEquals(true, form.isFinishing());

        // Driving the list back through restart, start and resume reloads it, so the new community
        // appears with the title entered.
        screen.restart().start().resume();
        idle(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("读书会", text(list.getChildAt(0).findViewById(R.id.tv_name)));
    }
}
