/*
 * Buy form for a trade: a price with step buttons and its CNY equivalent, plus a quantity set by
 * typing or by a seek bar in one of two ranges. getData loads the allowed price bounds and the
 * current dollar price from /trade/selectMarket; the price field then starts at that price, and
 * the step buttons keep it within the bounds. The quantity range follows isLower, which the
 * primary and advanced buttons set and which switches by itself when a typed quantity crosses 100.
 * The buy button opens TradBuy_Dialog with the bounds and entries, and its callback sends the
 * order through commit.
 */
package com.sysarel.yxz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.comprehensive.TextWatcherAfter;
import com.sysarel.yxz.dialog.TradBuy_Dialog;
import com.sysarel.yxz.event.Event_RefreshDeal;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectMarketResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.Util;
import com.xw.repo.BubbleSeekBar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 买卖盘从盘Fragment
 */
public class BuyinFragment extends BaseFragment {
    private static final String TAG = "BuyinFragment";

    /**
     * Quantity where the two modes meet: the seek bar covers 16 to 100 in primary mode and 100 to
     * 1000 in advanced mode.
     */
    private static final int BOUNDARY_SECTION_COUNT = 100; // 分段临界点

    private static final int LOWER_SECTION_MIN_COUNT = 16; // low模式最小区间值
    private static final int HIGH_SECTION_MAX_COUNT = 1000; // high模式最大区间值

    private View rootView;
    private Context mContext;

    /*===================================  买入  ==========================================*/

    private EditText et_price; // 价格editText
    private TextView tv_primary; // 初级
    private TextView tv_advanced; // 高级
    private ImageView iv_sub; // 价格 -
    private ImageView iv_add; // 价格 +
    private TextView tv_cny_value; // 价格换算人民币
    private EditText et_num; // 数量editText
    private BubbleSeekBar bsb_seek; // 进度条
    private TextView tv_useable; // 可用
    private TextView tv_margin; // 可担保
    private TextView tv_buyin; // 买入


    /**
     * The bounds and price are kept as the server's strings and parsed where they are used; the
     * initial "0.00" values remain until getData succeeds.
     */
    private String maxPrice = "0.00"; // 价格上限
    private String minPrice = "0.00"; // 价格下限
    private String dollarValue = "0.00"; // 当前美元价格

    private boolean isLower = true; // 是否是初级(低数量)模式

