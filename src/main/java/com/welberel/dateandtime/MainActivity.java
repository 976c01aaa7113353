/*
 * Hosts the navigation drawer and swaps the chosen calculator screen into frame_content, or opens
 * settings, app sharing or the rate dialog. At creation it settles the saved date pattern and
 * passes it to DateHelper before formatting the header date, shows the date calculator, and on
 * first launch shows help and enables the share button. Back presses close the drawer or arm exit;
 * ResetBackPressRunnable clears backPressArmed after three seconds, so leaving takes two presses
 * within that window.
 */
package com.welberel.dateandtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Package-visible so ResetBackPressRunnable can clear it; true only between an arming back
     * press and the reset.
     */
    boolean backPressArmed   = false;


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any item id not matched below falls back to this fragment.
        Class fragmentClass = AgeCalculatorFragment.class;

        int id = item.getItemId();

        if (id == R.id.nav_date_calculator) {
            fragmentClass = DateCalculatorFragment.class;
        } else if (id == R.id.nav_add_subtract_date) {
            fragmentClass = AddSubtractDateFragment.class;
        } else if (id == R.id.nav_weekdays_between) {
            fragmentClass = WorkingDaysFragment.class;
        } else if (id == R.id.nav_leap_year) {
            fragmentClass = LeapYearFragment.class;
        } else if (id == R.id.nav_week_day) {
            fragmentClass = WeekdayFragment.class;
        } else if (id == R.id.nav_settings) {
            // Settings, share and rate return early, without replacing the content or closing the
            // drawer.
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.nav_about) {
            fragmentClass = AboutFragment.class;
        } else if (id == R.id.nav_share) {
            shareApp();
            return true;
        } else if (id == R.id.nav_rate) {
            RateDialogFragment rateDialog = new RateDialogFragment();
            rateDialog.show(getSupportFragmentManager(), "Rate Confirm");
            return true;
        }


        Fragment fragment = null;
        try {
            // Reflection needs a public no-argument constructor on each fragment class; on failure
            // the stack trace is printed and fragment stays null.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentManager     fragmentManager     = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace drops whatever fragment sits in the container, and with no back-stack entry the
        // back key goes to onBackPressed rather than the previous screen.
        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.commit();
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Closes the open drawer; otherwise the first back press arms exit and a second one within three seconds leaves.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When armed, this branch is skipped even with the drawer open, so the second press exits.
        if (drawer.isDrawerOpen(GravityCompat.START) && !backPressArmed) {
            drawer.closeDrawer(GravityCompat.START);
            backPressArmed   = false;
        } else if (backPressArmed) {
            super.onBackPressed();
        } else {
            backPressArmed   = true;
            Toast.makeText(this,  getResources().getString(R.string.press_back), Toast.LENGTH_SHORT).show();
            drawer.openDrawer(GravityCompat.START);
            // The Handler is made on the UI thread, so the reset runs there 3000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new ResetBackPressRunnable(this), 3000);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);


        // Initialize date helper, first time set default date pattern
        String datePattern = getPreference("string", "selected_date_format");
        // Only a ten-character pattern such as dd/MM/yyyy is accepted; anything else falls back to
        // getDateFormatPattern, then to the first entry of the date_format array, and the result
        // is saved.
        if (datePattern.length() != 10) {
            datePattern = getDateFormatPattern();
            if (datePattern.length() != 10) {
                datePattern = getResources().getStringArray(R.array.date_format)[0];
            }
            setPreference("string", "selected_date_format", datePattern);
        }
        // Runs before the header's date text is formatted below.
        new DateHelper(datePattern);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,
                null,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);


        drawer.addDrawerListener(toggle);
        toggle.syncState();



        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Null tint keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);

        View headerView = navigationView.getHeaderView(0);

        // show time zone name
        TextView timeZoneTextView = headerView.findViewById(R.id.tz);
        timeZoneTextView.setText(DateHelper.getGmtZoneName());
        //hide the about item if language is not English
        String lang = this.getLocale(getApplicationContext());
        // The length check keeps substring from failing on locale strings shorter than two
        // characters.
        if (lang.length() >= 2 && !lang.substring(0, 2).equals("en")) {
            navigationView.getMenu().findItem(R.id.nav_about).setVisible(false);
        }

        TextView dateTextView = headerView.findViewById(R.id.date_tv);
        dateTextView.setText(String.format("%s %s", DateHelper.formatDate(DateHelper.getCurrentTime()), DateHelper.getDayOfWeekName(DateHelper.getCurrentTime())));

        // The date calculator is shown at launch.
        Fragment fragment = new DateCalculatorFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.commit();

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer starts open at launch.
        drawerLayout.openDrawer(GravityCompat.START);

        String showHelpOnFirstLaunch = getPreference("string", "app_first_time_launch");
        // An empty value marks the first launch; storing "true" keeps help and the share-button
        // default from repeating.
        if (showHelpOnFirstLaunch.length() == 0) {
            setPreference("string", "app_first_time_launch", "true");
            HelpDialogFragment helpFragment = new HelpDialogFragment();
            helpFragment.show(getSupportFragmentManager(), "Help");
            setBooleanPreference("pref_show_share_button", true);
        }

        AppRater.appLaunched(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        setupShareMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // About replaces the content with a new fragment before the item reaches the superclass;
        // ids this method does not list go to the superclass alone.
        Class fragmentClass = AgeCalculatorFragment.class;

        // The share item is consumed here with no action in this method.
        if (id == R.id.action_share) {
            return true;
        } else if (id == R.id.nav_rate) {
            RateDialogFragment rateDialog = new RateDialogFragment();
            rateDialog.show(getSupportFragmentManager(), "Rate Confirm");
            return true;
        } else if (id == R.id.nav_about) {
            fragmentClass = AboutFragment.class;
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Reached only for About; the same reflection as in the drawer handler applies.
        Fragment        fragment        = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.commit();

        return super.onOptionsItemSelected(item);
    }


}
