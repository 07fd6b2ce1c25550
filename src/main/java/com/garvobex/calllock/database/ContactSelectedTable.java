package com.garvobex.calllock.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garvobex.calllock.utils.BlacklistedContact;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads and writes the BlacklistedContacts table and keeps an in-memory list of its phone numbers,
 * so repeated lookups can skip the query.
 */
public class ContactSelectedTable {
    /* Database Table String*/
    private final String TABLE_SELECTED_CONTACTS = "BlacklistedContacts";

    /*Database Table Column Names*/
    private final String COLUMN_BLACKLISTED_CONTACT_ID="_id";
    private final String COLUMN_NAME="NAME";
    private final String COLUMN_PHONE_NUMBER="PHONE_NUMBER";

    /**
     * Stays null until the first load. Only the methods of this instance update it.
     */
    private ArrayList<String> _blacklistedNumbers;

    public static ContactSelectedTable mSelectedContactTable;

    /* Default constructor*/
    public ContactSelectedTable(){}

    /* returns instance of Selected contact table*/
    public static synchronized ContactSelectedTable getSelectedContactInstance(){
        // Lazy and synchronized. The public constructor can still create separate instances, each
        // with its own list.
        if(mSelectedContactTable==null)
            mSelectedContactTable = new ContactSelectedTable();
        return mSelectedContactTable;
    }

    /* inserts the contact and returns its row id, or 0 if the insert fails |
       on success it adds the number to the blacklisted array list */
    public int insertOrIgnoreContactTable(SQLiteDatabase DB, BlacklistedContact blacklistedContact){
        ContentValues contactContentValues = new ContentValues();
        contactContentValues.put(COLUMN_NAME,blacklistedContact.getName());
        contactContentValues.put(COLUMN_PHONE_NUMBER,blacklistedContact.getPhoneNumber());
        int returnValue = 0;
        try {
            // insertOrThrow throws on failure instead of returning -1, so the catch sets 0. The
            // long row id is narrowed to int.
            returnValue = (int)DB.insertOrThrow(TABLE_SELECTED_CONTACTS, null, contactContentValues);
            if (returnValue!= -1) {
                // Only a loaded list is updated. Before the first load, getBlacklistedPhoneNumbers
                // reads the whole table, the new row included.
                if (_blacklistedNumbers!=null)
                    _blacklistedNumbers.add(blacklistedContact.getPhoneNumber());
            }
        }catch (Exception e){
            returnValue = 0;
        }
        return returnValue;
    }

    /* delete selected contact from blacklist table (Individual)
       It updates the blacklisted array list also.
       and returns the total rows effected*/
    public int deleteSelectedContactIndividual(SQLiteDatabase DB,String phone_numer){
        int delete=0;
        if(DB!=null) {
           // This removes every row with the number, and the list drops every matching entry.
           delete= DB.delete(TABLE_SELECTED_CONTACTS, COLUMN_PHONE_NUMBER + "=?", new String[]{String.valueOf(phone_numer)});
            if (delete!= 0)
                if (_blacklistedNumbers!=null)
                    _blacklistedNumbers.removeAll(Collections.singleton(phone_numer));
            Log.d("DB :", "Deleted Rows " + delete);
        }
        return delete;
    }

    /*return all information regarding blacklist numbers*/
    public Cursor getBlacklistedContactsCursor(SQLiteDatabase DB){
        // _id is selected because cursor adapters need that column.
        return DB.query(TABLE_SELECTED_CONTACTS,new String[]{COLUMN_BLACKLISTED_CONTACT_ID,COLUMN_NAME,COLUMN_PHONE_NUMBER},
                null,null,null,null,COLUMN_NAME+" ASC");
    }

    /*gets only numbers from Selected table*/
    public ArrayList<String> getBlacklistedPhoneNumbers(SQLiteDatabase DB){

        //if array list is already populated then return it instead of new query
        if (_blacklistedNumbers!=null && _blacklistedNumbers.size()>0)
            return  _blacklistedNumbers;
        else
            _blacklistedNumbers = new ArrayList<>();

        /* These are strigs to perform query on data base*/
        String[] COLUMNS = new String[]{COLUMN_PHONE_NUMBER};
        String WHERE = null;
        String[] _ARGS = null;
        String GROUP_BY = null;
        String HAVING = null;
        String ORDERBY = null;

        Cursor cursor=null;

        try {
            // A failed query leaves cursor null. The empty list is then returned and stored, so
            // the next call queries again.
            cursor = DB.query(TABLE_SELECTED_CONTACTS, COLUMNS, WHERE, _ARGS, GROUP_BY, HAVING, ORDERBY);
        } catch (Exception ex) {
        }

        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    _blacklistedNumbers.add(number);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        //returns the numbers
        return _blacklistedNumbers;
    }
}
