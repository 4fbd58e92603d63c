package com.sysarel.yxz.mining;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the mining, sign-in, dividend and ecology tests. */
abstract class MiningTest extends AppTest {
    static final String ROOT = "13800000000", MEMBER = "13800000001";

    /** What another user's app sends: a form POST to the stand-in in that user's session. */
    static String api(String phone, String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("token", server.session(phone));
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server.url() + "/api" + path).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return r.body().string();
        }
    }

    static double acc(String phone, String key) {
        return server.user(phone).acc.get(key);
    }

    /** Logged in, the home screen on the tab with this id. */
    static MainActivity home(String phone, int tab) {
        logIn(phone);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(tab));
        return main;
    }

    /** The first view showing this text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first view showing this text, climbed to its clickable parent. */
    static View labelled(View v, String text) {
        v = find(v, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** View id of the row at this position of a list. */
    static View row(View list, int position, int id) {
        return ((RecyclerView) list).getChildAt(position).findViewById(id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the security password into TradPwd_Dialog and confirms. */
    static void pay(String pwd) {
        ((EditText) dialog().findViewById(R.id.et_pwd)).setText(pwd);
        click(dialog().findViewById(R.id.tv_save));
    }
}
