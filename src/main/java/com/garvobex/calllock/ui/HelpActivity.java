/*
 * Displays the privacy policy: onCreate inflates the help layout, enables JavaScript on its
 * WebView and loads a fixed page address into it.
 */
package com.garvobex.calllock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garvobex.calllock.R;

public class HelpActivity extends Activity {

    private WebView help;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        help = findViewById(R.id.help);
        help.getSettings().setJavaScriptEnabled(true);
        help.loadUrl("https://appmaker.example/privacypolicy");
    }
}
