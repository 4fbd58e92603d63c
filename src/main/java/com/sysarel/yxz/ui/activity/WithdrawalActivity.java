/*
 * Runs a coin withdrawal. The user enters a destination address (typed or scanned), an amount and
 * a tag, then confirms with a trade password, and the request goes to /coin/customerCash. On
 * start, getUseable() loads the two available balances and the user's own address. The balance
 * response is kept in selectAccountResponse so that withdrawal() can check the amount against it.
 * Each edit of the amount fetches a fee quote from /coin/cashData, and a successful withdrawal
 * reloads the balances and clears the amount.
 */
package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.CashDataBean;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.AndPermissionManager;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.AddressResponse;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.CashDataResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.Comm_EditView;
import com.sysarel.yxz.ui.view.Comm_SubmitBtnView;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

public class WithdrawalActivity extends BaseActivity {

    /**
     * Request code that links the scanner's result in onActivityResult() back to scan().
     */
    public static final int REQUEST_SCAN = 1;

    Comm_EditView et_address;
    Comm_EditView et_amount;
    Comm_EditView et_tag;
    ImageView iv_scan;
    Comm_SubmitBtnView tv_submit;

    TextView tv_useable_xrp;
    TextView tv_useable_fse;

    TextView tv_xrp_fee;
    TextView tv_xrp_fee_rmb;
    TextView tv_fse_fee;
    TextView tv_fse_fee_rmb;
    TextView tv_remarks_tv_01;
    /**
     * Shows the address returned by /coin/getAddress; it is disabled, so it only displays that
     * address.
     */
    Comm_EditView ed_send_address;

