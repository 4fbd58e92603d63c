/*
 * Lets the user send a friend request to the account given in the launching intent's "account"
 * extra, with an editable greeting. onCreate reads the account and builds the view with the
 * greeting filled in. Tapping the send view calls doAddFriend, which checks the network and
 * rejects a self-add before asking the NIM FriendService to add the friend. The SDK callback
 * closes the progress dialog and reports the outcome by toast. A sent verification request also
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.sysarel.yxz.DemoCache;
import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.UserManager;

public class RequestAddFriendActivity extends BaseActivity {

    EditText et_msg;

    TextView tv_send;

    /**
     * Target account id read from the intent; it is null when the caller put no such extra, and
     * then the self-add check below does not apply.
     */
    String account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_add_friend);
        account = getIntent().getStringExtra("account");
        initView();
        getData();
    }



    private void initView() {
        setTitle("申请添加好友");
        setLeftImgClickListener();
        et_msg = findViewById(R.id.et_msg);
        tv_send = findViewById(R.id.tv_send);
        // Fills the greeting with "我是" plus the current nickname; when UserManager has no user
        // info, the text is just "我是".
        et_msg.setText("我是"+(UserManager.getUserInfo() != null ? UserManager.getUserInfo().nickName : ""));
        tv_send.setOnClickListener(this);
    }

    private void bindUI(){

    }

    private void getData(){

    }
    /**
     * Both guards return before the progress dialog opens, so a failed check leaves no dialog
     * showing.
     */
    private void doAddFriend(String content, boolean directAdd) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(mContext, R.string.network_is_not_available);
            return;
        }

        // Compares against the logged-in account held in DemoCache; an empty or null target skips
        // this check.
        if (!TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount())) {
            ToastHelper.showToast(mContext, "不能加自己为好友");
            return;
        }

        final VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, content))
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        // Only the verification path finishes the screen; a direct add shows its
                        // toast and stays open, and the caller gets no result.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            ToastHelper.showToast(mContext, "添加好友成功");
                        } else {
                            ToastHelper.showToast(mContext, "添加好友请求发送成功");
                            RequestAddFriendActivity.this.setResult(RESULT_OK);
                            RequestAddFriendActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // Code 408 shows the same network-unavailable message as the pre-check;
                        // any other code is shown as a raw number.
                        if (code == 408) {
                            ToastHelper.showToast(mContext, R.string.network_is_not_available);
                        } else {
                            ToastHelper.showToast(mContext, "on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        ToastHelper.showToast(mContext, "添加好友请求发送失败");
                    }
                });
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_send:{
                // The send button always takes the verification path (directAdd false) and uses
                // the edited greeting as the request message.
                doAddFriend(et_msg.getText().toString(),false);
                break;
            }
        }
    }
}
