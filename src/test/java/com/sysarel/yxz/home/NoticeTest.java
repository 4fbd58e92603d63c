package com.sysarel.yxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import org.junit.Test;

/** Job 4: system notices and the newbie guide, from 我的. */
public class NoticeTest extends AppTest {

    @Test public void noticesListTheServersNoticesAndTheGuideShowsItsImage() {
        MainActivity main = home("13800000000", R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_notice));
        Activity notices = next(main);
        ViewGroup list = notices.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        assertEquals("交易规则", HomeTest.firstText(list.getChildAt(1)));

        click(main.findViewById(R.id.ll_guide));
        Activity guide = next(main);
        idle(1500);
        assertNotNull(((ImageView) guide.findViewById(R.id.iv_big)).getDrawable());
    }
}
