/*
 * Walks real-name verification from the mine screen through the liveness check to the result
 * screen, asserting what the server records for the member. Name and card are validated before any
 * try is counted. A valid form reaches the SDK licence check while a free try remains, and asks
 * for the fee otherwise. The liveness tests skip the form: they open LivenessActivity with the
 * form's extras and drive it through the listener the SDK holds, read by reflection. Only closing
 * a passed result pushes the name, card and auth flag.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.LivenessListener;
import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.activity.CertificationActivity;
import com.sysarel.yxz.ui.activity.LivenessActivity;
import com.sysarel.yxz.ui.activity.ResultActivity;
import com.sysarel.yxz.ui.activity.VerifiedSuccessActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** Real-name verification, behind the liveness SDK's licence check and the Alipay fee. */
public class CertificationTest extends MineTest {

    private CertificationActivity form() {
        // Resetting the member to uncertified makes the entry lead to the form instead of the
        // success screen.
        server.user(MEMBER).flagAuth = "0";
        Activity main = mine(MEMBER);
        click(main.findViewById(R.id.ll_certification));
        return (CertificationActivity) next(main);
    }

    private static void fill(Activity form, String name, String card) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editIdCard)).setText(card);
        click(form.findViewById(R.id.tvToNext));
        // Three seconds of idle time let the work started by the click finish before anything is
        // asserted.
        idle(3000);
    }

    @Test public void certifiedUserSeesTheSuccessScreen() {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_certification));
        assertTrue(next(main) instanceof VerifiedSuccessActivity);
    }

    @Test public void freeTryStopsAtTheLicenceCheck() {
        CertificationActivity form = form();
        // A name in Latin letters and a 17-digit card number are rejected locally, and authTries
        // stays at 0.
        fill(form, "zhang3", "110101199002020022");
        assertEquals("身份证姓名不正确", latestToast());
        assertEquals(0, server.user(MEMBER).authTries);
        fill(form, "张三", "11010119900202002");
        assertEquals("身份证号码不正确", latestToast());
        assertEquals(0, server.user(MEMBER).authTries);

        fill(form, "张三", "110101199002020022");
        assertEquals("SDK初始化失败", latestToast());
        // A valid pair uses the free try, counted on the server. It then stops at SDK
        // initialisation and starts no activity.
        assertEquals(1, server.user(MEMBER).authTries);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test public void storageAllowedOnlyAtTheSecondPromptStillStopsAtTheLicenceCheck() {
        server.user(MEMBER).flagAuth = "0";
        Activity main = mine(MEMBER);
        // Storage permission is denied at first, so the form asks for it with request code 1
        // before going further.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.ll_certification));
        CertificationActivity form = (CertificationActivity) next(main);
        fill(form, "张三", "110101199002020022");
        assertEquals(1, shadowOf(form).getLastRequestedPermission().requestCode);
        while (shadowOf(form).getNextStartedActivity() != null) continue; // the permission prompts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(500);
        assertEquals("SDK初始化失败", latestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test public void withNoFreeTryTheFeeIsAskedAndAlipayAnswersUnpaid() {
        // With authTries at 3 no free try remains and the form asks for the fee. The payment comes
        // back unpaid, so no activity starts and the flag stays "0".
        server.user(MEMBER).authTries = 3;
        CertificationActivity form = form();
        fill(form, "张三", "110101199002020022");
        assertEquals("支付失败", latestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("0", server.user(MEMBER).flagAuth);
    }

    /** What the liveness SDK reports to LivenessActivity once detection and the face compare are done. */
    private static LivenessListener sdk() throws Exception {
        // The field is private and is read from the singleton with setAccessible. Every caller
        // here invokes sdk() only after liveness() has opened the screen.
        Field f = CLLCSDKManager.class.getDeclaredField("livenessListener");
        f.setAccessible(true);
        return (LivenessListener) f.get(CLLCSDKManager.getInstance());
    }

    private static Activity liveness(Context form) {
        // the extras CertificationActivity.startLiveness passes
        Intent i = new Intent(form, LivenessActivity.class).putExtra("outType", "multiImg")
                .putExtra(LivenessActivity.EXTRA_MOTION_SEQUENCE, "BLINK MOUTH NOD YAW").putExtra("soundNotice", true)
                .putExtra("complexity", "normal").putExtra("isHack", true)
                .putExtra("name", "张三").putExtra("cardNo", "110101199002020022");
        return open(LivenessActivity.class, i);
    }

    /**
     * Template for the face-compare reply, with the confidence filled in by String.format. 0.93
     * leads to a pass and 0.7 to the low-confidence failure.
     */
    private static final String FACE = "{\"code\":\"200000\",\"data\":{\"status\":\"OK\",\"identity\":{\"validity\":true},\"confidence\":%s}}";

    @Test public void passedLivenessPushesTheAuthAndClosesTheForm() throws Exception {
        CertificationActivity form = form();
        Activity live = liveness(form);
        // This detection callback makes the screen show the blink note, blinking being the first
        // motion in the sequence.
        sdk().onLivenessDetect(8, 0, null);
        assertEquals(live.getString(R.string.note_blink), text(live.findViewById(R.id.noteText)));
        sdk().verifyResult(1000, String.format(FACE, "0.93"));
        Activity result = next(live);
        assertTrue(live.isFinishing());
        click(result.findViewById(R.id.bt_close));
        idle(3000);
        // After the close button the server holds flag "1", the name and the card, and both the
        // result screen and the form finish.
        assertEquals("1", server.user(MEMBER).flagAuth);
        assertEquals("张三", server.user(MEMBER).trueName);
        assertEquals("110101199002020022", server.user(MEMBER).customerCard);
        assertTrue(result.isFinishing());
        assertTrue(form.isFinishing());
    }

    @Test public void interruptedOrFailedLivenessOffersARetryAndPushesNothing() throws Exception {
        CertificationActivity form = form();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 keeps the default facing and camera 1 faces front. The opened id of 1 shows the
        // front camera was chosen.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        Activity live = liveness(form);
        Fragment view = ((FragmentActivity) live).getSupportFragmentManager().findFragmentById(R.id.overlapFragment);
        SurfaceView surface = (SurfaceView) view.getView();
        // Each callback registered on the surface holder is told that the surface exists, which is
        // what opens the camera and starts its preview.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Field f = view.getClass().getDeclaredField("camera");
        f.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) f.get(view));
        assertTrue(camera.isPreviewing());
        // A timeout shows a dialog, hides the note and stops the preview. Confirming the dialog
        // brings the note and the preview back.
        sdk().detectTimeout();
        assertEquals("动作超时", text(dialog().findViewById(R.id.tv_content)));
        assertEquals(View.GONE, live.findViewById(R.id.noteText).getVisibility());
        assertFalse(camera.isPreviewing());
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals(View.VISIBLE, live.findViewById(R.id.noteText).getVisibility());
        assertTrue(camera.isPreviewing());
        sdk().verifyResult(1000, String.format(FACE, "0.7"));
        ResultActivity result = (ResultActivity) next(live);
        assertEquals("活体照片与身份证照片置信度过低", text(result.findViewById(R.id.tv_r)));
        assertEquals("重新认证", text(result.findViewById(R.id.bt_close)));
        click(result.findViewById(R.id.bt_close));
        idle(3000);
        // The retry button closes only the result screen, leaves the form open for another attempt
        // and pushes nothing.
        assertTrue(result.isFinishing());
        assertFalse(form.isFinishing());
        assertEquals("0", server.user(MEMBER).flagAuth);
    }

    @Test public void livenessVerifiesWithTheIdAndTokenOfWhoeverIsSignedIn() throws Exception {
        Field url = CLLCSDKManager.class.getDeclaredField("verifyUrl");
        url.setAccessible(true);
        // The member signs in and then root, so a URL kept from the first session would fail the
        // second check.
        for (String phone : new String[]{MEMBER, ROOT}) {
            logIn(phone);
            liveness(RuntimeEnvironment.getApplication());
            assertTrue(((String) url.get(CLLCSDKManager.getInstance()))
                    .endsWith("?id=" + server.user(phone).id + "&token=" + UserManager.getToken()));
        }
    }
}
