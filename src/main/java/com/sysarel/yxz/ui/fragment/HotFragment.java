/*
 * Fills the "hot" page with two lists of fixed drawable resources. On view creation it looks up
 * two RecyclerViews and binds them in order: a horizontal strip of five images and a two-column
 * grid of ten images. Each list is built in code and passed to its adapter through setData. The
 * item callbacks are empty, so taps on items do nothing here. All of this runs again each time the
 * view is created, giving fresh adapters.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.HotFunListAdapter;
import com.sysarel.yxz.adapter.HotTalkListAdapter;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

//热门
public class HotFragment extends BaseFragment {
    View rootView;
    Context mContext;
    RecyclerView rv_hot_fun;
    RecyclerView rv_hot_talk;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is taken once here; the layout managers, adapters and divider all
        // use it.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The RecyclerViews must be looked up in initView before getData binds them.
        getData();
    }

    private void initView() {
        rv_hot_fun = rootView.findViewById(R.id.rv_hot_fun);
        rv_hot_talk = rootView.findViewById(R.id.rv_hot_talk);
    }

    private void getData() {
        bindFuns();
        bindTalks();
    }

    private void bindFuns() {
        // The five images are shown in the order they are added here.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.live_sort_bg01);
        list.add(R.drawable.live_sort_bg02);
        list.add(R.drawable.live_sort_bg03);
        list.add(R.drawable.live_sort_bg04);
        list.add(R.drawable.live_sort_bg05);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A horizontal layout places the five images in a single row that scrolls sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_hot_fun.setLayoutManager(layoutManager);

        HotFunListAdapter adapter = new HotFunListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {

            }
        });
        rv_hot_fun.setAdapter(adapter);
        // The data is set after the adapter is attached, so the list fills at once.
        adapter.setData(list);
    }

    private void bindTalks() {
        // The adapter shows the ten images in this order, not in the order of their resource
        // names.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.hot_img05);
        list.add(R.drawable.hot_img06);
        list.add(R.drawable.hot_img07);
        list.add(R.drawable.hot_img08);
        list.add(R.drawable.hot_img03);
        list.add(R.drawable.hot_img04);
        list.add(R.drawable.hot_img);
        list.add(R.drawable.hot_img02);
        list.add(R.drawable.hot_img09);
        list.add(R.drawable.hot_img10);

        // Two columns lay the ten images out as five rows.
        rv_hot_talk.setLayoutManager(new GridLayoutManager(mContext, 2));

        HotTalkListAdapter adapter = new HotTalkListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object object) {

            }
        });

        // The HORIZONTAL orientation adds the divider drawable's width as a gap to the right of
        // each grid item, not below it.
        DividerItemDecoration drawableDivider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        drawableDivider.setDrawable(mContext.getResources().getDrawable(R.drawable.my_divider_width_10dp));
        rv_hot_talk.addItemDecoration(drawableDivider);

        rv_hot_talk.setAdapter(adapter);
        // The adapter and divider are both in place before the data arrives.
        adapter.setData(list);
    }
}
