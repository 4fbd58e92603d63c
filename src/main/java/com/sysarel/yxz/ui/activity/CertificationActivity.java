/*
 * Collects a name and ID card number, checks them against regular expressions, then asks the
 * server whether the account can proceed and either starts liveness detection directly or first
 * takes an Alipay payment. Tapping tvToNext opens a progress dialog and, after a 3 second delay,
 * calls beforeAuth. A positive result leads to onClickStartDetectLiveness; otherwise the
 * no-argument doPay fetches an order, payV2 runs it on a worker thread, and mHandler receives the
 * result back on the main thread. The liveness path is a chain: camera permission, then storage
 * permission, then initSDK(true), whose init callback opens LivenessActivity. The screen is
 * registered on EventBus from onCreate to onDestroy and closes when an Event_AuthSuccess is
 * posted.
 */
package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.InitStateListener;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.event.Event_AuthSuccess;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.AliPayResponse;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.BeforeAuthResponse;
import com.sysarel.yxz.response.DoPayResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.CommonUtils;
import com.sysarel.yxz.util.PayResult;
import com.sysarel.yxz.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseActivity {

    /**
     * Input fields. Their text is read fresh at each tap and before launching liveness; it is
     * never cached.
     */
    private EditText editName;
    private EditText editIdCard;
    private TextView tvToNext;


    /**
     * Progress dialog shown only while the SDK initialises with ss true. It is null whenever no
     * dialog is held.
     */
    private ProgressDialog m_Dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that onEventMainThread can close this screen. onDestroy must unregister, or
        // the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_verified);
        initView();
        getData();
    }

    private void initView() {
        setTitle("实名认证");
        setLeftImgClickListener();

        editName = (EditText) findViewById(R.id.editName);
        editIdCard = (EditText) findViewById(R.id.editIdCard);
        tvToNext = (TextView) findViewById(R.id.tvToNext);

        tvToNext.setOnClickListener(this);


        // Passing false starts the SDK early, without a dialog and without launching liveness. If
        // storage access is missing, the request uses PERMISSION_REQUEST_WRITE and resumes in
        // onRequestPermissionsResult.
        reaquestPersmision(false);
    }

    private void bindUI() {
    }

    private void getData() {

    }


    /**
     * The flag picks the request code so the permission result knows how to resume. True maps to
     * PERMISSION_REQUEST_WRITE_LOGIN and then initSDK(true); false maps to
     * PERMISSION_REQUEST_WRITE and then initSDK(false). Below API 23 there is no runtime grant, so
     * init runs at once.
     */
    private void reaquestPersmision(boolean ss) {
        if (isMarshmallow()) {
            int hasWriteSDPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                if (ss) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_WRITE_LOGIN);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_WRITE);
                }
            } else {
                initSDK(ss);
            }
        } else {
            initSDK(ss);
        }
    }

    /**
     * First link of the liveness chain. If the camera must be requested, the chain continues from
     * the permission callback; otherwise it moves straight on to the storage check.
     */
    private void onClickStartDetectLiveness() {
        if (isMarshmallow()) {
            int hasWriteSDPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
            } else {
                requestWriteSdPermission();
            }
        } else {
            requestWriteSdPermission();
        }
    }

    /**
     * Request codes used to route each permission result. They must stay distinct, since
     * onRequestPermissionsResult compares them one by one.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    private static final int PERMISSION_REQUEST_SD_WRITE = 1;
    private static final int PERMISSION_REQUEST_WRITE = 2;
    private static final int PERMISSION_REQUEST_WRITE_LOGIN = 3;

    /**
     * Runtime permissions, together with Activity.checkSelfPermission and requestPermissions,
     * exist only from API 23 (M).
     */
    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Second link of the chain. Each path ends in initSDK(true), so liveness opens once the SDK
     * reports ready.
     */
    private void requestWriteSdPermission() {
        if (isMarshmallow()) {
            int hasWriteSDPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_SD_WRITE);
            } else {
                initSDK(true);
            }
        } else {
            initSDK(true);
        }


    }


    /**
     * 开始验证
     */
    private void startLiveness() {
        // Any exception is only printed, so a failure leaves the user on this screen without a
        // message.
        try {

            //姓名和身份证号
            String name = editName.getText().toString();
            String cardNo = editIdCard.getText().toString();

            // The fields are re-read here because permission prompts or payment may come in
            // between. The values typed now are the ones handed on.
            if (!name.matches(NAME)) {
                Toast.makeText(getApplicationContext(), "身份证姓名不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bundle keys are read by LivenessActivity. Each value comes from SpUtils
            // preferences, with the defaults given by the getters below.
            Bundle bundle = new Bundle();
            bundle.putString("outType", getOutputType());
            bundle.putString("com.linkface.liveness.motionSequence", getActionSequence());
            bundle.putBoolean("soundNotice", SpUtils.getMusicTipSwitch(this));
            bundle.putString("complexity", getComplexity());
            bundle.putBoolean("isHack", true);

            startActivity(new Intent(mContext, LivenessActivity.class).putExtras(bundle).putExtra("name", name).putExtra("cardNo", cardNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request asks for a single permission, so only grantResults[0] is checked. An empty
     * array, as with a cancelled request, takes the denial branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 相机
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Camera granted, so continue with the storage step.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //android6.0以上需要SD写操作权限
                requestWriteSdPermission();
            } else {
                Toast.makeText(getApplicationContext(), "相机权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
        // SD 卡权限
        if (requestCode == PERMISSION_REQUEST_SD_WRITE) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage granted in the liveness chain, so initialise and then launch.
                initSDK(true);
            } else {
                Toast.makeText(getApplicationContext(), "SD卡权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        // 存储权限
        if (requestCode == PERMISSION_REQUEST_WRITE) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Early-init path: initialise without a dialog or launch.
                initSDK(false);
            } else {
                Toast.makeText(getApplicationContext(), "存储权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
        // Storage granted for a request started with ss true, so initialise and launch liveness.
        if (requestCode == PERMISSION_REQUEST_WRITE_LOGIN) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSDK(true);
            } else {
                Toast.makeText(getApplicationContext(), "存储权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @return 用户设置的动作序列，未设置时使用默认序列
     */
    private String getActionSequence() {
        // A stored sequence wins. A null or empty value falls back to the default list.
        String actionSequence = SpUtils.getActionSequence(CertificationActivity.this);

        if (TextUtils.isEmpty(actionSequence)) {
            // CommonUtils turns the list into the single string passed under the motionSequence
            // key.
            actionSequence = CommonUtils.getActionSequence(getDefaultSequenceList());
        }

        return actionSequence;
    }

    /**
     * 获取输出类型
     */
    private String getOutputType() {
        // "multiImg" is returned when no output type has been saved.
        return SpUtils.getOutputType(CertificationActivity.this, "multiImg");
    }

    /**
     * 获取活体动作的检测难度
     *
     * @return 检测难度
     */
    private String getComplexity() {
        // "normal" is returned when no difficulty has been saved.
        return SpUtils.getComplexity(this, "normal");
    }

    /**
     * Builds a new list on every call, with the four actions in this fixed order.
     */
    private List<String> getDefaultSequenceList() {
        List<String> defaultSequenceList = new ArrayList<String>();
        defaultSequenceList.add("BLINK");
        defaultSequenceList.add("MOUTH");
        defaultSequenceList.add("NOD");
        defaultSequenceList.add("YAW");
        return defaultSequenceList;
    }

    /**
     * Init runs both at startup (ss false) and before each liveness launch (ss true). With ss
     * false the callback does nothing. With ss true the dialog is closed first, and only code 1000
     * goes on to startLiveness.
     */
    private void initSDK(boolean ss) {
        if (ss) {
            showDialog();
        }
        // The anonymous listener captures ss, which is effectively final, so each init call keeps
        // its own flag.
        CLLCSDKManager.getInstance().init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY", new InitStateListener() {
            @Override
            public void getInitStatus(int code, String msg) {
                if (ss) {
                    dismissDialog();
                    if (code == 1000) {
                        Log.i("test", "SDK初始化成功");
                        startLiveness();
                    } else {
                        Toast.makeText(getApplicationContext(), "SDK初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * If no dialog exists, one is created. If a held dialog is not showing, it is dropped and the
     * method calls itself once, which then creates a new one. A dialog that is already showing is
     * left alone.
     */
    private void showDialog() {
        if (m_Dialog == null) {
            m_Dialog = ProgressDialog.show(mContext, "请等待...", "正在跳转,请稍后...", true);
        } else if (!m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog = null;
            showDialog();
        }
    }

    /**
     * Nulls the field so the next showDialog builds a new dialog.
     */
    private void dismissDialog() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
    }

    /**
     * Makes the field focusable, focuses it and puts the cursor after the last character. The cast
     * holds because an EditText's text is an Editable, which is Spannable.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        CharSequence text = editText.getText();
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, text.toString().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvToNext:
                //姓名和身份证号
                String name = editName.getText().toString();
                String cardNo = editIdCard.getText().toString();

                // Rejects names that fail NAME before any network work starts.
                if (!name.matches(NAME)) {
                    Toast.makeText(getApplicationContext(), "身份证姓名不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // CARD_ID accepts either an 18-character number (area code with a non-zero first
                // digit, a century of 18, 19 or 2x/3x, a month from 01 to 12, a day, three digits
                // and a check digit or X/x) or the older 15-digit form without century or check
                // digit.
                if (!cardNo.matches(CARD_ID)) {
                    Toast.makeText(getApplicationContext(), "身份证号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog stays up through the delay and beforeAuth. It is closed in each
                // beforeAuth branch, or by the payment callbacks on the payment path.
                DialogMaker.showProgressDialog(this, "加载中...", false);
                //3秒后执行Runnable对象中的run()方法
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        beforeAuth(UserManager.getToken());
                    }
                }, 3000);


                break;
        }
    }

    //身份证号与姓名正则
    public static String CARD_ID = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";
    public static String NAME = "^(?=.{2,30}$)(([a-zA-Z]+\\.?\\·?[a-zA-Z]+)|([\\u4e00-\\u9fa5]+\\·?[\\u4e00-\\u9fa5]+))$";

    /**
     * 先判断可用金额
     */
    private void beforeAuth(String token) {
        // The response data is parsed as a Double to decide the next step. For example, "0.5" goes
        // to liveness, while "0" or "-1" goes to payment through the no-argument doPay.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/beforeAuth", params, BeforeAuthResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    BeforeAuthResponse beforeAuthResponse = (BeforeAuthResponse) response;
                    //判断金额
                    Double isPay = Double.valueOf(beforeAuthResponse.data);
                    // The payment branch leaves the progress dialog open; doPay's callbacks close
                    // it.
                    if (isPay > 0) {
                        DialogMaker.dismissProgressDialog();
                        onClickStartDetectLiveness();
                    } else {
                        doPay();
                    }
                } else {
                    DialogMaker.dismissProgressDialog();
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

    /**
     * 聚合支付
     */
    private void doPay(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        ApiManager.getDataWithParameters("/api", mContext, "/pay/doPay", params, DoPayResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    DoPayResponse doPayResponse = (DoPayResponse) response;
                    openUri(mContext, doPayResponse.data);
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

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private static void openUri(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where finish() runs. Any
     * Event_AuthSuccess posted while this screen is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event_AuthSuccess object) {
        finish();
    }

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 充值
     */
    private void doPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/aliPay/appPay", params, AliPayResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    AliPayResponse aliPayResponse = (AliPayResponse) response;
                    payV2(aliPayResponse.data);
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

    /**
     * Runs on the main thread and receives the payment result Map from the worker thread in payV2.
     * A successful status resumes the liveness chain.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onClickStartDetectLiveness();
                    } else {
                        CommToast.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the payment finishes, so it runs on its own thread. The result
     * returns through mHandler because the permission requests and toasts that follow belong on
     * the main thread.
     */
    public void payV2(final String orderParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CertificationActivity.this);
                Map<String, String> result = alipay.payV2(orderParam, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
