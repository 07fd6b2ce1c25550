package com.garvobex.calllock.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garvobex.calllock.utils.BlacklistedContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Works on a database file copied from assets into a fixed path and opened directly, not through
 * the helper's own open calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    //The Android's default system path of your application database.
    private static final String DATABSE_PATH = "/data/data/com.garvobex.calllock/databases/";
    private static final int DATABSE_VERSION = 4;
    private static final String DATABSE_NAME = "callblocker.sql";
    private static SQLiteDatabase myDataBase;
    private AtomicInteger openCount = new AtomicInteger();
    private static DatabaseHelper myDataBaseHelper;

    private Context context;

    private ContactSelectedTable mSelectedContactTable;

    private DatabaseHelper(Context context)
    {
        super(context, DATABSE_NAME,null, DATABSE_VERSION);
        this.context = context;
    }

    /**
     * Pairs with openDataBase: the shared handle is closed only when the open count drops to zero.
     */
    public synchronized void close() {
        if (myDataBase != null) {
            if (openCount.decrementAndGet() == 0)
                myDataBase.close();
        }
        super.close();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {
        if(checkDataBase())
            Log.d("DBTest", "DB already exists");
        else {
            // Creates the empty database file and its directory, so the copy below has a place to
            // write.
            this.getReadableDatabase();

            try {
                // Copy errors are swallowed, and the file may then stay empty.
                copyDataBase();
                Log.d("DBTEST","DB copied");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase(){
        File dbFile = new File(DATABSE_PATH + DATABSE_NAME);
        return dbFile.exists();
    }
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    public void copyDataBase() throws IOException{
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABSE_NAME);
        // Path to the just created empty db
        String outFileName = DATABSE_PATH + DATABSE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = myInput.read(buffer))>0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Only the first caller opens the file. Later callers share the static handle and must each
     * call close once.
     */
    public synchronized void openDataBase() throws SQLException {
        //Open the database
        if (openCount.incrementAndGet() == 1) {
            try {
                // A failure leaves myDataBase null for the lazy opens below.
                myDataBase = SQLiteDatabase.openDatabase(DATABSE_PATH + DATABSE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }catch (Exception e){}
        }
    }

    /**
     * Both do nothing, so the tables exist only if they are in the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase sdb) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase sdb, int versionOld, int versionNew) {
    }

    /*These methods are for the database Tables*/

    public synchronized ContactSelectedTable getSelectedContactTableInstanceNow(){
        if(mSelectedContactTable==null){
            mSelectedContactTable = ContactSelectedTable.getSelectedContactInstance();
        }
        return mSelectedContactTable;
    }

    public static synchronized DatabaseHelper getInstanceDataBaseHelper(Context context){
        if(myDataBaseHelper==null){
            myDataBaseHelper = new DatabaseHelper(context);
        }
        return myDataBaseHelper;
    }

    /*This is the API that can be used to insert a single record in the selected contact database table,
    * It ignores failed inserts  | Success = row id | Error = 0 */
    public int insertOrIgnoreContactTable(BlacklistedContact blacklistedContact){
        // Opened lazily without touching the open count. An open failure here reaches the caller.
        if (myDataBase==null)
            myDataBase = SQLiteDatabase.openDatabase(DATABSE_PATH + DATABSE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return getSelectedContactTableInstanceNow().insertOrIgnoreContactTable(myDataBase,blacklistedContact);
    }

    public int deleteSelectedContactIndividual(String phone_numer){
        if (myDataBase==null)
            myDataBase = SQLiteDatabase.openDatabase(DATABSE_PATH + DATABSE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return getSelectedContactTableInstanceNow().deleteSelectedContactIndividual(myDataBase,phone_numer);
    }

    public Cursor getAllSelectedContact(){
        if (myDataBase==null)
            myDataBase = SQLiteDatabase.openDatabase(DATABSE_PATH + DATABSE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return getSelectedContactTableInstanceNow().getBlacklistedContactsCursor(myDataBase);
    }

    public ArrayList<String> getOnlySelectedContactNumbers(){
        if (myDataBase==null){
            try {
                // A failure is ignored. With a null database the query throws inside the table
                // class, and an empty list comes back.
                myDataBase = SQLiteDatabase.openDatabase(DATABSE_PATH + DATABSE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }
            catch (Exception e){}
        }
        return getSelectedContactTableInstanceNow().getBlacklistedPhoneNumbers(myDataBase);
    }
}
