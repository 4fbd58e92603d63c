/*
 * Shows one image loaded through GlideUtil from the "url" intent extra, and titles the screen from
 * the integer "type" extra.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.util.GlideUtil;

public class LookActivity extends BaseActivity {

    ImageView iv_img;
    String url;
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);
        initView();
        getData();
    }

    private void initView() {
        setLeftImgClickListener();
        iv_img = findViewById(R.id.iv_img);
    }

    /**
     * A missing type defaults to 0. Values 0, 1 and 2 each set their own title, and any other
     * value leaves the title unchanged.
     */
    private void getData() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        GlideUtil.displayImage(mContext, url, iv_img, -1);
        if (type == 0) {
            setTitle("支付宝二维码");
        } else if (type == 1) {
            setTitle("微信二维码");
        } else if (type == 2) {
            setTitle("付款凭证截图");
        }
    }
}
