/*
 * Switches a FrameLayout between its own children, which are the content, and one of three
 * built-in state views: loading, error with retry, and empty. Each state view is created and added
 * on first use, then reused. setViewState walks all children. State views are shown only when they
 * match the new state. When leaving CONTENT, visible content children are hidden and recorded in
 * hiddenContent, and on return only the recorded ones are shown again, so content the caller hid
 * stays hidden.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态布局：布局里的子 View 是内容，加载中/加载失败/暂无数据三种状态视图由代码创建，
 * 非内容状态时内容被隐藏，切回 CONTENT 时恢复。
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        LOADING, CONTENT, ERROR, EMPTY
    }

    /**
     * Starts as CONTENT with no state view created yet.
     */
    private ViewState viewState = ViewState.CONTENT;
    private View loadingView, errorView, emptyView;
    private OnClickListener onRetryListener;
    // 由本类隐藏的内容 View，切回 CONTENT 时只恢复这些
    private final List<View> hiddenContent = new ArrayList<>();

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        View stateView = null;
        if (state == ViewState.LOADING) {
            // The view is created lazily, and the create methods add it as a child before the loop
            // below, so the visibility pass includes it.
            if (loadingView == null) loadingView = createLoadingView();
            stateView = loadingView;
        } else if (state == ViewState.ERROR) {
            if (errorView == null) errorView = createTextView("加载失败，点击重试", true);
            stateView = errorView;
        } else if (state == ViewState.EMPTY) {
            if (emptyView == null) emptyView = createTextView("暂无数据", false);
            stateView = emptyView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStateView(child)) {
                // For CONTENT, stateView is null, so every state view is hidden.
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else if (state == ViewState.CONTENT) {
                if (hiddenContent.remove(child)) child.setVisibility(VISIBLE);
            } else if (child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        // The list is emptied on return to CONTENT, which also drops children that were removed
        // from the layout in the meantime.
        if (state == ViewState.CONTENT) hiddenContent.clear();
    }

    /**
     * 点击“加载失败”视图时调用
     */
    public void setOnRetryListener(OnClickListener listener) {
        onRetryListener = listener;
    }

    private boolean isStateView(View v) {
        return v != null && (v == loadingView || v == errorView || v == emptyView);
    }

    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        TextView tv = new TextView(getContext());
        tv.setText("加载中...");
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        // Clickable, so the full-size overlay takes taps itself.
        layout.setClickable(true);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private View createTextView(String text, boolean retry) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setClickable(true);
        if (retry) {
            // The listener is read at click time, so setOnRetryListener works whether it is called
            // before or after the error view exists.
            tv.setOnClickListener(v -> {
                if (onRetryListener != null) onRetryListener.onClick(v);
            });
        }
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }
}
