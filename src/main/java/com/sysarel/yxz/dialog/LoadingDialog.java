/*
 * Shows a modal loading overlay with an optional message, which is read once when the dialog is
 * first created. onCreate inflates the layout, binds the views and fades in the background and
 * content. A background tap and the back key both lead to dismissWithAnim, which fades both views
 * out and dismisses the dialog from the background's fade-out callback.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.AnimUtil;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    LinearLayout ll_content;
    View view_bg;
    TextView tv_text;
    String text;

    CommCallBack callBack;

    public LoadingDialog(@NonNull Context context) {
        super( context, R.style.myDialog );
    }

    public LoadingDialog(@NonNull Context context, String text) {
        super( context, R.style.myDialog );
        this.text = text;
    }

    /**
     * Only takes effect when called before the dialog is first shown, because initView reads text
     * once during onCreate and nothing updates tv_text afterwards.
     */
    public void setData(String text){
        this.text = text;
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super( context, themeResId );
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super( context, cancelable, cancelListener );
    }

    public void setIntputCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_commloading );
        initView();
    }

    private void initView() {
        ll_content = findViewById( R.id.ll_content );
        view_bg = findViewById( R.id.view_bg );
        tv_text = findViewById( R.id.tv_text );
        tv_text.setText( text );
        view_bg.setOnClickListener( this );
        ll_content.setOnClickListener( this );
        AnimUtil.fadeIn( view_bg );
        AnimUtil.fadeIn( ll_content );
        if (!TextUtils.isEmpty( text )){
            tv_text.setVisibility( View.VISIBLE );
            tv_text.setText( text );
        } else {
            tv_text.setVisibility( View.GONE );
        }


        setCancelable( false );
        setCanceledOnTouchOutside( false );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bg:
                dismissWithAnim();
                break;
        }
    }

    public void dismissWithAnim() {
        // Returns while view_bg still carries an animation, so repeated taps or back presses
        // during the fade do not start a second fade-out and dismiss.
        if (view_bg.getAnimation() != null)
            return;
        AnimUtil.fadeOut( ll_content, null );
        AnimUtil.fadeOut( view_bg, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                LoadingDialog.this.dismiss();
            }
        } );


    }

    /**
     * Runs the same fade and dismiss as dismissWithAnim(), then calls callBack with null; a null
     * callBack is allowed. If a fade is already running it returns early and callBack is never
     * called.
     */
    public void dismissWithAnim(final CommCallBack callBack) {
        if (view_bg.getAnimation() != null)
            return;
        AnimUtil.fadeOut( ll_content, null );
        AnimUtil.fadeOut( view_bg, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                LoadingDialog.this.dismiss();
                if (callBack != null)
                    callBack.onResult( null );
            }
        } );
    }

    @Override
    public void onBackPressed() {
        // Overriding without calling super bypasses Dialog's own cancel check, so back still
        // closes the dialog despite setCancelable(false), and it closes with the animation.
        dismissWithAnim();
    }

}
