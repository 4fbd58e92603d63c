/*
 * Displays a guide image whose URL comes from the server config key user_guide. The image is
 * loaded twice: once straight into iv_big for a quick display, and once as a Bitmap. That Bitmap
 * is re-encoded, decoded back in horizontal strips of at most 3000 pixels and redrawn onto one
 * full-size bitmap, which then replaces the first image on the main thread. mRect is shared
 * scratch state reused for every strip's bounds.
 */
package com.sysarel.yxz.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.TimeOutResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewbieGuideActivity extends BaseActivity {
    ImageView iv_big;
    /**
     * Reused region bounds for every strip decode in setBitmapToImg.
     */
    Rect mRect;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbie);
        initView();
        getData();
    }



    private void initView() {
        setTitle("");
        setLeftImgClickListener();
        // The title is blank, the root background is cleared and the divider is hidden, leaving
        // only the left image button over the guide.
        findViewById(R.id.rl_rootview).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        iv_big = findViewById(R.id.iv_big);
        mRect = new Rect();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("key", "user_guide");
        ApiManager.getDataWithParameters("/api",mContext, "/common/getConfig",
                params, TimeOutResponse.class, false,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Other codes and failures leave the screen without an image; nothing here
                        // retries.
                        if (BaseResponse.Status_Success.equals(response.code)) {
                            TimeOutResponse timeOutResponse = (TimeOutResponse) response;
                            bindUI(timeOutResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                    }
                });
    }



    private void bindUI(String url) {
        // The first pass shows the image directly, and the strip-redrawn copy emitted below
        // replaces it when ready.
        Glide.with(mContext).load(url).into(iv_big);

        //加载原图后分块重绘，再显示到iv_big
        Observable.<Bitmap>create(emitter -> {
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Any exception while redrawing ends the stream without an emission,
                            // so iv_big keeps the first-pass image.
                            try {
                                setBitmapToImg(resource, emitter);
                            } catch (Exception e) {
                                emitter.onComplete();
                            }
                        }

                    });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv_big.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
    /**
     * Round-trips the loader's bitmap through PNG bytes so that BitmapRegionDecoder, which reads
     * encoded data, can decode it region by region. The regions are then stitched top to bottom
     * into resultBitmap, which is emitted once.
     */
    final void setBitmapToImg(Bitmap bitmap,ObservableEmitter<Bitmap> emitter){
        //将bitmap转换成Stream
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            int quality = 100;
            // PNG is lossless and ignores the quality value, so the decoded strips match the
            // source pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
            ByteArrayInputStream bais = new ByteArrayInputStream(os.toByteArray());
            //使用BitmapRegionDecoder读取IO流
            BitmapRegionDecoder mDecoder  = BitmapRegionDecoder.newInstance(bais, true);
            int mImageWidth = mDecoder.getWidth();
            int mImageHeight = mDecoder.getHeight();
            //按3000像素的高度分块解码
            int mDivisionImageHeight = 3000;
            // Worked example: a 7500-pixel-tall image gives num = 2 and residue = 1500, so the
            // strips span 0–3000, 3000–6000 and 6000–7500; a 2000-pixel image gives num = 0 and
            // the source bitmap is drawn as the single strip.
            int num = mImageHeight/mDivisionImageHeight;//切割数量
            int residue = mImageHeight % mDivisionImageHeight;//最后不足分割数量的剩余高度
            List<Bitmap> bitmapList = new ArrayList<>();
            //构造bitmap参数
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap decodeBitmap;
            if (num == 0){//图片高度小于3000
                bitmapList.add(bitmap);
            }else{
                //对图片进行切割
                for (int i=0;i<num;i++){
                    // Each full strip spans the whole width and exactly 3000 pixels of height;
                    // mRect is overwritten before every decode.
                    mRect.set(0, mDivisionImageHeight * i, mImageWidth, mDivisionImageHeight * (i + 1));
                    decodeBitmap = mDecoder.decodeRegion(mRect, options);
                    bitmapList.add(decodeBitmap);
                }
                if (residue > 0){
                    // The last strip runs from the end of the full strips to the bottom of the
                    // image.
                    mRect.set(0, mDivisionImageHeight * num, mImageWidth, mImageHeight);
                    decodeBitmap = mDecoder.decodeRegion(mRect, options);
                    bitmapList.add(decodeBitmap);
                }
            }
            //构造新bitmap写入数据
            int height = 0;
            // The result matches the decoder's full dimensions in ARGB_8888, so strips drawn at
            // running offsets fill it exactly.
            Bitmap resultBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            for (int i = 0;i < bitmapList.size();i++){
                Bitmap strip = bitmapList.get(i);
                // height adds up each strip's own height, which gives the next strip's top edge.
                canvas.drawBitmap(strip, 0, height, paint);
                height += strip.getHeight();
                // The source bitmap belongs to the image loader, so only the decoded strips are recycled.
                if (strip != bitmap) strip.recycle();
            }
            // The decoder is released before emitting, after the strips were recycled as they were
            // drawn.
            mDecoder.recycle();
            emitter.onNext(resultBitmap);
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the catch in
            // onResourceReady.
            emitter.onComplete();
        }
    }
}
