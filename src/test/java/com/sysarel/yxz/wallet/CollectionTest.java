/*
 * Checks the collection-method screens reached from the mine tab. manager opens the list of
 * methods, each row opens its edit screen through next, and back returns a saved edit screen's
 * result so the list reloads its status. The WeChat case builds a real QR image with ZXingUtil,
 * saves it as a PNG and hands it back as if PictureSelector had picked it. Saved values are
 * checked on the server's user record.
 */
package com.sysarel.yxz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysarel.yxz.R;
import com.sysarel.yxz.util.ZXingUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Collection methods, bank card and WeChat / Alipay QR with the photo upload. */
public class CollectionTest extends WalletBase {

    static Activity manager(String phone) {
        Activity main = home(phone, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_running_water));
        return next(main);
    }

    /** Hands the saved edit screen's result back to the manager, which reloads the user. */
    static void back(Activity manager, Activity edit) {
        // The edit screen must have finished itself on save. Its own intent matches the manager's
        // request, and the wait lets the reloaded user arrive.
        assertTrue(edit.isFinishing());
        shadowOf(manager).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        idle(1500);
    }

    @Test public void wechatQrIsUploadedAndSaved() {
        Activity m = manager(ROOT);
        assertEquals("未开通", text(m, R.id.tv_wechat_status));
        click(m.findViewById(R.id.ll_wechat));
        Activity a = next(m);
        ((EditText) a.findViewById(R.id.et_account)).setText("wx_root");
        click(a.findViewById(R.id.tv_save));
        // Saving with an account but no picture is refused first.
        assertEquals("请上传微信收款码", latestToast());

        // Storage is granted before the upload tap so no permission prompt interrupts the flow;
        // "相册" is then chosen in the list dialog.
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.ll_upload));
        pick("相册");
        Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(png(ZXingUtil.generateBitmap("wxp://root", 200, 200)));
        // The LocalMedia is wrapped in the result intent that the picture selector would return.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        idle(1500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_qrcode).getVisibility());
        click(a.findViewById(R.id.tv_save));
        assertEquals("保存成功", latestToast());
        assertEquals("wx_root", server.user(ROOT).customerWechat);
        // The picture is uploaded to the server, so the stored image is a URL under its /files/.
        assertTrue(server.user(ROOT).wechatImg.startsWith(server.url() + "/files/"));
        back(m, a);
        assertEquals("已开通", text(m, R.id.tv_wechat_status));
    }

    @Test public void bankCardAndAlipayShowAndSaveTheStoredFields() {
        Activity m = manager(ROOT);
        click(m.findViewById(R.id.ll_alipay));
        Activity alipay = next(m);
        assertEquals("支付宝收款", text(alipay, R.id.tv_title));
        // The Alipay screen fills from the stored user: the account is ROOT's phone and a saved QR
        // is shown.
        assertEquals(ROOT, text(alipay, R.id.et_account));
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.iv_qrcode).getVisibility());

        click(m.findViewById(R.id.ll_bankcard));
        Activity bank = next(m);
        assertEquals("李明", text(bank, R.id.tv_realname));
        ((EditText) bank.findViewById(R.id.et_bank_name)).setText("招商银行");
        click(bank.findViewById(R.id.tv_save));
        // Only the bank name is changed; the stored card number goes back unchanged.
        assertEquals("招商银行", server.user(ROOT).bankName);
        assertEquals("6222020200000000001", server.user(ROOT).bankCard);
        back(m, bank);
    }
}
