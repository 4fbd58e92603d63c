/*
 * setData and onCreate may come in either order, because both go through bindUI, which does
 * nothing until the views and the version info both exist. isForced controls three things
 * together: whether back and outside taps close the dialog, whether the later button shows, and
 * whether clicks dismiss.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.VersionInfo;
import com.sysarel.yxz.tool.CommToast;

/**
 * 版本更新框：显示版本号与更新内容，“立即更新”用浏览器打开下载地址。
 * isConstraint==1（强制更新）时不能关闭，也没有“以后再说”。
 */
public class Update_Dialog extends Dialog implements View.OnClickListener {
    private VersionInfo versionInfo;
    private TextView tv_version, tv_content, tv_cancel;

    public Update_Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setData(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        // Set again on each call, so new version info can switch a dialog between forced and
        // optional.
        setCancelable(!isForced());
        bindUI();
    }

    private boolean isForced() {
        return versionInfo != null && versionInfo.isConstraint == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_version = findViewById(R.id.tv_version);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_update).setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.view_bg).setOnClickListener(this);
        bindUI();
    }

    private void bindUI() {
        if (tv_version == null || versionInfo == null) return;
        // Example: version "2.1.0" is shown as V2.1.0.
        tv_version.setText("V" + versionInfo.version);
        tv_content.setText(versionInfo.content);
        tv_cancel.setVisibility(isForced() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                // A missing url stops here with a toast and leaves the dialog open.
                if (versionInfo == null || TextUtils.isEmpty(versionInfo.url)) {
                    CommToast.showToast("下载地址无效");
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.url));
                    // Lets the browser start even when the dialog's context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    CommToast.showToast("未找到可用的浏览器");
                    return;
                }
                // 强制更新时保持弹框，直到装上新版本
                if (!isForced()) dismiss();
                break;
            default:
                // The cancel view and the background close only optional updates; when the update
                // is forced they do nothing.
                if (!isForced()) dismiss();
                break;
        }
    }
}
