/*
 * Shows one trade order's detail screen and lets the current user act on it. onCreate reads the
 * order id and a type flag from the Intent, builds the views, then chains two requests:
 * getPayTimeout stores the payment timeout and only then calls getOrderInfo, whose success fills
 * orderInfo and hands off to initData to render it. The type flag picks between the "/trade" and
 * "/direct" endpoint families for loading, voucher upload and confirming receipt. Click handling
 * in onClick reads orderInfo and the uploaded url field, so the actions assume the detail load has
 * succeeded.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.OrderBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.OrderDetailResponse;
import com.sysarel.yxz.response.TimeOutResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.DateUtil;
import com.sysarel.yxz.util.GlideUtil;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

/**
 * Views are bound once in initView; all order-dependent content is written later by initData after
 * each successful detail load.
 */
public class OrderDetailActivity extends BaseActivity {

    TextView tv_order_status, tv_order_tips, tv_total_amount, tv_price, tv_number;
    TextView tv_order_num, tv_buyer, tv_buyer_name, tv_time;
    TextView tv_bank_look, tv_alipay_look, tv_wxpay_look, tv_has_paid, tv_already_paid, tv_call, tv_appeal, tv_title_upload;
    ImageView iv_certificate, iv_wait_pay, iv_finish_pay, iv_confirm_paid;
    View view_step1, view_step2;

    LinearLayout ll_bank, ll_alipay, ll_wxpay, ll_paytype, ll_certificate;
    /**
     * Order id from the launching Intent; used by getOrderInfo and onComplaint, while the voucher
     * and confirm calls use orderInfo.id instead.
     */
    String orderId;
    MultiStateView multiplestatusView;
    /**
     * type "1" routes requests to the "/trade" endpoints, any other value (including null) to
     * "/direct"; timeOut holds the hour count fetched by getPayTimeout, read by getTime.
     */
    String type, timeOut;
    /**
     * Recomputed in initData from orderInfo.flagSale, so the true default only matters before the
     * first load.
     */
    boolean isBuy = true; //区分购买和出售

