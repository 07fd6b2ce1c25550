/*
 * Runs the settings screen for the incoming-call lock, where the user toggles the lock and the
 * all-contacts option, sees whether any contacts are selected, and sets or changes a passcode. The
 * settings live in SharedPreferencesUtil under the keys "enable", "contacts", "selectcontact" and
 * "password", while the selected-contact state comes from the database through DatabaseHelper.
 * onCreate starts the ads, opens the database, binds the views and then paints the icons from
 * stored values. onResume repeats the database check, and onClick toggles values and opens
 * dialogs. On API 23 and up, each click first asks for the overlay and READ_PHONE_STATE
 * permissions.
 */
package com.garvobex.calllock.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.garvobex.calllock.R;
import com.garvobex.calllock.database.DBManager;
import com.garvobex.calllock.database.DatabaseHelper;
import com.garvobex.calllock.utils.AdmobAdsUtils;
import com.garvobex.calllock.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the five views registered in initialized(), so onClick tells
 * them apart by view id.
 */
public class IncomingCallLockSettingActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "callLockerApp";
    /**
     * Every Dexter callback below sets this to true, whether the permission was granted, denied or
     * needs a rationale.
     */
    boolean permissionFinished = false;
    private ImageView enableLock;
    /**
     * Request code passed to startActivityForResult when the system overlay-permission screen is
     * opened.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1;
    private boolean checkLock;
    private ImageView allcontact,selectContact;
    private boolean enableallcontact;
    private LinearLayout contentpolicy;
    private boolean selectcont;
    /**
     * Assigned in initialized() and cleared in onDestroy, so it is null before the first call and
     * after the second.
     */
    public static Context mainContext;
    public Button dlg_add, cancel, newcancel;
    public Button dlg_newadd;
    private ImageView password;
    private String savePassword;
    /**
     * Holds the numbers returned by getOnlySelectedContactNumbers, reloaded in onCreate and
     * onResume; only its size decides the icon.
     */
    ArrayList<String> contactList;
    private DatabaseHelper myDB;
    private AdView fbBannerAdView;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomingcalllocksetting);
        // Order matters: initializedDB sets myDB, and initialized finds enableLock, allcontact and
        // selectContact and calls SharedPreferencesUtil.init, all before the reads and icon
        // updates further down use them.
        InterstitialAdmob();
        loadFbBanner();
        initializedDB();
        initialized();
        // A second banner, built in code with SMART_BANNER size and the unit id from the string
        // resource, is added to the LadView container.
        LinearLayout adContainer = findViewById(R.id.LadView);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        // The icons mirror the stored flags: false shows the disable drawable and true shows the
        // enable one, and the "contacts" flag is shown the same way below.
        checkLock = SharedPreferencesUtil.get("enable");
        if (!checkLock) {
            enableLock.setImageResource(R.drawable.disable);
        } else if (checkLock) {
            enableLock.setImageResource(R.drawable.enable);
        }
        enableallcontact = SharedPreferencesUtil.get("contacts");
        if (!enableallcontact) {
            allcontact.setImageResource(R.drawable.disableallcontact);
        } else if (enableallcontact) {
            allcontact.setImageResource(R.drawable.enableallcontact);
        }
        contactList = null;
        // The selected-contact state comes from the database, not the preference. Any stored
        // number, for example a list of size 1, turns the icon on and writes "selectcontact" as
        // true, and an empty list writes false.
        contactList = myDB.getOnlySelectedContactNumbers();
        if (contactList.size() > 0) {
            selectContact.setImageResource(R.drawable.enableselect);
            SharedPreferencesUtil.setSelectContact("selectcontact",true);
        }else {
            selectContact.setImageResource(R.drawable.disableselect);
            SharedPreferencesUtil.setSelectContact("selectcontact",false);
        }
    }
    /**
     * Passes the application context, not the activity, to DBManager, then creates and opens the
     * database through the shared helper. An IOException is only printed, so onCreate goes on and
     * queries myDB afterwards.
     */
    private void initializedDB() {
        DBManager.initialized(getApplicationContext());
        DBManager.getDBManagerInstance();
        myDB = DBManager.getDatabaseHelperInstanceNow();
        try {
            myDB.createDataBase();
            myDB.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the five clickable views to this activity as listener and prepares
     * SharedPreferencesUtil with this activity.
     */
    private void initialized() {
        contactList = new ArrayList<>();
        // This static field keeps a reference to this activity instance until onDestroy.
        mainContext = IncomingCallLockSettingActivity.this;
        SharedPreferencesUtil.init(IncomingCallLockSettingActivity.this);
        enableLock = findViewById(R.id.setting);
        allcontact = findViewById(R.id.allcontact);
        selectContact = findViewById(R.id.selectedcontact);
        password = findViewById(R.id.password);
        contentpolicy = findViewById(R.id.contentpolicy);
        enableLock.setOnClickListener(this);
        allcontact.setOnClickListener(this);
        selectContact.setOnClickListener(this);
        password.setOnClickListener(this);
        contentpolicy.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        // Repeats the database check from onCreate, so returning from SelectionContactActivity
        // updates the icon and the stored flag. On first launch the check runs twice, once in
        // onCreate and once here.
        super.onResume();
        contactList = null;
        contactList = myDB.getOnlySelectedContactNumbers();
        if (contactList.size() > 0) {
            selectContact.setImageResource(R.drawable.enableselect);
            SharedPreferencesUtil.setSelectContact("selectcontact",true);
        }else {
            selectContact.setImageResource(R.drawable.disableselect);
            SharedPreferencesUtil.setSelectContact("selectcontact",false);
        }
    }

    @Override
    public void onClick(View view) {

        // From API 23, every click first runs checkPermissionOverlay, and the switch runs whatever
        // that returns. Below 23, the same cases run without that check and without the
        // interstitial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkPermissionOverlay();

            switch (view.getId()) {
                case R.id.allcontact:
                    // Flips the "contacts" flag by reading it, writing the opposite and swapping
                    // the icon; for example, a stored false becomes true with the enable drawable.
                    enableallcontact = SharedPreferencesUtil.get("contacts");
                    if (!enableallcontact) {
                        SharedPreferencesUtil.setAllContact("contacts", true);
                        allcontact.setImageResource(R.drawable.enableallcontact);

                    } else if (enableallcontact) {
                        SharedPreferencesUtil.setAllContact("contacts", false);
                        allcontact.setImageResource(R.drawable.disableallcontact);
                    }
                    break;
                case R.id.password:
                    // If the stored passcode equals the empty string, the two-field dialog for a
                    // first passcode opens. Otherwise the change dialog opens, which also asks for
                    // the old passcode.
                    String storedPassword = SharedPreferencesUtil.getPassword("password");
                    if (storedPassword.equals("")) {
                        showAddPasscodeDialog();
                    } else {
                        showAddNewPasscodeDialog();
                    }
                    break;
                case R.id.selectedcontact:
                    // The interstitial is shown after SelectionContactActivity is started, and
                    // only if one has finished loading. Its close listener then loads the next
                    // one. The selection icon itself is updated later, in onResume.
                    startActivity(new Intent(IncomingCallLockSettingActivity.this, SelectionContactActivity.class));
                    selectcont = SharedPreferencesUtil.getSelectContact("selectcontact");
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    break;
                case R.id.contentpolicy:
                    startActivity(new Intent(IncomingCallLockSettingActivity.this, HelpActivity.class));
                    break;
                case R.id.setting:
                    // The lock can be turned on only when the stored passcode is not empty, but it
                    // can be turned off at any time. For example, with "enable" false and no
                    // passcode, a toast is shown and the flag stays false.
                    checkLock = SharedPreferencesUtil.get("enable");
                    savePassword = SharedPreferencesUtil.getPassword("password");
                    Log.d("check ",""+checkLock);
                    if (!checkLock) {
                        if (!savePassword.equals("")) {
                            enableLock.setImageResource(R.drawable.enable);
                            SharedPreferencesUtil.setBoolean("enable", true);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please First Set Passcode.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SharedPreferencesUtil.setBoolean("enable", false);
                        enableLock.setImageResource(R.drawable.disable);
                    }
            }
        } else {

            // Same handling as above, minus the overlay check and the interstitial.
            switch (view.getId()) {
                case R.id.allcontact:
                    enableallcontact = SharedPreferencesUtil.get("contacts");
                    if (!enableallcontact) {
                        SharedPreferencesUtil.setAllContact("contacts", true);
                        allcontact.setImageResource(R.drawable.enableallcontact);

                    } else if (enableallcontact) {
                        SharedPreferencesUtil.setAllContact("contacts", false);
                        allcontact.setImageResource(R.drawable.disableallcontact);
                    }
                    break;
                case R.id.password:

                    String storedPassword = SharedPreferencesUtil.getPassword("password");
                    if (storedPassword.equals("")) {
                        showAddPasscodeDialog();
                    } else {
                        showAddNewPasscodeDialog();
                    }
                    break;
                case R.id.selectedcontact:
                    startActivity(new Intent(IncomingCallLockSettingActivity.this, SelectionContactActivity.class));
                    selectcont = SharedPreferencesUtil.getSelectContact("selectcontact");
                    break;
                case R.id.contentpolicy:
                    startActivity(new Intent(IncomingCallLockSettingActivity.this, HelpActivity.class));
                    break;
                case R.id.setting:

                    checkLock = SharedPreferencesUtil.get("enable");
                    savePassword = SharedPreferencesUtil.getPassword("password");
                    Log.d("check ",""+checkLock);
                    if (!checkLock) {
                        if (!savePassword.equals("")) {
                            enableLock.setImageResource(R.drawable.enable);
                            SharedPreferencesUtil.setBoolean("enable", true);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please First Set Passcode.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SharedPreferencesUtil.setBoolean("enable", false);
                        enableLock.setImageResource(R.drawable.disable);
                    }
            }
        }
    }

    /**
     * Shared by both dialogs and the getters below. Each dialog sets its own fields when shown, so
     * a getter reads the dialog that was shown last.
     */
    EditText etNewPasscode, etPasscode, etOldPasscode, etreNewPasscode, etrePasscode;

    /**
     * Builds a new dialog on each call, with two fields for the passcode and its repeat.
     */
    public void showAddPasscodeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_addnewpasscode);
        dialog.setTitle("Passcode Setting ");
        etPasscode = dialog.findViewById(R.id.et_passcode);
        etrePasscode = dialog.findViewById(R.id.et_re_passcode);
        dlg_add = dialog.findViewById(R.id.dlg_btn_add);
        cancel = dialog.findViewById(R.id.dlg_btn_cancel);
        dlg_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Password = getPasscode();
                String rePassword = getRePasscode();
                // Only the case where both fields are empty returns silently. One filled field and
                // one empty field falls through to the comparison, so "1234" against "" shows the
                // mismatch toast.
                if (TextUtils.isEmpty(Password) && TextUtils.isEmpty(rePassword)) {
                    return;
                } else {
                    // Matching entries are stored under "password" and the dialog closes; a
                    // mismatch leaves it open for another try.
                    if (Password.equals(rePassword)) {
                        SharedPreferencesUtil.setPassword("password", Password);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "Password Not Matched", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads etPasscode, which is set only once showAddPasscodeDialog has run.
     */
    public String getPasscode() {
        return etPasscode.getText().toString();
    }

    public String getRePasscode() {
        return etrePasscode.getText().toString();
    }

    /**
     * Change dialog: the user must enter the stored passcode before new values are saved, and a
     * new dialog is created on each call.
     */
    public void showAddNewPasscodeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_changepasscode);
        dialog.setTitle("New Passcode Setting ");
        etOldPasscode = dialog.findViewById(R.id.et_oldpasscode);

        etNewPasscode = dialog.findViewById(R.id.et_newpasscode);
        etreNewPasscode = dialog.findViewById(R.id.et_re_newpasscode);
        dlg_newadd = dialog.findViewById(R.id.dlg_btn_add);
        newcancel = dialog.findViewById(R.id.dlg_btn_cancel);
        dlg_newadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = getNewPasscode();
                String reNewPassword = getReNewPasscode();
                String oldPassword = getOldPasscode();
                String savePassword = SharedPreferencesUtil.getPassword("password");
                // Returns silently when both new fields are empty, so no empty passcode is saved.
                // In every other case the old and new checks below run.
                if (TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(reNewPassword)) {
                    return;
                } else {
                    // The old passcode must match the stored one exactly before the new pair is
                    // compared. For example, with "1234" stored, entering old "1234" and new
                    // "5678" twice saves "5678".
                    if (oldPassword.equals(savePassword)) {
                        if (newPassword.equals(reNewPassword)) {
                            SharedPreferencesUtil.setPassword("password", newPassword);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), "Passcode Not Matched", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Wrong Old Passcode", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        newcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * These three getters read fields that are set only once showAddNewPasscodeDialog has run.
     */
    public String getOldPasscode() {
        return etOldPasscode.getText().toString();
    }

    public String getNewPasscode() {
        return etNewPasscode.getText().toString();
    }

    public String getReNewPasscode() {
        return etreNewPasscode.getText().toString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionOverlay() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Settings.canDrawOverlays is the API 23 check for drawing over other apps.
                if (!Settings.canDrawOverlays(this)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permission required")
                            .setMessage("The app need draw on top Permission, Please check it first !")
                            .setPositiveButton("Ok,do it!", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    AskPermission();

                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling the overlay prompt does not stop the phone-state
                                    // request; it goes ahead through Dexter.
                                    Dexter.withActivity(IncomingCallLockSettingActivity.this)
                                            .withPermissions(
                                                    Manifest.permission.READ_PHONE_STATE
                                            )
                                            .withListener(new MultiplePermissionsListener() {
                                                @Override
                                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                                    // Marked finished whatever the report says, since
                                                    // the listener never inspects granted or denied
                                                    // permissions.
                                                    permissionFinished = true;
                                                }

                                                @Override
                                                public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                                                    permissionFinished = true;
                                                }
                                            })

                                            .check();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .show();

                    return false;
                } else {
                    // Overlay is already granted, so only the runtime phone-state permission is
                    // requested.
                    Dexter.withActivity(IncomingCallLockSettingActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_PHONE_STATE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    permissionFinished = true;
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                                    permissionFinished = true;
                                }
                            })

                            .check();
                }
                return true;
            } else {
                // Below API 23 this branch requests the same permission; control then falls
                // through to the final return of true.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.READ_PHONE_STATE

                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                permissionFinished = true;
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                                permissionFinished = true;
                            }
                        })

                        .check();
            }
        } catch (Exception e) {
            // Any exception thrown above lands here and retries the same Dexter request, and the
            // method still returns true.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.READ_PHONE_STATE

                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            permissionFinished = true;
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                            permissionFinished = true;
                        }
                    })

                    .check();
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void AskPermission() {
        // Opens the system screen for granting overlay permission, tagged with
        // OVERLAY_PERMISSION_REQ_CODE.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
    }

    public void BannerAdmob() {
        // Loads an ad into the layout's adView, which is separate from the banner that onCreate
        // builds in code.
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates the Google interstitial with the unit id from AdmobAdsUtils and starts the first
     * load. Because onCreate calls this first, mInterstitialAd is set before any click can reach
     * isLoaded.
     */
    public void InterstitialAdmob() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(AdmobAdsUtils.interstitial);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close means a fresh ad can be ready for the next tap on the
                // selection button.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void loadFbBanner(){
        // The Facebook banner is created with a fixed 50dp height and placed in banner_container.
        fbBannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ConstraintLayout fbBannerLayout = findViewById(R.id.banner_container);
        ImageView imageViewCross = findViewById(R.id.imageView_cross);
        ConstraintLayout mainBannerLayout = findViewById(R.id.constraint_layout_main_banner_add);
        // The outer banner layout stays hidden until onAdLoaded shows it, so a failed load, which
        // only reaches the empty onError, leaves no blank space.
        mainBannerLayout.setVisibility(View.INVISIBLE);
        fbBannerLayout.addView(fbBannerAdView);
        fbBannerAdView.loadAd();
        imageViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon destroys the banner view and hides its layout; onDestroy may
                // later call destroy on the same view again.
                fbBannerAdView.destroy();
                mainBannerLayout.setVisibility(View.INVISIBLE);
            }
        });
        fbBannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                mainBannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
    private void loadFbInterstitial() {
        // Shows the Facebook interstitial as soon as it loads and logs every other event. Load
        // errors are logged with the SDK message and nothing is shown.
        fbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Showing inside onAdLoaded means the ad appears as soon as it arrives, not at a
                // chosen moment.
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        fbInterstitialAd.loadAd();
    }
    /**
     * Both Facebook ads are released here, each only if it was created, and mainContext lets go
     * of this activity.
     */
    @Override
    protected void onDestroy() {
        mainContext = null;
        if (fbBannerAdView != null) {
            fbBannerAdView.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

}
