package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;

/**
 * 社群列表
 */
public class ChatRoomListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_tab);
        initView();
        getData();
    }

    private void initView() {
        setTitle("Free Space 社群");
        setLeftImgClickListener();
        setRightImgClickListener(R.drawable.new_community_icon);//新建社区
        setRightTextClickListener("新建");
    }

    private void bindUI() {

    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.public_title_right_img:
            case R.id.tv_right_text:
                startActivity(new Intent(mContext, NewCommunityActivity.class));
                break;
        }
    }
}
