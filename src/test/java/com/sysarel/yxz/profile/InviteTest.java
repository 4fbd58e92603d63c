/*
 * Drives the invite-friends screen opened from the 我的 tab and checks what it shows and does. The
 * share code is shown as text, and the QR image decodes through ZXingUtil back to the register
 * link. The copy action puts that link on the clipboard, and saving the poster writes into the
 * gallery through Robolectric's shadow content resolver. A second test repeats the QR check for
 * two users, each signed in in turn.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.InviteFriendsActivity;
import com.sysarel.yxz.util.ZXingUtil;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

/** Invite friends: my share code, the register link as a QR code, copy, save the poster. */
public class InviteTest extends MineTest {

    @Test public void inviteShowsTheRegisterLinkWithMyShareCodeAndSavesThePoster() {
        Activity main = mine(ROOT);
        click(main.findViewById(R.id.ll_invite_friends));
        Activity invite = next(main);
        assertEquals("YXZ888", text(invite.findViewById(R.id.tv_code)));
        // The register link is the server base plus "/#/register/" plus the share code, and both
        // the QR image and the clipboard must carry exactly this string.
        String link = server.url() + "/#/register/YXZ888";
        ImageView qr = invite.findViewById(R.id.iv_qrcode);
        assertEquals(link, ZXingUtil.scanningImage(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        click(invite.findViewById(R.id.tv_copy));
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the gallery's file for the next picture
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // With the insert counter reset to 0, the poster's gallery insert gets id 1, which is the
        // uri the stream is registered under. Without both calls the saved bytes would go where
        // the test cannot read them, and gallery.size() > 0 then proves bytes were written.
        shadowOf(invite.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(invite.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        click(invite.findViewById(R.id.tv_right_text));
        assertEquals("已保存至系统相册", latestToast());
        assertTrue(gallery.size() > 0);
    }

    @Test public void theInviteQrCodeCarriesTheShareCodeOfWhoeverIsSignedIn() {
        // Each pass logs in again and opens a fresh invite screen, so a QR left over from the
        // previous user would fail the comparison.
        for (String phone : new String[]{ROOT, MEMBER}) {
            logIn(phone);
            ImageView qr = open(InviteFriendsActivity.class).findViewById(R.id.iv_qrcode);
            assertEquals("http://api.example/#/register/" + server.user(phone).shareCode,
                    ZXingUtil.scanningImage(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        }
    }
}
