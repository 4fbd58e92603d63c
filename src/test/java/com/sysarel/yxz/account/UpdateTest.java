/*
 * Tests the version check that the login and register screens run as they open. publish edits the
 * android_version record on the test server before a screen opens. A newer version shows
 * Update_Dialog, which is forced when isConstraint is 1 and can be dismissed when it is 2. The
 * current or an older version shows nothing.
 */
package com.sysarel.yxz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.Update_Dialog;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.RegisterActivity;
import org.junit.Test;

/** The update check (/common/getVersion, android_version) as the login and register screens open. */
public class UpdateTest extends AppTest {

    /**
     * Both properties are set on the same record, from which the app is expected to read version
     * and isConstraint.
     */
    static void publish(String version, int isConstraint) {
        server.version("android_version").addProperty("version", version);
        server.version("android_version").addProperty("isConstraint", isConstraint);
    }

    @Test public void aForcedNewerVersionShowsAnUpdateThatCannotBeDismissed() {
        publish("1.1", 1);
        open(MyLoginActivity.class);
        Dialog d = dialog();
        assertTrue(d instanceof Update_Dialog);
        assertEquals("V1.1", text(d.findViewById(R.id.tv_version)));
        assertEquals("检测到新版本", latestToast());
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        // Neither back nor a tap on view_bg may close a forced update.
        d.onBackPressed();
        click(d.findViewById(R.id.view_bg));
        assertTrue(d.isShowing());
    }

    @Test public void theCurrentVersionShowsNothingAndAnOptionalUpdateCanWait() {
        open(MyLoginActivity.class);
        assertNull(dialog());
        // 0.9.9 is older than the app's own version, which settings shows as V1.0, so no dialog
        // appears; the later 1.0.1 is newer, so one does.
        publish("0.9.9", 2);
        open(MyLoginActivity.class);
        assertNull(dialog());
        publish("1.0.1", 2);
        open(RegisterActivity.class);
        Dialog d = dialog();
        assertTrue(d instanceof Update_Dialog && d.isShowing());
        click(d.findViewById(R.id.tv_cancel));
        assertFalse(d.isShowing());
    }
}
