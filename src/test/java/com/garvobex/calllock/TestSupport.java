package com.garvobex.calllock;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.garvobex.calllock.database.ContactSelectedTable;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.database.DatabaseHelper;
import com.garvobex.calllock.ui.IncomingCallLockSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of each test: a first start on a new phone, and the app opened as Android opens it. */
public final class TestSupport {
    public static final File DATABASE = new File("/data/data/com.garvobex.calllock/databases/callblocker.sql");

    private TestSupport() {
    }

    /** The installer's database folder without the app's file, the app's singletons unset, and the beep's media info. */
    public static void firstStart() throws Exception {
        DATABASE.getParentFile().mkdirs();
        DATABASE.delete();
        SQLiteDatabase open = (SQLiteDatabase) setStatic(DatabaseHelper.class, "myDataBase", null);
        if (open != null)
            open.close();
        setStatic(DatabaseHelper.class, "myDataBaseHelper", null);
        setStatic(DBManager.class, "mDatabaseHelper", null);
        setStatic(DBManager.class, "dbOnlyInstance", null);
        ContactSelectedTable.mSelectedContactTable = null;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garvobex.calllock/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** Starts the launcher activity that the package manager resolves from the manifest. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garvobex.calllock");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static IncomingCallLockSettingActivity launchSettings() throws Exception {
        return (IncomingCallLockSettingActivity) launch().get();
    }

    /** Runs the main looper until the condition holds, while background tasks finish on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
