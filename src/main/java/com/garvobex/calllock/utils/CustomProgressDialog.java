package com.garvobex.calllock.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown with a message while a screen loads its data.
 */
public class CustomProgressDialog {

    private static ProgressDialog mProgressDialog;

    public static void show(Context context, String message) {
        dismiss(context);
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismiss(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mProgressDialog = null;
    }
}
