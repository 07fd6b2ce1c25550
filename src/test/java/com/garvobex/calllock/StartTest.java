package com.garvobex.calllock;

import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.ui.IncomingCallLockSettingActivity;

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
        TestSupport.firstStart();
    }

    @Test
    public void firstStartOpensSettingsWithTheCopiedDatabase() throws Exception {
        IncomingCallLockSettingActivity activity = TestSupport.launchSettings();

        assertTrue(TestSupport.DATABASE.length() > 0);
        assertTrue(DBManager.getDatabaseHelperInstanceNow().getOnlySelectedContactNumbers().isEmpty());
        assertEquals(R.drawable.disable, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.setting)).getDrawable()).getCreatedFromResId());
    }
}
