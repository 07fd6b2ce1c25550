/*
 * Drives the blacklist screens end to end, with a fake contacts provider in place of the phone's.
 * The path runs from the settings screen to SelectionContactActivity, on to AddingContactActivity,
 * and back. Each test checks the stored numbers, and most also check what the settings screen
 * shows for them after a pause and resume.
 */
package com.garvobex.calllock.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvobex.calllock.R;
import com.garvobex.calllock.TestSupport;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.database.DatabaseHelper;
import com.garvobex.calllock.utils.BlacklistedContact;
import com.garvobex.calllock.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    /** The phone's contacts provider, as Robolectric registers it: rows of contact id, number and name. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Shared static rows, emptied in setUp so each test starts with no phone contacts.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Fails the test if the add screen asks for other columns, or another order than id,
            // number, name; the controller's reads by position depend on that order.
            assertEquals(Arrays.asList(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), Arrays.asList(projection));
            // Rows come back in the order they were added, with no sorting applied.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows)
                cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<? extends Activity> settings;

    @Before
    public void setUp() throws Exception {
        // Resets first, then registers the provider before anything can query contacts, then
        // launches the app so that settings is the screen every helper starts from.
        TestSupport.firstStart();
        PhoneContacts.rows.clear();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        settings = TestSupport.launch();
    }

    /**
     * Takes the intent the given activity just started, checks its target class, and builds and
     * sets up that activity from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SelectionContactActivity openBlacklist() {
        settings.get().findViewById(R.id.selectedcontact).performClick();
        return next(settings.get(), SelectionContactActivity.class);
    }

    /**
     * The contact list loads off the UI thread, so this polls for up to about five seconds until
     * the adapter is set. It then checks that the loading dialog was shown and has been dismissed.
     */
    private AddingContactActivity openAdding() throws InterruptedException {
        SelectionContactActivity blacklist = openBlacklist();
        blacklist.findViewById(R.id.btn_addcontact).performClick();
        AddingContactActivity adding = next(blacklist, AddingContactActivity.class);
        ListView contacts = adding.findViewById(R.id.lv_contacts);
        TestSupport.waitFor(() -> contacts.getAdapter() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        return adding;
    }

    /**
     * Builds a fresh row view with no recycled view, so each call reflects the adapter's current
     * state.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int selectImage() {
        return shadowOf(((ImageView) settings.get().findViewById(R.id.selectedcontact)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addStoresTheTickedContactsAndTheSettingsIconFollows() throws Exception {
        PhoneContacts.rows.add(new String[]{"1", "555-0101", "Ann"});
        PhoneContacts.rows.add(new String[]{"2", "555-0102", "Bob"});
        PhoneContacts.rows.add(new String[]{"3", "555-0103", "Cid"});
        AddingContactActivity adding = openAdding();
        ListView contacts = adding.findViewById(R.id.lv_contacts);
        assertEquals(3, contacts.getAdapter().getCount());
        View bob = row(contacts, 1);
        assertEquals("Bob", text(bob, R.id.tv_name));
        assertEquals("555-0102", text(bob, R.id.tv_number));
        // Ticks Ann and Cid but not Bob.
        row(contacts, 0).findViewById(R.id.cb_contact).performClick();
        row(contacts, 2).findViewById(R.id.cb_contact).performClick();

        adding.findViewById(R.id.btn_add).performClick();

        assertTrue(adding.isFinishing());
        assertEquals(Arrays.asList("555-0101", "555-0103"),
                DBManager.getDatabaseHelperInstanceNow().getOnlySelectedContactNumbers());
        Cursor stored = DBManager.getDatabaseHelperInstanceNow().getAllSelectedContact();
        assertTrue(stored.moveToFirst());
        // Column 1 of the blacklist cursor holds the name.
        assertEquals("Ann", stored.getString(1));
        stored.close();
        // Pausing and resuming settings makes it re-read the blacklist, so its select icon and
        // stored flag reflect the new rows.
        settings.pause().resume();
        assertEquals(R.drawable.enableselect, selectImage());
        assertTrue(SharedPreferencesUtil.getSelectContact("selectcontact"));
    }

    @Test
    public void cancelStoresNothingAndAnEmptyPhoneSaysSo() throws Exception {
        AddingContactActivity adding = openAdding();
        // The empty provider makes the add screen show its toast.
        assertEquals("No entries presents", ShadowToast.getTextOfLatestToast());

        adding.findViewById(R.id.btn_cancel).performClick();

        assertTrue(adding.isFinishing());
        assertTrue(DBManager.getDatabaseHelperInstanceNow().getOnlySelectedContactNumbers().isEmpty());
    }

    @Test
    public void tappingABlacklistedContactRemovesIt() {
        DatabaseHelper db = DBManager.getDatabaseHelperInstanceNow();
        db.insertOrIgnoreContactTable(new BlacklistedContact("Ann", "555-0101"));
        db.insertOrIgnoreContactTable(new BlacklistedContact("Bob", "555-0102"));
        SelectionContactActivity blacklist = openBlacklist();
        ListView list = blacklist.findViewById(R.id.lv_blacklist);
        assertEquals(2, list.getAdapter().getCount());
        View ann = row(list, 0);
        assertEquals("Ann", text(ann, android.R.id.text1));
        assertEquals("555-0101", text(ann, android.R.id.text2));

        // performItemClick runs the list's click listener, which deletes by number and refreshes,
        // so the count drops from 2 to 1 at once.
        list.performItemClick(ann, 0, list.getAdapter().getItemId(0));

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("555-0102"), db.getOnlySelectedContactNumbers());
        settings.pause().resume();
        assertEquals(R.drawable.enableselect, selectImage());

        // Removing the last entry turns both the icon and the stored flag off on the next resume.
        list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
        settings.pause().resume();
        assertEquals(R.drawable.disableselect, selectImage());
        assertFalse(SharedPreferencesUtil.getSelectContact("selectcontact"));
    }
}
