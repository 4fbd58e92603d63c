/*
 * Exercises the asset wallet reached from the mine tab. It covers balances and the currency
 * switch, the deposit screen behind the first wallet button, the withdrawal screen behind the
 * second, and the paged statement behind the record link. assetWallet and withdrawal open these
 * screens for a given account, and TransferTest uses them too. Where history must exist, it is
 * made first with call, and results are compared both on screen and on the server through balance.
 */
package com.sysarel.yxz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.DepositActivity;
import com.sysarel.yxz.ui.activity.RunningWaterActivity;
import com.sysarel.yxz.ui.activity.WithdrawalActivity;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;

/** Asset wallet, deposit, withdrawal, statement. */
public class WalletTest extends WalletBase {

    static Activity assetWallet(String phone) {
        // The mine tab's ll_payment_manager row opens the asset wallet, returned through next.
        Activity main = home(phone, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_payment_manager));
        return next(main);
    }

    @Test public void assetWalletShowsBalancesAndSwitchesCurrency() {
        Activity a = assetWallet(ROOT);
        // ROOT's first currency shows 10000 with two list rows. After FSE is picked it shows
        // 100000, and the second wallet button hides.
        assertEquals("10000.0000", text(a, R.id.mTotalAssets));
        assertEquals(2, rows(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mWalletButton_0).getVisibility());
        click(a.findViewById(R.id.mCurrentCurrencyLayout));
        pick("FSE");
        assertEquals("100000.0000", text(a, R.id.mTotalAssets));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mWalletButton_1).getVisibility());
    }

    @Test public void depositShowsAddressQrCopiesAndSaves() {
        Activity wallet = assetWallet(ROOT);
        click(wallet.findViewById(R.id.mWalletButton_0));
        DepositActivity a = (DepositActivity) next(wallet);
        String address = server.user(ROOT).address;
        assertEquals(address, text(a, R.id.tv_address));
        assertEquals(server.user(ROOT).tag, text(a, R.id.tv_tag));
        // The deposit QR encodes the address behind the "JY_Code_ChargeCoin_" prefix, the same
        // form the scanner turns back into an address in TransferTest.
        assertEquals("JY_Code_ChargeCoin_" + address, qr(a));
        click(a.findViewById(R.id.tv_copy_address));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // With storage granted, saving inserts the image into MediaStore's external images
        // collection.
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.tv_save));
        assertEquals("已保存至系统相册", latestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    static WithdrawalActivity withdrawal(String phone, String amount) {
        Activity wallet = assetWallet(phone);
        click(wallet.findViewById(R.id.mWalletButton_1));
        WithdrawalActivity a = (WithdrawalActivity) next(wallet);
        ((Comm_EditView) a.findViewById(R.id.et_address)).setText("rDest123");
        ((Comm_EditView) a.findViewById(R.id.et_tag)).setText("77");
        ((Comm_EditView) a.findViewById(R.id.et_amount)).setText(amount);
        // The address and tag are fixed and only the amount varies. The wait lets the screen
        // settle after the input, including the fee quote the next test reads.
        idle(1500);
        return a;
    }

    @Test public void withdrawalQuotesFeeAndNeedsTheSecurityPassword() {
        WithdrawalActivity a = withdrawal(MEMBER, "20");
        // For 20 XRP the quoted fee is 1.2 FSE. A wrong password leaves XRP at 1000; the right one
        // takes 20 XRP, leaving 980, and takes the 1.2 from FSE, 1000 to 998.8.
        assertEquals("1.2", text(a, R.id.tv_fse_fee));
        click(a.findViewById(R.id.tv_submit));
        payPass("654321");
        assertEquals("安全密码错误", latestToast());
        assertEquals(1000, balance(MEMBER, "useXrp"), 0);
        click(a.findViewById(R.id.tv_submit));
        payPass("123456");
        assertEquals("提现申请已提交", latestToast());
        assertEquals(980, balance(MEMBER, "useXrp"), 0);
        assertEquals(998.8, balance(MEMBER, "useCoin"), 1e-9);
        assertEquals("可用XRP: 980.0000", text(a, R.id.tv_useable_xrp));
    }

    @Test public void withdrawalAmountIsCheckedAgainstXrp() {
        // With FSE cut to 50, the checks below still compare only against XRP: 1001 exceeds the
        // 1000 XRP, "." is rejected, and 500 reaches the password dialog.
        server.user(MEMBER).acc.put("useCoin", 50.0);
        WithdrawalActivity a = withdrawal(MEMBER, "1001");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("提币数量不能大于可用数量", latestToast());
        ((Comm_EditView) a.findViewById(R.id.et_amount)).setText(".");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的提币数量", latestToast());
        ((Comm_EditView) a.findViewById(R.id.et_amount)).setText("500");
        click(a.findViewById(R.id.tv_submit));
        assertTrue(dialog().isShowing());
    }

    @Test public void statementListsEachCoinsLedgerPaged() {
        // Eleven conversions of 1 FSE each leave MEMBER's FSE at 989 and give 11 ledger rows, one
        // more than the first page of 10; the cash-out adds one row for 余额.
        for (int i = 0; i < 11; i++) call(MEMBER, "/coin/convertCoin", "type", "1", "amount", "1", "payPass", "123456");
        call(MEMBER, "/coin/customerCash", "coinName", "余额", "dictCode", "1", "payPass", "123456");
        Activity wallet = assetWallet(MEMBER);
        click(wallet.findViewById(R.id.tv_record));
        RunningWaterActivity a = (RunningWaterActivity) next(wallet);
        assertEquals("989.0000", text(a, R.id.tv_total));
        assertEquals(10, rows(a));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idle(1500);
        assertEquals(11, rows(a));
        assertEquals(false, refresh.autoLoadMore());

        click(a.findViewById(R.id.tv_coin));
        pick("余额");
        // The 余额 total shows "0" without decimals, unlike the "0.0000" for U券, and a refresh keeps
        // the chosen coin.
        assertEquals("0", text(a, R.id.tv_total));
        assertEquals(1, rows(a));
        refresh.autoRefresh();
        idle(1500);
        assertEquals("0", text(a, R.id.tv_total));
        click(a.findViewById(R.id.tv_coin));
        pick("U券");
        assertEquals("0.0000", text(a, R.id.tv_total));
        assertEquals(0, rows(a));
        click(a.findViewById(R.id.tv_coin));
        // Switching back to FSE starts again from the first page of 10, and loading more reaches
        // 11 again.
        pick("FSE");
        assertEquals(10, rows(a));
        refresh.autoLoadMore();
        idle(1500);
        assertEquals(11, rows(a));
    }
}
