package com.welberel.dateandtime;

import android.os.Bundle;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        applyStatusBarColor(R.color.colorPrimary);

        androidx.fragment.app.D transaction = h().a();
        SettingsFragment fragment = new SettingsFragment();

        // Each run of onCreate places a new SettingsFragment into frame_content.
        transaction.a(R.id.frame_content, fragment);
        transaction.a();
    }
}
