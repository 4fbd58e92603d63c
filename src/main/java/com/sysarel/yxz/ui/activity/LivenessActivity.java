/*
 * Runs a face liveness check and then an identity verification. initView reads a
 * whitespace-separated motion sequence from the launching intent and turns it into numeric detect
 * codes. It hands those codes, with the name and card number, to the SDK manager singleton and
 * registers a listener that drives this screen. Detect callbacks update the prompt text,
 * animation, progress dots and voice notice. Interruptions pause the detector through the overlap
 * fragment and show one reusable alert whose button restarts from the first motion. The server's
 * JSON verification reply is turned into a pass or fail hint and handed to ResultActivity.
 */
package com.sysarel.yxz.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.LivenessListener;
import com.chuanglan.cllc.modle.CLLCImageResult;
import com.chuanglan.cllc.modle.CLLCParameter;
import com.sysarel.yxz.R;
import com.sysarel.yxz.dialog.OcrAlertDialog;
import com.sysarel.yxz.interface_.OcrAlertDialogListener;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.fragment.CameraOverlapFragment;
import com.sysarel.yxz.ui.view.LFGifView;
import com.sysarel.yxz.util.DisplayUtils;
import com.sysarel.yxz.util.OcrMediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends AppCompatActivity {

    /**
     * Built for each screen as it is created. It carries the user id and token current at that
     * moment, and an empty id if there is no user info then.
     */
    private final String FACE_URL = "https://api.backend.example/api/forward/rxzh?id=" + (UserManager.getUserInfo() != null ? UserManager.getUserInfo().id : "") + "&token=" + UserManager.getToken();

    /**
     * Intent extra holding the motions as words separated by whitespace, for example "BLINK NOD".
     * It must be present, because initView splits the returned string without a null check.
     */
    public static final String EXTRA_MOTION_SEQUENCE = "com.linkface.liveness.motionSequence";

    public static final String NAME = "name";
    public static final String CAR_NO = "cardNo";
    public static final String IS_HACK = "isHack";
    public static final String COMPLEXITY = "complexity";
    public static final String OUTTYPE = "outType";
    public static final String SOUND_NOTICE = "soundNotice";
    private CameraOverlapFragment cameraOverlapFragment;
    LFGifView mGvView;
    private TextView mNoteTextView;
    ViewGroup mVGBottomDots;
    /**
     * Holds one code per motion word, in intent order: 0 blink, 1 nod, 2 mouth, 3 yaw. A word that
     * matches none of the four keeps Java's default 0, so "NOD FOO" gives {1, 0}.
     */
    private int[] mDetectList = null;
    private String[] mMotionList = null;
    private boolean mSoundNoticeOrNot = true;
    /**
     * Sentinel resource id; startAnimation loads nothing when it receives this value.
     */
    private final static int CURRENT_ANIMATION = -1;
    private Context mContext;
    private OcrMediaPlayer mMediaPlayer = new OcrMediaPlayer();
    RelativeLayout rl_back;
    private ImageView iv_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness);
        mContext = this;
        initView();
    }

    private void initView() {
        mGvView = (LFGifView) findViewById(R.id.id_gv_play_action);
        mNoteTextView = (TextView) findViewById(R.id.noteText);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_test = (ImageView) findViewById(R.id.iv_test);
        cameraOverlapFragment = (CameraOverlapFragment) getSupportFragmentManager().findFragmentById(R.id.overlapFragment);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivenessActivity.this.finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Splitting on "\\s+" collapses runs of spaces, so "BLINK   NOD" gives two words.
        mMotionList = bundle.getString(EXTRA_MOTION_SEQUENCE).split("\\s+");
        String[] tmpMotionList = bundle.getString(EXTRA_MOTION_SEQUENCE).split("\\s+");
        // The array length equals the word count, and that count also sets how many progress dots
        // are built below.
        mDetectList = new int[tmpMotionList.length];
        for (int i = 0; i < tmpMotionList.length; i++) {
            if (tmpMotionList[i].equalsIgnoreCase("BLINK")) {
                mDetectList[i] = 0;
            } else if (tmpMotionList[i].equalsIgnoreCase("NOD")) {
                mDetectList[i] = 1;
            } else if (tmpMotionList[i].equalsIgnoreCase("MOUTH")) {
                mDetectList[i] = 2;
            } else if (tmpMotionList[i].equalsIgnoreCase("YAW")) {
                mDetectList[i] = 3;
            }
        }
        // getBoolean returns false when the extra is absent, which turns off the voice prompts.
        mSoundNoticeOrNot = bundle.getBoolean(SOUND_NOTICE);
        CLLCParameter cllcParameter = new CLLCParameter();
        cllcParameter.setMotionList(mDetectList);
        cllcParameter.setOutputType(bundle.getString(OUTTYPE));
        cllcParameter.setComplexity(bundle.getString(COMPLEXITY));
        cllcParameter.setTime(10);
        cllcParameter.setName(getIntent().getStringExtra(NAME));
        cllcParameter.setCardNo(getIntent().getStringExtra(CAR_NO));
        cllcParameter.setHack(bundle.getBoolean(IS_HACK));
        // The parameters and the listener are both set on the same manager singleton, and FACE_URL
        // is passed along with the listener.
        CLLCSDKManager.getInstance().setCLLCParameter(cllcParameter);
        CLLCSDKManager.getInstance().setLivenessListener(new LivenessListener() {

            @Override
            public void onLivenessDetect(int detectType, int detectProgress, CLLCImageResult[] cllcImageResult) {
                onLivenessDetectCallBack(detectType, detectProgress, cllcImageResult);
            }

            @Override
            public void startVerify() {
                showProgressDialog();
            }

            @Override
            public void verifyResult(int errCode, String msg) {
                dismissDialog();
                // Only errCode 1000 leads to parsing the reply. Any other code sends msg as both
                // the hint and the raw message.
                if (errCode == 1000) {
                    dataAnalysis(msg);
                } else {
                    skipResultActivity(false, msg, msg);
                }
            }

            @Override
            public void detectTimeout() {
                // Goes through showDialog, so a timeout also pauses the detector and resets the
                // progress dots.
                showDialog("动作超时");
            }

            @Override
            public void detectInterrupt(int type) {
                // Type 0 reports leaving the frame and type 1 reports several faces; other types
                // show nothing.
                if (type == 0) {
                    showDialog("请勿移出框外，并连续完成检测动作");
                } else if (type == 1) {
                    showDialog("检测到多个人脸，请重新尝试检测");
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

        }, FACE_URL);
        mVGBottomDots = (ViewGroup) findViewById(R.id.viewGroup);
        // Builds one 6dp dot with a 6dp left margin per motion, appended in order, so child i
        // stands for motion i.
        if (mDetectList.length >= 1) {
            for (int i = 0; i < mDetectList.length; i++) {
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.drawable_liveness_detect_bottom_cicle_bg_selector);
                textView.setEnabled(true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 6), DisplayUtils.dp2px(this, 6));
                layoutParams.leftMargin = DisplayUtils.dp2px(this, 6);
                mVGBottomDots.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Loads the given animation into the gif view unless it is the sentinel value.
     */
    private void startAnimation(int resourceID) {
        if (resourceID != CURRENT_ANIMATION) {
            mGvView.setMovieResource(resourceID);
            if (isDialogShowing(null)) {
                return;
            }
        }
    }

    /**
     * index is a 1-based step number: callbacks pass detectProgress + 1. The dot at index - 2
     * belongs to the step before, so index 3 disables child 1. Index 1 disables nothing.
     */
    private void updateUi(int stringResourceID, int resourceID, int index) {
        mNoteTextView.setText(getStringWithID(stringResourceID));
        if (resourceID != 0) {
            startAnimation(resourceID);
        }
        // For the first step previousIndex is -1, so the check skips the dot update.
        int previousIndex = index - 2;
        if (previousIndex >= 0) {
            mVGBottomDots.getChildAt(previousIndex).setEnabled(false);
        }
        playSoundNotice(index);
    }

    /**
     * The sound is chosen from mDetectList[currentStepIndex - 1], the current step's motion by
     * list position, not by the callback's detect type. Steps of 0 or less play nothing, and
     * nothing plays when voice notices are off.
     */
    private void playSoundNotice(int currentStepIndex) {
        if (currentStepIndex > 0 && mDetectList[currentStepIndex - 1] == DETECT_TYPE_BLINK) {
            if (mSoundNoticeOrNot) {
                mMediaPlayer.setMediaSource(mContext, "notice_blink.mp3", true);
            }
        } else if (currentStepIndex > 0 && mDetectList[currentStepIndex - 1] == DETECT_TYPE_NOD) {
            if (mSoundNoticeOrNot) {
                mMediaPlayer.setMediaSource(mContext, "notice_nod.mp3", true);
            }
        } else if (currentStepIndex > 0 && mDetectList[currentStepIndex - 1] == DETECT_TYPE_MOUTH) {
            if (mSoundNoticeOrNot) {
                mMediaPlayer.setMediaSource(mContext, "notice_mouth.mp3", true);
            }
        } else if (currentStepIndex > 0 && mDetectList[currentStepIndex - 1] == DETECT_TYPE_YAW) {
            if (mSoundNoticeOrNot) {
                mMediaPlayer.setMediaSource(mContext, "notice_yaw.mp3", true);
            }
        }
    }

    private String getStringWithID(int id) {
        return getResources().getString(id);
    }

    /**
     * Returns true only while the alert is visible. A non-null msg replaces the alert's text, so
     * repeated interruptions reuse one dialog instead of stacking new ones.
     */
    private boolean isDialogShowing(String msg) {
        if (ocrAlertDialog != null && ocrAlertDialog.isShowing()) {
            if (msg != null) {
                ocrAlertDialog.setMsg(msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Detect types 0 to 3 request a motion, with detectProgress as its zero-based step. Type 4
     * follows the last motion. Type 5 means the target was lost and raises the alert. Type 8 shows
     * the first motion's prompt again. Type -1000 is an error whose code arrives in
     * detectProgress.
     */
    private void onLivenessDetectCallBack(int detectType,
                                          int detectProgress, CLLCImageResult[] cllcImageResult) {
        if (detectType == 0) {
            updateUi(R.string.note_blink, R.raw.raw_detect_blink, detectProgress + 1);
        } else if (detectType == 1) {
            updateUi(R.string.note_nod, R.raw.raw_detect_nod, detectProgress + 1);
        } else if (detectType == 2) {
            updateUi(R.string.note_mouth, R.raw.raw_detect_mouth, detectProgress + 1);
        } else if (detectType == 3) {
            updateUi(R.string.note_yaw, R.raw.raw_detect_yaw, detectProgress + 1);
        } else if (detectType == 4) {
            updateTheLastStepUI(mVGBottomDots);
        } else if (detectType == 5) {
            showDialog("追踪目标丢失");
        } else if (detectType == 7) {
        } else if (detectType == 8) {
            removeDetectWaitUI();
        } else if (detectType == -1000) {
            String errorDescript = "未知异常";
            // Error codes 1002 to 1005 get their own message text; any other code keeps the
            // generic text.
            if (detectProgress == 1002) {
                errorDescript = "未获取到图片数据";
            } else if (detectProgress == 1003) {
                errorDescript = "内部错误";
            } else if (detectProgress == 1004) {
                errorDescript = "包名绑定错误";
            } else if (detectProgress == 1005) {
                errorDescript = "sdk初始化失败,模型加载失败";
            }
            Toast.makeText(getApplicationContext(), errorDescript, Toast.LENGTH_LONG).show();
            // The toast uses the application context, so it still shows after this activity
            // finishes.
            onErrorHappen();
        }
    }

    /**
     * Ends the screen without setting a result.
     */
    public void onErrorHappen() {
        this.finish();
    }


    /**
     * Each view is null-checked, so this can run before initView has bound them.
     */
    private void hideIndicateView() {
        if (mGvView != null) {
            mGvView.setVisibility(View.GONE);
        }
        if (mVGBottomDots != null) {
            mVGBottomDots.setVisibility(View.GONE);
        }
        if (mNoteTextView != null) {
            mNoteTextView.setVisibility(View.GONE);
        }
    }

    private void showIndicateView() {
        if (mGvView != null) {
            mGvView.setVisibility(View.VISIBLE);
        }
        if (mVGBottomDots != null) {
            mVGBottomDots.setVisibility(View.VISIBLE);
        }
        if (mNoteTextView != null) {
            mNoteTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the voice while an alert covers the screen, so a prompt does not play behind it.
        if (isDialogShowing(null)) {
            mMediaPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped on every pause, so the voice never keeps playing while the screen is not in
        // front.
        mMediaPlayer.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the fragment cleared, later setLivenessState calls skip the detector.
        cameraOverlapFragment = null;
        // Both the alert and the progress dialog are dismissed here, so neither stays attached
        // once the activity is gone.
        ocrAlertDialogClose();
        dismissDialog();
    }

    /**
     * Runs after the last motion: no more prompts follow, so the player is released and the prompt
     * views are hidden.
     */
    private void updateTheLastStepUI(ViewGroup mVGBottomDots) {
        mMediaPlayer.release();
        hideIndicateView();
    }

    SensorEventListener mSensorEventListener = new SensorEventListener() {


        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The detector is paused first, even when an alert is already up; in that case only the
     * alert's text changes. Otherwise all dots are enabled again and the prompts are hidden. The
     * alert button shows the prompts again and restarts from the first motion.
     */
    private void showDialog(final String msg) {
        setLivenessState(true);
        if (isDialogShowing(msg)) {
            return;
        }
        if (mDetectList.length >= 1) {
            for (int i = 0; i < mDetectList.length; i++) {
                View bottomViewChild = mVGBottomDots.getChildAt(i);
                if (bottomViewChild != null) {
                    bottomViewChild.setEnabled(true);
                }
            }
        }
        hideIndicateView();
        ocrAlertDialog = new OcrAlertDialog(mContext, msg, new OcrAlertDialogListener() {
            @Override
            public void onClick(View view) {
                showIndicateView();
                restartAnimationAndLiveness();
                setLivenessState(false);
            }
        });
        // The alert is still stored in ocrAlertDialog even if it is not shown, so
        // ocrAlertDialogClose can clear it later.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        ocrAlertDialog.show();
        mMediaPlayer.release();
    }

    /**
     * The single alert for this screen, or null when none has been made or it was closed.
     */
    OcrAlertDialog ocrAlertDialog;

    /**
     * Dismisses the alert only if it is showing, then drops the reference so that isDialogShowing
     * returns false.
     */
    public void ocrAlertDialogClose() {
        if (ocrAlertDialog != null) {
            if (ocrAlertDialog.isShowing()) {
                ocrAlertDialog.dismiss();
            }
            ocrAlertDialog = null;
        }
    }

    /**
     * Resets the detector, re-enables the first dot, releases the player, and shows the first
     * motion's prompt through removeDetectWaitUI.
     */
    private void restartAnimationAndLiveness() {
        setLivenessState(false);
        if (mDetectList.length >= 1) {
            mVGBottomDots.getChildAt(0).setEnabled(true);
        }
        mMediaPlayer.release();
        removeDetectWaitUI();
    }

    /**
     * true calls stopDetector and false calls resetDetector. Both are skipped once onDestroy has
     * cleared the fragment.
     */
    private void setLivenessState(boolean paused) {
        if (paused) {
            if (cameraOverlapFragment != null) {
                cameraOverlapFragment.stopDetector();
            }
        } else {
            if (cameraOverlapFragment != null) {
                cameraOverlapFragment.resetDetector();
            }
        }
    }

    /**
     * hint is passed as "hint" only on failure. msg is always passed as "msg" and holds the raw
     * response from dataAnalysis. This activity finishes, so Back does not return to the camera.
     */
    private void skipResultActivity(boolean isLiveness, String hint, String msg) {
        Intent intent = new Intent(LivenessActivity.this, ResultActivity.class);
        intent.putExtra("result", isLiveness);
        intent.putExtra("msg", msg);
        // The name and card number come from the launching intent's extras, under the keys "name"
        // and "car_no".
        intent.putExtra("name", getIntent().getStringExtra(LivenessActivity.NAME));
        intent.putExtra("car_no", getIntent().getStringExtra(LivenessActivity.CAR_NO));
        if (!isLiveness) {
            intent.putExtra("hint", hint);
        }
        startActivity(intent);
        finish();
    }

    /**
     * These values match the codes written by initView and the detect types in
     * onLivenessDetectCallBack.
     */
    private static final int DETECT_TYPE_BLINK = 0;
    private static final int DETECT_TYPE_MOUTH = 2;
    private static final int DETECT_TYPE_NOD = 1;
    private static final int DETECT_TYPE_YAW = 3;

    /**
     * Shows the prompt for the motion at position 0 as step 1, so no dot is disabled and that
     * motion's voice plays. It reads mDetectList[0] directly, so it needs at least one motion.
     */
    private void removeDetectWaitUI() {
        switch (mDetectList[0]) {
            case DETECT_TYPE_BLINK:
                updateUi(R.string.note_blink, R.raw.raw_detect_blink, 1);
                break;
            case DETECT_TYPE_MOUTH:
                updateUi(R.string.note_mouth, R.raw.raw_detect_mouth, 1);
                break;
            case DETECT_TYPE_NOD:
                updateUi(R.string.note_nod, R.raw.raw_detect_nod, 1);
                break;
            case DETECT_TYPE_YAW:
                updateUi(R.string.note_yaw, R.raw.raw_detect_yaw, 1);
                break;
            default:

                break;
        }
    }


    /**
     * The reply must have code "200000"; otherwise its "message" field becomes the hint. With
     * status "OK", identity.validity must be true and data.confidence must exceed 0.7 for a pass.
     * Other statuses map to fixed hints, and two of them map their reason text. The raw reply is
     * always forwarded as msg.
     */
    private void dataAnalysis(String str) {
        Log.e("UUU", "face result: " + str);
        try {
            JSONObject object = new JSONObject(str);
            String code = object.getString("code");
            if (code.equals("200000")) {
                JSONObject data = object.getJSONObject("data");
                String status = data.getString("status");
                if (status.equals("OK")) {
                    JSONObject identity = data.getJSONObject("identity");
                    boolean validity = identity.getBoolean("validity");
                    if (validity) {
                        // When confidence is absent even though identity is valid, the hint comes
                        // from identity.reason through getErrorMsg.
                        if (data.has("confidence")) {
                            double confidence = data.getDouble("confidence");
                            // The comparison is strict, so 0.71 passes while exactly 0.7 fails.
                            if (confidence > 0.7) {
                                skipResultActivity(true, "认证成功", str);
                            } else {
                                skipResultActivity(false, "活体照片与身份证照片置信度过低", str);
                            }
                        } else {
                            String reason = identity.getString("reason");
                            skipResultActivity(false, getErrorMsg(reason), str);
                        }
                    } else {
                        skipResultActivity(false, "姓名与身份证号不匹配", str);
                    }
                } else {
                    switch (status) {
                        case "NO_FACE_DETECTED":
                            skipResultActivity(false, "上传图片未检测出人脸", str);
                            break;
                        case "RATE_LIMIT_EXCEEDED":
                            skipResultActivity(false, "调用频率超出限额", str);
                            break;
                        case "OUT_OF_QUOTA":
                            skipResultActivity(false, "调用次数超出限额", str);
                            break;
                        case "INVALID_IMAGE_FORMAT_OR_SIZE":
                            skipResultActivity(false, "图片大小或者格式不符合要求", str);
                            break;
                        case "CORRUPT_IMAGE":
                            skipResultActivity(false, "不是图片文件或图片文件已经损坏", str);
                            break;
                        case "INVALID_ARGUMENT":
                            // INVALID_ARGUMENT and PHOTO_SERVICE_ERROR read the reason from data,
                            // not from identity.
                            String reason = data.getString("reason");
                            skipResultActivity(false, getErrorMsg(reason), str);
                            break;
                        case "IMAGE_ID_NOT_EXIST":
                            skipResultActivity(false, "图片不存在", str);
                            break;
                        case "IMAGE_FILE_SIZE_TOO_BIG":
                            skipResultActivity(false, "图片体积过大", str);
                            break;
                        case "PHOTO_SERVICE_ERROR":
                            String error_reason = data.getString("reason");
                            skipResultActivity(false, getErrorMsg(error_reason), str);
                            break;
                        case "NOT_FOUND":
                            skipResultActivity(false, "请求路径错误", str);
                            break;
                        case "INTERNAL_ERROR":
                            skipResultActivity(false, "服务器内部错误", str);
                            break;
                        case "ENCODING_ERROR":
                            skipResultActivity(false, "参数非UTF-8编码", str);
                            break;
                        default:
                            skipResultActivity(false, "数据源服务服务出错", str);
                            break;
                    }
                }
            } else {
                skipResultActivity(false, object.getString("message"), str);
            }
        } catch (JSONException e) {
            // getString and getJSONObject throw when a key is missing. A reply lacking "message",
            // "status" or "identity" therefore fails here, with the exception text as the hint.
            skipResultActivity(false, e.toString(), str);
        }

    }

    /**
     * Matches the server's English reason text exactly, including the typographic apostrophe in
     * two cases, so a reason written with a plain apostrophe falls to the generic failure text.
     */
    private String getErrorMsg(String reason) {
        String msg = "";
        switch (reason) {
            case "Invalid idcard number":
                msg = "查无此身份证号";
                break;
            case "Gongan photo doesn’t exist":
                msg = "姓名和身份证号匹配，近照不存在";
                break;
            case "Name and idcard number doesn’t match":
                msg = "姓名与身份证号不匹配";
                break;
            case "Gongan service timeout":
                msg = "接口获取超时";
                break;
            case "Gongan service is unavailable temporarily":
                msg = "服务不可用";
                break;
            case "Network error":
                msg = "网络错误";
                break;
            case "Invalid name":
                msg = "身份证姓名有误";
                break;
            default:
                msg = "认证失败";
                break;
        }

        return msg;
    }

    /**
     * Progress dialog shown while verification runs; it is null when none exists.
     */
    ProgressDialog m_Dialog = null;

    /**
     * Creates the dialog if none exists. If one exists but is hidden, it discards it and recurses
     * once to make a fresh one. If one is already showing, it does nothing.
     */
    private void showProgressDialog() {

        if (m_Dialog == null) {
            m_Dialog = ProgressDialog.show(LivenessActivity.this, "请等待...", "正在校验...", true);
        } else if (!m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog = null;
            showProgressDialog();
        }

    }

    /**
     * Sets the field back to null, so the next showProgressDialog builds a new dialog.
     */
    private void dismissDialog() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
    }


    public void saveFinalEncrytFile(byte[] group1, byte[] group2, CLLCImageResult[] group3) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 888 returns, its data is passed on to this
        // screen's caller as RESULT_OK, and this screen finishes.
        if (requestCode == 888) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
