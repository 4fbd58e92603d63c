package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.contact.activity.UserProfileActivity;
import com.sysarel.yxz.util.ZXingUtil;
import org.junit.Test;

/** Jobs 11 and 15: my profile with my add-friend QR code; another user's profile and a friend request. */
public class ProfileTest extends MineTest {

    @Test public void avatarProfileRowAndQrRowShowMyProfile() {
        Activity main = mine(ROOT);
        for (int id : new int[]{R.id.headImageView, R.id.ll_content, R.id.ll_qrcode}) {
            click(main.findViewById(id));
            Activity profile = next(main);
            assertEquals("平台账户", text(profile.findViewById(R.id.tv_nickname)));
            assertEquals("账号：13800000000", text(profile.findViewById(R.id.tv_account)));
            ImageView qr = profile.findViewById(R.id.iv_qrcode);
            assertEquals("JY_Code_AddFriend_13800000000", ZXingUtil.scanningImage(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        }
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
        assertEquals("不能加自己为好友", latestToast());
        assertFalse(request.isFinishing());
    }
}
