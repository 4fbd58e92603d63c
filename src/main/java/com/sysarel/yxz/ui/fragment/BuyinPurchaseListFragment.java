/*
 * Lists open trades of one trade type from /trade/selectTradeList and lets the user sell into a
 * row. Tapping a row opens TradSell_Dialog with that row and the current tradeCharge. The map the
 * dialog returns is sent unchanged as the parameters of /trade/matchBuyTrade. A success reloads
 * the list. The exact message "请先完善收款信息" offers a jump to PaymentManagerActivity, and any other
 * reply is shown as a toast. type and tradeCharge come from the arguments in onCreate, and the
 * parent fragment may later overwrite tradeCharge directly.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.TradListAdapter;
import com.sysarel.yxz.bean.TradBean;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.dialog.TradSell_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectTradeListNoPagingResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.PaymentManagerActivity;

import java.util.HashMap;
import java.util.List;

public class BuyinPurchaseListFragment extends BaseFragment {
    /**
     * The two argument keys must differ, or one value would overwrite the other in the Bundle.
     */
    private static final String ARG_TYPE = "BuyinPurchaseListFragment";
    private static final String ARG_TRADE_CHARGE = "BuyinPurchaseListFragment1";

    Context mContext;
    String type;
    /**
     * Read only when a dialog is opened, so a new value set by the parent applies to the next
     * dialog, not one already showing.
     */
    String tradeCharge;

    /**
     * Values go into the arguments Bundle rather than fields, so onCreate can read them again when
     * the system recreates the fragment.
     */
    public static BuyinPurchaseListFragment newInstance(String type, String tradeCharge) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TRADE_CHARGE, tradeCharge);
        BuyinPurchaseListFragment fragment = new BuyinPurchaseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            tradeCharge = args.getString(ARG_TRADE_CHARGE);
            type = args.getString(ARG_TYPE);    //ARG_TYPE从你初始化的时候传入的值
        }
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buyin_purchase_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The list is fetched after initView because bindTrad writes into the adapter that
        // initView creates.
        getData();
    }


    RecyclerView recyclerView;
    TradListAdapter adapter;

    private void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLinerLayoutManager = new LinearLayoutManager(mContext);
        mLinerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinerLayoutManager);
        adapter = new TradListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {
                showTradSellDialog((TradBean) object);
            }
        });
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The existing params object is changed in place to a fixed 1000-pixel height, which takes
        // effect when the list is next laid out.
        layoutParams.height = 1000;
    }

    private void showTradSellDialog(TradBean info) {
        TradSell_Dialog dialog = new TradSell_Dialog(mContext, info, tradeCharge);
        dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object object) {
                // The cast assumes the dialog reports a HashMap of String to String; it becomes
                // the request parameters with no further checks.
                HashMap<String, String> map = (HashMap<String, String>) object;
                sell(map);
            }
        });
        dialog.show();
    }

    /**
     * onRefresh and onReplace both simply refetch the list; the parent picks one depending on what
     * triggered the reload.
     */
    public void onRefresh() {
        getData();
    }

    public void onReplace() {
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("pageSize", "" + pageSize);
        params.put("pageNum", "" + pageNum);
        // type is always "2" here; the page's own type ("1" or "2") goes in tradeType.
        params.put("type", "2");
        params.put("tradeType", type);
        ApiManager.getDataWithParameters("/api", mContext, "/trade/selectTradeList", params, SelectTradeListNoPagingResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A non-success code leaves the previously shown rows in place.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SelectTradeListNoPagingResponse response1 = (SelectTradeListNoPagingResponse) response;
                    bindTrad(response1.data);
                }
            }
        });
    }

    /**
     * With these defaults every request asks for page 1 with 10 rows, for example pageNum=1,
     * pageSize=10.
     */
    int pageNum = 1;
    int pageSize = 10;

    private void bindTrad(List<TradBean> data) {
        adapter.setData(data);
    }

    private void sell(HashMap<String, String> params) {
        // The progress dialog cannot be cancelled by the user, so both callbacks below must
        // dismiss it.
        DialogMaker.showProgressDialog(mContext, null, false);
        ApiManager.getDataWithParameters("/api", mContext, "/trade/matchBuyTrade", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    // The list is refetched after a successful match so the row that was just
                    // traded is updated.
                    getData();
                } else if ("请先完善收款信息".equals(response.msg)) {
                    Comm_Dialog.showCommDialog(mContext, null, response.msg, "去完善", "取消", new CommCallBack() {
                        @Override
                        public void onResult(Object object) {
                            startActivity(new Intent(mContext, PaymentManagerActivity.class));
                        }
                    }, null);
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }
}
