/*
 * Follows an FSE transfer from MEMBER's payment code to ROOT's scanner, then checks how the
 * scanner routes other album codes. scanner opens the scanner from WalletTest's withdrawal screen
 * and keeps that screen in the withdrawal field. album feeds a PNG path back as the picker's
 * result. The scanner then either starts another screen or finishes with a result that the test
 * hands back to withdrawal.
 */
package com.sysarel.yxz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.sysarel.yxz.R;
import com.sysarel.yxz.contact.activity.UserProfileActivity;
import com.sysarel.yxz.ui.activity.MyQrcodeActivity;
import com.sysarel.yxz.ui.activity.TransferActivity;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.sysarel.yxz.util.ZXingUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Payment QR, scanning it (album) into a transfer, the transfer lists; the scanner's routes. */
public class TransferTest extends WalletBase {
    /**
     * Set by scanner; the prefix test returns the scanner's result to this screen.
     */
    Activity withdrawal;

    /** The scanner, from the withdrawal screen's scan icon. */
    Activity scanner(String phone) {
        // An empty amount is enough here, since only the withdrawal screen's scan icon is used.
        withdrawal = WalletTest.withdrawal(phone, "");
        allow(Manifest.permission.CAMERA);
        click(withdrawal.findViewById(R.id.iv_scan));
        return next(withdrawal);
    }

    /** Picks the image file in the scanner's album, as the image picker hands it back. */
    static void album(Activity scan, String path) {
        click(scan.findViewById(R.id.ll_photo));
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        ArrayList<GLImage> images = new ArrayList<>(List.of(new GLImage(path)));
        // The picker's result carries the GLImage list under "extra_result_items", and the 500 ms
        // wait lets the scanner decode the image and act on it.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", images));
        idle(500);
    }

    @Test public void scannedPaymentCodeOpensTransferThatMovesFseForBothLists() {
        Activity main = home(MEMBER, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_payment_code));
        Activity code = next(main);
        // The payment code encodes "JY_Code_Transfer_" followed by the account; that prefix is
        // what sends a scan to the transfer screen.
        assertEquals("JY_Code_Transfer_" + MEMBER, qr(code));
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(code.findViewById(R.id.tv_right_text));
        assertEquals("已保存至系统相册", latestToast());
        String picture = png(bitmap(code.findViewById(R.id.iv_qrcode)));

        Activity scan = scanner(ROOT);
        // The saved QR image, scanned as ROOT, opens the transfer screen with MEMBER as payee, the
        // real name masked to its last character.
        album(scan, picture);
        TransferActivity t = (TransferActivity) next(scan);
        assertEquals(MEMBER, text(t, R.id.et_account));
        assertEquals("*三", text(t, R.id.tv_realname));
        assertEquals("注意：交易需收取4.0%的手续费", text(t, R.id.tv_note));
        ((android.widget.EditText) t.findViewById(R.id.et_num)).setText(".");
        click(t.findViewById(R.id.tv_save));
        assertEquals("请输入正确的转账数量", latestToast());
        ((android.widget.EditText) t.findViewById(R.id.et_num)).setText("100");
        click(t.findViewById(R.id.tv_save));
        payPass("123456");
        assertEquals("转账成功", latestToast());
        // ROOT pays 100 plus the 4% fee, 100000 − 100 − 4 = 99896, while MEMBER gets exactly 100,
        // from 1000 to 1100.
        assertEquals(99896, balance(ROOT, "useCoin"), 1e-9);
        assertEquals(1100, balance(MEMBER, "useCoin"), 1e-9);
        assertEquals("可用FSE： 99896", text(t, R.id.tv_useable));
        click(t.findViewById(R.id.tv_right_text));
        // Each side's record masks the other party's number: ROOT sees the transfer out, MEMBER
        // the transfer in.
        assertNotNull(label(next(t), "转出138****0001"));

        main = home(MEMBER, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_payment_code));
        code = next(main);
        click(code.findViewById(R.id.ll_records));
        assertNotNull(label(next(code), "转入138****0000"));
    }

    @Test public void albumCodesRouteByTheirPrefix() {
        Activity scan = scanner(ROOT);
        click(scan.findViewById(R.id.ll_my_qrcode));
        MyQrcodeActivity my = (MyQrcodeActivity) next(scan);
        // ROOT's own card code, read from MyQrcodeActivity, routes to the user profile with
        // account ROOT.
        album(scan, png(bitmap(my.findViewById(R.id.iv_qrcode))));
        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ROOT, profile.getStringExtra("account"));

        // Text without a known prefix gives the unrecognised toast.
        album(scan, png(ZXingUtil.generateBitmap("hello", 300, 300)));
        assertEquals("未识别到图中二维码", latestToast());

        String address = server.user(MEMBER).address;
        // A deposit code with the JY_Code_ChargeCoin_ prefix finishes the scanner with the address
        // as its result, which the withdrawal screen puts into its address field.
        album(scan, png(ZXingUtil.generateBitmap("JY_Code_ChargeCoin_" + address, 300, 300)));
        assertTrue(scan.isFinishing());
        shadowOf(withdrawal).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(address, ((Comm_EditView) withdrawal.findViewById(R.id.et_address)).getText());
    }
}
