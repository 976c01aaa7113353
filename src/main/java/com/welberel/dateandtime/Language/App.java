/*
 * Applies the saved language preference to the application's resources at startup and again after
 * every configuration change.
 */
package com.welberel.dateandtime.Language;

import android.app.Application;
import android.content.res.Configuration;

public class App extends Application {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.setLanguage(this, "languagePref");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.setLanguage(this, "languagePref");
    }
}
