/*
 * Shows another user's avatar, display name and account, all looked up from the account passed in
 * the start intent, and opens the add-friend request screen for that account on tap.
 */
package com.sysarel.yxz.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.BaseActivity;
import com.sysarel.yxz.ui.activity.RequestAddFriendActivity;

/**
 * 他人资料（扫加好友二维码进入）：头像、名称、账号，可申请添加好友
 */
public class UserProfileActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";
    private String account;

    /**
     * Static entry point; the caller must pass the account, because onCreate reads it back from
     * the EXTRA_ACCOUNT extra.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setTitle("详细资料");
        setLeftImgClickListener();
        // Read before the views are filled, since the avatar, name and account text all depend on
        // it; a null extra is passed on unchecked.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        HeadImageView head_image = findViewById(R.id.head_image);
        head_image.loadBuddyAvatar(account);
        ((TextView) findViewById(R.id.tv_name)).setText(UserInfoHelper.getUserDisplayName(account));
        ((TextView) findViewById(R.id.tv_account)).setText("账号：" + account);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles shared clicks first; only the add-friend view is handled here,
        // and it forwards the account under the same "account" key.
        super.onClick(view);
        if (view.getId() == R.id.tv_add_friend) {
            Intent intent = new Intent(mContext, RequestAddFriendActivity.class);
            intent.putExtra("account", account);
            startActivity(intent);
        }
    }
}
