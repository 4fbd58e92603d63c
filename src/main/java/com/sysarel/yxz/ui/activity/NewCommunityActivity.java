/*
 * Lets the user create a community room from a title, a cover image and a secret key, then posts
 * them to the server. The cover is uploaded first through the base activity's photo upload, and
 * the returned URL is kept in url and later sent as coverImg. The screen closes only when the
 * create request succeeds.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.GlideUtil;

import java.util.HashMap;

public class NewCommunityActivity extends BaseActivity {
    TextView tv_save;
    EditText et_title,et_secret_key;
    LinearLayout ll_img;
    ImageView iv_img;

    /**
     * Cover URL from the last upload; it stays null until an upload succeeds, and save rejects it
     * while it is empty.
     */
    String url;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_community);
        initView();
        getData();
    }

    private void initView() {
        setTitle("新建社群");
        setLeftImgClickListener();
        et_title = findViewById(R.id.et_title);
        ll_img = findViewById(R.id.ll_img);
        iv_img = findViewById(R.id.iv_img);
        et_secret_key = findViewById(R.id.et_secret_key);
        tv_save = findViewById(R.id.tv_save);

        tv_save.setOnClickListener(this);
        ll_img.setOnClickListener(this);
        iv_img.setOnClickListener(this);
    }

    private void getData(){

    }
    private void bindUI(){

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the placeholder and the shown image start an upload, so a chosen cover can be
            // replaced.
            case R.id.ll_img://上传照片
            case R.id.iv_img:
                upload();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void upload() {
        upLoadPhoto(8, 5, new CommCallBack() {
            @Override
            public void onResult(Object result) {
                // The placeholder is swapped for the image view, which then loads the uploaded
                // URL.
                url = (String) result;
                ll_img.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mContext, url, iv_img, -1);
            }
        });
    }


    private void save() {
        // Checks run in the order title, cover, key, and the first missing one shows its toast and
        // stops, so at most one message appears per tap; text of only spaces passes because only
        // emptiness is tested.
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            CommToast.showToast("请填写社群标题");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            CommToast.showToast("请上传封面");
            return;
        }
        if (TextUtils.isEmpty(et_secret_key.getText().toString())) {
            CommToast.showToast("请设置社群秘钥");
            return;
        }

        // The progress dialog is closed in both callbacks before any toast.
        DialogMaker.showProgressDialog(this, null, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("name", et_title.getText().toString());
        params.put("coverImg", url);
        params.put("secretKey", et_secret_key.getText().toString());
        ApiManager.getDataWithParameters("/api", mContext, "/room/create", params, BaseResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                // The server message is shown in both outcomes; only success finishes the
                // activity, so on an error the filled form stays open for another try.
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    finish();
                } else {
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }

        });
    }
}
