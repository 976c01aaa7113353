/*
 * Launches the app the way the launcher does, through SplashActivity, and checks that MainActivity
 * opens on the date calculator with today's date written in the stored date pattern.
 */
package com.welberel.dateandtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashStartsMainActivityWithTheDateCalculator() {
        // commit writes synchronously, so the pattern is stored before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("selected_date_format", "YYYY/MM/dd").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity takes the intent SplashActivity started, which is then used to
        // build MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs posted main-thread work, such as the fragment transaction that fills frame_content.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof DateCalculatorFragment);
        EditText endDate = main.findViewById(R.id.end_date_et);
        // The expected string uses java.time's lowercase yyyy, the calendar year; uppercase Y
        // there would be the week-based year.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), endDate.getText().toString());
    }
}
