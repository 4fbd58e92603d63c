/*
 * Asset-wallet screen that shows the account total for a chosen currency (XRP or FSE) above a list
 * of currencies. getData starts two independent requests. The account request caches an
 * AccountBean and fills the totals. The currency request fills the adapter and moves the
 * MultiStateView to CONTENT, EMPTY or ERROR. Pull-to-refresh and the retry action both rerun
 * getData. Picking a currency from CommList_Dialog calls setCurrencyData, which only recomputes
 * the totals from the cached bean and makes no new request.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.AssetWalletListAdapter;
import com.sysarel.yxz.bean.AccountBean;
import com.sysarel.yxz.bean.WalletListBean;
import com.sysarel.yxz.dialog.CommList_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.response.WalletListResponse;
import com.sysarel.yxz.tool.Log;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资产钱包
 */
public class AssetWalletActivity extends BaseActivity {
    private TextView mCurrentCurrencyText, mTotalAssetsUnit, mApproximately, mTotalAssets;
    private View mWalletButton_0,mWalletButton_1,mWalletButton_2;
    private SmartRefreshLayout refreshLayout;
    private MultiStateView multiplestatusView;
    private AssetWalletListAdapter mAdapter;
    /**
     * The order is relied on: index 0 (XRP) is the default and the only choice that shows the
     * deposit and withdrawal buttons. getTotalAssets and getApproximately compare the shown text
     * against both indexes.
     */
    private String[] mCurrencyData = {"XRP","FSE"};
    /**
     * This stays null until the account request succeeds, and the totals show zero placeholders
     * until then.
     */
    private AccountBean accountBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_wallet);
        initView();
        initListener();
        getData();
    }

    private void initView() {
        setTitle("资产钱包");
        setLeftImgClickListener();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        mWalletButton_0 = findViewById(R.id.mWalletButton_0);
        // The buttons start invisible, but the setCurrencyData call below sets their final state
        // at once.
        mWalletButton_0.setVisibility(View.INVISIBLE);
        mWalletButton_1 = findViewById(R.id.mWalletButton_1);
        mWalletButton_1.setVisibility(View.INVISIBLE);
        mWalletButton_2 = findViewById(R.id.mWalletButton_2);
        mWalletButton_2.setVisibility(View.INVISIBLE);

        mCurrentCurrencyText = findViewById(R.id.mCurrentCurrencyText);
        mTotalAssetsUnit = findViewById(R.id.mTotalAssetsUnit);
        mTotalAssets = findViewById(R.id.mTotalAssets);
        mApproximately = findViewById(R.id.mApproximately);

        // This call must come after every view it touches has been found. With accountBean still
        // null it shows "0.0000" and "≈0.00 CNY", and because the currency is XRP it makes buttons
        // 0 and 1 visible.
        setCurrencyData(mCurrencyData[0]);

        mAdapter = new AssetWalletListAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout ->
                getData());
        multiplestatusView.setOnRetryListener(v -> {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            getData();
        });
        mWalletButton_0.setOnClickListener(this);
        mWalletButton_1.setOnClickListener(this);
        mWalletButton_2.setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.mCurrentCurrencyLayout).setOnClickListener(this);
    }

    private void getData() {
        onHeadRequest();
        onListRequest();
    }

    private void onHeadRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", map, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only this request stops the pull-to-refresh indicator, and it does so on both
                // success and failure. A non-success code leaves the totals as they were.
                refreshLayout.finishRefresh();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    bindHeadData(((SelectAccountResponse) response).data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void onListRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/coin/getCurrencies", map, WalletListResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    // CONTENT is set before the list is bound, so that bindListData can still
                    // override it with EMPTY when the list is null or empty.
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    bindListData(((WalletListResponse) response).data);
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

    private void bindHeadData(AccountBean bean) {
        accountBean = bean;
        mTotalAssets.setText(getTotalAssets());
        mApproximately.setText(String.format("≈%s CNY", getApproximately()));
    }

    private void bindListData(List<WalletListBean> listData) {
        // On an empty result the adapter keeps whatever items it held before; only the state view
        // changes.
        if (listData == null || listData.isEmpty()) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }

        mAdapter.setNewInstance(listData);
    }

    /**
     * The figure comes from whichever currency text is showing: with XRP it parses useXrp, and
     * with FSE it parses useCoin. Both are formatted with 4 and 4 passed to Util.formatDouble. A
     * null or non-numeric field throws, which is logged, and the method falls back to "0.0000".
     */
    private String getTotalAssets() {
        if (accountBean == null) return "0.0000";
        try {
            String currency = mCurrentCurrencyText.getText().toString();
            if (mCurrencyData[0].equals(currency)) {
                return Util.formatDouble(Double.parseDouble(accountBean.useXrp), 4, 4);
            }
            if (mCurrencyData[1].equals(currency)) {
                return Util.formatDouble(Double.parseDouble(accountBean.useCoin), 4, 4);
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
        return "0.0000";
    }

    /**
     * The CNY estimate uses the opposite field from getTotalAssets, useCoin when XRP is shown and
     * useXrp when FSE is shown, formatted with 2 and 2. Parse failures fall back to "0.00".
     */
    private String getApproximately() {
        if (accountBean == null) return "0.00";
        try {
            String currency = mCurrentCurrencyText.getText().toString();
            if (mCurrencyData[0].equals(currency)) {
                return Util.formatDouble(Double.parseDouble(accountBean.useCoin), 2, 2);
            }
            if (mCurrencyData[1].equals(currency)) {
                return Util.formatDouble(Double.parseDouble(accountBean.useXrp), 2, 2);
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
        return "0.00";
    }

    private void setCurrencyData(String currencyName) {
        // The text must be set before the totals are recomputed below, because getTotalAssets and
        // getApproximately read the selected currency back from this view.
        mCurrentCurrencyText.setText(currencyName);
        mTotalAssetsUnit.setText(currencyName);

        boolean showWalletButton = currencyName.equals(mCurrencyData[0]);

        // Deposit and withdrawal appear only for XRP; the third button stays invisible whatever
        // the choice.
        mWalletButton_0.setVisibility(showWalletButton ? View.VISIBLE : View.INVISIBLE);
        mWalletButton_1.setVisibility(showWalletButton ? View.VISIBLE : View.INVISIBLE);
        mWalletButton_2.setVisibility(View.INVISIBLE);

        mTotalAssets.setText(getTotalAssets());
        mApproximately.setText(String.format("≈%s CNY", getApproximately()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on mWalletButton_2 reach this switch, but it has no case for them, so they only
        // run the base handler.
        switch (v.getId()) {
            case R.id.mWalletButton_0:
                startActivity(new Intent(mContext, DepositActivity.class));
                break;
            case R.id.mWalletButton_1:
                startActivity(new Intent(mContext, WithdrawalActivity.class));
                break;
            case R.id.mCurrentCurrencyLayout:
                final List<String> currencyNames = new ArrayList<>();
                currencyNames.add(mCurrencyData[0]);
                currencyNames.add(mCurrencyData[1]);
                CommList_Dialog commList_dialog = new CommList_Dialog(mContext);
                commList_dialog.setData(currencyNames,true);
                commList_dialog.setCallBack(new CommCallBack() {
                    @Override
                    public void onResult(Object o) {
                        // The dialog hands back the picked entry, which is cast to String; it is
                        // one of the two names from mCurrencyData listed above.
                        setCurrencyData((String) o);
                    }
                });
                commList_dialog.show();
                break;
            case R.id.tv_record:
                startActivity(new Intent(mContext, RunningWaterActivity.class));
                break;
        }
    }
}
