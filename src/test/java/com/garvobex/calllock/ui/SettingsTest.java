/*
 * Covers the settings screen: the passcode dialog in its first-set and change forms, and the lock
 * and all-contacts toggles with their images. It also covers the overlay and phone-state
 * permission flow behind the all-contacts row, and the privacy-policy row. Each test starts from a
 * first launch, so no passcode is stored and both toggles start off.
 */
package com.garvobex.calllock.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garvobex.calllock.R;
import com.garvobex.calllock.TestSupport;
import com.garvobex.calllock.utils.SharedPreferencesUtil;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private IncomingCallLockSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.firstStart();
        activity = TestSupport.launchSettings();
    }

    /**
     * The password row opens a dialog, and the latest dialog is taken to be that one.
     */
    private Dialog clickPassword() {
        activity.findViewById(R.id.password).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstPasscodeIsSavedWhenBothFieldsMatch() {
        Dialog dialog = clickPassword();
        fill(dialog, R.id.et_passcode, "1234");
        fill(dialog, R.id.et_re_passcode, "1234");
        // With no passcode stored the dialog shows two fields; equal entries are saved and close
        // the dialog.
        dialog.findViewById(R.id.dlg_btn_add).performClick();

        assertEquals("1234", SharedPreferencesUtil.getPassword("password"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstPasscodeIsRefusedWhenFieldsDifferAndIgnoredWhenEmpty() {
        Dialog dialog = clickPassword();
        // With both fields empty the click is ignored: no toast appears and the dialog stays open.
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isShowing());

        // One filled field and one empty counts as a mismatch: a toast appears, nothing is saved
        // (the stored passcode reads as empty), and the dialog stays open.
        fill(dialog, R.id.et_passcode, "1234");
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertEquals("Password Not Matched", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtil.getPassword("password"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void changingThePasscodeNeedsTheOldOneAndEqualNewOnes() {
        // With a passcode stored, the dialog instead asks for the old one plus the new one twice.
        // Each check below must pass in turn before anything is saved.
        SharedPreferencesUtil.setPassword("password", "1234");
        Dialog dialog = clickPassword();
        fill(dialog, R.id.et_oldpasscode, "9999");
        fill(dialog, R.id.et_newpasscode, "5678");
        fill(dialog, R.id.et_re_newpasscode, "5678");
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertEquals("Wrong Old Passcode", ShadowToast.getTextOfLatestToast());

        fill(dialog, R.id.et_oldpasscode, "1234");
        // A correct old passcode with empty new fields changes nothing and keeps the dialog open.
        fill(dialog, R.id.et_newpasscode, "");
        fill(dialog, R.id.et_re_newpasscode, "");
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertEquals("1234", SharedPreferencesUtil.getPassword("password"));
        assertTrue(dialog.isShowing());

        fill(dialog, R.id.et_newpasscode, "5678");
        fill(dialog, R.id.et_re_newpasscode, "5670");
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertEquals("Passcode Not Matched", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", SharedPreferencesUtil.getPassword("password"));

        fill(dialog, R.id.et_re_newpasscode, "5678");
        dialog.findViewById(R.id.dlg_btn_add).performClick();
        assertEquals("5678", SharedPreferencesUtil.getPassword("password"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockTurnsOnOnlyWithAPasscodeAndItsImageFollows() throws Exception {
        // Turning the lock on without a passcode is refused with a toast, and both the stored flag
        // and the image stay off.
        activity.findViewById(R.id.setting).performClick();
        assertEquals("Please First Set Passcode.", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.get("enable"));
        assertEquals(R.drawable.disable, image(R.id.setting));

        SharedPreferencesUtil.setPassword("password", "1234");
        activity.findViewById(R.id.setting).performClick();
        assertTrue(SharedPreferencesUtil.get("enable"));
        assertEquals(R.drawable.enable, image(R.id.setting));

        // A new launch reads the stored flag, so the image starts as enabled, and one click turns
        // it off again.
        activity = TestSupport.launchSettings();
        assertEquals(R.drawable.enable, image(R.id.setting));
        activity.findViewById(R.id.setting).performClick();
        assertFalse(SharedPreferencesUtil.get("enable"));
        assertEquals(R.drawable.disable, image(R.id.setting));
    }

    @Test
    public void allContactsToggles() {
        // Each click flips the stored all-contacts flag and swaps the row's image.
        activity.findViewById(R.id.allcontact).performClick();
        assertTrue(SharedPreferencesUtil.getAllContact("contacts"));
        assertEquals(R.drawable.enableallcontact, image(R.id.allcontact));

        activity.findViewById(R.id.allcontact).performClick();
        assertFalse(SharedPreferencesUtil.getAllContact("contacts"));
        assertEquals(R.drawable.disableallcontact, image(R.id.allcontact));
    }

    /** Dexter's own activity asks for READ_PHONE_STATE; once it is granted, the app's listener hears back. */
    private void finishDexterRequest() {
        // Lets Dexter post its request, so its activity has been started before the next started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // DexterActivity is built by hand and asked for READ_PHONE_STATE. Granting the permission
        // in the shadow application and then reporting the grant to the activity makes Dexter call
        // the app's listener back, which permissionFinished records.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertTrue(activity.permissionFinished);
    }

    @Test
    public void overlayNotGrantedAsksFirstThenOpensTheSettingOrAsksForPhoneState() {
        // Without the overlay permission the row first shows a dialog. Its positive button starts
        // the system overlay-permission screen for a result, using the activity's own request
        // code.
        activity.findViewById(R.id.allcontact).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(IncomingCallLockSettingActivity.OVERLAY_PERMISSION_REQ_CODE, overlay.requestCode);
        // Cleared so that the next started activity read in finishDexterRequest is Dexter's, not
        // the overlay screen.
        shadowOf(activity).clearNextStartedActivities();

        // The negative button skips the overlay screen and goes straight to the phone-state
        // request.
        activity.findViewById(R.id.allcontact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        finishDexterRequest();
    }

    @Test
    public void overlayGrantedAsksForPhoneStateAtOnce() {
        // With overlays already allowed, no dialog is shown and the phone-state request starts at
        // once.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.allcontact).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        finishDexterRequest();
    }

    @Test
    public void privacyPolicyRowOpensThePolicyPage() {
        // The privacy-policy row starts HelpActivity, whose WebView must have loaded the policy
        // page.
        activity.findViewById(R.id.contentpolicy).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        Activity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView page = helpActivity.findViewById(R.id.help);
        assertEquals("https://appmaker.example/privacypolicy", shadowOf(page).getLastLoadedUrl());
    }
}
