/*
 * Keeps process-wide singletons: initialized creates the one DBManager and records the context,
 * and getDatabaseHelperInstanceNow builds the DatabaseHelper from that context on its first call.
 * initialized must therefore run first, and once the helper exists it is cached, so contexts
 * passed later are not used.
 */
package com.garvobex.calllock.database;

import android.content.Context;

public class DBManager {
    private static DatabaseHelper mDatabaseHelper;
    private static DBManager dbOnlyInstance=null;
    private static Context mContext=null;

    private DBManager(){
    }

    public static synchronized void initialized(Context context){
        if(dbOnlyInstance==null)
            dbOnlyInstance = new DBManager();
        mContext = context;
    }

    public static synchronized DBManager getDBManagerInstance(){
        return dbOnlyInstance;
    }

    public static synchronized DatabaseHelper getDatabaseHelperInstanceNow(){
        if(mDatabaseHelper == null){
            mDatabaseHelper = DatabaseHelper.getInstanceDataBaseHelper(mContext);
        }
        return mDatabaseHelper;
    }
}
