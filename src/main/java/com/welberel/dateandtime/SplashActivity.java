package com.welberel.dateandtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Starts MainActivity in a new task that replaces the old one, so a restart after a
 * language change rebuilds every screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
