/*
 * Runs a barcode-scanning screen on top of BaseCaptureActivity and can also decode a code from a
 * photo picked in the album. A live decode reaches dealDecode, which returns the decoded text to
 * the caller in the extra "text" and closes. An album pick goes out with request code 1001 and
 * comes back in onActivityResult. There, the first chosen image is decoded and its text prefix
 * picks the action: open a user profile, open a transfer screen, or return the rest of the text to
 * the caller. An empty result, or text with none of those prefixes, shows a toast saying no code
 * was found.
 */
package com.sysarel.yxz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.sysarel.yxz.R;
import com.sysarel.yxz.contact.activity.UserProfileActivity;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.StatusBarUtil;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

import java.util.ArrayList;

/**
 * 描述:二维码扫描
 */
public class ScanCaptureActivity extends BaseCaptureActivity {
    private static final String TAG = ScanCaptureActivity.class.getSimpleName();


    /**
     * Assigned in onCreate; until then getSurfaceView looks the view up itself.
     */
    private SurfaceView surfaceView;
    /**
     * Scanning overlay; it is given the base class's cameraManager on each resume.
     */
    private AutoScannerView autoScannerView;
    LinearLayout ll_photo;
    LinearLayout ll_my_qrcode;
    ImageView public_title_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_capture);
        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.autoscanner_view);
        ll_photo = findViewById(R.id.ll_photo);
        ll_my_qrcode = findViewById(R.id.ll_my_qrcode);

        //修改沉浸模式的状态栏为白色背景
        StatusBarUtil.setImmersiveStatusBar(this, false);
        // Paints the decor view's first child light grey; this relies on the decor view having at
        // least one child once setContentView has run.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        rootView.getChildAt(0).
                setBackgroundColor(Color.parseColor("#f5f5f5"));

        // A placeholder view is sized to exactly the status bar height so the content below it
        // starts under the bar, e.g. a 24dp bar gives a 24dp spacer.
        findViewById(R.id.view_statebar).setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(this)));
        public_title_left_img = findViewById(R.id.public_title_left_img);
        public_title_left_img.setVisibility(View.VISIBLE);
        public_title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the album picker with request code 1001, which onActivityResult matches to
                // decode the chosen picture.
                ImagePickerLauncher.selectImageFromAlbum(ScanCaptureActivity.this, 1001, false);

            }
        });
        ll_my_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScanCaptureActivity.this, MyQrcodeActivity.class));
            }
        });

    }

    /**
     * With isPadding true, pushes all window content down by the status bar height and fills the
     * decor view with color. With false, it removes the padding but leaves any earlier background
     * color in place.
     */
    public void setStatuBarPadding(boolean isPadding, int color) {
        if (isPadding) {
            getWindow().getDecorView().setPadding(0, Util.getStatusBarHeight(this), 0, 0);
            getWindow().getDecorView().setBackgroundColor(color);
        } else {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the overlay to cameraManager after super.onResume, so it uses the manager the
        // base class holds at that point.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup when the field is still null, e.g. if the base class asks
        // for the surface before onCreate has assigned it.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Beeps and vibrates, then hands the raw decoded text back in the "text" extra; the caller
        // receives RESULT_CANCELED, not RESULT_OK, along with it.
        playBeepSoundAndVibrate(true, true);
        Intent intent = new Intent();
        intent.putExtra("text", rawResult.getText());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other non-OK result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            if (data == null) {
                return;
            }
            // The picker returns its selection as a serializable list under "extra_result_items";
            // a missing or empty list ends handling here.
            ArrayList<GLImage> selectedImages = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
            if (selectedImages == null || selectedImages.isEmpty()) {
                return;
            }

            // Only the first selected image is decoded; BitmapFactory.decodeFile returns null if
            // the file can't be read, and that null is passed to the scanner as is.
            String resultText = ZXingUtil.scanningImage(
                    BitmapFactory.decodeFile(selectedImages.get(0).getPath()));
            // Each prefix is removed with replace, which strips every occurrence of it, so e.g.
            // "JY_Code_AddFriend_u42" opens the profile for "u42".
            if (!TextUtils.isEmpty(resultText)&& resultText.startsWith("JY_Code_AddFriend_")) {
                UserProfileActivity.start(this, resultText.replace("JY_Code_AddFriend_", ""));
            }else  if (!TextUtils.isEmpty(resultText)&& resultText.startsWith("JY_Code_Transfer_")) {
                Intent intent = new Intent(this, TransferActivity.class);
                intent.putExtra("account", resultText.replace("JY_Code_Transfer_", ""));
                startActivity(intent);
            } else if (!TextUtils.isEmpty(resultText)&& resultText.startsWith("JY_Code_ChargeCoin_")) {

                // Charge-coin codes mirror the live-scan path: the stripped text goes back under
                // "text" with RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("text", resultText.replace("JY_Code_ChargeCoin_",""));
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                // Reached for an empty or null result and for text with none of the three
                // prefixes.
                CommToast.showToast("未识别到图中二维码");
            }
        }

    }



}
