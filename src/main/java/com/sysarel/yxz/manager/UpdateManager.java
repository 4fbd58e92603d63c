/*
 * Asks the server for the android_version entry and, when the returned version is above the
 * installed one, opens the update dialog with the returned info. getVersion sends the request. Its
 * callback checks the status code, reads a null data as nothing to update, and calls isNewer to
 * compare. isShowToast only controls the up-to-date and error toasts; the new-version toast always
 * goes with the dialog. Any exception in the callback, such as a non-numeric version part, is
 * printed and dropped.
 */
package com.sysarel.yxz.manager;

import android.content.Context;

import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.Update_Dialog;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.GetVersionResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

public class UpdateManager {
    /**
     * Returns at once. The result is handled later in the callback. Pass false for a silent check;
     * pass true to report the no-update and server-error cases as toasts.
     */
    public static void getVersion(Context context,boolean isShowToast){
        HashMap<String, String> map =new HashMap<>();
        map.put("key","android_version");
        // GetVersionResponse.class is requested here, and the callback casts the response to that
        // class, so the two must be changed together.
        ApiManager.getDataWithParameters("/api", context, "/common/getVersion", map, GetVersionResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                try {
                    // Calling Status_Success.equals rather than code.equals means a null code does
                    // not throw; it just counts as a failure.
                    if (BaseResponse.Status_Success.equals(response.code)){
                        GetVersionResponse getVersionResponse = (GetVersionResponse) response;
                        if (getVersionResponse.data == null){
                            if (isShowToast)CommToast.showToast("当前已是最新版本");
                        }else{
                            String version = Util.getVersionName(context);
                            // Compared part by part as integers, e.g. "1.10" is above "1.9"; a
                            // non-numeric name throws and is only logged below.
                            if (isNewer(getVersionResponse.data.version, version)){
                                // The dialog is built on the passed context, so the caller must
                                // supply a context that can show a dialog.
                                Update_Dialog dialog =new Update_Dialog(context, R.style.myDialog);
                                dialog.setData(getVersionResponse.data);
                                dialog.show();
                                CommToast.showToast("检测到新版本");
                            }else{
                                if (isShowToast)CommToast.showToast("当前已是最新版本");
                            }
                        }
                    }else{
                        if (isShowToast)CommToast.showToast(response.msg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A transport failure shows nothing, even when isShowToast is true.
            @Override
            public void onFailure(BaseResponse response) {

            }

        });



    }

    /** True when latest is above current part by part, a missing part counting as 0: "1.0.1" is above "1.0". */
    private static boolean isNewer(String latest, String current) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] latestParts = latest.split("\\."), currentParts = current.split("\\.");
        // Loops over the longer array. With latest "1.2" and current "1.2.0", index 2 compares 0
        // with 0 and the loop ends without a difference.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int diff = Integer.compare(i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0, i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
            // The first unequal part decides. For "2.0" against "1.9.9", index 0 gives 2 > 1, so
            // the method returns true.
            if (diff != 0) return diff > 0;
        }
        // All parts equal means the version is not newer, so a matching version shows no dialog.
        return false;
    }
}
