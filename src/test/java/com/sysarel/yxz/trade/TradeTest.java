package com.sysarel.yxz.trade;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the trading tests: the other party's orders, dialogs and list rows. */
abstract class TradeTest extends AppTest {

    /** Publishes a buy order for this user and gives its id. */
    static String buyOrder(String phone, String price, String amount) {
        call(phone, "/trade/pushBuyTrade", "payPass", "123456", "tradePrice", price, "tradeAmount", amount);
        return call(phone, "/trade/selectMyTrade").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The row of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Picks a picture from the album as PictureSelector hands it back. */
    static void pickPicture(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup items = (ViewGroup) dialog().findViewById(R.id.ll_list);
        click(items.getChildAt(items.getChildCount() - 1));
        File f = File.createTempFile("voucher", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        idle(1500);
    }

    /** The order's status as its party sees it. */
    static String status(String phone, String id) {
        return call(phone, "/trade/getTradeDetail", "id", id).getAsJsonObject().get("tradeStatus").getAsString();
    }
}
