package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.CommList_Dialog;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.manager.AndPermissionManager;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.UploadImgResponse;
import com.sysarel.yxz.tool.CommLoading;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.GlideUtil;
import com.sysarel.yxz.util.StatusBarUtil;
import com.sysarel.yxz.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's screens: portrait only, status bar padding, the shared title bar, dropping of
 * rapid taps, fixed font scale, single-image pick and upload, and fragment adding.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    public String title = "";
    private long lastClickTime; // 记录上一次有效点击的时间
    private boolean clickLimit = false; // 为 true 时不拦截快速点击
    /**
     * Only the latest upLoadPhoto caller is kept; a second call replaces the first before its
     * result arrives.
     */
    private CommCallBack uploadCallBack; //上传图片回调

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because every helper below and the request cancel in onDestroy use it.
        mContext = this;

        //禁止横屏竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //使用空的 VmPolicy，不检测文件 Uri 暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // This runs inside super.onCreate, before the subclass calls setContentView, so it styles
        // the window decor, not the subclass layout. Override isFullScrren to return false to skip
        // it.
        if (isFullScrren()) {
            setStatuBarPadding(true, Color.parseColor("#1d1f22"));
            StatusBarUtil.setImmersiveStatusBar(this, false);
            ViewGroup contentView = ((ViewGroup) this.getWindow().getDecorView());
            View rootView = contentView.getChildAt(0);
            rootView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止所有请求
        OkGo.getInstance().cancelTag(mContext);
    }


    /**
     * 设置statubar padding
     *
     * @param enable 是否设置 状态栏padding 设置后 view会避开状态栏的区域
     */
    public void setStatuBarPadding(boolean enable, int color) {
        // Top padding equals the status bar height, so content starts below the bar. Disabling
        // resets the padding but keeps the last background color.
        if (enable) {
            getWindow().getDecorView().setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
            getWindow().getDecorView().setBackgroundColor(color);
        } else {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A String argument picks this overload over Activity.setTitle(CharSequence), so only the
        // layout's tv_title changes. Calls before setContentView only store the text.
        this.title = title;

        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setLeftImgClickListener() {
        // The layout must contain public_title_left_img; there is no null check. The click reaches
        // onClick, which finishes the screen.
        ImageView imageView = findViewById(R.id.public_title_left_img);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
    }

    public void setLeftImgResouce(int id){
        ImageView imageView = findViewById(R.id.public_title_left_img);
        imageView.setImageResource(id);
    }

    /**
     * Requires public_title_right_img in the layout. The subclass handles the click in its own
     * onClick override.
     */
    public void setRightImgClickListener(int id) {
        ImageView imageView = findViewById(R.id.public_title_right_img);
        imageView.setImageResource(id);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
    }

    public void setRightTextClickListener(String s) {
        TextView textView = findViewById(R.id.tv_right_text);
        textView.setText(s);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    /**
     * Requires tv_right_text in the layout. Disabled text turns gray so the state is visible.
     */
    public void setRightTextEnable(boolean enable) {
        TextView textView = findViewById(R.id.tv_right_text);
        textView.setEnabled(enable);
        if (enable) {
            textView.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void onClick(View view) {
        // Subclass overrides call super first so the back button keeps working; other ids are
        // ignored here.
        switch (view.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据不同的Android版本设置当前界面为全屏
     */
    protected void setFullscreen() {
        // Below 5.0 nothing changes. The first content child stops fitting system windows so it
        // can draw under the status bar. With no layout set yet, only the window flags apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上系统状态栏透明
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            // Remove direct subview margin.
            ViewGroup rootView = findViewById(android.R.id.content);
            View contentView = rootView.getChildAt(0);
            if (contentView != null) {
                ViewCompat.setFitsSystemWindows(contentView, false);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param isCrop           是否需要截图
     */
    public void upLoadPhoto(final boolean isCrop, final CommCallBack uploadCallBack) {
        // Stored in a field because the picked image comes back through onActivityResult, not
        // through this call.
        this.uploadCallBack = uploadCallBack;

        List<String> stringList = new ArrayList<>();
        // These labels double as the tags compared in the callback below; change both together.
        stringList.add("拍照");
        stringList.add("相册");

        CommList_Dialog commList_dialog = new CommList_Dialog(mContext);
        commList_dialog.setData(stringList, true);
        commList_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object result) {
                final String tag = (String) result;
                if (("拍照").equals(tag)) {
                    // The camera needs CAMERA and storage, while the gallery needs storage only.
                    AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
                        @Override
                        public void onGranted() {
                            startPictureSelectorOfCamera(isCrop);
                        }

                        @Override
                        public void onDenied() {
                            CommToast.showToast("权限被禁止，无法打开相机");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (("相册").equals(tag)) {
                    AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
                        @Override
                        public void onGranted() {
                            startPictureSelector(isCrop);
                        }

                        @Override
                        public void onDenied() {
                            CommToast.showToast("权限被禁止，无法选择本地图片");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        commList_dialog.show();
    }

    /**
     * 上传图片
     *
     * @param width  宽
     * @param height 高
     */
    public void upLoadPhoto(final int width, final int height, final CommCallBack uploadCallBack) {
        // Same flow as above, but every pick is cropped to the given width:height ratio.
        this.uploadCallBack = uploadCallBack;

        List<String> stringList = new ArrayList<>();
        stringList.add("拍照");
        stringList.add("相册");

        CommList_Dialog commList_dialog = new CommList_Dialog(mContext);
        commList_dialog.setData(stringList, true);
        commList_dialog.setCallBack(new CommCallBack() {
            @Override
            public void onResult(Object result) {
                final String tag = (String) result;
                if (("拍照").equals(tag)) {
                    AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
                        @Override
                        public void onGranted() {
                            startPictureSelectorOfCamera(width, height);
                        }

                        @Override
                        public void onDenied() {
                            CommToast.showToast("权限被禁止，无法打开相机");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (("相册").equals(tag)) {
                    AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
                        @Override
                        public void onGranted() {
                            startPictureSelector(width, height);
                        }

                        @Override
                        public void onDenied() {
                            CommToast.showToast("权限被禁止，无法选择本地图片");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        commList_dialog.show();
    }

    /**
     * 上传图片
     */
    private void doUploadImg(File file) {
        // The callback gets imgResponse.data on code "0", and "" on a server error or network
        // failure, so callers must treat "" as no image. The picker cache is cleared only on
        // success.
        CommLoading.showLoading(mContext);

        ApiManager.uploadPic(mContext, "/common/uploadImage", file, UploadImgResponse.class, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                CommLoading.dismissLoading();

                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast("上传成功");
                    UploadImgResponse imgResponse = (UploadImgResponse) response;
                    if (uploadCallBack != null) {
                        uploadCallBack.onResult(imgResponse.data);
                    }
                    PictureFileUtils.deleteCacheDirFile(BaseActivity.this, PictureMimeType.ofImage());
                } else {
                    if (uploadCallBack != null) {
                        uploadCallBack.onResult("");
                    }
                    CommToast.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommLoading.dismissLoading();
                CommToast.showToast("网络请求失败，请稍后重试");
                if (uploadCallBack != null) {
                    uploadCallBack.onResult("");
                }
            }
        });
    }

    //图片选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without calling uploadCallBack, so the caller gets no
        // result at all.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: //图片、视频、音频选择结果回调
                if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Every selector allows exactly one image, so an empty list is ignored without
                    // feedback. Path order is compressed, then cropped, then original. For
                    // example, an 80 KB cropped image is under the 100 KB compress threshold, so
                    // its cut path is uploaded.
                    if (selectList != null && selectList.size() == 1) {
                        LocalMedia media = selectList.get(0);
                        File file = null;
                        if (media.isCompressed()) {
                            file = new File(media.getCompressPath());
                        } else if (media.isCut()) {
                            file = new File(media.getCutPath());
                        } else {
                            file = new File(media.getPath());
                        }

                        //调用上传接口
                        doUploadImg(file);
                    }
                }
                break;
        }
    }

    /**
     * lastClickTime moves only when more than 200 ms have passed, so taps inside the window do not
     * extend it. Taps at 1000, 1150 and 1250 ms: 1150 (diff 150) is dropped, and 1250 (diff 250)
     * passes and becomes the new reference. A diff of exactly 200 is dropped. With clickLimit
     * true, only a tap whose clock reads earlier than lastClickTime is dropped.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (diff > 200) {
            lastClickTime = time;
        }
        if (clickLimit) {
            if (diff < 0) {
                return true;
            }
        } else {
            if (diff <= 200) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. Swallowing it means child views never see the gesture
        // start, so the tap does not become a click. A second finger arrives as
        // ACTION_POINTER_DOWN and is not filtered.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Every screen renders text at 0.9 regardless of the system setting; a system scale of 1.3
        // still gives 0.9. The inequality check avoids reapplying the configuration on each of the
        // frequent getResources calls.
        Resources res = super.getResources();
        if (res != null) {
            // 固定字体缩放比例为 0.9，不跟随系统设置
            if (res.getConfiguration().fontScale != 0.9f) {
                Configuration config = res.getConfiguration();
                config.fontScale = 0.9f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }


    /**
     * 打开文件管理图片选择器
     *
     * @param isCrop 是否需要截图
     */
    public void startPictureSelector(boolean isCrop) {
        // All four selectors use CHOOSE_REQUEST, so onActivityResult handles gallery and camera
        // alike. getExternalCacheDir() returns null when shared storage is unavailable, and the
        // compress path call then throws.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(new GlideUtil())// glide 加载图片
                .enableCrop(isCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 打开文件管理图片选择器
     *
     * @param width  宽
     * @param height 高
     */
    public void startPictureSelector(int width, int height) {
        // The width/height variants always crop, whatever was passed to the boolean variants.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(new GlideUtil())// glide 加载图片
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(width, height)
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 拍照
     *
     * @param isCrop 是否需要截图
     */
    public void startPictureSelectorOfCamera(boolean isCrop) {
        // Opens the camera directly. The result still arrives as a one-item list under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(new GlideUtil())// glide 加载图片
                .enableCrop(isCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 拍照
     *
     * @param width  宽
     * @param height 高
     */
    public void startPictureSelectorOfCamera(int width, int height) {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(new GlideUtil())// glide 加载图片
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(width, height)
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 添加单个子类对象的便捷方法
     *
     * @param fragment 容器子类
     * @return 子类的实例
     */
    public TFragment addFragment(TFragment fragment) {
        // The returned fragment may be one already in the container, not the argument.
        List<TFragment> fragmentList = new ArrayList<>(1);
        fragmentList.add(fragment);
        return addFragments(fragmentList).get(0);
    }

    /**
     * 添加多个子类对象的便捷方法，注意要设置好容器布局，容器中已有的则直接复用
     *
     * @param fragmentList 传入容器子类集合
     * @return 对应的实例集合
     */
    public List<TFragment> addFragments(List<TFragment> fragmentList) {
        // Each fragment goes to its own container id. A container that already holds a fragment
        // keeps it, and that instance is returned in the argument's position.
        List<TFragment> fragments = new ArrayList<>(fragmentList.size());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With nothing added, no commit is made.
        boolean anyAdded = false;
        for (int i = 0; i < fragmentList.size(); i++) {
            TFragment fragment = fragmentList.get(i);
            int containerId = fragment.getContainerId();
            // Adds in the same pending transaction are not visible here, so two list entries with
            // one container id are both added.
            TFragment fragmentLocal = (TFragment) fragmentManager.findFragmentById(containerId);
            if (fragmentLocal == null) {
                fragmentLocal = fragment;
                transaction.add(containerId, fragmentLocal);
                anyAdded = true;
            }
            fragments.add(i, fragmentLocal);
        }
        if (anyAdded) {
            try {
                // Allowing state loss avoids the exception thrown after onSaveInstanceState. Any
                // other exception is dropped and the returned list is still built.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        return fragments;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    /**
     * Read once in onCreate. Subclasses return false to keep the window without the status bar
     * padding and colors.
     */
    public boolean isFullScrren() {
        return true;
    }
}
