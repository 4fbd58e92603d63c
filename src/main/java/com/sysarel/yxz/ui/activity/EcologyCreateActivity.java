/*
 * Lets the user submit an amount, confirmed with a trade password, either to create an entry
 * through /coin/addLock or to repeat one through /coin/repeat. The id given to start picks the
 * mode: null means create, and any other id means repeat and is also sent as the id parameter. On
 * opening, the screen fetches the account and shows its useXrp as the available amount. After the
 * password dialog returns, onPost sends token, amount and payPass. On a success code it posts
 * Event_NewEcology on the default EventBus and closes; otherwise it shows the server message and
 * reloads the available amount.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.TradPwd_Dialog;
import com.sysarel.yxz.event.Event_NewEcology;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.tool.CommToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EcologyCreateActivity extends BaseActivity{
    private static final String API_ACTION_ECOLOGY_CREATE = "/coin/addLock", API_ACTION_ECOLOGY_REPEAT = "/coin/repeat";
    /**
     * Extra key shared by start, which writes the id, and onCreate, which reads it.
     */
    private static final String EXTRA_ID = "EcologyCreateActivity";

    public static void start(Context context,@Nullable String id) {
        Intent intent = new Intent(context, EcologyCreateActivity.class);
        intent.putExtra(EXTRA_ID,id);
        context.startActivity(intent);
    }

    private EditText mInputEt;
    private TextView mInputHint;
    @Nullable
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecology_create);
        // getStringExtra returns null when start was called with a null id, and that null selects
        // the create endpoint in onPost.
        mId = getIntent().getStringExtra(EXTRA_ID);
        initView();
        getData();
    }

    private void initView() {
        setTitle("创建聚变");
        setLeftImgClickListener();
        findViewById(R.id.mSubmitButton).setOnClickListener(this);
        mInputEt = findViewById(R.id.mInputEt);
        mInputHint = findViewById(R.id.mInputHint);
    }

    private void getData() {
        ApiManager.getSelectAccount(mContext, new OkHttpCallBackTSuccess<SelectAccountResponse>() {
            @Override
            public void onSuccessT(SelectAccountResponse response) {
                // useXrp is inserted into the hint through the %s placeholder.
                mInputHint.setText(String.format("当前可用：%s  XRP", response.data.useXrp));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mSubmitButton:
                // Read once at click time and declared final so the dialog callback can capture
                // it; edits made while the dialog is open are not sent.
                final String amount = mInputEt.getText().toString();
                // Only empty input is rejected here. Any other text is passed on as typed.
                if (TextUtils.isEmpty(amount)) {
                    CommToast.showToast("请输入数量");
                }
                else {
                    TradPwd_Dialog.newInstanceShow(mContext, new CommCallBack() {
                        @Override
                        public void onResult(Object o) {
                            // The dialog result is cast to String and sent as payPass.
                            onPost(amount, (String) o);
                        }
                    });
                }
                break;
        }
    }

    private void onPost(String amount, String password) {
        String action = mId == null ? API_ACTION_ECOLOGY_CREATE : API_ACTION_ECOLOGY_REPEAT;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("amount", amount);
        map.put("payPass", password);
        if(mId != null) {
            map.put("id", mId);
        }
        // The reply is parsed as SelectAccountResponse, but only its code and msg are read.
        ApiManager.getDataWithParameters("/api", mContext, action, map, SelectAccountResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    ToastUtils.showShort(baseResponse.msg);
                    // The event is posted before finish so that any subscriber can react to the
                    // submitted entry.
                    EventBus.getDefault().post(new Event_NewEcology());
                    finish();
                } else {
                    ToastUtils.showShort(baseResponse.msg);
                    // After a rejected request the available amount is fetched again so the hint
                    // shows the current value.
                    getData();
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // The base class handling runs first, and then a general network-failure toast is
                // shown.
                super.onFailure(baseResponse);
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }

}
