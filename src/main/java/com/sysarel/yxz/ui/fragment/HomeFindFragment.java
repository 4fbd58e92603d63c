/*
 * Builds a "find" screen of clickable icon grids, an auto-scrolling image banner and a flipping
 * notice ticker, and routes taps to other screens or to a "not yet open" toast. The view is
 * inflated in onCreateView, and onViewCreated then runs initView to look up widgets before getData
 * fills them, so widget fields are null until then. getData builds the fixed grids synchronously
 * and starts two network requests whose success callbacks feed bindBannerData and
 * bindViewFlipperData. Those two methods remember the last list they showed in bannerInfoList and
 * noticeInfoList and skip rebuilding when a new list matches it. onResume and onPause start and
 * stop the banner's auto-scroll.
 */
package com.sysarel.yxz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.BannerViewHolder;
import com.sysarel.yxz.adapter.FuncList1Adapter;
import com.sysarel.yxz.adapter.FuncList2Adapter;
import com.sysarel.yxz.adapter.HotListAdapter;
import com.sysarel.yxz.bean.BannerBean;
import com.sysarel.yxz.bean.FindBean;
import com.sysarel.yxz.bean.NoticeBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BannerResponse;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.NoticeResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.activity.BrokerActivity;
import com.sysarel.yxz.ui.activity.BrokerageDividendsActivity;
import com.sysarel.yxz.ui.activity.ChatRoomListActivity;
import com.sysarel.yxz.ui.activity.ConvertCenterActivity;
import com.sysarel.yxz.ui.activity.DealTabActivity;
import com.sysarel.yxz.ui.activity.ExchangeCenterActivity;
import com.sysarel.yxz.ui.activity.InviteActivity;
import com.sysarel.yxz.ui.activity.ItemActivity;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.DateUtil;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFindFragment extends ImmersionFragment {
    /**
     * Static holder that newInstance hands back when it is non-null; newInstance itself never
     * assigns it.
     */
    static HomeFindFragment fragment;

    /**
     * Synchronized on the class so concurrent callers see a consistent read of the static field;
     * when it is null each call returns a fresh fragment that is not stored.
     */
    public static synchronized HomeFindFragment newInstance() {
        if (fragment == null) {
            return new HomeFindFragment();
        }
        return fragment;
    }

    /**
     * Host activity, captured in onCreate and used to build every Intent, adapter, TextView and
     * resource lookup in this class.
     */
    Context mContext;
    View rootView;
    MultiStateView multiplestatusView;
    BannerViewPager banner_view;
    /**
     * Last banner image list that was actually shown; bindBannerData compares new server data
     * against it to decide whether the banner needs rebuilding.
     */
    List<String> bannerInfoList = new ArrayList<>();
    /**
     * Last notice title list shown in the flipper, used the same way by bindViewFlipperData.
     */
    List<String> noticeInfoList = new ArrayList<>();
    RecyclerView recyclerview_items;
    NestedScrollView nestscollview;
    ViewFlipper view_flipper;
    RecyclerView rv_func_list1;
    RecyclerView rv_func_list2;
    RoundImageView iv_invite;
    RecyclerView rv_hot;
    RecyclerView rv_recharge;
    RecyclerView rv_applets;
    RecyclerView rv_games;
    RecyclerView rv_others;

    /**
     * Returning false opts this fragment out of the ImmersionBar status-bar setup, which is why
     * initImmersionBar is left empty.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null once the fragment is attached, which has happened by the time
        // onCreate runs.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_home_find, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: getData and every bind method dereference the widget fields
        // that initView assigns.
        initView();
        getData();
    }

    //页面初始化数据
    @SuppressLint("NewApi")
    private void initView() {
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        // Retry shows the loading state and re-runs getData, which rebuilds every grid adapter
        // from scratch and re-issues both network requests.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        banner_view = rootView.findViewById(R.id.banner_view);
        view_flipper = rootView.findViewById(R.id.view_flipper);
        rv_hot = rootView.findViewById(R.id.rv_hot);
        rv_recharge = rootView.findViewById(R.id.rv_recharge);
        rv_applets = rootView.findViewById(R.id.rv_applets);
        rv_games = rootView.findViewById(R.id.rv_games);
        rv_others = rootView.findViewById(R.id.rv_others);
        nestscollview = rootView.findViewById(R.id.nestscollview);
        recyclerview_items = rootView.findViewById(R.id.recyclerview_items);
        rv_func_list1 = rootView.findViewById(R.id.rv_func_list1);
        rv_func_list2 = rootView.findViewById(R.id.rv_func_list2);
        iv_invite = rootView.findViewById(R.id.iv_invite);
        // The shown banner and notices belong to this view: a new view starts with none.
        bannerInfoList = new ArrayList<>();
        noticeInfoList = new ArrayList<>();
        // The invite image opens InviteActivity directly, with no member-verification check.
        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, InviteActivity.class));
            }
        });
    }

    /**
     * The grid binders run synchronously, while getBanner and getNotice return immediately and
     * fill the banner and ticker later from their callbacks, so the grids appear before the remote
     * content.
     */
    private void getData() {
        bindUI();
        getBanner();
        getNotice();
        bindItems();
        bindFunclist1();
        bindFunclist2();
    }

    /**
     * Fills the vertical list and routes its clicks; unlike the other grids, every click here
     * first requires a verified member.
     */
    private void bindItems() {
        // Display order is the add order below, not the declaration order: 朋友圈, 交易中心, 兑换中心, 券商计划,
        // 券商分红, 三方应用, 俱乐部, 附近的人, giving eight rows.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon004, "朋友圈");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon05, "交易中心");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon02, "券商计划");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon04, "兑换中心");
        FindBean findBean4 = new FindBean(R.drawable.find_list_icon006, "券商分红");
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon002, "三方应用");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon003, "兼职任务");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon005, "附近的人");
        FindBean findBean8 = new FindBean(R.drawable.find_list_icon009, "俱乐部");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean3);
        list.add(findBean2);
        list.add(findBean4);
        list.add(findBean5);
        list.add(findBean8);
        list.add(findBean7);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_items.setLayoutManager(manager);
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                // Verification passes only when user info exists and its flagAuth is exactly the
                // string "1"; a null user, a null flag or any other value shows the toast and
                // stops before any routing.
                if (null == UserManager.getUserInfo() || !"1".equals(UserManager.getUserInfo().flagAuth)) {
                    CommToast.showToast("提示：请先完成会员认证后，再来进行相关操作！！！");
                    return;
                }
                // Routing below matches on the display name string, so renaming a label in any
                // list without updating these branches sends that item to the final "not yet open"
                // toast.
                FindBean bean = (FindBean) obj;
                // This branch opens the shared ItemActivity with a title and a sub-list; the list
                // travels through the Intent as a Serializable extra, so FindBean must stay
                // serializable for this to work.
                if ("三方应用".equals(bean.name)) {//三方应用
                    List<FindBean> lists = new ArrayList<>();
                    FindBean f0 = new FindBean(R.drawable.find_list_icon06, "定向划转");
                    FindBean f1 = new FindBean(R.drawable.find_list_icon006, "便民服务");
                    FindBean f2 = new FindBean(R.drawable.find_list_icon007, "区块部落");
                    FindBean f3 = new FindBean(R.drawable.find_list_icon008, "热门游戏");
                    FindBean f4 = new FindBean(R.drawable.find_list_icon01, "集云优选");
                    FindBean f5 = new FindBean(R.drawable.find_list_icon07, "集云管家");
                    FindBean f6 = new FindBean(R.drawable.find_list_icon06, "交易中心");
                    FindBean f7 = new FindBean(R.drawable.find_list_icon03, "集融信用");
                    // The sub-list holds seven entries in this add order, which is the order
                    // ItemActivity receives.
                    lists.add(f0);
                    lists.add(f1);
                    lists.add(f2);
                    lists.add(f3);
                    lists.add(f5);
                    lists.add(f4);
                    lists.add(f7);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) lists);
                    startActivity(intent);
                } else if ("便民服务".equals(bean.name)) {//三方应用
                    List<FindBean> lists = new ArrayList<>();
                    FindBean f0 = new FindBean(R.drawable.find_list_icon08, "话费充值");
                    FindBean f1 = new FindBean(R.drawable.find_list_icon09, "油卡充值");
                    FindBean f2 = new FindBean(R.drawable.find_list_icon1004, "附近酒店");
                    FindBean f3 = new FindBean(R.drawable.find_list_icon1005, "闲置优品");
                    FindBean f4 = new FindBean(R.drawable.find_list_icon1006, "全球景区");
                    FindBean f5 = new FindBean(R.drawable.find_list_icon1007, "线上教育");
                    FindBean f6 = new FindBean(R.drawable.find_list_icon1008, "房产信息");
                    FindBean f7 = new FindBean(R.drawable.find_list_icon1009, "出行购票");
                    lists.add(f0);
                    lists.add(f1);
                    lists.add(f2);
                    lists.add(f3);
                    lists.add(f4);
                    lists.add(f5);
                    lists.add(f6);
                    lists.add(f7);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) lists);
                    startActivity(intent);
                } else if ("区块部落".equals(bean.name)) {//三方应用
                    List<FindBean> lists = new ArrayList<>();
                    FindBean f0 = new FindBean(R.drawable.find_list_icon1003, "火币网");
                    FindBean f1 = new FindBean(R.drawable.find_list_icon1002, "gate.io");
                    FindBean f2 = new FindBean(R.drawable.find_list_icon1001, "OKEX");
                    FindBean f3 = new FindBean(R.drawable.find_list_icon1000, "极币网");
                    // The entry built last is added first, so it heads the list ItemActivity
                    // receives.
                    lists.add(f3);
                    lists.add(f0);
                    lists.add(f1);
                    lists.add(f2);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) lists);
                    startActivity(intent);
                } else if ("热门游戏".equals(bean.name)) {//三方应用
                    List<FindBean> lists = new ArrayList<>();
                    FindBean f0 = new FindBean(R.drawable.find_list_icon0013, "斗地主");
                    FindBean f1 = new FindBean(R.drawable.find_list_icon0014, "捕鱼达人");
                    FindBean f2 = new FindBean(R.drawable.find_list_icon0015, "广东麻将");
                    FindBean f3 = new FindBean(R.drawable.find_list_icon0016, "德州扑克");
                    FindBean f4 = new FindBean(R.drawable.find_list_icon0017, "红黑大战");
                    FindBean f5 = new FindBean(R.drawable.find_list_icon0018, "水果连线");
                    FindBean f6 = new FindBean(R.drawable.find_list_icon0019, "红中麻将");
                    FindBean f7 = new FindBean(R.drawable.find_list_icon0020, "龙虎斗");
                    lists.add(f0);
                    lists.add(f1);
                    lists.add(f2);
                    lists.add(f3);
                    lists.add(f4);
                    lists.add(f5);
                    lists.add(f6);
                    lists.add(f7);
                    Intent intent = new Intent(mContext, ItemActivity.class);
                    intent.putExtra("title", bean.name);
                    intent.putExtra("list", (Serializable) lists);
                    startActivity(intent);
                } else if ("朋友圈".equals(bean.name)) {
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
                    // The trade screen is gated on the clock: before a fixed launch timestamp
                    // parsed by DateUtil a notice toast is shown, after it DealTabActivity opens.
                    try {
                        // If parsing the timestamp throws, the catch below swallows it, so the tap
                        // does nothing at all, with neither a toast nor a new screen.
                        if (System.currentTimeMillis() < DateUtil.dateToStampLong("2020-04-28 10:00:00")) {
                            CommToast.showToast("交易中心：定于2020年4月28日，早10点正式开通运营！！！");
                        } else {
                            startActivity(new Intent(mContext, DealTabActivity.class));
                        }
                    } catch (Exception e) {

                    }
                } else if ("券商分红".equals(bean.name)) {
                    startActivity(new Intent(mContext, BrokerageDividendsActivity.class));
                } else {
                    CommToast.showToast("暂未开放，敬请期待");
                }
            }
        });
        // The adapter is attached before setData so the rows bind as soon as data arrives.
        recyclerview_items.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * Requests the banner list; failures are ignored, so the banner keeps whatever it last showed,
     * or stays empty on first load.
     */
    private void getBanner() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The same token and type "1" pair is sent by getNotice as well.
        params.put("type", "1");
        ApiManager.getDataWithParameters(
                "/api", mContext,
                "/common/selectBanner", params,
                BannerResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Only a response whose code equals Status_Success is bound; any other
                        // code is dropped without a message.
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            BannerResponse response = (BannerResponse) baseResponse;
                            bindBanner(response.data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * Reduces each banner record to its image URL, keeping server order, and hands the list to
     * bindBannerData.
     */
    private void bindBanner(List<BannerBean> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).bannerImg);
        }
        bindBannerData(list);
    }

    private void getNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("type", "1");
        ApiManager.getDataWithParameters(
                "/api", mContext,
                "/customer/selectNotice", params,
                NoticeResponse.class, false, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                            NoticeResponse response = (NoticeResponse) baseResponse;
                            bindNotice(response.data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * Reduces each notice record to its title, keeping server order, for the flipper.
     */
    private void bindNotice(List<NoticeBean> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).noticeTitle);
        }
        bindViewFlipperData(list);
    }

    /**
     * 绑定数据
     */
    private void bindUI() {
        // Builds the five fixed grids below; none depends on network data, so they can appear
        // before either request returns.
        bindHot();
        bindRecharge();
        bindApplets();
        bindGames();
        bindOthers();
    }
    /**
     * 轮播
     *
     * @param bannerInfoList
     */
    private void bindBannerData(List<String> bannerInfoList) {
        // An empty or null list returns early, leaving the banner as it was rather than clearing
        // it.
        if (CollectionUtils.isEmpty(bannerInfoList)) {
            return;
        }
        // The rebuild is skipped when the new list has the same size and contains every old URL,
        // which avoids restarting the banner on each refresh; for example old [a, b] and new [b,
        // a] count as equal, so a pure reorder is not applied.
        if (!CollectionUtils.isEmpty(this.bannerInfoList)) {
            if (this.bannerInfoList.size() == bannerInfoList.size() && bannerInfoList.containsAll(this.bannerInfoList)) {
                return;
            }
        }

        // Stored before building so the next response is compared against this list.
        this.bannerInfoList = bannerInfoList;

        // The banner gets its own copy, separate from the list kept for comparison.
        List<String> data = new ArrayList<>();

        for (int i = 0; i < bannerInfoList.size(); i++) {
            data.add(bannerInfoList.get(i));
        }

        // Pages advance every 3000 ms and loop endlessly; the off-screen limit equals the page
        // count so every page stays built, and sizes in dp are converted to pixels by BannerUtils.
        banner_view.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setOffScreenPageLimit(data.size())
                .setIndicatorGravity(0)
                .setIndicatorStyle(2)
                .setIndicatorColor(mContext.getResources().getColor(R.color.white_alpha_75), mContext.getResources().getColor(R.color.white))
                .setIndicatorGap(0)
                .setIndicatorSlideMode(2)
                .setIndicatorWidth(BannerUtils.dp2px(15), BannerUtils.dp2px(15))
                .setIndicatorHeight(BannerUtils.dp2px(1.5f))
                .setPageMargin(BannerUtils.dp2px(5))
                .setRevealWidth(BannerUtils.dp2px(5))
                .setPageStyle(0)
                .setHolderCreator(() -> new BannerViewHolder())
                .setOnPageClickListener(position -> CommToast.showToast("暂未开放，敬请期待"))
                .create(data);
    }

    //热门
    private void bindHot() {
        // Eight entries in a 4-column grid, so two rows.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon016, "每日任务");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon02, "券商计划");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon04, "兑换中心");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon06, "交易中心");
        FindBean findBean4 = new FindBean(R.drawable.find_list_icon05, "集云微视");
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon07, "集云管家");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon01, "Free Space商城");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon03, "集融信用");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        list.add(findBean4);
        list.add(findBean5);
        list.add(findBean6);
        list.add(findBean7);
        rv_hot.setLayoutManager(new GridLayoutManager(mContext, 4));
        // These clicks are not gated on member verification, unlike bindItems; three labels open
        // screens and the rest toast.
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                FindBean bean = (FindBean) obj;
                if ("券商计划".equals(bean.name)) {
                    startActivity(new Intent(mContext, BrokerActivity.class));
                } else if ("交易中心".equals(bean.name)) {
                    // Unlike the same label in bindItems, this entry opens DealTabActivity with no
                    // launch-time check.
                    startActivity(new Intent(mContext, DealTabActivity.class));
                } else if ("兑换中心".equals(bean.name)) {
                    startActivity(new Intent(mContext, ConvertCenterActivity.class));
                } else {
                    CommToast.showToast("暂未开放，敬请期待");
                }
            }
        });
        rv_hot.setAdapter(adapter);
        adapter.setData(list);
    }

    //充值
    private void bindRecharge() {
        // Eight entries in a 4-column grid; every tap shows the "not yet open" toast.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon08, "话费充值");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon09, "油卡充值");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon1004, "附近酒店");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon1005, "闲置优品");
        FindBean findBean4 = new FindBean(R.drawable.find_list_icon1006, "全球景区");
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon1007, "线上教育");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon1008, "房产信息");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon1009, "出行购票");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        list.add(findBean4);
        list.add(findBean5);
        list.add(findBean6);
        list.add(findBean7);
        rv_recharge.setLayoutManager(new GridLayoutManager(mContext, 4));
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
        rv_recharge.setAdapter(adapter);
        adapter.setData(list);
    }

    //小程序
    private void bindApplets() {
        // Four entries fill a single row of the 4-column grid; every tap shows the toast.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon012, "拼多多");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon013, "淘宝");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon014, "京东");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon015, "唯品会");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        rv_applets.setLayoutManager(new GridLayoutManager(mContext, 4));
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
        rv_applets.setAdapter(adapter);
        adapter.setData(list);
    }

    //游戏
    private void bindGames() {
        // Same eight game entries as the 热门游戏 sub-list in bindItems, laid out here as two rows of
        // four; every tap shows the toast.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon0013, "斗地主");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon0014, "捕鱼达人");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon0015, "广东麻将");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon0016, "德州扑克");
        FindBean findBean4 = new FindBean(R.drawable.find_list_icon0017, "红黑大战");
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon0018, "水果连线");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon0019, "红中麻将");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon0020, "龙虎斗");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        list.add(findBean4);
        list.add(findBean5);
        list.add(findBean6);
        list.add(findBean7);
        rv_games.setLayoutManager(new GridLayoutManager(mContext, 4));
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
        rv_games.setAdapter(adapter);
        adapter.setData(list);
    }

    //区块部落
    private void bindOthers() {
        List<FindBean> list = new ArrayList<>();
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon1003, "火币网");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon1002, "gate.io");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon1001, "OKEX");
        FindBean findBean8 = new FindBean(R.drawable.find_list_icon1000, "极币网");
        FindBean findBean9 = new FindBean(R.drawable.find_list_icon029, "全球景区");
        FindBean findBean10 = new FindBean(R.drawable.find_list_icon030, "特色美食");
        FindBean findBean11 = new FindBean(R.drawable.find_list_icon031, "房产信息");
        FindBean findBean12 = new FindBean(R.drawable.find_list_icon032, "资讯共享");

        // Only the first four entries built above are added, filling a single row of four; every
        // tap shows the toast.
        list.add(findBean5);
        list.add(findBean6);
        list.add(findBean7);
        list.add(findBean8);
        rv_others.setLayoutManager(new GridLayoutManager(mContext, 4));
        HotListAdapter adapter = new HotListAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                CommToast.showToast("暂未开放，敬请期待");
            }
        });
        rv_others.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * 公告
     *
     * @param noticeInfoList
     */
    private void bindViewFlipperData(List<String> noticeInfoList) {
        // Mirrors the banner logic: an empty or null list keeps the current notices.
        if (CollectionUtils.isEmpty(noticeInfoList)) {
            return;
        }
        // Same size plus containsAll counts as unchanged, so a reordered notice list is not
        // rebuilt.
        if (!CollectionUtils.isEmpty(this.noticeInfoList)) {
            if (this.noticeInfoList.size() == noticeInfoList.size() && noticeInfoList.containsAll(this.noticeInfoList)) {
                return;
            }
        }
        this.noticeInfoList = noticeInfoList;
        // Existing children are removed first so a rebuild replaces the notices instead of
        // appending to them.
        view_flipper.removeAllViews();

        for (int i = 0; i < noticeInfoList.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(noticeInfoList.get(i));

            // Each title fills the flipper's height and sits vertically centred at 16sp bold, so
            // one notice shows at a time as the flipper pages through its children.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            textView.setTextSize(16);
            textView.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(mContext.getResources().getColor(R.color.grey_900));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The flipper's child order equals the server order of the titles.
            view_flipper.addView(textView, layoutParams);
        }
    }

    /**
     *
     * 首页数据
     */
    //常用
    private void bindFunclist1() {
        // Five entries in a 5-column grid make one full row.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_mian_icon01, "每日签到");
        FindBean findBean1 = new FindBean(R.drawable.find_mian_icon02, "券商计划");
        FindBean findBean2 = new FindBean(R.drawable.find_mian_icon03, "兑换中心");
        FindBean findBean3 = new FindBean(R.drawable.find_mian_icon04, "定向交易");
        FindBean findBean4 = new FindBean(R.drawable.find_mian_icon05, "交易中心");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        list.add(findBean4);
        rv_func_list1.setLayoutManager(new GridLayoutManager(mContext, 5));
        FuncList1Adapter adapter = new FuncList1Adapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                FindBean bean = (FindBean) obj;
                // 定向交易 here and 定向划转 in the bindItems sub-list both open ExchangeCenterActivity.
                if ("券商计划".equals(bean.name)) {
                    startActivity(new Intent(mContext, BrokerActivity.class));
                } else if ("交易中心".equals(bean.name)) {
                    startActivity(new Intent(mContext, DealTabActivity.class));
                } else if ("兑换中心".equals(bean.name)) {
                    startActivity(new Intent(mContext, ConvertCenterActivity.class));
                } else if ("定向交易".equals(bean.name)) {
                    startActivity(new Intent(mContext, ExchangeCenterActivity.class));
                } else {
                    CommToast.showToast("暂未开放，敬请期待");
                }
            }
        });
        rv_func_list1.setAdapter(adapter);
        adapter.setData(list);
    }

    //功能列表
    private void bindFunclist2() {
        // Sixteen entries in a 4-column grid, so four rows.
        List<FindBean> list = new ArrayList<>();
        FindBean findBean = new FindBean(R.drawable.find_list_icon01, "俱乐部");
        FindBean findBean1 = new FindBean(R.drawable.find_list_icon02, "集云微视");
        FindBean findBean2 = new FindBean(R.drawable.find_list_icon03, "集云管家");
        FindBean findBean3 = new FindBean(R.drawable.find_list_icon04, "集云优选");
        FindBean findBean4 = new FindBean(R.drawable.find_list_icon05, "商学院");
        FindBean findBean5 = new FindBean(R.drawable.find_list_icon06, "油卡充值");
        FindBean findBean6 = new FindBean(R.drawable.find_list_icon07, "话费充值");
        FindBean findBean7 = new FindBean(R.drawable.find_list_icon08, "火车票");
        FindBean findBean8 = new FindBean(R.drawable.find_list_icon09, "飞机票");
        FindBean findBean9 = new FindBean(R.drawable.find_list_icon10, "酒店预订");
        FindBean findBean10 = new FindBean(R.drawable.find_list_icon11, "房产信息");
        FindBean findBean11 = new FindBean(R.drawable.find_list_icon12, "闲置优品");
        FindBean findBean12 = new FindBean(R.drawable.find_list_icon13, "全球景区");
        FindBean findBean13 = new FindBean(R.drawable.find_list_icon14, "线上教育");
        FindBean findBean14 = new FindBean(R.drawable.find_list_icon15, "在线娱乐");
        FindBean findBean15 = new FindBean(R.drawable.find_list_icon16, "资讯共享");
        list.add(findBean);
        list.add(findBean1);
        list.add(findBean2);
        list.add(findBean3);
        list.add(findBean4);
        list.add(findBean5);
        list.add(findBean6);
        list.add(findBean7);
        list.add(findBean8);
        list.add(findBean9);
        list.add(findBean10);
        list.add(findBean11);
        list.add(findBean12);
        list.add(findBean13);
        list.add(findBean14);
        list.add(findBean15);
        rv_func_list2.setLayoutManager(new GridLayoutManager(mContext, 4));
        FuncList2Adapter adapter = new FuncList2Adapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {
                FindBean bean = (FindBean) obj;
                // Here 俱乐部 opens ChatRoomListActivity without any check, while the same label in
                // bindItems only shows a toast.
                if ("俱乐部".equals(bean.name)) {
                    startActivity(new Intent(mContext, ChatRoomListActivity.class));
                } else {
                    CommToast.showToast("暂未开放，敬请期待");
                }
            }
        });
        rv_func_list2.setAdapter(adapter);
        adapter.setData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before onViewCreated has run; otherwise auto-scroll
        // restarts whenever the fragment becomes visible.
        if (null != banner_view) {
            banner_view.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loop while paused keeps the banner from paging in the background; onResume
        // restarts it.
        if (null != banner_view) {
            banner_view.stopLoop();
        }
    }
}
