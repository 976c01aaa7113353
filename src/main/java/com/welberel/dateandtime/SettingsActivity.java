/*
 * Hosts the settings screen: sets the layout and status bar colour, then places a new preferences
 * fragment into the frame_content container.
 */
package com.welberel.dateandtime;

import android.os.Bundle;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        applyStatusBarColor(R.color.colorPrimary);

        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SettingsFragment fragment = new SettingsFragment();

        // replace swaps out whatever fragment already sits in the container.
        transaction.replace(R.id.frame_content, fragment);
        transaction.commit();
    }
}
