/*
 * Tests the notices list and the newbie guide, both reached from 我的. After the guide shows its
 * image, the test loads the same URL through Glide into its own target. It then checks that the
 * bitmap it receives has not been recycled.
 */
package com.sysarel.yxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import org.junit.Test;

/** System notices and the newbie guide, from 我的. */
public class NoticeTest extends AppTest {

    @Test public void noticesListTheServersNoticesAndTheGuideShowsItsImage() {
        MainActivity main = home("13800000000", R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_notice));
        Activity notices = next(main);
        ViewGroup list = notices.findViewById(R.id.recyclerview);
        // Three rows with 交易规则 second, matching the notices the home screen's flipper shows.
        assertEquals(3, list.getChildCount());
        assertEquals("交易规则", firstText(list.getChildAt(1)));

        click(main.findViewById(R.id.ll_guide));
        Activity guide = next(main);
        idle(1500);
        assertNotNull(((ImageView) guide.findViewById(R.id.iv_big)).getDrawable());
        // the image loader's own bitmap, which the redraw drew from, is still usable
        Bitmap[] loaded = new Bitmap[1];
        Glide.with(guide).asBitmap().load(server.url() + "/img/guide.png").into(new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loaded[0] = resource;
            }
        });
        idle(1500);
        // If the load never completes, loaded[0] stays null and this line throws
        // NullPointerException instead of failing the assertion.
        assertFalse(loaded[0].isRecycled());
    }
}
