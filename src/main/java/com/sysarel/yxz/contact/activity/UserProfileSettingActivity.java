/*
 * Builds the current user's profile from the account in the start intent, the saved user record
 * and a QR bitmap. Both edits go through save, which sends one changed field plus the stored
 * token. On a success code, save clears the nickname input, fetches the user record again and
 * redraws the avatar and nickname through showProfile. The progress dialog shown in save is
 * dismissed in both callbacks.
 */
package com.sysarel.yxz.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.CustomerUserBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.BaseActivity;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

import java.util.HashMap;

/**
 * 我的资料：头像、昵称、账号和加好友二维码（与“我的二维码”同一内容）。点头像换头像，改昵称后保存，
 * 都经 /customer/modifyCustomerInfo 保存，再刷新本地保存的用户信息
 */
public class UserProfileSettingActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";
    private String account;
    private HeadImageView head_image;
    private TextView tv_nickname;
    private EditText et_nickname;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileSettingActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_setting);
        setTitle("个人信息");
        setLeftImgClickListener();
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        head_image = findViewById(R.id.head_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        et_nickname = findViewById(R.id.et_nickname);
        TextView tv_account = findViewById(R.id.tv_account);
        ImageView iv_qrcode = findViewById(R.id.iv_qrcode);
        head_image.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        showProfile();
        tv_account.setText("账号：" + account);
        // The QR bitmap is square, 200dp converted to pixels for this screen's density, and
        // encodes the account behind a fixed prefix.
        int size = Util.dip2px(mContext, 200);
        iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap("JY_Code_AddFriend_" + account, size, size));
    }

    private void showProfile() {
        // Called from onCreate and again after each successful save, so it must read the nickname
        // fresh from UserManager each time.
        head_image.loadBuddyAvatar(account);
        // 昵称以本应用保存的用户信息为准，没有时用云信的显示名
        CustomerUserBean userInfo = UserManager.getUserInfo();
        // For example, a record whose nickName is empty falls back to the display name, as does a
        // missing record.
        String nickname = userInfo != null && !TextUtils.isEmpty(userInfo.nickName)
                ? userInfo.nickName : UserInfoHelper.getUserDisplayName(account);
        tv_nickname.setText(nickname);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.head_image) {
            // upLoadPhoto reports a String result through the callback, and only a non-empty
            // result is saved as customerHead.
            upLoadPhoto(true, new CommCallBack() {
                @Override
                public void onResult(Object result) {
                    // "" means the upload failed; BaseActivity has already said so
                    if (!TextUtils.isEmpty((String) result)) {
                        save("customerHead", (String) result);
                    }
                }
            });
        } else if (view.getId() == R.id.tv_save) {
            // Trimmed, so an entry of only spaces counts as empty and is rejected before any
            // request is sent.
            String nickname = et_nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                CommToast.showToast("请输入昵称");
                return;
            }
            save("nickName", nickname);
        }
    }

    private void save(String field, String value) {
        // Non-cancelable progress dialog; each callback path dismisses it.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> params = new HashMap<>();
        // Only the token and one field are sent, so the avatar and nickname are saved in separate
        // requests.
        params.put("token", UserManager.getToken());
        params.put(field, value);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/modifyCustomerInfo", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // The server message is shown for any parsed response, successful or not.
                CommToast.showToast(response.msg);
                if (BaseResponse.Status_Success.equals(response.code)) {
                    et_nickname.setText("");
                    // The local user record is refreshed before redrawing, because showProfile
                    // prefers it over the display name.
                    UserManager.requestUserInfo(mContext, new CommCallBack() {
                        @Override
                        public void onResult(Object result) {
                            showProfile();
                        }
                    });
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // On a network or parse failure the response may be null, so a fixed message is
                // shown instead of response.msg.
                CommToast.showToast("网络请求失败，请稍后重试");
            }
        });
    }
}
