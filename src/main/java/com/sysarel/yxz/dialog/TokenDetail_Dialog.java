/*
 * Shows a read-only detail sheet for one MachineBean: its name, price, yield scaled by 24, period
 * and total yield. onCreate inflates the layout and binds views. It fades the background in while
 * the content slides in from the bottom, fills the text fields, then applies the dialog status-bar
 * setting. Cancel, a background tap and back all run dismissWithAnim, which slides the content out
 * to the bottom, fades the background and dismisses once that fade ends.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MachineBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.AnimUtil;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.StatusBarUtil_Dialog;
import com.sysarel.yxz.util.Util;

public class TokenDetail_Dialog extends Dialog implements View.OnClickListener {

    LinearLayout ll_content;
    View view_bg;
    TextView tv_cancel;
    TextView tv_name;
    TextView tv_price;
    TextView tv_perday_income;
    TextView tv_cycle;
    TextView tv_total_income;

    /**
     * Must be non-null, with machinePrice and yield parsable as doubles, before the dialog is
     * shown, because initView reads them with Double.valueOf. The other two constructors leave it
     * null.
     */
    MachineBean machineBean;
    CommCallBack callBack;

    public TokenDetail_Dialog(@NonNull Context context, MachineBean machineBean) {
        super( context, R.style.myDialog );
        this.machineBean = machineBean;
    }

    public TokenDetail_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super( context, themeResId );
    }

    protected TokenDetail_Dialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super( context, cancelable, cancelListener );
    }

    public void setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_token_detail );
        initView();
        StatusBarUtil_Dialog.setImmersiveStatusBar( this, false );
    }

    private void initView() {
        ll_content = findViewById( R.id.ll_content );
        view_bg = findViewById( R.id.view_bg );
        tv_cancel = findViewById( R.id.tv_cancel );
        tv_name = findViewById( R.id.tv_name );
        tv_price = findViewById( R.id.tv_price );
        tv_perday_income = findViewById( R.id.tv_perday_income );
        tv_cycle = findViewById( R.id.tv_cycle );
        tv_total_income = findViewById( R.id.tv_total_income );
        view_bg.setOnClickListener( this );
        ll_content.setOnClickListener( this );
        tv_cancel.setOnClickListener( this );
        AnimUtil.fadeIn( view_bg );
        AnimUtil.enterFromBottom( ll_content );

        tv_name.setText( machineBean.machineName );
        tv_price.setText( Util.formatDouble( Double.valueOf( machineBean.machinePrice ), 4, 0 ) + " FSE" );
        // Shows yield multiplied by 24 with an FSE suffix; for example, a yield of 0.5 gives a
        // product of 12.
        tv_perday_income.setText( ArithUtil.mul( Double.valueOf( machineBean.yield ), 24 ) + " FSE" );
        // Period and total yield are shown as stored, with a unit suffix appended and no number
        // formatting.
        tv_cycle.setText( machineBean.machinePeriod + "天" );
        tv_total_income.setText( machineBean.totalYield + "枚" );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.view_bg:
                dismissWithAnim();
                break;
        }
    }

    public void dismissWithAnim() {
        // Returns while view_bg still has an animation, so repeated closes during the exit do not
        // restart it.
        if (view_bg.getAnimation() != null)
            return;
        AnimUtil.outToBottom( ll_content, null );
        AnimUtil.fadeOut( view_bg, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                TokenDetail_Dialog.this.dismiss();
            }
        } );


    }

    @Override
    public void onBackPressed() {
        dismissWithAnim();
    }

}
