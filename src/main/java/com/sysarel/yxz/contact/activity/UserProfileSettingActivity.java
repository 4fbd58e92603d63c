package com.sysarel.yxz.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.CustomerUserBean;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.activity.BaseActivity;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

/**
 * 我的资料：头像、昵称、账号和加好友二维码（与“我的二维码”同一内容）
 */
public class UserProfileSettingActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";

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
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        HeadImageView head_image = findViewById(R.id.head_image);
        TextView tv_nickname = findViewById(R.id.tv_nickname);
        TextView tv_account = findViewById(R.id.tv_account);
        ImageView iv_qrcode = findViewById(R.id.iv_qrcode);

        head_image.loadBuddyAvatar(account);
        // 昵称以本应用保存的用户信息为准，没有时用云信的显示名
        CustomerUserBean userInfo = UserManager.getUserInfo();
        String nickname = userInfo != null && !TextUtils.isEmpty(userInfo.nickName)
                ? userInfo.nickName : UserInfoHelper.getUserDisplayName(account);
        tv_nickname.setText(nickname);
        tv_account.setText("账号：" + account);
        int size = Util.dip2px(mContext, 200);
        iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap("JY_Code_AddFriend_" + account, size, size));
    }
}
