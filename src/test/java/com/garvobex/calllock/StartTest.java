/*
 * Checks the first start on a fresh device: with no database file and the app's singletons
 * cleared, launching the app opens the settings screen. By then the database file exists with
 * content, and the blacklist query yields three columns and no numbers. The lock icon shows the
 * disabled image, an AdView sits first in the ad container, and the banner layout is invisible.
 */
package com.garvobex.calllock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.ui.IncomingCallLockSettingActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so a previous test's database file and cached helpers cannot
        // carry over.
        TestSupport.firstStart();
    }

    @Test
    public void firstStartOpensSettingsWithTheCopiedDatabase() throws Exception {
        IncomingCallLockSettingActivity activity = TestSupport.launchSettings();

        assertTrue(TestSupport.DATABASE.length() > 0);
        assertEquals(3, DBManager.getDatabaseHelperInstanceNow().getAllSelectedContact().getColumnCount());
        assertTrue(DBManager.getDatabaseHelperInstanceNow().getOnlySelectedContactNumbers().isEmpty());
        assertEquals(R.drawable.disable, shadowOf(((ImageView) activity.findViewById(R.id.setting)).getDrawable()).getCreatedFromResId());
        assertTrue(((LinearLayout) activity.findViewById(R.id.LadView)).getChildAt(0) instanceof AdView);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.constraint_layout_main_banner_add).getVisibility());
    }
}
