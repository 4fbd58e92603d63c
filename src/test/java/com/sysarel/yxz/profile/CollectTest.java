/*
 * Checks the favourites screen against root's two seeded favourites, an image and a text note.
 * Removing one goes through a dialog on its row and updates both the open list and the server. An
 * empty list must still refresh into content after a failed request.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.BigImgActivity;
import com.sysarel.yxz.ui.activity.MyCollectActivity;
import com.sysarel.yxz.ui.view.MultiStateView;
import org.junit.Test;

/** My favourites: list, open an image, remove one. */
public class CollectTest extends MineTest {

    @Test public void favouritesListOpenImagesAndRemove() {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_collect));
        Activity collect = next(main);
        RecyclerView list = collect.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        // newest first: the image, then the text
        click(list.getChildAt(0).findViewById(R.id.iv_img));
        Activity big = next(collect);
        assertEquals(BigImgActivity.class, big.getClass());
        // The image opens full size, with its URL built on the server's base URL.
        assertEquals(server.url() + "/img/photo.png", big.getIntent().getStringExtra("url"));

        assertEquals("明天上午十点开会", text(list.getChildAt(1).findViewById(R.id.tv_content)));
        click(list.getChildAt(1));
        click(inDialog("取消收藏"));
        assertEquals("已取消收藏", latestToast());
        // The row leaves the open list without a reload, and only the image row is left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(label(collect, "明天上午十点开会"));
        assertNotNull(list.getChildAt(0).findViewById(R.id.iv_img));

        // the stand-in removed it too
        collect = open(MyCollectActivity.class);
        // A freshly opened screen loads from the server, so one row here shows the removal was
        // stored.
        assertEquals(1, ((RecyclerView) collect.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test public void afterAnEmptyListAFailedRefreshEndsAndTheNextShowsTheRows() {
        // Deleting ids 11 and 12 removes both seeded favourites, so the screen opens in the empty
        // state.
        call(ROOT, "/customer/delCollect", "id", "11");
        call(ROOT, "/customer/delCollect", "id", "12");
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_collect));
        Activity collect = next(main);
        MultiStateView state = collect.findViewById(R.id.multiplestatusView);
        assertEquals(MultiStateView.ViewState.EMPTY, state.getViewState());
        SmartRefreshLayout refresh = collect.findViewById(R.id.refreshLayout);
        // The failing request has to end the first refresh, and the second autoRefresh assertion
        // depends on that.
        server.failing("/customer/selectCollect", null);
        assertTrue(refresh.autoRefresh());
        idle(1500);
        server.reset(); // the seed's favourites back, in a new session
        logIn(ROOT);
        assertTrue(refresh.autoRefresh());
        idle(1500);
        // The successful reload switches the view from empty to content, with both restored rows.
        assertEquals(MultiStateView.ViewState.CONTENT, state.getViewState());
        assertEquals(2, ((RecyclerView) collect.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
