/*
 * Checks how the app reacts to phone-state broadcasts and how the lock screen takes a passcode.
 * Each test starts from a first launch with passcode 1234 set and the lock enabled. A call is
 * simulated by a broadcast, and the test then reads which activity the app started. The passcode
 * tests press IncomingCallLockActivity's keys and read its static entry state and dot image.
 */
package com.garvobex.calllock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.calllock.R;
import com.garvobex.calllock.TestSupport;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.utils.BlacklistedContact;
import com.garvobex.calllock.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.firstStart();
        TestSupport.launchSettings();
        SharedPreferencesUtil.setPassword("password", "1234");
        SharedPreferencesUtil.setBoolean("enable", true);
    }

    /** The phone reports a call in the given state; returns what the app started 500 ms later. */
    private Intent call(String state, String number) {
        // The broadcast carries the call state and the caller's number, as the system's
        // phone-state broadcast does.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Nothing may start before 499 ms have passed, yet one more millisecond must be enough,
        // which pins the start to exactly 500 ms.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent ring(String number) {
        return call(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    @Test
    public void ringingWithAllContactsLockedStartsTheLockScreen() {
        SharedPreferencesUtil.setAllContact("contacts", true);

        Intent lock = ring("555-0199");

        assertEquals(IncomingCallLockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withAllContactsOffOnlyABlacklistedNumberIsLocked() {
        // With all-contacts off, only numbers in the blacklist table lead to the lock screen: an
        // unknown number starts nothing and a stored one does.
        DBManager.getDatabaseHelperInstanceNow().insertOrIgnoreContactTable(new BlacklistedContact("Ann", "555-0101"));

        assertNull(ring("555-0199"));
        assertNotNull(ring("555-0101"));
    }

    @Test
    public void nothingStartsWhenTheLockIsOffOrTheCallIsNotRinging() {
        SharedPreferencesUtil.setAllContact("contacts", true);
        // An off-hook state starts nothing even with all contacts locked, and a ringing call
        // starts nothing once the lock is disabled.
        assertNull(call(TelephonyManager.EXTRA_STATE_OFFHOOK, "555-0199"));

        SharedPreferencesUtil.setBoolean("enable", false);
        assertNull(ring("555-0199"));
    }

    private Activity lockScreen() {
        SharedPreferencesUtil.setAllContact("contacts", true);
        // Builds the lock screen from the intent the app itself started for a ringing call.
        return Robolectric.buildActivity(IncomingCallLockActivity.class, ring("555-0199")).setup().get();
    }

    private static void press(Activity lock, int... keys) {
        for (int key : keys)
            lock.findViewById(key).performClick();
    }

    private static int dot(Activity lock) {
        return shadowOf(((ImageView) lock.findViewById(R.id.dot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theStoredPasscodeUnlocksAndBackDoesNothing() {
        Activity lock = lockScreen();
        assertEquals(IncomingCallLockActivity.font_style, ((TextView) lock.findViewById(R.id.enter_passcode)).getTypeface());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        // After three digits the dot image is four: the images run one ahead of the count,
        // starting from one at count 0.
        press(lock, R.id.b_1, R.id.b_2, R.id.b_3);
        assertEquals(R.drawable.four, dot(lock));
        assertFalse(lock.isFinishing());
        press(lock, R.id.b_4);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theDeleteKeyRemovesTheLastDigit() {
        Activity lock = lockScreen();
        // b_11 is the delete key. After 1, 2 and delete, the entry is 1 and the dot is two. The
        // next delete empties it, and a further delete on the empty entry keeps the count at 0.
        press(lock, R.id.b_1, R.id.b_2, R.id.b_11);
        assertEquals("1", IncomingCallLockActivity.user_passcode_entered);
        assertEquals(R.drawable.two, dot(lock));
        press(lock, R.id.b_11);
        assertEquals(R.drawable.one, dot(lock));
        press(lock, R.id.b_11);
        assertEquals("", IncomingCallLockActivity.user_passcode_entered);
        assertEquals(0, IncomingCallLockActivity.count);

        press(lock, R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aWrongPasscodeBlocksThePadUntilItIsReset() throws Exception {
        Activity lock = lockScreen();
        // Four wrong digits show the wrong image, animate the dot and vibrate for 1000 ms. After
        // that, keys are ignored, so pressing 1 leaves the entry at 9999.
        press(lock, R.id.b_9, R.id.b_9, R.id.b_9, R.id.b_9);
        assertEquals(R.drawable.wrong, dot(lock));
        assertNotNull(lock.findViewById(R.id.dot).getAnimation());
        assertEquals(1000, shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        press(lock, R.id.b_1);
        assertEquals("9999", IncomingCallLockActivity.user_passcode_entered);

        // NumLockKeypad sleeps one second on a background thread, so this polls the main looper
        // until the pad is re-enabled. It then checks that count, entry and dot were reset and
        // that the right passcode works again.
        TestSupport.waitFor(() -> !IncomingCallLockActivity.pad_disabled);
        assertEquals(0, IncomingCallLockActivity.count);
        assertEquals("", IncomingCallLockActivity.user_passcode_entered);
        assertEquals(R.drawable.one, dot(lock));
        press(lock, R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4);
        assertTrue(lock.isFinishing());
    }
}
