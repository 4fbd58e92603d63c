/*
 * Collects a buy order (quantity, unit price and security password) and hands it to the caller as
 * a parameter map rather than sending it itself. onCreate builds the view, attaches TextWatchers
 * to the quantity and price fields so the total is recomputed after every edit, shows the price
 * bounds and pre-fills price and quantity. submit checks the fields and passes the map to
 * callBack. It then closes the sheet with the same slide-out and fade that every exit path uses.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.AnimUtil;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;
import java.util.Map;

public class TradBuy_Dialog extends Dialog implements View.OnClickListener {

    LinearLayout ll_content;
    View view_bg;
    TextView tv_total;
    EditText et_num;
    EditText et_price;
    EditText et_pwd;
    TextView tv_paid;
    TextView tv_cacel;
    TextView tv_save;
    TextView tv_maxprice;
    TextView tv_minprice;

    CommCallBack callBack;
    Context mContext;
    /**
     * Shown as labels, and maxPrice is the fallback price; the entered price is not compared with
     * either.
     */
    String maxPrice;
    String minPrice;
    /**
     * Optional preset price and quantity from the five-argument constructor; if null or empty, the
     * price falls back to maxPrice and the quantity stays blank.
     */
    String mPrice;
    String mNum;

    public TradBuy_Dialog(@NonNull Context context, String maxPrice, String minPrice) {
        super( context, R.style.myDialog );
        this.mContext = context;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
    }

    public TradBuy_Dialog(@NonNull Context context, String maxPrice, String minPrice, @Nullable String price, @Nullable String num) {
        super( context, R.style.myDialog );
        this.mContext = context;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.mPrice = price;
        this.mNum = num;
    }

    public TradBuy_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super( context, themeResId );
    }

    protected TradBuy_Dialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super( context, cancelable, cancelListener );
    }

    public void setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_trad_buy );
        initView();
    }

    private void initView() {
        ll_content = findViewById( R.id.ll_content );
        view_bg = findViewById( R.id.view_bg );
        tv_total = findViewById( R.id.tv_total );
        et_num = findViewById( R.id.et_num );
        et_price = findViewById( R.id.et_price );
        et_pwd = findViewById( R.id.et_pwd );
        tv_paid = findViewById( R.id.tv_paid );
        tv_cacel = findViewById( R.id.tv_cacel );
        tv_save = findViewById( R.id.tv_save );
        tv_maxprice = findViewById( R.id.tv_maxprice );
        tv_minprice = findViewById( R.id.tv_minprice );
        view_bg.setOnClickListener( this );
        ll_content.setOnClickListener( this );
        tv_cacel.setOnClickListener( this );
        tv_save.setOnClickListener( this );
        AnimUtil.fadeIn( view_bg );
        AnimUtil.enterFromBottom( ll_content );
        // Watchers are attached before the pre-fill below, so those setText calls already trigger
        // total() and the sheet opens with a computed total when both fields get values.
        et_num.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                total();
            }
        } );

        et_price.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                total();
            }
        } );

        tv_maxprice.setText( "最高价： $" + maxPrice );
        tv_minprice.setText( "最低价： $" + minPrice );

        // With no preset price, maxPrice is used; for example, maxPrice "1.2" and a preset num "5"
        // show a total of 6 at once. Without a preset num, total() returns and the total stays as
        // the layout set it.
        if (!TextUtils.isEmpty( mPrice )) {
            et_price.setText( mPrice );
        } else {
            et_price.setText( maxPrice );
        }

        if (!TextUtils.isEmpty( mNum )) {
            et_num.setText( mNum );
        }

    }

    /**
     * Writes quantity times price into both tv_total and tv_paid; for example, 3 and 2.5 give 7.5.
     * If either field is empty or not yet a number, it returns and leaves the last shown total in
     * place.
     */
    private void total() {
        if (TextUtils.isEmpty( et_num.getText() ))
            return;
        if (TextUtils.isEmpty( et_price.getText() ))
            return;

        // Partial input such as "." does not parse yet, and leaves the last shown total in place
        // until the next keystroke.
        double total;
        try {
            total = ArithUtil.mul( Double.valueOf( et_num.getText().toString() ), Double.valueOf( et_price.getText().toString() ), 7 );
        } catch (NumberFormatException e) {
            return;
        }
        tv_total.setText( "￥" + Util.formatDouble( total, 2, 2, true, false ) );
        tv_paid.setText( "￥" + Util.formatDouble( total, 2, 2, true, false ) );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and a background tap both close without calling callBack; ll_content is
            // registered but has no case, so its taps do nothing.
            case R.id.tv_cacel:
                dismissWithAnim();
                break;

            case R.id.tv_save:
                submit();
                break;

            case R.id.view_bg:
                dismissWithAnim();
                break;
        }
    }

    /**
     * Checks only that quantity, price and password are non-empty, in that order, stopping at the
     * first empty one with a toast; values are passed on as typed, not parsed.
     */
    private void submit() {
        if (TextUtils.isEmpty( et_num.getText() )) {
            CommToast.showToast( "请输入购买数量" );
            return;
        }

        if (TextUtils.isEmpty( et_price.getText() )) {
            CommToast.showToast( "请输入购买单价" );
            return;
        }

        if (TextUtils.isEmpty( et_pwd.getText() )) {
            CommToast.showToast( "请输入安全密码" );
            return;
        }

        Map<String, String> params = new HashMap<>();
        // These keys are what callBack receives; the session token is read from UserManager at
        // submit time.
        params.put( "token", UserManager.getToken() );
        params.put( "payPass", et_pwd.getText().toString() );
        params.put( "tradePrice", et_price.getText().toString() );
        params.put( "tradeAmount", et_num.getText().toString() );

        // The callback runs before the dismiss starts; with no callback set, the entered values go
        // nowhere but the sheet still closes.
        if (callBack != null)
            callBack.onResult( params );

        dismissWithAnim();

    }

    public void dismissWithAnim() {
        // Returns while view_bg still has an animation, so a second tap or back press during the
        // exit is ignored.
        if (view_bg.getAnimation() != null)
            return;
        AnimUtil.outToBottom( ll_content, null );
        AnimUtil.fadeOut( view_bg, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                TradBuy_Dialog.this.dismiss();
            }
        } );


    }

    @Override
    public void onBackPressed() {
        // Back closes with the same animation and, like cancel, never calls callBack.
        dismissWithAnim();
    }

}
