/*
 * Shows the user's chat rooms as a list fetched from /room/selectRoom. The list is fetched in
 * onCreate and again in onRestart, so returning from NewCommunityActivity shows newly created
 * rooms. The title bar's right image and right text both open that creation screen.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.ChatRoomListAdapter;
import com.sysarel.yxz.bean.ChatRoomBean;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.ChatRoomListResponse;

import java.util.HashMap;
import java.util.List;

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

    /**
     * Each response builds a new layout manager and adapter, replacing the previous ones. The
     * adapter starts with null and is then filled through setData.
     */
    private void bindUI(List<ChatRoomBean> list) {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        ChatRoomListAdapter adapter = new ChatRoomListAdapter(mContext, null);
        recyclerview.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * Only a success code updates the list. Any other code leaves the current list unchanged.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/room/selectRoom", map, ChatRoomListResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    // Binds the records list held inside the response data.
                    bindUI(((ChatRoomListResponse) response).data.records);
                }
            }
        });
    }

    /**
     * onRestart is not called on first launch, so this does not repeat the onCreate fetch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 新建社群返回后刷新列表
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Both title bar controls share one action.
            case R.id.public_title_right_img:
            case R.id.tv_right_text:
                startActivity(new Intent(mContext, NewCommunityActivity.class));
                break;
        }
    }
}
