/*
 * Displays the share code and a QR code for a fixed registration link with the code appended, plus
 * a button that copies the code. No network request is involved: URL is computed when the instance
 * is constructed, and getData fills both views synchronously. initView must run before getData,
 * because getData writes into the views that initView looks up.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

public class InviteFriendsActivity extends BaseActivity {

    /**
     * Evaluated for each screen as it is created, with the share code of whoever is signed in
     * then, or no suffix if no one is.
     */
    public final String URL = "http://api.example/#/register/" + (UserManager.getUserInfo() != null ? UserManager.getUserInfo().shareCode : "");
    TextView tv_code;
    TextView tv_copy;
    ImageView iv_qrcode;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        initView();
        getData();
    }

    private void initView() {
        setTitle("");
        setLeftImgClickListener();
        ((ImageView) findViewById(R.id.public_title_left_img)).setImageResource(R.drawable.ico_public_back_white);
        findViewById(R.id.rl_rootview).setBackgroundColor(android.graphics.Color.TRANSPARENT);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry switches to the loading state and redraws the code and QR image.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        tv_code = findViewById(R.id.tv_code);
        tv_copy = findViewById(R.id.tv_copy);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_copy.setOnClickListener(this);
    }

    private void getData() {
        tv_code.setText(UserManager.getUserInfo().shareCode);
        // Uses the same 83dp square QR size as InviteActivity.
        iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap(URL, Util.dip2px(mContext, 83), Util.dip2px(mContext, 83)));
    }

    private void bindUI() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies the displayed share code, not the link encoded in the QR image.
                Util.copy(mContext, tv_code.getText().toString());
                break;
        }
    }
}
