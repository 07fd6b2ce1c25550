/*
 * Screen for choosing contacts to blacklist. One AddContactToBlacklistController serves as the
 * click listener for both buttons and as the list's adapter. Each onResume starts a
 * LoadNumbersTask that shows a progress dialog, fills the controller off the main thread and then
 * binds it to the list. Banner and interstitial ads are requested in onCreate.
 */
package com.garvobex.calllock.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garvobex.calllock.R;
import com.garvobex.calllock.utils.AddContactToBlacklistController;
import com.garvobex.calllock.utils.AdmobAdsUtils;
import com.garvobex.calllock.utils.CustomProgressDialog;

public class AddingContactActivity extends Activity{

    private AddContactToBlacklistController _controller;
    private ListView _lvContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addingcontact);
        BannerAdmob();
        InterstitialAdmob();
        initialized();
    }

    private void initialized() {
        _controller = new AddContactToBlacklistController(this);
        _lvContacts = findViewById(R.id.lv_contacts);
        Button addBtn = findViewById(R.id.btn_add);
        addBtn.setOnClickListener(_controller);
        Button cancBtn = findViewById(R.id.btn_cancel);
        cancBtn.setOnClickListener(_controller);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, so the list is rebuilt each
        // time; onCreate has already set _controller before this point.
        new LoadNumbersTask().execute();
    }

    public void gotoBlacklist(){
        finish();
    }

    public void BannerAdmob(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private InterstitialAd mInterstitialAd;
    public void InterstitialAdmob(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdmobAdsUtils.interstitial);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Requesting a new ad after each close keeps one loading for the next loadAd call.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void loadAd(){
        // If no interstitial has finished loading yet, the call does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private class LoadNumbersTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            CustomProgressDialog.show(AddingContactActivity.this, "Loading contacts. Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs on a background thread, where views must not be touched, so the adapter is
            // attached only in onPostExecute on the UI thread.
            _controller.populateList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                    // The adapter is bound before the count check, so the empty-list toast
                    // reflects the freshly populated controller.
                    _lvContacts.setAdapter(_controller);
                    CustomProgressDialog.dismiss(AddingContactActivity.this);

                if (_controller.getCount() == 0)
                    Toast.makeText(getApplicationContext(),"No entries presents",Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
