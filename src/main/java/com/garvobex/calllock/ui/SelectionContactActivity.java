/*
 * Shows the stored blacklist in a two-line list and lets the user change it: tapping a row deletes
 * that row's number from the database and reloads the list, and the add button starts
 * AddingContactActivity. The list's cursor comes only from refresh(), which runs on every resume
 * and after each delete. The screen therefore also picks up contacts added on the other screen
 * once the user comes back to it.
 */
package com.garvobex.calllock.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garvobex.calllock.R;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.database.DatabaseHelper;

/**
 * The blacklist: shows each blacklisted contact's name and number. Tapping one removes it, and
 * the button opens AddingContactActivity.
 */
public class SelectionContactActivity extends Activity {

    private DatabaseHelper myDB;
    private SimpleCursorAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectioncontact);
        myDB = DBManager.getDatabaseHelperInstanceNow();
        // The adapter starts with no cursor, and the first one arrives in onResume. Columns NAME
        // and PHONE_NUMBER fill text1 and text2, and the cursor must also carry an _id column, as
        // CursorAdapter requires.
        _adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{"NAME", "PHONE_NUMBER"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView lvBlacklist = findViewById(R.id.lv_blacklist);
        lvBlacklist.setAdapter(_adapter);
        lvBlacklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor adapter getItem returns the cursor itself, moved to the tapped row,
                // so the number must be read before refresh() swaps that cursor.
                Cursor cursor = (Cursor) _adapter.getItem(position);
                // Deletes by number, so every stored row with that number goes, not just the
                // tapped one.
                myDB.deleteSelectedContactIndividual(cursor.getString(cursor.getColumnIndexOrThrow("PHONE_NUMBER")));
                refresh();
            }
        });
        Button addBtn = findViewById(R.id.btn_addcontact);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionContactActivity.this, AddingContactActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // changeCursor closes the cursor it replaces, so repeated refreshes do not leave queries
        // open.
        _adapter.changeCursor(myDB.getAllSelectedContact());
    }

    @Override
    protected void onDestroy() {
        // Closes the last cursor before the activity goes away.
        _adapter.changeCursor(null);
        super.onDestroy();
    }
}
