/*
 * Reacts to phone-state broadcasts by loading the blacklisted numbers through DBManager and
 * DatabaseHelper and reading the "enable" and "contacts" preferences. When the state is ringing,
 * it starts IncomingCallLockActivity after a 500 ms delay: for every caller when both preferences
 * are true, or only for a listed caller when just "enable" is true.
 */
package com.garvobex.calllock.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.database.DatabaseHelper;
import com.garvobex.calllock.ui.IncomingCallLockActivity;
import com.garvobex.calllock.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class PhoneStateReceiver extends BroadcastReceiver {

    private String incommingNumber;
    boolean enable, enableallcontact;
    ArrayList<String> getlist,numbers;
    Intent launchIntent;
    SharedPreferencesUtil sharedPreferencesUtil;
    DatabaseHelper dbHelper;
    int notempty;

    @Override
    public void onReceive(final Context context, Intent intent) {

        launchIntent = new Intent();
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // setFlags replaces every flag added above, so the launch carries only these three; any
        // flag meant to apply has to be in this call.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launchIntent.setComponent(new ComponentName(context, IncomingCallLockActivity.class));

        SharedPreferencesUtil.init(context);
        sharedPreferencesUtil=new SharedPreferencesUtil();
        enable = SharedPreferencesUtil.get("enable");
        enableallcontact = SharedPreferencesUtil.getAllContact("contacts");
        Bundle bundle = null;
        String callstate = null;

        // Only NullPointerException is caught. If one occurs, getlist and notempty keep their
        // earlier values, and the notempty > 0 test below is what keeps a null getlist from
        // reaching contains.
        try{
            DBManager.initialized(context);
            DBManager.getDBManagerInstance();
            dbHelper = DBManager.getDatabaseHelperInstanceNow();
            dbHelper.openDataBase();
            getlist = dbHelper.getOnlySelectedContactNumbers();
            notempty = getlist.size();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        if(intent.getExtras() != null) {
             bundle = intent.getExtras();
             callstate = bundle.getString(TelephonyManager.EXTRA_STATE);
        }

        if(bundle != null)
            incommingNumber = bundle.getString("incoming_number");

        if(enable && enableallcontact) {

            if ((callstate != null) && (callstate.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))) {
                // onReceive runs on the main thread, so this Handler posts to the main looper, and
                // the activity starts half a second after the ringing broadcast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        context.startActivity(launchIntent);
                    }
                }, 500);
            }
        } else if(enable && notempty > 0){
                if((callstate != null) && callstate.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)){
                    // Matching is exact string equality, so a stored "5551234" does not match an
                    // incoming "+15551234", and a null incoming number matches only a null entry.
                    if(getlist.contains(incommingNumber)){
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                context.startActivity(launchIntent);
                            }
                        }, 500);
                    }
                }
        }
    }


}