    /**
     * Null until getOrderInfo succeeds; initData and the click handlers dereference it.
     */
    OrderBean orderInfo;
    /**
     * Set only by the upload callback in onClick, then sent by pushImg; it stays null until the
     * user uploads in this screen.
     */
    String url;//图片地址


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Both extras may be absent; a missing type falls through to the "/direct" endpoints.
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        initView();
        // The timeout is fetched first so timeOut is ready before initData calls getTime for the
        // deadline text.
        getPayTimeout();
    }

    private void initView() {
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        // Stays LOADING until the config request and then the detail request finish; either
        // failing switches to ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // Retry restarts the whole chain from the timeout request, not only the detail
                // request.
                getPayTimeout();
            }
        });
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_order_tips = findViewById(R.id.tv_order_tips);
        tv_call = findViewById(R.id.tv_call);
        /*顶部*/
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_price = findViewById(R.id.tv_price);
        tv_number = findViewById(R.id.tv_number);
        /*订单编号*/
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_buyer = findViewById(R.id.tv_buyer);
        tv_buyer_name = findViewById(R.id.tv_buyer_name);
        tv_time = findViewById(R.id.tv_time);
        tv_bank_look = findViewById(R.id.tv_bank_look);
        tv_alipay_look = findViewById(R.id.tv_alipay_look);
        tv_wxpay_look = findViewById(R.id.tv_wxpay_look);
        tv_already_paid = findViewById(R.id.tv_already_paid);
        tv_has_paid = findViewById(R.id.tv_has_paid);
        ll_paytype = findViewById(R.id.ll_paytype);
        iv_certificate = findViewById(R.id.iv_certificate);//已上传图片
        ll_bank = findViewById(R.id.ll_bank);
        ll_alipay = findViewById(R.id.ll_alipay);
        ll_wxpay = findViewById(R.id.ll_wxpay);
        iv_wait_pay = findViewById(R.id.iv_wait_pay);
        view_step1 = findViewById(R.id.view_step1);
        iv_finish_pay = findViewById(R.id.iv_finish_pay);
        view_step2 = findViewById(R.id.view_step2);
        iv_confirm_paid = findViewById(R.id.iv_confirm_paid);
        ll_certificate = findViewById(R.id.ll_certificate);//上传图片相册
        tv_appeal = findViewById(R.id.tv_appeal);
        tv_title_upload = findViewById(R.id.tv_title_upload);//上传文字


        // The Activity is the shared listener; onClick dispatches on view id.
        tv_call.setOnClickListener(this);
        tv_already_paid.setOnClickListener(this);
        tv_has_paid.setOnClickListener(this);
        tv_bank_look.setOnClickListener(this);
        tv_alipay_look.setOnClickListener(this);
        tv_wxpay_look.setOnClickListener(this);
        iv_certificate.setOnClickListener(this);
        tv_appeal.setOnClickListener(this);
        ll_certificate.setOnClickListener(this);
    }

    /**
     * Rendering works from orderInfo: upload box or loaded image, buy/sell labels, payment-method
     * rows, amounts, then status text and the three-step progress indicator.
     */
    private void initData() {
        // A stored voucher image replaces the upload box; otherwise the upload box is shown and
        // the image view hidden.
        if (!TextUtils.isEmpty(orderInfo.imgUrl)) {
            ll_certificate.setVisibility(View.GONE);
            iv_certificate.setVisibility(View.VISIBLE);
            GlideUtil.displayImage(mContext, orderInfo.imgUrl, iv_certificate, -1);
        } else {
            ll_certificate.setVisibility(View.VISIBLE);
            iv_certificate.setVisibility(View.GONE);
        }
        // flagSale "0" means this user is buying; any other value, including null, is treated as
        // selling.
        isBuy = "0".equals(orderInfo.flagSale);
        if (isBuy) {
            setTitle("购买FSE");
            tv_buyer.setText("卖家");
            tv_buyer_name.setText(orderInfo.saleName);
        } else {
            setTitle("出售FSE");
            tv_buyer.setText("买家");
            tv_buyer_name.setText(orderInfo.buyName);
            // For a seller with no voucher yet, the upload caption is extended; buyers keep the
            // layout's caption.
            if (TextUtils.isEmpty(orderInfo.imgUrl)) {
                tv_title_upload.setText("上传付款凭证截图(对方还未上传付款凭证)");
            }
        }

        // Each payment-method row is shown only when the matching seller field is non-empty, so an
        // order with just a bank card shows only the bank row.
        if (TextUtils.isEmpty(orderInfo.saleBankCard)) ll_bank.setVisibility(View.GONE);
        else ll_bank.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(orderInfo.saleAliImg)) ll_alipay.setVisibility(View.GONE);
        else ll_alipay.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(orderInfo.saleWechatImg)) ll_wxpay.setVisibility(View.GONE);
        else ll_wxpay.setVisibility(View.VISIBLE);

        // Both strings go through Double.valueOf, which throws on null or non-numeric text, so
        // tradeAmount and tradePrice must be numeric; their product step is delegated to
        // ArithUtil.mul with a third argument of 7.0.
        tv_total_amount.setText("￥ " +
                ArithUtil.mul(Double.valueOf(orderInfo.tradeAmount), Double.valueOf(orderInfo.tradePrice), 7.0));
        tv_price.setText("$ " + orderInfo.tradePrice + " 单价");
        tv_number.setText(orderInfo.tradeAmount + " 枚");
        tv_order_num.setText(orderInfo.tradeSerial);
        tv_time.setText(orderInfo.createTime);

        // Both action buttons are hidden first, so a reload after a status change never leaves a
        // stale button showing.
        tv_already_paid.setVisibility(View.GONE);
        tv_has_paid.setVisibility(View.GONE);
        // tradeStatus is mapped to an index: "2" to 0, "3" to 1, "4" to 2, "5" to 3; "1" and
        // unknown values keep -1, which matches no case and leaves the status text as it was.
        int tab = -1;
        switch (orderInfo.tradeStatus) {
            case "1":
                break;
            case "2": //等待付款
                tab = 0;
                break;
            case "3": //等待收款
                tab = 1;
                break;
            case "4": //取消
                tab = 2;
                break;
            case "5": //完成
                tab = 3;
                break;
            default:
                break;
        }
        switch (tab) {
            case 0:
                tv_order_status.setText("待买家付款");
                // Only the buyer gets the pay-by deadline and the paid button; for status "2" with
                // tradeStatus and flagSale checked again in onClick, the buyer can also upload a
                // voucher.
                if (isBuy) {
                    tv_order_tips.setVisibility(View.VISIBLE);
                    tv_order_tips.setText("请在" + getTime() + "之前付款");
                    tv_has_paid.setVisibility(View.VISIBLE);
                } else {
                    tv_order_tips.setVisibility(View.GONE);
                }
                // Progress icons: trade_step_icon01 and line color #047EF5 mark reached steps,
                // trade_step_icon02 and #B7BCC2 the rest; here only the first step is reached.
                iv_wait_pay.setImageResource(R.drawable.trade_step_icon01);
                view_step1.setBackgroundColor(Color.parseColor("#B7BCC2"));
                iv_finish_pay.setImageResource(R.drawable.trade_step_icon02);
                view_step2.setBackgroundColor(Color.parseColor("#B7BCC2"));
                iv_confirm_paid.setImageResource(R.drawable.trade_step_icon02);
                break;
            case 1:
                tv_order_status.setText("待卖家确认收款");
                // Mirror of case 0: now the seller gets the deadline text and the confirm-receipt
                // button, while the buyer sees no tip.
                if (isBuy) {
                    tv_order_tips.setVisibility(View.GONE);
                } else {
                    tv_order_tips.setVisibility(View.VISIBLE);
                    tv_order_tips.setText("请在" + getTime() + "之前确认收款");
                    tv_already_paid.setVisibility(View.VISIBLE);
                }
                iv_wait_pay.setImageResource(R.drawable.trade_step_icon01);
                view_step1.setBackgroundColor(Color.parseColor("#047EF5"));
                iv_finish_pay.setImageResource(R.drawable.trade_step_icon01);
                view_step2.setBackgroundColor(Color.parseColor("#B7BCC2"));
                iv_confirm_paid.setImageResource(R.drawable.trade_step_icon02);
                break;
            // Cancelled orders change only the status text; the progress icons and lines keep
            // whatever the layout or an earlier render set.
            case 2:
                tv_order_status.setText("交易取消");
                break;
            // Completed orders mark all three steps and both connecting lines as reached.
            case 3:
                tv_order_status.setText("交易完成");
                iv_wait_pay.setImageResource(R.drawable.trade_step_icon01);
                view_step1.setBackgroundColor(Color.parseColor("#047EF5"));
                iv_finish_pay.setImageResource(R.drawable.trade_step_icon01);
                view_step2.setBackgroundColor(Color.parseColor("#047EF5"));
                iv_confirm_paid.setImageResource(R.drawable.trade_step_icon01);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The number dialled depends on the role: a buyer calls the seller's phone, a seller
            // the buyer's.
            case R.id.tv_call: //打电话
                Comm_Dialog.showCommDialog(mContext, "", "确认打电话给对方？",
                        "确认", "取消", new CommCallBack() {
                            @Override
                            public void onResult(Object data) {
                                Util.callPhone(mContext, isBuy ? orderInfo.salePhone : orderInfo.buyPhone);
                            }
                        }, null);
                break;
            case R.id.iv_certificate:
            case R.id.ll_certificate:
                // Upload is allowed only while the trade waits for payment and this user is the
                // buyer; the uploaded address lands in url and is previewed, but is sent to the
                // server only when the paid button triggers pushImg.
                if ("2".equals(orderInfo.tradeStatus) && "0".equals(orderInfo.flagSale)) {
                    upLoadPhoto(false, new CommCallBack() {
                        @Override
                        public void onResult(Object data) {
                            url = (String) data;
                            ll_certificate.setVisibility(View.GONE);
                            iv_certificate.setVisibility(View.VISIBLE);
                            GlideUtil.displayImage(mContext, url, iv_certificate, -1);
                        }
                    });
                } else if (!TextUtils.isEmpty(orderInfo.imgUrl)) {
                    if (!TextUtils.isEmpty(orderInfo.imgUrl)) {
                        Intent intent = new Intent(mContext, LookActivity.class);
                        intent.putExtra("url", orderInfo.imgUrl);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }
                break;
            // Bank details are passed as separate string extras to BankLookActivity.
            case R.id.tv_bank_look: //银行卡
                Intent intent = new Intent(mContext, BankLookActivity.class);
                intent.putExtra("saleName", orderInfo.saleName);
                intent.putExtra("saleBankName", orderInfo.saleBankName);
                intent.putExtra("saleBankCard", orderInfo.saleBankCard);
                intent.putExtra("saleBankAddress", orderInfo.saleBankAddress);
                startActivity(intent);
                break;
            case R.id.tv_alipay_look: //查看支付宝
                // LookActivity gets an image address plus a type code: 0 here, 1 for the WeChat
                // image and 2 for the voucher.
                intent = new Intent(mContext, LookActivity.class);
                intent.putExtra("url", orderInfo.saleAliImg);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_wxpay_look: //查看微信
                intent = new Intent(mContext, LookActivity.class);
                intent.putExtra("url", orderInfo.saleWechatImg);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            // The confirm dialog guards the irreversible call; hasPaid runs from the callback
            // passed to the dialog.
            case R.id.tv_already_paid://确认收款
                Comm_Dialog.showCommDialog(mContext, "", "确认对方已付款成功？",
                        "确认", "取消", new CommCallBack() {
                            @Override
                            public void onResult(Object data) {
                                hasPaid();
                            }
                        }, null);
                break;
            case R.id.tv_has_paid://已付款，提交凭证
                // Sends the address from the last upload in this screen; null or empty stops in
                // pushImg with a toast.
                pushImg(url);
                break;
            case R.id.tv_appeal:
                Comm_Dialog.showCommDialog(mContext, "提示", "确认申诉？",
                        "确认", "取消", new CommCallBack() {
                            @Override
                            public void onResult(Object data) {
                                onComplaint();
                            }
                        }, null);
                break;
            default:
                break;
        }
    }


    /**
     * 上传交易凭证
     */
    private void pushImg(String url) {
        // Guard so the buyer must upload a voucher image before marking the order paid.
        if (TextUtils.isEmpty(url)) {
            CommToast.showToast("请上传付款凭证！");
            return;
        }
        // A non-cancellable progress dialog blocks input until one of the callbacks dismisses it.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", orderInfo.id);
        map.put("img", url);
        // Same request body for both endpoint families; only the path differs by type.
        if ("1".equals(type)) {
            ApiManager.getDataWithParameters("/api", mContext, "/trade/pushTradeVoucher", map, BaseResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DialogMaker.dismissProgressDialog();
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        CommToast.showToast(response.msg);
                        // On success the detail is reloaded so the status, buttons and image
                        // reflect the new state; the multi-state view is not reset to LOADING for
                        // this reload.
                        getOrderInfo();
                    } else {
                        CommToast.showToast(response.msg);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    CommToast.showToast("网络请求失败，请稍后重试");
                    DialogMaker.dismissProgressDialog();
                }
            });
        } else {
            ApiManager.getDataWithParameters("/api", mContext, "/direct/pushVoucher", map, BaseResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DialogMaker.dismissProgressDialog();
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        CommToast.showToast(response.msg);
                        getOrderInfo();
                    } else {
                        CommToast.showToast(response.msg);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    CommToast.showToast("网络请求失败，请稍后重试");
                    DialogMaker.dismissProgressDialog();
                }
            });

        }


    }

    /**
     * 确认收款
     */
    private void hasPaid() {
        // Confirms receipt of payment for orderInfo.id, again choosing the endpoint by type.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", orderInfo.id);
        if ("1".equals(type)) {
            ApiManager.getDataWithParameters("/api", mContext, "/trade/confirmTrade", map, BaseResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DialogMaker.dismissProgressDialog();
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        CommToast.showToast(response.msg);
                        // On success the screen closes instead of refreshing.
                        finish();
                    } else {
                        CommToast.showToast(response.msg);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    CommToast.showToast("网络请求失败，请稍后重试");
                    DialogMaker.dismissProgressDialog();
                }
            });
        } else {
            ApiManager.getDataWithParameters("/api", mContext, "/direct/confirmTrade", map, BaseResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    DialogMaker.dismissProgressDialog();
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        CommToast.showToast(response.msg);
                        finish();
                    } else {
                        CommToast.showToast(response.msg);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    CommToast.showToast("网络请求失败，请稍后重试");
                    DialogMaker.dismissProgressDialog();
                }
            });

        }


    }

    /**
     * 获取支付超时时间
     */
    private void getPayTimeout() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        // Asks the config endpoint for the "pay_time_out" value; its data string is later parsed
        // as a whole number of hours in getTime.
        map.put("key", "pay_time_out");
        ApiManager.getDataWithParameters("/api", mContext, "/common/getConfig", map, TimeOutResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On a failed call or a non-"0" code getOrderInfo is not called, and the error state
                // offers a retry.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    TimeOutResponse timeOutResponse = (TimeOutResponse) response;
                    timeOut = timeOutResponse.data;
                    getOrderInfo();
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo() {
        // Loads the order by the Intent's orderId; success stores orderInfo and renders it, any
        // other outcome shows the ERROR state.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", orderId);
        if ("1".equals(type)) {
            ApiManager.getDataWithParameters("/api", mContext, "/trade/getTradeDetail", map, OrderDetailResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // CONTENT is set before the code check, and the else branch then overrides it
                    // with ERROR.
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        OrderDetailResponse detailResponse = (OrderDetailResponse) response;
                        orderInfo = detailResponse.data;
                        initData();
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        } else {
            ApiManager.getDataWithParameters("/api", mContext, "/direct/getTradeDetail", map, OrderDetailResponse.class, false, new OkHttpCallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    if (BaseResponse.Status_Success.equals(response.code)) {
                        OrderDetailResponse detailResponse = (OrderDetailResponse) response;
                        orderInfo = detailResponse.data;
                        initData();
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        }

    }

    /**
     * 申诉
     */
    private void onComplaint() {
        // The complaint always uses the "/trade" path and the Intent's orderId, regardless of
        // type.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("id", orderId);
        // OkHttpCallBackSuccess overrides only onSuccess here; the server message is toasted
        // whatever the response code.
        ApiManager.getDataWithParameters("/api", mContext, "/trade/complainTrade", map, BaseResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse response) {
                CommToast.showToast(response.msg);
            }
        });
    }

    /**
     * 下单时间加上超时小时数，得到截止时间
     */
    private String getTime() {
        // Without a timeout value no deadline can be computed, so the tip reads with an empty
        // time.
        if (TextUtils.isEmpty(timeOut)) return "";
        try {
            // Adds the timeout hours in milliseconds to the creation timestamp; for example
            // timeOut "2" adds 2 * 60 * 60 * 1000 = 7,200,000 ms. The multiplication is done in
            // long after unboxing, so large hour counts do not wrap as int would.
            Long deadline = Long
                    .valueOf(DateUtil.dateToStamp(orderInfo.createTime))
                    + Long.valueOf(timeOut) * 60 * 60 * 1000;
            return DateUtil.stampToDate(deadline + "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
