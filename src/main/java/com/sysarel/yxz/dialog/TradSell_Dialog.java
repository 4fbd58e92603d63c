/*
 * Shows a trade confirmation built from one TradBean and a charge rate, asks for the security
 * password, and passes a request-parameter map to the callback. The main constructor stores the
 * bean and charge, which initView later formats into the time, serial, price, quantity and total
 * fields. Submit, cancel, background tap and the back key all close through dismissWithAnim. That
 * method slides the panel down and dismisses once the background fade calls back.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.TradBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.AnimUtil;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

public class TradSell_Dialog extends Dialog implements View.OnClickListener {
    CommCallBack callBack;
    LinearLayout ll_content;
    View view_bg;
    TextView tv_time;
    TextView tv_orderid;
    TextView tv_price;
    TextView tv_num;
    TextView tv_total;
    EditText et_pwd;
    TextView tv_cacel;
    TextView tv_save;
    Context mContext;
    TradBean tradBean;
    String tradeCharge;
    /**
     * Only this constructor sets tradBean and tradeCharge, and initView dereferences and parses
     * both.
     */
    public TradSell_Dialog(@NonNull Context context,TradBean tradBean,String tradeCharge) {
        super(context, R.style.myDialog);
        mContext=context;
        this.tradBean = tradBean;
        this.tradeCharge=tradeCharge;
    }

    public TradSell_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TradSell_Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trad_sell);
        initView();
    }

    private void initView() {
        ll_content =findViewById(R.id.ll_content);
        view_bg =findViewById(R.id.view_bg);
        tv_time = findViewById(R.id.tv_time);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        tv_total = findViewById(R.id.tv_total);
        et_pwd =findViewById(R.id.et_pwd);
        tv_cacel =findViewById(R.id.tv_cacel);
        tv_save = findViewById(R.id.tv_save);
        view_bg.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        tv_cacel.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        AnimUtil.fadeIn(view_bg);
        // Both entrance animations start together: the backdrop fades in while the panel rises
        // from the bottom.
        AnimUtil.enterFromBottom(ll_content);
        tv_time.setText(tradBean.createTime);
        tv_orderid.setText(tradBean.tradeSerial);
        // The Double.valueOf calls throw if tradePrice, tradeAmount or tradeCharge is null or not
        // numeric, which would fail onCreate.
        tv_price.setText("$"+Util. formatDouble(Double.valueOf(tradBean.tradePrice),2,0));
        // Quantity is tradeAmount multiplied by (tradeCharge + 1): an amount of 10 with a charge
        // of 0.05 is multiplied by 1.05.
        tv_num.setText(ArithUtil.mul(Double.valueOf(tradBean.tradeAmount),Double.valueOf(tradeCharge)+1)+"枚");
        // Total is amount times price, computed by ArithUtil.mul with 7 as its third argument and
        // then formatted by Util.formatDouble.
        tv_total.setText("￥"+Util.formatDouble(ArithUtil.mul(Double.valueOf(tradBean.tradeAmount),Double.valueOf(tradBean.tradePrice),7),2,2));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Panel taps are caught here, so they do nothing instead of dismissing.
            case R.id.ll_content:
                break;
            case R.id.view_bg:
                dismissWithAnim();
                break;
            case R.id.tv_cacel:
                dismissWithAnim();
                break;
            case R.id.tv_save:
                submit();
                break;

        }
    }
    private void submit() {
        // Only emptiness is checked here, so any non-empty password is forwarded.
        if (TextUtils.isEmpty(et_pwd.getText())){
            CommToast.showToast("请输入安全密码");
            return;
        }
        // The map carries the session token from UserManager, the typed password and the trade id
        // for the callback to use.
        HashMap<String,String> map=new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("payPass",et_pwd.getText().toString());
        map.put("id",tradBean.id);
        if (callBack!=null){
            callBack.onResult(map);
        }
        dismissWithAnim();
    }
    public void dismissWithAnim() {
        if (view_bg.getAnimation()!=null){return;}
        // The slide-out has no callback, so dismissal depends on the fade-out of view_bg alone.
        AnimUtil.outToBottom(ll_content,null);
        AnimUtil.fadeOut(view_bg, new CommCallBack() {
            @Override
            public void onResult(Object data) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissWithAnim();
    }
}
