/*
 * Exercises the blacklist table and its cached number list directly against the database file,
 * below any activity, including a second table object and a database without the table.
 */
package com.garvobex.calllock.database;

import android.database.sqlite.SQLiteDatabase;

import com.garvobex.calllock.TestSupport;
import com.garvobex.calllock.utils.BlacklistedContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectedTableTest {
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // The order matters: the manager is initialized with the application before its helper is
        // fetched, and the database is created before it is opened.
        TestSupport.firstStart();
        DBManager.initialized(RuntimeEnvironment.getApplication());
        db = DBManager.getDatabaseHelperInstanceNow();
        db.createDataBase();
        db.openDataBase();
    }

    @Test
    public void cachedNumbersFollowInsertsAndDeletes() {
        // The stored list keeps duplicates. Inserting Ann twice gives her number twice, and one
        // delete by that number reports 2 rows and leaves only Bob's.
        assertTrue(db.getOnlySelectedContactNumbers().isEmpty());
        assertTrue(db.insertOrIgnoreContactTable(new BlacklistedContact("Ann", "555-0101")) > 0);
        db.insertOrIgnoreContactTable(new BlacklistedContact("Ann", "555-0101"));
        db.insertOrIgnoreContactTable(new BlacklistedContact("Bob", "555-0102"));
        assertEquals(Arrays.asList("555-0101", "555-0101", "555-0102"), db.getOnlySelectedContactNumbers());

        assertEquals(2, db.deleteSelectedContactIndividual("555-0101"));

        assertEquals(Arrays.asList("555-0102"), db.getOnlySelectedContactNumbers());
    }

    @Test
    public void anInsertBeforeTheFirstLoadKeepsTheStoredNumbers() {
        db.insertOrIgnoreContactTable(new BlacklistedContact("Ann", "555-0101"));
        SQLiteDatabase sameFile = SQLiteDatabase.openDatabase(TestSupport.DATABASE.getPath(), null, 0);
        // A second table object on the same file acts like a fresh process with an empty cache.
        // Its first insert must not start the cache from that single row, so the read returns both
        // Ann's stored number and Bob's new one.
        ContactSelectedTable newProcess = new ContactSelectedTable();

        newProcess.insertOrIgnoreContactTable(sameFile, new BlacklistedContact("Bob", "555-0102"));

        assertEquals(Arrays.asList("555-0101", "555-0102"), newProcess.getBlacklistedPhoneNumbers(sameFile));
        sameFile.close();
    }

    @Test
    public void aFailedInsertReturnsZeroAndCachesNothing() {
        // An in-memory database without the table makes the insert fail; the call then returns 0,
        // and the cache stays empty instead of holding the unsaved number.
        SQLiteDatabase withoutTable = SQLiteDatabase.create(null);
        ContactSelectedTable table = new ContactSelectedTable();

        assertEquals(0, table.insertOrIgnoreContactTable(withoutTable, new BlacklistedContact("Ann", "555-0101")));
        assertTrue(table.getBlacklistedPhoneNumbers(withoutTable).isEmpty());
        withoutTable.close();
    }
}
