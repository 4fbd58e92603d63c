/*
 * Keeps the login session on the device and moves the user between login screens. The token and
 * the profile are written to shared preferences, and isLogin only checks that a token is stored.
 * logout wipes the SPUtils store, restores one flag, clears the token held by Preferences, runs
 * LogoutHelper and posts Event_Logout; showLogin pairs this with opening the login screen.
 * requestUserInfo fetches the profile using the stored token and saves it before reporting
 * success.
 */
package com.sysarel.yxz.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.sysarel.yxz.bean.CustomerUserBean;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.dialog.Comm_Dialog;
import com.sysarel.yxz.event.Event_Logout;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.login.LogoutHelper;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.UserResponse;
import com.sysarel.yxz.tool.SPUtil;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.OnekeyLoginActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserManager {


    /**
     * A null profile is ignored, so it never overwrites a stored one.
     */
    public static void saveUserInfo(CustomerUserBean userInfo) {
        if(userInfo == null) return;
        SPUtil.putObjectValue("sp_userinfo",userInfo);
    }

    public static CustomerUserBean getUserInfo() {
        // Returns null when nothing is stored under sp_userinfo.
        Object o = SPUtil.getObjectValue("sp_userinfo", CustomerUserBean.class);
        if(o==null)return null;
        return (CustomerUserBean)o;
    }

    public static void saveToken(String token) {
        SPUtils.getInstance().put("sp_token", token);
    }

    public static String getToken(){
        // Returns "" when no token has been saved.
        return SPUtils.getInstance().getString("sp_token","");
    }


    public static boolean isLogin() {

        // Only checks that a token is present; the token is not checked with the server.
        return !TextUtils.isEmpty(getToken());
    }

    public static void showLogin(Activity context){
        // Several requests of one screen can answer 401: only the first opens the login screen.
        if (context.isFinishing()) return;
        // The session is cleared before the login screen opens, so that screen starts with no
        // stored token.
        logout();
        startLogin(context);
    }

    public static void logout(){
        // clear empties the whole default SPUtils store, sp_token included, so IS_FIRST_STRAT has
        // to be written back after it.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("IS_FIRST_STRAT","1");
        // The token kept by Preferences is separate from sp_token and has to be cleared on its
        // own.
        Preferences.saveUserToken("");
        LogoutHelper.logout();
        // Posted last, after the stored state is cleared, so subscribers see a logged-out store.
        EventBus.getDefault().post(new Event_Logout());
    }


    /**
     * 一键登录
     */
    public static void oneKeyLogin(Activity context){
        // The result arrives in the listener. Only code 1022 opens OnekeyLoginActivity; any other
        // code shows the dialog.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                if (1022 == code) {
                    Intent intent =new Intent(context, OnekeyLoginActivity.class);
                    context.startActivity(intent);
                    // The calling activity is finished in both branches: here at once, and in the
                    // other branch when the dialog callback runs.
                    context.finish();
                } else {
                    Comm_Dialog.showCommDialog(context, "", "没有识别到手机卡，请您重新进入APP，1.请确保您的手机卡已插入手机 2.关闭Wifi在4G网络状态下进入APP", "确定", null, new CommCallBack() {
                        @Override
                        public void onResult(Object data) {
                            context.finish();
                        }
                    },null);
                }
            }
        });

    }

    public static void startLogin(Activity activity) {
        // Finishing the caller removes it from the back stack behind the login screen.
        activity.startActivity(new Intent(activity, MyLoginActivity.class));
        activity.finish();
    }



    public static void requestUserInfo(Context context, CommCallBack callBack){
        HashMap<String, String> map =new HashMap<>();
        // Sends the stored token; if none is saved, the empty string is sent.
        map.put("token", getToken());
        ApiManager.getDataWithParameters("/api", context, "/customer/selectCustomer", map, UserResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    // The profile is saved before the callback receives "success", so getUserInfo
                    // called from the callback sees it. A null data leaves the old profile in
                    // place.
                    saveUserInfo(((UserResponse)response).data);
                    if (callBack != null)callBack.onResult("success");
                }else{
                    if (callBack != null)callBack.onResult("failure");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A transport failure and a non-success code both report the same "failure"
                // string.
                if (callBack != null)callBack.onResult("failure");
            }
        });
    }


}
