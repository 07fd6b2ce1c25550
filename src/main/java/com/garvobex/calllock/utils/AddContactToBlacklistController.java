/*
 * Serves as both the list adapter and the button handler of the add-contact screen. populateList
 * queries the phone's contacts provider for every phone row, sorted by display name. It swaps the
 * result in on the UI thread and clears the ticks at the same time. getView draws each row and
 * keeps its checkbox in step with the _ticked set. Add writes each ticked entry to the blacklist
 * table in list order before the activity loads its ad and returns to the blacklist, while Cancel
 * only returns.
 */
package com.garvobex.calllock.utils;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvobex.calllock.R;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.ui.AddingContactActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the phone's contacts that have a number, remembers which rows are ticked, and handles the
 * Add and Cancel buttons of AddingContactActivity.
 */
public class AddContactToBlacklistController extends BaseAdapter implements View.OnClickListener {

    private final AddingContactActivity _activity;
    private ArrayList<ContactListEntry> _contacts = new ArrayList<>();
    /**
     * Rows ticked by the user, looked up by ContactListEntry's equals and hashCode; a tick
     * survives row recycling because it lives here and not in the view.
     */
    private final HashSet<ContactListEntry> _ticked = new HashSet<>();

    public AddContactToBlacklistController(AddingContactActivity activity) {
        this._activity = activity;
    }

    /* Reads the contacts off the UI thread, then hands the new list to the UI thread, where the
       list view reads it. */
    public void populateList() {
        // A fresh list is filled here, so the list the view reads is only ever replaced, never
        // changed, and that replacement happens on the UI thread.
        final ArrayList<ContactListEntry> contacts = new ArrayList<>();
        Cursor cursor = _activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves the new list empty, and the empty list is still swapped in.
        if (cursor != null) {
            // Positions 0, 1 and 2 follow the projection order: contact id, number, display name.
            while (cursor.moveToNext())
                contacts.add(new ContactListEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            cursor.close();
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _contacts = contacts;
                // Old ticks point at entries of the replaced list, so they are dropped along with
                // it.
                _ticked.clear();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return _contacts.size();
    }

    @Override
    public ContactListEntry getItem(int position) {
        return _contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(_activity).inflate(R.layout.row_contact, parent, false);
        final ContactListEntry entry = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entry.getName());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(entry.getPhoneNumber());
        CheckBox checkBox = convertView.findViewById(R.id.cb_contact);
        // The listener is removed first because a recycled view still holds the previous row's
        // listener, and setChecked would otherwise add or remove that row's entry.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(_ticked.contains(entry));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked)
                    _ticked.add(entry);
                else
                    _ticked.remove(entry);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Walks _contacts rather than _ticked, so rows are inserted in the list's name
                // order. With Ann, Bob and Cid listed and rows 0 and 2 ticked, Ann's number is
                // stored before Cid's.
                for (ContactListEntry entry : _contacts)
                    if (_ticked.contains(entry))
                        DBManager.getDatabaseHelperInstanceNow().insertOrIgnoreContactTable(
                                new BlacklistedContact(entry.getName(), entry.getPhoneNumber()));
                _activity.loadAd();
                _activity.gotoBlacklist();
                break;
            case R.id.btn_cancel:
                _activity.gotoBlacklist();
                break;
        }
    }
}
