/*
 * Starts the app from SplashActivity and checks where it sends the user once idle(1500) has run
 * through its wait. With nothing saved and no permission, it first asks for READ_PHONE_STATE and
 * opens login once the request is answered. With a saved account and token and the permission
 * already granted, it opens the home screen.
 */
package com.sysarel.yxz.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start. */
public class StartTest extends AppTest {

    @Test public void freshInstallAsksForPhoneStateThenOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        idle(1500);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // denied or not, the splash goes on
        splash.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MyLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void savedAccountAndTokenOpenTheHomeScreen() {
        Preferences.saveUserAccount("13800000000");
        Preferences.saveUserToken("im-token");
        // Granting the permission beforehand means the splash has no request to wait on, so the
        // next started activity is MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = open(SplashActivity.class);
        idle(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