    /**
     * Step for the price buttons; BigDecimal keeps the step exact, so 6.9 + 0.1 gives 7.0 without
     * a binary rounding error.
     */
    private BigDecimal mBigAccuracy = new BigDecimal("0.1"); // 价格精度也就是步长

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buyin, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while dollarValue still equals "0.00". Otherwise, returning to the fragment
        // resets the price field to the market price and replaces any typed value.
        if (et_price != null && !dollarValue.equals("0.00")) {
            et_price.setText(dollarValue);
        }
    }

    private void initView() {
        // 初级
        tv_primary = rootView.findViewById(R.id.tv_primary);
        // 高级
        tv_advanced = rootView.findViewById(R.id.tv_advanced);
        // 价格editText
        et_price = rootView.findViewById(R.id.et_price);
        // 价格 -
        iv_sub = rootView.findViewById(R.id.iv_sub);
        // 价格 +
        iv_add = rootView.findViewById(R.id.iv_add);
        // 价格换算人民币
        tv_cny_value = rootView.findViewById(R.id.tv_cny_value);
        // 数量editText
        et_num = rootView.findViewById(R.id.et_num);
        // 进度条
        bsb_seek = rootView.findViewById(R.id.bsb_seek);
        // 可用
        tv_useable = rootView.findViewById(R.id.tv_useable);
        // 可担保
        tv_margin = rootView.findViewById(R.id.tv_margin);
        // 买入
        tv_buyin = rootView.findViewById(R.id.tv_buyin);
    }

    private void initListener() {
        // The fragment itself is the click listener; onClick sends each of these views to its
        // handler.
        tv_primary.setOnClickListener(this);
        tv_advanced.setOnClickListener(this);
        iv_sub.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_buyin.setOnClickListener(this);

        // 价格输入监听
        et_price.addTextChangedListener(new TextWatcherAfter() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Unparseable text becomes 0, so only negatives are reset: "-0.5" and "-1.2" are
                // both replaced by "0.00".
                BigDecimal price = getPrice(s.toString());

                if (price.signum() < 0) {
                    // Replacing the text fires this watcher again with "0.00", which is not
                    // negative, so the second pass only sets the CNY text.
                    s.clear();
                    s.append("0.00");

                    tv_cny_value.setText("≈0.00 CNY");
                } else {
                    // The CNY figure is computed by Util.USDtoRMB from the typed text as it
                    // stands.
                    tv_cny_value.setText("≈" + Util.USDtoRMB(s.toString()) + " CNY");
                }
            }
        });

        // 数量编辑监听
        et_num.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Parsed with getPrice, so empty or unparseable text counts as 0, and a decimal
                // such as 150.7 is truncated to 150.
                int num = getPrice(s.toString()).intValue();


                // Exactly 100 never switches the mode. In primary mode, typing 150 selects
                // advanced; in advanced mode, typing 50 or clearing the field (0) selects primary.
                // isClick is false, so the typed text is kept and only the hint and button styles
                // change.
                if (isLower && BOUNDARY_SECTION_COUNT < num) {
                    toggleSelection(tv_advanced, false);
                } else if (!isLower && BOUNDARY_SECTION_COUNT > num) {
                    toggleSelection(tv_primary, false);
                }


            }
        });

        // 进度条监听
        bsb_seek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.i("===========", "progress=" + progress + "progressFloat=" + progressFloat);

                // progress is scaled by 0.01, so progress 50 becomes the fraction 0.5 of the
                // current mode's range.
                float val = progress * 0.01f; // 转换成百分比


                float num; // 计算结果

                if (isLower) {
                    // Primary example: progress 50 gives 16 + 84 × 0.5 = 58; progress 0 gives 16
                    // and progress 100 gives 100.
                    num = LOWER_SECTION_MIN_COUNT + (BOUNDARY_SECTION_COUNT - LOWER_SECTION_MIN_COUNT) * val;
                } else {
                    // Advanced example: progress 50 gives 100 + 900 × 0.5 = 550.
                    num = BOUNDARY_SECTION_COUNT + (HIGH_SECTION_MAX_COUNT - BOUNDARY_SECTION_COUNT) * val;
                }

                // Writing the quantity fires the et_num watcher. For progress 0 to 100, each
                // mode's result stays on its own side of 100, and exactly 100 switches neither
                // way, so dragging the bar does not flip isLower.
                et_num.setText(Util.formatDouble(num, 0, 0));
            }
        });
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());

        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectMarket", map, SelectMarketResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse t) {
                if (BaseResponse.Status_Success.equals(t.code)) {
                    SelectMarketResponse response = (SelectMarketResponse) t;
                    maxPrice = response.data.maxPrice;
                    minPrice = response.data.minPrice;

                    dollarValue = response.data.dollarValue;
                    // Setting the price fires the price watcher, which fills in the CNY line.
                    et_price.setText(dollarValue);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_primary:   // 初级
            case R.id.tv_advanced:   // 高级
                // isClick true also resets the quantity to the start of the chosen range.
                toggleSelection(view, true);
                break;
            case R.id.iv_sub:   // 减价格
            case R.id.iv_add:   // 加价格
                subAndAddClick(view);
                break;

            case R.id.tv_buyin:
                // Only opens the dialog; the order itself is sent from the dialog's callback.
                showPwdDialog(view); // 显示用户输入密码框
                break;
        }
    }

    private void showPwdDialog(View view) {
        String price = null;
        String num = null;

        // An empty field reaches the dialog as null rather than as an empty string.
        if (!TextUtils.isEmpty(et_price.getText())) {
            price = et_price.getText().toString();
        }

        if (!TextUtils.isEmpty(et_num.getText())) {
            num = et_num.getText().toString();
        }

        TradBuy_Dialog tradBuyDialog = new TradBuy_Dialog(mContext, maxPrice, minPrice, price, num);

        // The dialog hands back the request parameters as a map, and commit posts that map
        // unchanged.
        tradBuyDialog.setCallBack(new CommCallBack() {

            @Override
            public void onResult(Object obj) {
                //填写完用户密码，提交网络
                commit((HashMap<String, String>) obj);
            }
        });

        tradBuyDialog.show();
    }

    /**
     * 切换指定按钮的选中效果
     *
     * @param view 切换指定的view
     */
    @SuppressLint("SetTextI18n")
    private void toggleSelection(View view, boolean isClick) {
        // The mode follows the view passed in: tv_primary selects primary, and any other view
        // selects advanced.
        isLower = view == tv_primary;

        if (isLower) {
            toggleSelectionUi(tv_primary, tv_advanced);

            if (isClick) {
                // Clicking primary writes 16, which the watcher does not treat as above 100, so
                // the mode stays. Clicking advanced writes 100, which is not below 100, so that
                // mode stays as well.
                et_num.setText(LOWER_SECTION_MIN_COUNT + "");
            }

            et_num.setHint("数量低于" + BOUNDARY_SECTION_COUNT);
        } else {
            toggleSelectionUi(tv_advanced, tv_primary);

            if (isClick) {
                et_num.setText(BOUNDARY_SECTION_COUNT + "");
            }

            et_num.setHint("数量高于" + BOUNDARY_SECTION_COUNT);
        }


    }

    /**
     * 切换ui
     *
     * @param v1 需要激活的
     * @param v2 需要消失的
     */
    private void toggleSelectionUi(TextView v1, TextView v2) {
        // v1 is drawn as selected, with the outlined background; v2 loses its background and takes
        // the muted color.
        v1.setTextColor(Color.parseColor("#ff03ac8f"));
        v1.setBackgroundResource(R.drawable.shape_round0dp_03ac8f_stoke1px);

        v2.setTextColor(Color.parseColor("#ff9aa2ad"));
        v2.setBackground(null);
    }

    private void subAndAddClick(View view) {
        // An unparseable price counts as 0, so pressing + on an empty field gives 0.1.
        BigDecimal price = getPrice(et_price.getText().toString());

        BigDecimal newPrice;

        if (view == iv_add) {
            newPrice = price.add(mBigAccuracy);
        } else {
            newPrice = price.subtract(mBigAccuracy);
        }

        double value = newPrice.doubleValue();

        // Results below 0 are clamped to 0 before the bound checks, so 0 is still rejected when
        // minPrice is above it.
        if (value <= 0) {
            value = 0;
        }

        // 如果当前值超过了最大值 不在执行
        if (value > Double.parseDouble(maxPrice)) {
            // Out-of-range steps are dropped and the field keeps its value; with maxPrice "7.00",
            // pressing + at 6.95 gives 7.05, and nothing changes.
            return;
        }

        // 如果当前值低于了最小值 不在执行
        if (value < Double.parseDouble(minPrice)) {
            return;
        }

        // Written as a double string, so 7.0 appears as "7.0".
        et_price.setText(value + "");

    }

    /**
     * Any parse failure, including empty text, falls back to 0; both the price and quantity
     * handlers use this.
     */
    private BigDecimal getPrice(String str) {
        try {
            return new BigDecimal(str);
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }

    private void commit(HashMap<String, String> maps) {
        // The progress dialog is dismissed on both the success and failure paths.
        DialogMaker.showProgressDialog(mContext,
                null, false);
        //密码校验完后提交对应数据
        ApiManager.getDataWithParameters("/api", mContext, "/trade/pushBuyTrade", maps, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse t) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(t.code)) {
                    CommToast.showToast(t.msg);
                    // Only a success code posts Event_RefreshDeal; in either case the server's msg
                    // is shown.
                    EventBus.getDefault().post(new Event_RefreshDeal());

                } else {
                    CommToast.showToast(t.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse t) {
                DialogMaker.dismissProgressDialog();
                // A network failure shows a fixed retry message instead of a server message.
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给子Fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Only BuyinPurchaseFragment children receive the result; other child fragments are
        // skipped.
        for (Fragment f : fragments) {
            if (f instanceof BuyinPurchaseFragment) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