    /**
     * Null until the balance request succeeds; while it is null, withdrawal() skips the balance
     * check.
     */
    SelectAccountResponse selectAccountResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        initView();
        getData();
    }

    private void initView() {
        setTitle("提币XRP");
        setLeftImgClickListener();
        iv_scan = findViewById(R.id.iv_scan);
        tv_submit = findViewById(R.id.tv_submit);

        tv_useable_xrp = findViewById(R.id.tv_useable_xrp);
        tv_useable_fse = findViewById(R.id.tv_useable_fse);

        tv_xrp_fee = findViewById(R.id.tv_xrp_fee);
        tv_xrp_fee_rmb = findViewById(R.id.tv_xrp_fee_rmb);
        tv_fse_fee = findViewById(R.id.tv_fse_fee);
        tv_fse_fee_rmb = findViewById(R.id.tv_fse_fee_rmb);
        tv_remarks_tv_01 = findViewById(R.id.tv_remarks_tv_01);

        et_address = findViewById(R.id.et_address);
        et_amount = findViewById(R.id.et_amount);
        et_tag = findViewById(R.id.et_tag);
        ed_send_address = findViewById(R.id.ed_send_address);
        ed_send_address.setEnabled(false);

        iv_scan.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // Runs on each change of the amount. A non-empty amount is copied into tv_xrp_fee at once
        // and a quote is requested for it; an empty one sets the four fee fields to zero. Several
        // quotes can be in flight while the user types, and each one remembers the amount it was
        // asked for.
        et_amount.setInputCallBack(s -> {
            String amount = et_amount.getText();
            if (!TextUtils.isEmpty(amount)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("amount", amount);
                tv_xrp_fee.setText(amount);
                ApiManager.getCurrencyRequest(mContext, "/coin/cashData", hashMap, CashDataResponse.class, new OkHttpCallBackTSuccess<CashDataResponse>() {
                    @Override
                    public void onSuccessT(CashDataResponse cashDataResponse) {
                        // A quote for an amount no longer in the field is dropped.
                        if (!amount.equals(et_amount.getText())) {
                            return;
                        }
                        CashDataBean data = cashDataResponse.data;
                        // costPercent is a fraction shown as a percentage: "0.5" is parsed,
                        // multiplied by 100 and shown as "50.0%".
                        tv_remarks_tv_01.setText(Double.valueOf(data.costPercent)*100+"%");
                        tv_xrp_fee_rmb.setText(data.rmbPrice);
                        tv_fse_fee.setText(data.withdrawCost);
                        tv_fse_fee_rmb.setText(data.withdrawCostPrice);
                    }
                });
            } else {
                // tv_remarks_tv_01 is not reset here, so it keeps the last quoted percentage.
                tv_xrp_fee.setText("0.0000");
                tv_xrp_fee_rmb.setText("0.0000");
                tv_fse_fee.setText("0.0000");
                tv_fse_fee_rmb.setText("0.0000");
            }
        });
    }

    private void getData() {
        // Also called after a successful withdrawal to refresh the balances and the address.
        getUseable();
    }

    private void getUseable() {
        // The two requests are independent and may finish in either order; each one fills only its
        // own views.
        ApiManager.getSelectAccount(mContext, new OkHttpCallBackTSuccess<SelectAccountResponse>() {
            @Override
            public void onSuccessT(SelectAccountResponse selectAccountResponse) {
                WithdrawalActivity.this.selectAccountResponse = selectAccountResponse;
                // useXrp and useCoin arrive as strings and are parsed to doubles before
                // Util.formatDouble formats them for display.
                tv_useable_xrp.setText("可用XRP: " + Util.formatDouble(Double.valueOf(WithdrawalActivity.this.selectAccountResponse.data.useXrp), 4, 4));
                tv_useable_fse.setText("可用FSE: " + Util.formatDouble(Double.valueOf(WithdrawalActivity.this.selectAccountResponse.data.useCoin), 4, 4));
            }
        });
        ApiManager.getCurrencyRequest(mContext, "/coin/getAddress", AddressResponse.class, new OkHttpCallBackTSuccess<AddressResponse>() {
            @Override
            public void onSuccessT(AddressResponse addressResponse) {
                ed_send_address.setText(addressResponse.data.address);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                withdrawal();
                break;
            case R.id.iv_scan:
                scan();
                break;
            default:
                break;
        }
    }

    private void withdrawal() {
        // The required fields are checked in order: address, amount, tag. The first empty one
        // shows a toast and stops the withdrawal.
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            CommToast.showToast("请输入提币地址");
            return;
        }
        if (TextUtils.isEmpty(et_amount.getText().toString())) {
            CommToast.showToast("请输入提币数量");
            return;
        }
        if (TextUtils.isEmpty(et_tag.getText().toString())) {
            CommToast.showToast("请输入标签");
            return;
        }
        if (selectAccountResponse != null) {
            // The amount is compared against useXrp.
            try {
                // Example: an amount of "12.5" against a useXrp of "10" is refused, and an equal
                // amount passes. A text such as "abc" in either value throws NumberFormatException
                // and shows the invalid-amount toast.
                if (Double.valueOf(et_amount.getText()) > Double.valueOf(selectAccountResponse.data.useXrp)) {
                    CommToast.showToast("提币数量不能大于可用数量");
                    return;
                }
            } catch (NumberFormatException e) {
                CommToast.showToast("请输入正确的提币数量");
                return;
            }
        }
        // The request is sent only from the password dialog's callback, which passes in the
        // entered password as a String.
        TradPwd_Dialog dialog = new TradPwd_Dialog(mContext);
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object paypwd) {
                doWithdrawal((String) paypwd);
            }
        });
        dialog.show();
    }

    private void doWithdrawal(String paypwd) {
        HashMap<String, String> params = new HashMap<>();
        // The fields are read again when the request is sent, not at the moment withdrawal()
        // validated them; coinName is fixed to XRP.
        params.put("destination", et_address.getText().toString());
        params.put("amount", et_amount.getText().toString());
        params.put("tag", et_tag.getText().toString());
        params.put("payPass", paypwd);
        params.put("coinName", "XRP");
        params.put("token", UserManager.getToken());
        DialogMaker.showProgressDialog(this, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/coin/customerCash", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // On success the address and tag stay filled and only the amount is cleared, after
                // getData() has started reloading the balances.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    getData();
                    et_amount.setText("");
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

    private void scan() {

        // Camera permission is requested first; the scanner opens only when it is granted, and a
        // denial just shows a toast.
        AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mContext, ScanCaptureActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
            }

            @Override
            public void onDenied() {
                CommToast.showToast("权限被禁止,无法扫描二维码");
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // A result with no Intent, for example when the user backs out of the scanner, changes
            // nothing; otherwise the "text" extra replaces the address.
            if (data == null) {
                return;
            }
            //处理扫描结果（在界面上显示）
            String scanResult = data.getStringExtra("text");
            et_address.setText(scanResult);
            et_address.setSelection(0);
        }
    }
}
