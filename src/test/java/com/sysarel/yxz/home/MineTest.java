/*
 * Tests the 我的 page of the home screen: the header built from the logged-in user, the sign-in
 * label that changes after signing in on the sign screen, and where each row leads. It reuses
 * HomeTest.started to read the short name of each screen a row launches.
 */
package com.sysarel.yxz.home;

import static com.sysarel.yxz.home.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import org.junit.Test;

/** My page. */
public class MineTest extends AppTest {

    @Test public void headerShowsTheSavedUserAndTheSignLabelFollowsTheServer() {
        MainActivity main = home("13800000001", R.id.tv_tab_mine);
        assertEquals(server.user("13800000001").nickName, text(main.findViewById(R.id.tv_nickname)));
        // The account line shows customerNumber in lower case after the 账号： prefix.
        assertEquals("账号：" + server.user("13800000001").customerNumber.toLowerCase(), text(main.findViewById(R.id.tv_account)));
        assertEquals("这家伙很懒，什么也没留下", text(main.findViewById(R.id.tv_sign)));
        assertEquals("签到", text(main.findViewById(R.id.tv_save)));

        click(main.findViewById(R.id.tv_save));
        Activity sign = next(main);
        click(sign.findViewById(R.id.mSignText));
        // Reopening MainActivity and its mine tab makes the header read the sign state again after
        // signing in.
        main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        assertEquals("已签到", text(main.findViewById(R.id.tv_save)));
    }

    @Test public void everyRowOpensItsScreen() {
        MainActivity main = home("13800000000", R.id.tv_tab_mine);
        // rows and screens are matched by index, so a new row needs its screen at the same
        // position in both arrays; three rows lead to UserProfileSettingActivity.
        int[] rows = {R.id.ll_setting, R.id.ll_certification, R.id.headImageView, R.id.ll_content, R.id.ll_qrcode,
                R.id.ll_payment_code, R.id.ll_invite_friends, R.id.ll_my_team, R.id.ll_guide, R.id.ll_notice,
                R.id.ll_payment_manager, R.id.ll_wallet, R.id.ll_collect, R.id.ll_running_water, R.id.ll_quick_flash};
        String[] screens = {"SettingsActivity", "VerifiedSuccessActivity", "UserProfileSettingActivity",
                "UserProfileSettingActivity", "UserProfileSettingActivity", "MyPaymentCodeActivity", "InviteActivity",
                "MyTeamActivity", "NewbieGuideActivity", "SystemNoticeActivity", "AssetWalletActivity",
                "MyWalletActivity", "MyCollectActivity", "PaymentManagerActivity", "BrokerActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i], started(main));
        }
        // These two rows are checked apart from the loop because one shows a toast and the other
        // starts a dial intent instead of an app screen.
        click(main.findViewById(R.id.ll_security_center));
        assertEquals("暂未开放，敬请期待", latestToast());
        click(main.findViewById(R.id.ll_kefu));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:4008000000", dial.getDataString());
    }
}
