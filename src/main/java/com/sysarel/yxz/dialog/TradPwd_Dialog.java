/*
 * Shows a password prompt that accepts exactly six characters, hands the entered text to a
 * caller-supplied callback, and then closes with a fade-out. newInstanceShow builds, wires and
 * shows the dialog in one call. onCreate inflates the layout, and initView binds the views and
 * routes their clicks. Background tap, close icon, back key and a successful submit all go through
 * dismissWithAnim, which dismisses only from the fade-out callback.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.AnimUtil;

public class TradPwd_Dialog extends Dialog implements View.OnClickListener {
    CommCallBack callBack;
    LinearLayout ll_content;
    View view_bg;
    EditText et_pwd;
    ImageView iv_clear;
    ImageView iv_close;
    TextView tv_save;
    /**
     * Sets the callback before show(), so it is in place before any click can reach submit.
     */
    public static void newInstanceShow(Context mContext,CommCallBack callBack) {
        TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
        dialog.setCallBack(callBack);
        dialog.show();
    }

    public void setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }

    public TradPwd_Dialog(@NonNull Context context) {
        super(context, R.style.myDialog);
    }

    public TradPwd_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TradPwd_Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trad_pwd);
        // initView must follow setContentView, because findViewById only finds views once the
        // layout is inflated.
        initView();
    }

    private void initView() {
        ll_content =findViewById(R.id.ll_content);
        view_bg =findViewById(R.id.view_bg);
        et_pwd =findViewById(R.id.et_pwd);
        iv_clear =findViewById(R.id.iv_clear);
        iv_close = findViewById(R.id.iv_close);
        tv_save =findViewById(R.id.tv_save);

        view_bg.setOnClickListener(this);
        // ll_content gets the listener but has no case in onClick, so taps on the panel do nothing
        // and leave the dialog open.
        ll_content.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        AnimUtil.fadeIn(view_bg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_bg:
                dismissWithAnim();
                break;
            case R.id.iv_clear:
              et_pwd.setText("");
                break;
            case R.id.iv_close:
                dismissWithAnim();
                break;
            case R.id.tv_save:
                submit();
                break;
        }
    }

    private void submit() {
        // Rejects anything but exactly six characters: "12345" or "1234567" shows the toast and
        // keeps the dialog open, while "123456" passes. The length test already catches empty
        // input.
        if (TextUtils.isEmpty(et_pwd.getText().toString())||et_pwd.getText().toString().length()!=6){
            CommToast.showToast("请输入6位数安全密码");
            return;
        }
        // With no callback set, a valid entry still just closes the dialog.
        if (callBack!=null){
            callBack.onResult(et_pwd.getText().toString());
        }
        dismissWithAnim();
    }

    public void dismissWithAnim() {
        // Returns while view_bg still has an animation attached, so repeated taps or back presses
        // do not start a second fade-out.
        if (view_bg.getAnimation()!=null){return;}
        AnimUtil.fadeOut(view_bg, new CommCallBack() {
            @Override
            public void onResult(Object data) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the default back handling so the back key fades the dialog out instead of closing
     * it at once.
     */
    @Override
    public void onBackPressed() {
        dismissWithAnim();
    }
}
