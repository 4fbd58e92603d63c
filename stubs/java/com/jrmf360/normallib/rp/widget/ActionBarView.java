// Stand-in for the jrmf360 red-packet SDK's title bar (com.jrmf360.normallib.rp.widget.ActionBarView):
// a horizontal bar that starts with a back arrow; children from the layout (e.g. a title) follow
// it. The arrow carries the id "iv_back" from the app's resources, as the SDK's merged id did, so
// click handlers can tell it by R.id.iv_back.
package com.jrmf360.normallib.rp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ActionBarView extends LinearLayout {
    private final ImageView ivBack;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ivBack = new ImageView(context);
        int id = getResources().getIdentifier("iv_back", "id", context.getPackageName());
        ivBack.setId(id != 0 ? id : View.generateViewId());
        ivBack.setContentDescription("返回");
        ivBack.setImageDrawable(new BackArrow());
        addView(ivBack, new LayoutParams(size, size));
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /** A "<" chevron in the bar's dark text colour. */
    private static class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrow() {
            paint.setColor(Color.parseColor("#333333"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            paint.setStrokeWidth(Math.max(2f, w / 16f));
            path.reset();
            path.moveTo(w * 0.58f, h * 0.3f);
            path.lineTo(w * 0.4f, h * 0.5f);
            path.lineTo(w * 0.58f, h * 0.7f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
