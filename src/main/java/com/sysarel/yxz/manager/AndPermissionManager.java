/*
 * Runs an Android runtime permission request through AndPermission and reports the result to an
 * OnRequestPermissionListener. When every requested permission is granted, onGranted runs. When
 * some are denied but can still be asked again, onDenied runs. When any is denied permanently, the
 * listener gets no call; a dialog instead offers startAppSettings, which opens this app's system
 * details page.
 */
package com.sysarel.yxz.manager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.tool.CommToast;
import com.yanzhenjie.permission.AndPermission;

public class AndPermissionManager {

    public static void requestPermission(Context mContext, OnRequestPermissionListener listener, String... permissions) {
        // With no permissions the method returns before any request is made, so neither listener
        // method is ever called.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        AndPermission.with(mContext)
                .runtime()
                .permission(permissions)
                .rationale((context, requestPermissions, executor) -> {
                    executor.execute();
                })
                .onGranted(granted -> {
                    if (listener != null) {
                        // An exception thrown from the caller's onGranted is caught here and shown
                        // as a generic error toast instead of reaching AndPermission.
                        try {
                            listener.onGranted();
                        } catch (Exception e) {
                            CommToast.showToast("未知异常");
                        }
                    }

                })
                .onDenied(denied -> {
                    // Only this permanently-denied branch shows the settings dialog, and
                    // listener.onDenied is not called in it.
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, denied)) {
                        // 这些权限被用户总是拒绝。
                        // 这里使用一个自定义Dialog询问用户要不要设置权限；
                        String permissionTitle = "";
                        // Only camera and storage get names in the message; for other permissions
                        // the name part stays empty. Example: denying both gives "、相机、存储", and the
                        // leading separator is then stripped to "相机、存储".
                        if (denied.contains(Manifest.permission.CAMERA)) {
                            permissionTitle += "、相机";
                        }
                        if (denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            permissionTitle += "、存储";
                        }
                        String msg = "";
                        if (!TextUtils.isEmpty(permissionTitle) && permissionTitle.startsWith("、")) {
                            permissionTitle = permissionTitle.replaceFirst("、", "");
                        }

                        msg = "请在手机设置中，打开" + permissionTitle + "权限";

                        // The confirm button opens the settings page; the cancel callback is null.
                        Comm_Dialog.showCommDialog(mContext, "", msg, "去设置"
                                , "取消", new CommCallBack() {
                                    @Override
                                    public void onResult(Object content) {
                                        startAppSettings(mContext);
                                    }
                                }, null);
                    } else {
                        // 这些权限被用户拒绝了，下次还可以再申请。
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                })
                .start();
    }

    /**
     * 打开权限设置页
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Callback for requestPermission; onDenied is used only for denials that can still be
     * requested again.
     */
    public interface OnRequestPermissionListener {
        void onGranted();

        void onDenied();
    }
}
