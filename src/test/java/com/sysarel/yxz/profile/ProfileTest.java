/*
 * Opens my profile from the 我的 tab and from a scanned add-friend code. The first test checks that
 * three different entry points reach the same profile, whose add-friend QR decodes to a fixed
 * prefix plus my phone. The second edits the nickname and the avatar, then checks the server, the
 * local user cache and, once the home screen comes back, the 我的 tab. The third opens another
 * user's profile and sends a friend request, then shows that a request to myself is refused.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.contact.activity.UserProfileActivity;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.util.ZXingUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My profile with my add-friend QR code; another user's profile and a friend request. */
public class ProfileTest extends MineTest {

    @Test public void avatarProfileRowAndQrRowShowMyProfile() {
        Activity main = mine(ROOT);
        // Each id is clicked on the same home activity, and next(main) picks the screen that click
        // started, so all three taps must open the signed-in account's profile.
        for (int id : new int[]{R.id.headImageView, R.id.ll_content, R.id.ll_qrcode}) {
            click(main.findViewById(id));
            Activity profile = next(main);
            assertEquals("平台账户", text(profile.findViewById(R.id.tv_nickname)));
            assertEquals("账号：13800000000", text(profile.findViewById(R.id.tv_account)));
            ImageView qr = profile.findViewById(R.id.iv_qrcode);
            assertEquals("JY_Code_AddFriend_13800000000", ZXingUtil.scanningImage(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        }
    }

    @Test public void theProfileScreenChangesNicknameAndAvatarAndMyPageShowsThemOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(ROOT);
        // Built by hand rather than with mine() so that the controller is kept. It is paused and
        // stopped before the profile opens and restarted afterwards, and that is the lifecycle
        // that lets the 我的 tab show the new nickname.
        ActivityController<MainActivity> home = buildActivity(MainActivity.class).setup();
        idle(1500);
        MainActivity main = home.get();
        click(main.findViewById(R.id.tv_tab_mine));
        click(main.findViewById(R.id.ll_content));
        home.pause().stop();
        Activity profile = next(main);
        // Saving while the nickname field is still empty only gives a prompt toast and saves
        // nothing.
        click(profile.findViewById(R.id.tv_save));
        assertEquals("请输入昵称", latestToast());
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("小李");
        click(profile.findViewById(R.id.tv_save));
        assertEquals("保存成功", latestToast());
        assertEquals("小李", text(profile.findViewById(R.id.tv_nickname)));

        click(profile.findViewById(R.id.head_image));
        pickPicture(profile);
        // After the avatar upload, the server must hold a url under /files/, and UserManager must
        // hold that same value.
        assertTrue(server.user(ROOT).customerHead.startsWith(server.url() + "/files/"));
        assertEquals(server.user(ROOT).customerHead, UserManager.getUserInfo().customerHead);

        home.restart().start().resume();
        idle(1500);
        assertEquals("小李", text(main.findViewById(R.id.tv_nickname)));
    }

    @Test public void scannedAddFriendCodeOpensTheProfileAndSendsARequest() {
        Activity main = mine(ROOT);
        // as ScanCaptureActivity does with "JY_Code_AddFriend_13800000001"
        UserProfileActivity.start(main, "13800000001");
        Activity profile = next(main);
        assertEquals("账号：13800000001", text(profile.findViewById(R.id.tv_account)));
        click(profile.findViewById(R.id.tv_add_friend));
        Activity request = next(profile);
        EditText msg = request.findViewById(R.id.et_msg);
        // The request message is prefilled with 我是 followed by my nickname.
        assertEquals("我是平台账户", msg.getText().toString());
        click(request.findViewById(R.id.tv_send));
        assertEquals("添加好友请求发送成功", latestToast());
        assertTrue(request.isFinishing());

        // my own code: no request
        UserProfileActivity.start(main, "13800000000");
        profile = next(main);
        click(profile.findViewById(R.id.tv_add_friend));
        request = next(profile);
        click(request.findViewById(R.id.tv_send));
        // Asking to add myself gives a refusal toast, and the request screen stays open, unlike
        // the successful send above.
        assertEquals("不能加自己为好友", latestToast());
        assertFalse(request.isFinishing());
    }
}
