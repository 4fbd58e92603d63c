/*
 * Shows a sign-in result popup with one formatted amount, which the constructor takes as a numeric
 * string. onCreate inflates the layout, binds views, starts the fade-ins, writes the amount and
 * then applies the dialog status-bar setting. The close icon, a background tap and the back key
 * all lead to dismissWithAnim, which fades both layers out and dismisses the dialog from the
 * background's fade-out callback.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.AnimUtil;
import com.sysarel.yxz.util.StatusBarUtil_Dialog;
import com.sysarel.yxz.util.Util;

public class Signin_Dialog extends Dialog implements View.OnClickListener {

    RelativeLayout ll_content;
    View view_bg;
    ImageView iv_close;
    TextView tv_amount;

    /**
     * Amount as text; it must parse as a double, since initView passes it to Double.valueOf, which
     * throws on null or non-numeric input. The other two constructors leave it null.
     */
    String data;

    CommCallBack callBack;

    public Signin_Dialog(@NonNull Context context, String data) {
        super( context, R.style.myDialog );
        this.data = data;
    }

    public Signin_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super( context, themeResId );
    }

    protected Signin_Dialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super( context, cancelable, cancelListener );
    }

    public void setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_signin );
        initView();
        StatusBarUtil_Dialog.setImmersiveStatusBar( this, false );
    }

    private void initView() {
        ll_content = findViewById( R.id.ll_content );
        view_bg = findViewById( R.id.view_bg );
        iv_close = findViewById( R.id.iv_close );
        tv_amount = findViewById( R.id.tv_amount );
        view_bg.setOnClickListener( this );
        ll_content.setOnClickListener( this );
        iv_close.setOnClickListener( this );
        AnimUtil.fadeIn( view_bg );
        AnimUtil.fadeIn( ll_content );
        tv_amount.setText( Util.formatDouble( Double.valueOf( data ), 4, 0 ) );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falling through, both the close icon and the background close the dialog; taps on
            // ll_content match no case and do nothing.
            case R.id.iv_close:
            case R.id.view_bg:
                dismissWithAnim();
                break;
        }
    }

    public void dismissWithAnim() {
        // Returns while view_bg still has an animation attached, so a second close during the fade
        // does nothing.
        if (view_bg.getAnimation() != null)
            return;
        AnimUtil.fadeOut( ll_content, null );
        AnimUtil.fadeOut( view_bg, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                Signin_Dialog.this.dismiss();
            }
        } );


    }

    @Override
    public void onBackPressed() {
        dismissWithAnim();
    }

}
