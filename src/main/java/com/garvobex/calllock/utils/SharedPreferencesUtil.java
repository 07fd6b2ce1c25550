/*
 * Static helpers that store booleans, ints and strings under caller-given keys in one private
 * preferences file. init must run first, since every method goes through the single mPref it sets.
 * Setters skip a null key and commit synchronously; getters first save the type's default for a
 * missing key, so reading also creates the entry.
 */
package com.garvobex.calllock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String NAME = "LOCKSCREEN";
    public static final String SELECTED = "selected";
    /**
     * Set only by init and shared by every key type.
     */
    private static SharedPreferences mPref;

    public static void init(Context context) {
        mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        if (key == null)
            return;
        if (mPref != null) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, value);
            // commit writes before returning, so a following read sees the value.
            ed.commit();
        }
    }

    /**
     * On an empty file, get("x") stores x=false and returns false.
     */
    public static boolean get(String key) {
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, false);
            ed.commit();
        }
        return mPref.getBoolean(key, false);
    }

    /**
     * Shares one key space with setBoolean and setAllContact, so one key reaches one entry
     * whichever is used.
     */
    public static void setSelectContact(String key, boolean value) {
        if (key == null)
            return;
        if (mPref != null) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, value);
            ed.commit();
        }
    }

    public static boolean getSelectContact(String key) {
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, false);
            ed.commit();
        }
        return mPref.getBoolean(key, false);
    }

    public static void setAllContact(String key, boolean value) {
        if (key == null)
            return;
        if (mPref != null) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, value);
            ed.commit();
        }
    }

    public static boolean getAllContact(String key) {
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putBoolean(key, false);
            ed.commit();
        }
        return mPref.getBoolean(key, false);
    }

    public static void setInt(String key, int value) {
        if (key == null)
            return;
        if (mPref != null) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putInt(key, value);
            ed.commit();
        }
    }

    /**
     * A key holding a boolean or string makes getInt throw ClassCastException.
     */
    public static int getInt(String key) {
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putInt(key, 0);
            ed.commit();
        }
        return mPref.getInt(key, 0);
    }

    public static void setPassword(String key, String value) {
        if (key == null)
            return;
        if (mPref != null) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putString(key, value);
            ed.commit();
        }
    }

    /**
     * A missing key is saved and returned as an empty string, indistinguishable here from one set
     * to empty.
     */
    public static String getPassword(String key) {
        if (mPref == null || !mPref.contains(key)) {
            SharedPreferences.Editor ed = mPref.edit();
            ed.putString(key, "");
            ed.commit();
        }
        return mPref.getString(key, "");
    }

}
