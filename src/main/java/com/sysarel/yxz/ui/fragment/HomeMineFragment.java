/*
 * Shows the signed-in user's profile page and routes each row tap to its own screen. After the
 * view is created, initView looks up every row and registers this fragment as the click listener.
 * On each resume the avatar, display name, account, signature and head background are refreshed
 * from DemoCache.getAccount() and the NIM user info provider. A server request then sets the
 * sign-in button label. onClick maps view ids to activities or to "not yet open" toasts, and the
 * certification row picks its target by the user's auth flag.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.sysarel.yxz.bean.CustomerUserBean;
import com.netease.nim.uikit.common.manager.UserHeadBgManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sysarel.yxz.DemoCache;
import com.sysarel.yxz.R;
import com.sysarel.yxz.contact.activity.UserProfileSettingActivity;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.main.activity.SettingsActivity;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.MachineTimeResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.AssetWalletActivity;
import com.sysarel.yxz.ui.activity.BrokerActivity;
import com.sysarel.yxz.ui.activity.CertificationActivity;
import com.sysarel.yxz.ui.activity.InviteActivity;
import com.sysarel.yxz.ui.activity.MyCollectActivity;
import com.sysarel.yxz.ui.activity.MyPaymentCodeActivity;
import com.sysarel.yxz.ui.activity.MyTeamActivity;
import com.sysarel.yxz.ui.activity.MyWalletActivity;
import com.sysarel.yxz.ui.activity.NewbieGuideActivity;
import com.sysarel.yxz.ui.activity.PaymentManagerActivity;
import com.sysarel.yxz.ui.activity.SignInActivity;
import com.sysarel.yxz.ui.activity.SystemNoticeActivity;
import com.sysarel.yxz.ui.activity.VerifiedSuccessActivity;
import com.sysarel.yxz.util.Util;

import java.util.HashMap;

//我的
public class HomeMineFragment extends BaseFragment {
    static HomeMineFragment mFragment;
    View rootView;
    Context mContext;
    /**
     * Each row field here is looked up in initView and sends its taps to onClick.
     */
    LinearLayout ll_setting, ll_qrcode, ll_payment_code, ll_invite_friends, ll_my_team, ll_guide, ll_notice,
            ll_security_center, ll_kefu, ll_my_post, ll_payment_manager, ll_content, ll_wallet, ll_collect,
            ll_running_water, ll_quick_flash, ll_certification;
    TextView tv_nickname, tv_account, tv_sign, tv_save;
    HeadImageView headImageView;
    ImageView head_bg;

    /**
     * Gives back mFragment if it has been set, otherwise a new fragment; mFragment is never
     * assigned in this class.
     */
    public static synchronized HomeMineFragment newInstance() {
        if (mFragment == null) {
            return new HomeMineFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_mine, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is only set in onCreateView, so this guard skips the refresh when no view has
        // been inflated yet.
        if (rootView != null) {
            getUserInfo();
            getData();
        }
    }

    private void initView() {
        ll_setting = rootView.findViewById(R.id.ll_setting);
        ll_certification = rootView.findViewById(R.id.ll_certification);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        tv_account = rootView.findViewById(R.id.tv_account);
        tv_sign = rootView.findViewById(R.id.tv_sign);
        ll_qrcode = rootView.findViewById(R.id.ll_qrcode);
        ll_payment_code = rootView.findViewById(R.id.ll_payment_code);
        ll_invite_friends = rootView.findViewById(R.id.ll_invite_friends);
        ll_my_team = rootView.findViewById(R.id.ll_my_team);
        ll_guide = rootView.findViewById(R.id.ll_guide);
        ll_notice = rootView.findViewById(R.id.ll_notice);
        ll_security_center = rootView.findViewById(R.id.ll_security_center);
        ll_my_post = rootView.findViewById(R.id.ll_my_post);
        ll_payment_manager = rootView.findViewById(R.id.ll_payment_manager);
        headImageView = rootView.findViewById(R.id.headImageView);
        ll_content = rootView.findViewById(R.id.ll_content);
        ll_kefu = rootView.findViewById(R.id.ll_kefu);
        head_bg = rootView.findViewById(R.id.head_bg);
        ll_wallet = rootView.findViewById(R.id.ll_wallet);
        ll_collect = rootView.findViewById(R.id.ll_collect);
        ll_running_water = rootView.findViewById(R.id.ll_running_water);
        ll_quick_flash = rootView.findViewById(R.id.ll_quick_flash);
        tv_save = rootView.findViewById(R.id.tv_save);

        // All rows share this fragment as their listener, so onClick must handle each of these
        // ids.
        ll_setting.setOnClickListener(this);
        ll_certification.setOnClickListener(this);
        ll_qrcode.setOnClickListener(this);
        ll_payment_code.setOnClickListener(this);
        ll_invite_friends.setOnClickListener(this);
        ll_my_team.setOnClickListener(this);
        ll_guide.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_security_center.setOnClickListener(this);
        ll_my_post.setOnClickListener(this);
        ll_payment_manager.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_running_water.setOnClickListener(this);
        ll_quick_flash.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private void getData() {
        // The avatar falls back to default_icon03 when no picture can be loaded for the account.
        headImageView.loadBuddyAvatar(DemoCache.getAccount(), R.drawable.default_icon03);
        tv_nickname.setText(UserInfoHelper.getUserDisplayName(DemoCache.getAccount()));
        tv_account.setText("账号：" + DemoCache.getAccount());

        // The sign-in label is fetched from the server on every refresh and arrives asynchronously
        // after the other fields.
        machineTime();
    }

    private void getUserInfo() {
        // The cached lookup is tried first; a null result means it is not cached, and the remote
        // fetch below runs.
        final NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(DemoCache.getAccount());
        if (userInfo == null) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(DemoCache.getAccount(), new SimpleCallback<NimUserInfo>() {
                @Override
                public void onResult(boolean success, NimUserInfo result, int code) {
                    // On success the signature gets the "个性签名：" prefix, and an empty signature
                    // shows the placeholder sentence, the same as in the cached branch.
                    if (success) {
                        if (!TextUtils.isEmpty(result.getSignature())) {
                            tv_sign.setText("个性签名：" + result.getSignature());
                        } else {
                            tv_sign.setText("这家伙很懒，什么也没留下");
                        }
                        UserHeadBgManager.setBg(result, head_bg);
                    } else {
                        // A failed fetch only shows a toast with the error code and leaves the
                        // signature and background as they were.
                        ToastHelper.showToast(mContext, "getUserInfoFromRemote failed:" + code);
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                tv_sign.setText("个性签名：" + userInfo.getSignature());
            } else {
                tv_sign.setText("这家伙很懒，什么也没留下");
            }
            UserHeadBgManager.setBg(userInfo, head_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's own click handling runs before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_setting://设置
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;
            case R.id.ll_certification:
                CustomerUserBean userInfo = UserManager.getUserInfo();
                // With no cached user the tap is ignored and no screen opens.
                if (userInfo == null) {
                    return;
                }
                // Only a flagAuth of exactly "1" counts as verified; any other value, null
                // included, opens the certification form.
                if ("1".equals(userInfo.flagAuth)) {
                    startActivity(new Intent(mContext, VerifiedSuccessActivity.class));
                } else {
                    startActivity(new Intent(mContext, CertificationActivity.class));
                }
                break;
            // A tap on the avatar and a tap on the content row both open the profile screen.
            case R.id.headImageView:
            case R.id.ll_content:
                UserProfileSettingActivity.start(mContext, DemoCache.getAccount());
                break;
            case R.id.ll_qrcode:
                // The QR code row opens the same profile screen as the avatar.
                UserProfileSettingActivity.start(mContext, DemoCache.getAccount());
                break;
            case R.id.ll_payment_code://付款码
                startActivity(new Intent(mContext, MyPaymentCodeActivity.class));
                break;
            case R.id.ll_invite_friends://邀请好友
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.ll_my_team://我的团队
                startActivity(new Intent(mContext, MyTeamActivity.class));
                break;
            case R.id.ll_guide://新手指引
                startActivity(new Intent(mContext, NewbieGuideActivity.class));
                break;
            case R.id.ll_notice://系统通知
                startActivity(new Intent(mContext, SystemNoticeActivity.class));
                break;
            case R.id.ll_security_center://安全中心
                // Security center is not in service yet and only shows a toast.
                CommToast.showToast("暂未开放，敬请期待");
                break;
            case R.id.ll_payment_manager://资产钱包
                // This row opens AssetWalletActivity, while ll_running_water further down is the
                // one that opens PaymentManagerActivity.
                startActivity(new Intent(mContext, AssetWalletActivity.class));
                break;
            case R.id.ll_kefu:
                Util.kefu(mContext);
                break;
            case R.id.ll_my_post:
                CommToast.showToast("暂未开放，敬请期待");
                break;
            case R.id.ll_wallet://我的钱包
                startActivity(new Intent(mContext, MyWalletActivity.class));
                break;
            case R.id.ll_collect://我的收藏
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.ll_running_water:
                startActivity(new Intent(mContext, PaymentManagerActivity.class));
                break;
            case R.id.ll_quick_flash://极速闪兑
                startActivity(new Intent(mContext, BrokerActivity.class));
                break;
            case R.id.tv_save:
                // The sign-in button opens SignInActivity whatever label machineTime has given it.
                startActivity(new Intent(mContext, SignInActivity.class));
                break;
        }
    }

    private void machineTime() {
        HashMap<String, String> dataMap = new HashMap<>();
        // The only parameter is the session token from UserManager.
        dataMap.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/machineTime", dataMap, MachineTimeResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    MachineTimeResponse res = (MachineTimeResponse) response;
                    // A data value of "1" shows the "签到" (sign in) label, and any other value
                    // shows "已签到" (signed in). A response whose code is not Status_Success leaves
                    // the label unchanged.
                    if ("1".equals(res.data)) {
                        tv_save.setText("签到");
                    } else {
                        tv_save.setText("已签到");
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        });
    }

    private void bindUI() {

    }
}
