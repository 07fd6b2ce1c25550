package com.garvobex.calllock.utils;

import android.os.AsyncTask;

import com.garvobex.calllock.R;
import com.garvobex.calllock.ui.IncomingCallLockActivity;

/**
 * Started after a wrong passcode: waits as long as the vibration off the UI thread, then clears
 * the entry and unblocks the pad.
 */
public class NumLockKeypad extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        IncomingCallLockActivity.count = 0;
        IncomingCallLockActivity.user_passcode_entered = "";
        IncomingCallLockActivity.dot.setImageResource(R.drawable.one);
        IncomingCallLockActivity.pad_disabled = false;
    }
}
