/*
 * Generic list screen: it shows a title and the FindBean entries passed in the launching Intent
 * under "title" and "list", and routes taps by the entry's name. Tapping a group entry builds a
 * fixed sub-list and opens another ItemActivity with it, so the same screen serves each level of a
 * nested menu. Other names open a dedicated screen or show a toast, and any unmatched name falls
 * to a default "not yet open" toast. Routing compares display names, so an entry whose name
 * matches no branch silently takes that default.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.HotListAdapter;
import com.sysarel.yxz.bean.FindBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemActivity extends BaseActivity {

    MultiStateView multiplestatusView;
    RecyclerView recyclerview_items;


    String title;
    /**
     * Entries to display. This is read from the Intent before initView, because bindItems hands it
     * to the adapter.
     */
    List<FindBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        title = getIntent().getStringExtra("title");
        // Unchecked cast that relies on the sender storing a List of FindBean; a missing extra
        // leaves list null, and it is passed to setData as is.
        list = (List<FindBean>) getIntent().getSerializableExtra("list");
        initView();
        getData();

    }


    private void initView() {
        setTitle(title);
        setLeftImgClickListener();
        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // getData has an empty body, so a retry only switches the view to the loading
                // state.
                getData();
            }
        });
        recyclerview_items = findViewById(R.id.recyclerview_items);
        // bindItems reads list, so it has to follow the Intent read in onCreate.
        bindItems();
    }

    private void bindItems() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_items.setLayoutManager(manager);
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                // The adapter reports the tapped entry as Object; the cast relies on it always
                // passing a FindBean.
                FindBean bean = (FindBean) obj;
                // Each group branch starts a fresh ItemActivity titled with the tapped name.
                // Passing the ArrayList as Serializable requires FindBean to be Serializable, or
                // putting the extra fails when the Intent is sent.
                if ("便民服务".equals(bean.name)) {
                    List<FindBean> list = new ArrayList<>();
                    FindBean bean01 = new FindBean(R.drawable.find_list_icon08, "话费充值");
                    FindBean bean02 = new FindBean(R.drawable.find_list_icon09, "油卡充值");
                    FindBean bean03 = new FindBean(R.drawable.find_list_icon1004, "附近酒店");
                    FindBean bean04 = new FindBean(R.drawable.find_list_icon1005, "闲置优品");
                    FindBean bean05 = new FindBean(R.drawable.find_list_icon1006, "全球景区");
                    FindBean bean06 = new FindBean(R.drawable.find_list_icon1007, "线上教育");
                    FindBean bean07 = new FindBean(R.drawable.find_list_icon1008, "房产信息");
                    FindBean bean08 = new FindBean(R.drawable.find_list_icon1009, "出行购票");
                    list.add(bean01);
                    list.add(bean02);
                    list.add(bean03);
                    list.add(bean04);
                    list.add(bean05);
                    list.add(bean06);
                    list.add(bean07);
                    list.add(bean08);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                } else if ("区块部落".equals(bean.name)) {
                    List<FindBean> list = new ArrayList<>();
                    FindBean bean02 = new FindBean(R.drawable.find_list_icon1003, "火币网");
                    FindBean bean01 = new FindBean(R.drawable.find_list_icon1002, "gate.io");
                    FindBean bean03 = new FindBean(R.drawable.find_list_icon1001, "OKEX");
                    FindBean bean04 = new FindBean(R.drawable.find_list_icon1000, "极币网");
                    // Display order follows the add calls, not the variable names: bean04, then
                    // bean02, bean01 and bean03.
                    list.add(bean04);
                    list.add(bean02);
                    list.add(bean01);
                    list.add(bean03);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                } else if ("热门游戏".equals(bean.name)) {
                    List<FindBean> list = new ArrayList<>();
                    FindBean bean0 = new FindBean(R.drawable.find_list_icon0013, "斗地主");
                    FindBean bean1 = new FindBean(R.drawable.find_list_icon0014, "捕鱼达人");
                    FindBean bean2 = new FindBean(R.drawable.find_list_icon0015, "广东麻将");
                    FindBean bean3 = new FindBean(R.drawable.find_list_icon0016, "德州扑克");
                    FindBean bean4 = new FindBean(R.drawable.find_list_icon0017, "红黑大战");
                    FindBean bean5 = new FindBean(R.drawable.find_list_icon0018, "水果连线");
                    FindBean bean6 = new FindBean(R.drawable.find_list_icon0019, "红中麻将");
                    FindBean bean7 = new FindBean(R.drawable.find_list_icon0020, "龙虎斗");

                    // All eight game entries are added in declaration order.
                    list.add(bean0);
                    list.add(bean1);
                    list.add(bean2);
                    list.add(bean3);
                    list.add(bean4);
                    list.add(bean5);
                    list.add(bean6);
                    list.add(bean7);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                } else if ("朋友圈".equals(bean.name)) {
                    // Shows a toast and navigates nowhere, like the next branch.
                    CommToast.showToast("暂未开放，敬请期待");
                } else if ("俱乐部".equals(bean.name)) {
                    CommToast.showToast("聊天室将于5月17日后开放");
                } else if ("券商计划".equals(bean.name)) {
                    startActivity(new Intent(mContext, BrokerActivity.class));
                } else if ("定向划转".equals(bean.name)) {
                    startActivity(new Intent(mContext, ExchangeCenterActivity.class));
                } else if ("兑换中心".equals(bean.name)) {
                    startActivity(new Intent(mContext, ConvertCenterActivity.class));
                } else if ("交易中心".equals(bean.name)) {
                    try {
                        // Compares the current clock with a fixed moment parsed by DateUtil.
                        // Before that moment only a toast appears; from then on DealTabActivity
                        // opens.
                        if (System.currentTimeMillis() < DateUtil.dateToStampLong("2020-04-28 10:00:00")) {
                            CommToast.showToast("交易中心：定于2020年4月28日，早10点正式开通运营！！！");
                        } else {
                            startActivity(new Intent(mContext, DealTabActivity.class));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Default for every other name, including all entries in the sub-lists built
                    // above, since none of those names has a branch of its own.
                    CommToast.showToast("暂未开放，敬请期待");
                }
            }
        });
        recyclerview_items.setAdapter(adapter);
        // Data is set after the adapter is attached, so the list appears as soon as the adapter
        // receives it.
        adapter.setData(list);
    }

    /**
     * Left empty; the retry listener calls it, but it loads nothing.
     */
    private void getData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch has no cases, so only the base class reacts to clicks.
        switch (v.getId()) {

        }
    }
}
