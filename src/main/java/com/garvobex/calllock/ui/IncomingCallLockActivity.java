/*
 * Full-screen passcode pad shown above the lock screen for an incoming call. Each press appends
 * the button's text to user_passcode_entered, advances count and swaps the dot image, and the
 * button labelled "11" erases the last digit. On the fourth digit, the entry is compared with the
 * saved password: a match finishes the activity, while a miss shakes, vibrates and disables the
 * pad. The entry state lives in static fields shared by every instance.
 */
package com.garvobex.calllock.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garvobex.calllock.R;
import com.garvobex.calllock.utils.NumLockKeypad;
import com.garvobex.calllock.utils.SharedPreferencesUtil;

public class IncomingCallLockActivity extends Activity {
    /**
     * This limits characters, not digits: the "11" key briefly adds two characters before they are
     * cut away, and count, not this length, decides when to verify.
     */
    private final int PASSCODE_LENGTH = 10;
    private Vibrator vib;
    private String saved_passcode;
    private TextView enterpincode;
    private Animation wrong_anim;
    /**
     * It is static and is not reset in initalized, so once a wrong entry sets it, every press on
     * any pad instance returns at once until other code clears it.
     */
    public static boolean pad_disabled = false;
    public static Typeface font_style;
    /**
     * Index n is shown after the (n+1)-th digit. The empty state uses R.drawable.one and a miss
     * uses R.drawable.wrong, both set directly.
     */
    public static int[] check_passcode_images={ R.drawable.two, R.drawable.three, R.drawable.four,R.drawable.five };
    public static String user_passcode_entered;
    public static int count;
    public static ImageView dot;
    private Button b_0,b_2,b_3,b_4,b_5,b_6,b_7,b_8,b_9,b_11;
    private MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyguard dialog type plus DISMISS_KEYGUARD and SHOW_WHEN_LOCKED let the pad appear
        // above the lock screen. requestWindowFeature comes before setContentView, as Android
        // requires.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_incomingcalllock);
        BannerAdmob();
        initalized();
    }

    private void initalized() {
        SharedPreferencesUtil.init(this);
        font_style = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Light.otf");
        mediaPlayer = MediaPlayer.create(IncomingCallLockActivity.this, R.raw.beep);

        enterpincode = findViewById(R.id.enter_passcode);
        enterpincode.setTypeface(font_style);

        Button b_1 = findViewById(R.id.b_1);
        b_2 = findViewById(R.id.b_2);
        b_3 = findViewById(R.id.b_3);
        b_4 = findViewById(R.id.b_4);
        b_5 = findViewById(R.id.b_5);
        b_6 = findViewById(R.id.b_6);
        b_7 = findViewById(R.id.b_7);
        b_8 = findViewById(R.id.b_8);
        b_9 = findViewById(R.id.b_9);
        b_0 = findViewById(R.id.b_0);
        b_11= findViewById(R.id.b_11);

        dot = findViewById(R.id.dot);

        b_1.setOnClickListener(password_button_handler);
        b_2.setOnClickListener(password_button_handler);
        b_3.setOnClickListener(password_button_handler);
        b_4.setOnClickListener(password_button_handler);
        b_5.setOnClickListener(password_button_handler);
        b_6.setOnClickListener(password_button_handler);
        b_7.setOnClickListener(password_button_handler);
        b_8.setOnClickListener(password_button_handler);
        b_9.setOnClickListener(password_button_handler);
        b_0.setOnClickListener(password_button_handler);
        b_11.setOnClickListener(password_button_handler);

        // Clears the shared entry state for this pad, leaving pad_disabled as it was.
        user_passcode_entered="";
        count=0;
    }

    public void BannerAdmob(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Back is swallowed; in this class, only a matching passcode calls finish.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing
    }

    /**
     * Releases the beep's player. Each new pad creates its own in onCreate.
     */
    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    View.OnClickListener password_button_handler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (pad_disabled)
                return;
            Button current_button=(Button)view;

            if (user_passcode_entered.length() < PASSCODE_LENGTH) {
                // count is the number of digits held, and the toast branch below runs only when it
                // exceeds 4.
                if (count <= 4) {

                    mediaPlayer.start();
                    // The label is appended before the "11" test, so the deletion code must strip
                    // those two characters along with any digit.
                    user_passcode_entered = user_passcode_entered + current_button.getText();
                    try {
                        //check_passcode_images has all the images covered that need to be displayed when any button is pressed
                        //it starts from 2, because 1 is handled below in special case of 11 pressed and we need to go back again to one image
                        dot.setImageResource(check_passcode_images[count]);
                    } catch (Exception e) {

                    }
                    count++;
                    // Example: after 1,2,3 the text is "123" and count is 3. Pressing 11 makes it
                    // "12311" with count 4, then this branch drops count to 2, cuts the text to
                    // "12" and shows check_passcode_images[1]. Pressed first, 11 leaves count at
                    // 1, so the other branch resets everything to R.drawable.one.
                    if ((current_button.getText()).toString().equals("11")) {
                        if (count == 1) {
                            count = 0;
                            dot.setImageResource(R.drawable.one);
                            user_passcode_entered = user_passcode_entered.substring(0, user_passcode_entered.length() - 2);
                        } else {
                            // Subtracting two undoes the increment above and removes the erased
                            // digit; cutting three characters assumes that digit is one character
                            // long.
                            count -= 2;
                            dot.setImageResource(check_passcode_images[count]);
                            user_passcode_entered = user_passcode_entered.substring(0, user_passcode_entered.length() - 3);
                            // This overrides the image set just above, picking index count-1 so
                            // the dots match the digits that remain.
                            switch (count) {
                                case 4:
                                    dot.setImageResource(check_passcode_images[3]);
                                    break;
                                case 3:
                                    dot.setImageResource(check_passcode_images[2]);
                                    break;
                                case 2:
                                    dot.setImageResource(check_passcode_images[1]);
                                    break;
                                case 1:
                                    dot.setImageResource(check_passcode_images[0]);
                                    break;
                                case 0:
                                    dot.setImageResource(R.drawable.one);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Verification comes after the delete handling, so an "11" press that raised
                    // count to 4 has already dropped it back and never triggers a check.
                    if (count == 4) {
                        saved_passcode = SharedPreferencesUtil.getPassword("password");
                        // A null saved password never matches, since equals returns false for
                        // null.
                        if (user_passcode_entered.equals(saved_passcode)) {
                            finish();
                        } else {
                            wrong_anim = AnimationUtils.loadAnimation(
                                    IncomingCallLockActivity.this, R.anim.shake_x_axis);
                            wrong_anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(
                                        Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(
                                        Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(
                                        Animation animation) {

                                }
                            });
                            dot.setImageResource(R.drawable.wrong);
                            dot.startAnimation(wrong_anim);
                            vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vib.vibrate(1000);
                            // The flag is static, so every later press is ignored until it is
                            // cleared; NumLockKeypad is then started with an empty string
                            // argument.
                            IncomingCallLockActivity.pad_disabled = true;
                            new NumLockKeypad().execute("");
                        }
                    }
                } else {
                    Toast.makeText(IncomingCallLockActivity.this, "type more than 4", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
