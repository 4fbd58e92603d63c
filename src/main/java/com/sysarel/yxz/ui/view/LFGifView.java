/*
 * Plays an animation from a raw resource as a Movie, or shows a still bitmap when it cannot be
 * read that way. The image is scaled to fit inside the padding and centered. setMovieResource
 * resets the state and decodes once. onDraw picks each frame from the time elapsed since the first
 * draw, and keeps asking for redraws while the view is visible and the animation has a duration.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 res/raw 里的 GIF（android.graphics.Movie）；无法按动图解码时显示其首帧图片，都失败则空白。
 */
public class LFGifView extends View {
    private Movie movie;
    private Bitmap still;
    private long movieStart;

    public LFGifView(Context context) {
        this(context, null);
    }

    public LFGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int rawId) {
        // The previous image and start time are cleared so the new animation starts from its first
        // frame.
        movie = null;
        still = null;
        movieStart = 0;
        try (InputStream in = getResources().openRawResource(rawId)) {
            Movie m = Movie.decodeStream(in);
            // A Movie with zero width or height counts as a failure and triggers the bitmap
            // fallback.
            if (m != null && m.width() > 0 && m.height() > 0) movie = m;
        } catch (Throwable ignored) {
        }
        if (movie == null) {
            try {
                still = BitmapFactory.decodeResource(getResources(), rawId);
            } catch (Throwable ignored) {
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        int mw, mh;
        if (movie != null) {
            mw = movie.width();
            mh = movie.height();
        } else if (still != null) {
            mw = still.getWidth();
            mh = still.getHeight();
        } else {
            return;
        }
        // Fit scale example: a 100x50 image in a 300x300 area gives min(3, 6) = 3. It is drawn at
        // 300x150 and shifted down (300 - 150) / 2 = 75 px.
        float scale = Math.min((float) w / mw, (float) h / mh);
        canvas.save();
        canvas.translate(getPaddingLeft() + (w - mw * scale) / 2, getPaddingTop() + (h - mh * scale) / 2);
        canvas.scale(scale, scale);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            // The first draw after loading fixes time zero for the animation.
            if (movieStart == 0) movieStart = now;
            int duration = movie.duration();
            // Elapsed time modulo the duration loops the animation; 2500 ms into a 1000 ms
            // animation shows the frame at 500 ms.
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // 单帧图片无需重绘
            if (duration > 0 && getVisibility() == VISIBLE) postInvalidateOnAnimation();
        } else {
            canvas.drawBitmap(still, 0, 0, null);
            canvas.restore();
        }
    }
}
