/*
 * Groups independent helpers for number formatting, currency conversion, phone masking, clipboard,
 * screen metrics and dialing; kefu chains a server config lookup into callPhone, while the others
 * work only on their arguments.
 */
package com.sysarel.yxz.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysarel.yxz.BuildConfig;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.response.ConfigKeyResponse;
import com.sysarel.yxz.tool.CommToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Util {

    /**
     * 美元兑人民币汇率
     */
    private static final BigDecimal USD_RATE = new BigDecimal(7);

    /**
     * 保留小数：最多 maxFraction 位，至少 minFraction 位，四舍五入，不分组
     */
    public static String formatDouble(double value, int maxFraction, int minFraction) {
        return formatDouble(value, maxFraction, minFraction, false, false);
    }

    /**
     * @param grouping  是否按千位分组，如 1,234.50
     * @param roundDown true 时直接舍去多余的位数，否则四舍五入
     */
    public static String formatDouble(double value, int maxFraction, int minFraction, boolean grouping, boolean roundDown) {
        // US symbols keep a dot as decimal point and a comma as separator whatever the device
        // locale; grouping is switched on or off just below.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(grouping);
        format.setMaximumFractionDigits(maxFraction);
        format.setMinimumFractionDigits(minFraction);
        format.setRoundingMode(roundDown ? RoundingMode.DOWN : RoundingMode.HALF_UP);
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 with two
        // digits rounds HALF_UP to "2.68", not the "2.67" its binary value would give.
        return format.format(BigDecimal.valueOf(value));
    }

    /**
     * 数字字符串四舍五入保留 scale 位小数；不是数字时按 0 处理
     */
    public static String numDecimalFormat(String num, int scale) {
        BigDecimal decimal;
        try {
            // A null or non-numeric string throws and is caught, so numDecimalFormat("abc", 2)
            // gives "0.00".
            decimal = new BigDecimal(num.trim());
        } catch (Exception e) {
            decimal = BigDecimal.ZERO;
        }
        return decimal.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 美元价格换算成人民币，保留两位小数
     */
    public static String USDtoRMB(String usd) {
        BigDecimal decimal;
        try {
            decimal = new BigDecimal(usd.trim());
        } catch (Exception e) {
            decimal = BigDecimal.ZERO;
        }
        // Example: "1.005" times 7 is 7.035, which HALF_UP gives "7.04"; bad input gives "0.00".
        return decimal.multiply(USD_RATE).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        CommToast.showToast("复制成功");
    }

    /**
     * 手机号中间四位显示为 *，如 138****0001
     */
    public static String getAccount(String phone) {
        // Null or strings shorter than 11 characters come back unmasked; longer ones keep the
        // first three characters and everything from index 7 on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name; when it is missing the
        // id is 0 and the method returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.75 is 8.25, giving 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-activity context, such as the application, requires
        // NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 联系客服：拨打服务器配置 kefu_phone 给出的客服电话
     */
    public static void kefu(final Context context) {
        // The number arrives asynchronously, so dialing happens later in the success callback;
        // this method adds no handling of its own for a failed request.
        ApiManager.getConfigKey(context, "kefu_phone", new OkHttpCallBackTSuccess<ConfigKeyResponse>() {
            @Override
            public void onSuccessT(ConfigKeyResponse response) {
                // An empty configured value shows a not-yet-available toast instead of opening the
                // dialer.
                if (TextUtils.isEmpty(response.data)) {
                    CommToast.showToast("暂未开放，敬请期待");
                } else {
                    callPhone(context, response.data);
                }
            }
        });
    }

    /**
     * 版本名取自构建生成的 BuildConfig（清单里没有 versionName）
     */
    public static String getVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }
}
