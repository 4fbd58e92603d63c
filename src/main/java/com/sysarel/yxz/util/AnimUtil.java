/*
 * Runs 300 ms view animations to show and hide views, all through one helper, start. Entering
 * animations make the view visible before they begin. Leaving animations attach a listener that
 * sets the view INVISIBLE when the animation ends, then calls the optional callback with null.
 * These are view animations, so the view's real position and alpha stay unchanged; only the
 * drawing moves or fades.
 */
package com.sysarel.yxz.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sysarel.yxz.interface_.CommCallBack;

/**
 * 对话框的进出场动画（View 动画，动画进行中 view.getAnimation() 不为 null）
 */
public class AnimUtil {
    private static final long DURATION = 300;

    public static void fadeIn(View view) {
        start(view, new AlphaAnimation(0f, 1f), null, true);
    }

    /**
     * 淡出后隐藏 view，再回调 callBack（可为 null）
     */
    public static void fadeOut(View view, CommCallBack callBack) {
        start(view, new AlphaAnimation(1f, 0f), callBack, false);
    }

    public static void enterFromBottom(View view) {
        // Starts one full height of the view below its place (Y of 1 relative to itself) and
        // slides up to 0.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f), null, true);
    }

    /**
     * 向下移出后隐藏 view，再回调 callBack（可为 null）
     */
    public static void outToBottom(View view, CommCallBack callBack) {
        // Slides down from its place by its own height.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f), callBack, false);
    }

    private static void start(final View view, Animation animation, final CommCallBack callBack, final boolean enter) {
        animation.setDuration(DURATION);
        if (enter) {
            // The view is made visible before starting, since a view that is not visible does not
            // draw the animation.
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE, so the view keeps its space in the layout.
                    view.setVisibility(View.INVISIBLE);
                    if (callBack != null) {
                        // The callback receives null; it only signals that the animation has
                        // finished.
                        callBack.onResult(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(animation);
    }
}
