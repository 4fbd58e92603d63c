// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.BannerViewPager), which no registry
// serves: a banner on androidx ViewPager with endless paging, auto-play, page clicks and a drawn
// page indicator. Constants follow the 2.x values: indicator gravity 0 centre / 2 start / 4 end,
// style 0 circle / 2 dash / 4 round rect, slide mode 0 jumps / others slide, page style 0 one page
// / others show the neighbours by the reveal width.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    /** Pages of the endless pager per real page, so that both directions run a long way. */
    private static final int LOOP_PAGES_PER_ITEM = 500;

    private final ViewPager mViewPager;
    private final IndicatorView mIndicatorView;
    private final List<T> mData = new ArrayList<>();
    private HolderCreator<VH> mHolderCreator;
    private OnPageClickListener mOnPageClickListener;
    private int mInterval = 3000;
    private boolean mCanLoop = true;
    private boolean mAutoPlay = true;
    private boolean mLooping = false;
    private int mIndicatorGravity = 0;
    private int mPageMargin = 0;
    private int mRevealWidth = 0;
    private int mPageStyle = 0;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                PagerAdapter adapter = mViewPager.getAdapter();
                mViewPager.setCurrentItem(adapter != null && next < adapter.getCount() ? next : 0);
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorView = new IndicatorView(context);
        addView(mIndicatorView, indicatorParams());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!mData.isEmpty()) {
                    mIndicatorView.onPageScrolled(position % mData.size(), positionOffset);
                }
            }
        });
    }

    private LayoutParams indicatorParams() {
        int horizontal = mIndicatorGravity == 2 ? Gravity.START : mIndicatorGravity == 4 ? Gravity.END
                : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontal);
        int margin = BannerUtils.dp2px(10);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setOffScreenPageLimit(int offScreenPageLimit) {
        mViewPager.setOffscreenPageLimit(offScreenPageLimit);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        mIndicatorView.setLayoutParams(indicatorParams());
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        mIndicatorView.style = indicatorStyle;
        mIndicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        mIndicatorView.normalColor = normalColor;
        mIndicatorView.checkedColor = checkedColor;
        mIndicatorView.invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGap(int indicatorGap) {
        mIndicatorView.gap = indicatorGap;
        mIndicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        mIndicatorView.slide = slideMode != 0;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        mIndicatorView.normalWidth = normalWidth;
        mIndicatorView.checkedWidth = checkedWidth;
        mIndicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int indicatorHeight) {
        mIndicatorView.height = indicatorHeight;
        mIndicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        mViewPager.setPageMargin(pageMargin);
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        return this;
    }

    /** Shows the pages for data and starts auto-play. */
    public void create(List<T> data) {
        stopLoop();
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Any non-zero page style only pads the pager so the neighbours show by reveal width plus
        // margin, while the library's scaling page styles also shrink the side pages, which
        // nothing here does.
        int padding = mPageStyle == 0 ? 0 : mRevealWidth + mPageMargin;
        mViewPager.setPadding(padding, 0, padding, 0);
        mViewPager.setClipToPadding(padding == 0);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(isEndless() ? mData.size() * (LOOP_PAGES_PER_ITEM / 2) : 0, false);
        mIndicatorView.count = mData.size();
        mIndicatorView.onPageScrolled(0, 0);
        mIndicatorView.requestLayout();
        startLoop();
    }

    public void startLoop() {
        if (!mLooping && mAutoPlay && mData.size() > 1) {
            mLooping = true;
            postDelayed(mLoopTask, mInterval);
        }
    }

    public void stopLoop() {
        mLooping = false;
        removeCallbacks(mLoopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private boolean isEndless() {
        return mCanLoop && mData.size() > 1;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isEndless() ? mData.size() * LOOP_PAGES_PER_ITEM : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % mData.size();
            VH holder = mHolderCreator.createViewHolder();
            View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(itemView, mData.get(realPosition), realPosition, mData.size());
            itemView.setOnClickListener(v -> {
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageClick(realPosition);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Draws one mark per page, the current one in the checked colour and width. */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int count;
        int style;
        boolean slide;
        int normalColor = Color.parseColor("#8C6C6D72");
        int checkedColor = Color.WHITE;
        int normalWidth = BannerUtils.dp2px(8);
        int checkedWidth = BannerUtils.dp2px(8);
        int height = BannerUtils.dp2px(8);
        int gap = BannerUtils.dp2px(8);
        private int current;
        private float offset;

        IndicatorView(Context context) {
            super(context);
        }

        void onPageScrolled(int position, float positionOffset) {
            current = position;
            offset = slide ? positionOffset : 0;
            invalidate();
        }

        private int markHeight() {
            return style == 0 ? Math.max(normalWidth, checkedWidth) : height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count <= 1 ? 0 : (count - 1) * (normalWidth + gap) + Math.max(normalWidth, checkedWidth);
            setMeasuredDimension(width, count <= 1 ? 0 : markHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            int step = normalWidth + gap;
            paint.setColor(normalColor);
            for (int i = 0; i < count; i++) {
                drawMark(canvas, i * step, normalWidth);
            }
            float checkedLeft = (current + offset) * step;
            if (current == count - 1 && offset > 0) {
                checkedLeft = current * step;
            }
            paint.setColor(checkedColor);
            drawMark(canvas, checkedLeft, checkedWidth);
        }

        private void drawMark(Canvas canvas, float left, int width) {
            float h = markHeight();
            if (style == 0) {
                canvas.drawCircle(left + width / 2f, h / 2f, width / 2f, paint);
            } else {
                rect.set(left, 0, left + width, h);
                float radius = style == 4 ? h / 2f : 0;
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
