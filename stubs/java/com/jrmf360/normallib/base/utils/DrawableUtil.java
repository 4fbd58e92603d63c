// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.base.utils.DrawableUtil): sets the
// right-hand compound drawable of a TextView, keeping the others.
package com.jrmf360.normallib.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class DrawableUtil {

    /** Shows the drawable resId at the right of textView, or removes it when show is false. */
    public static void setRightDrawable(Context context, TextView textView, int resId, boolean show) {
        setDrawableRightWithIntrinsicBounds(show ? ContextCompat.getDrawable(context, resId) : null, textView);
    }

    public static void setDrawableRightWithIntrinsicBounds(Drawable drawable, TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }
}
