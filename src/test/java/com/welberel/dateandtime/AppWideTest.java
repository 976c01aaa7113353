/*
 * Drives the app through Robolectric: activities are built and started, the main looper is idled
 * after clicks, and results are read from started intents, shown dialogs, toasts and the default
 * shared preferences. Helpers find dialog fragments by tag, press their buttons, unwrap chooser
 * intents and pick rows in list preferences, while launch compares the count of shown dialogs to
 * tell whether a start raised one. Several tests lean on first-launch state, since the first start
 * shows the Help dialog and leaves the share setting on.
 */
package com.welberel.dateandtime;

import static com.welberel.dateandtime.Screens.click;
import static com.welberel.dateandtime.Screens.idle;
import static com.welberel.dateandtime.Screens.open;
import static com.welberel.dateandtime.Screens.start;
import static com.welberel.dateandtime.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import com.welberel.dateandtime.Language.App;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * First launch, settings, sharing, rating, back and language, through the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    /**
     * The store that BaseFragment.isShareButtonEnabled reads, so tests can seed or inspect
     * settings directly.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Lets an app on this device take the intent, as a mail or share app does. */
    private static void installAppFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Receiver";
        // The registered intent must match what the app resolves, action, type and data alike, or
        // the app finds no handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static AlertDialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment carries the tag; the cast expects an AlertDialog, so another
        // dialog type fails with ClassCastException.
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets posted work finish, such as dismissal, preference writes and started
        // activities, before the caller asserts.
        idle();
    }

    private static Intent inner(Intent chooser) {
        // Fails at once if the app started its target directly instead of through a chooser; the
        // real intent rides in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static SettingsFragment settings(ActivityController<SettingsActivity> controller) {
        // Idles first so a fragment added by transaction during setup is attached before the
        // lookup.
        idle();
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private static void choose(ListPreference preference, int index) {
        preference.performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // index serves as both position and id; getChildAt(index) is the row at that position only
        // while the first visible row is position 0.
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    /** Starts MainActivity and returns the dialog that the launch showed, if any. */
    private static Dialog launch() {
        // Comparing counts tells a new dialog from ones shown by earlier launches in the same
        // test; null means this start showed none.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void firstLaunchShowsHelpOnceAndTurnsShareButtonsOn() {
        MainActivity first = start();
        AlertDialog help = dialog(first, "Help");
        assertTrue(help.isShowing());
        press(help, DialogInterface.BUTTON_POSITIVE);
        assertFalse(help.isShowing());
        // After the first launch the share setting is on, so the share button shows on the start
        // screen.
        assertTrue(prefs().getBoolean("pref_show_share_button", false));
        assertEquals(View.VISIBLE, first.findViewById(R.id.fab_share).getVisibility());

        // A second start finds no Help fragment, so the dialog appears only on the first launch.
        assertNull(start().getSupportFragmentManager().findFragmentByTag("Help"));
    }

    @Test
    public void settingsOpenFromDrawerAndMenuAndOtherMenuItemsKeepTheScreen() {
        // The drawer item and the options-menu item with the same id both start SettingsActivity;
        // each getNextStartedActivity call takes one intent off the queue, so the two checks see
        // separate starts.
        MainActivity main = open(R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The home item leaves the date calculator in frame_content.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof DateCalculatorFragment);
    }

    @Test
    public void dateFormatSettingChangesThePatternEveryToolUses() {
        start();
        SettingsFragment settings = settings(Robolectric.buildActivity(SettingsActivity.class).setup());
        ListPreference format = settings.findPreference("selected_date_format");
        assertEquals("DD/MM/YYYY", format.getSummary().toString());
        // Row 3 is the dot pattern: the summary shows the display form DD.MM.YYYY while the stored
        // value is the formatter pattern dd.MM.YYYY.
        choose(format, 3);
        assertEquals("DD.MM.YYYY", format.getSummary().toString());
        assertEquals("dd.MM.YYYY", prefs().getString("selected_date_format", ""));

        MainActivity main = open(R.id.nav_week_day);
        LocalDate today = LocalDate.now();
        // The weekday tool pre-fills today in the new pattern, day and month zero-padded to two
        // digits.
        assertEquals(String.format("%02d.%02d.%d", today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                text(main, R.id.today_et));
        assertEquals("DD.MM.YYYY", ((android.widget.TextView) main.findViewById(R.id.today_et)).getHint().toString());
    }

    @Test
    public void languageSettingStoresAppliesAndRestartsThroughSplash() {
        start();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ListPreference language = settings(controller).findPreference("languagePref");
        // Row 4 lines up with index 4 of LanguageData's arrays: Français with code fr.
        choose(language, 4);
        assertEquals("fr", prefs().getString("languagePref", ""));
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        // The restart goes through SplashActivity rather than straight to MainActivity.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        controller.pause();
        assertEquals("Français", language.getSummary().toString());
        // The JVM default locale follows the choice, which the weekday and number formatting below
        // depend on.
        assertEquals("fr", Locale.getDefault().getLanguage());

        MainActivity main = start();
        String weekday = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.FRENCH);
        assertTrue(text(main, R.id.date_tv).endsWith(weekday));
        // French grouping uses a space-like separator, so 1234567 carries no comma, unlike
        // 1,234,567 in English.
        assertFalse(DateHelper.formatNumber(1234567).contains(","));
    }

    @Test
    public void shareSwitchOffHidesTheShareButtons() {
        start();
        SettingsFragment settings = settings(Robolectric.buildActivity(SettingsActivity.class).setup());
        // The first start turned the switch on, so one click turns it off; reading with default
        // true passes only if false was actually stored.
        settings.findPreference("pref_show_share_button").performClick();
        assertFalse(prefs().getBoolean("pref_show_share_button", true));
        MainActivity main = open(R.id.nav_leap_year);
        assertEquals(View.GONE, main.findViewById(R.id.fab_share).getVisibility());
    }

    @Test
    public void settingsEntriesOpenTheirDialogsAndMails() {
        start();
        // Registering a handler for this exact SENDTO mailto: intent gives the package manager a
        // match when the app sends its mails.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        installAppFor(mail);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        SettingsFragment settings = settings(controller);
        // The time zone entry's summary names the default zone ID.
        assertTrue(settings.findPreference("time_zone").getSummary().toString()
                .contains(java.util.TimeZone.getDefault().getID()));

        settings.findPreference("feedback").performClick();
        Intent feedback = inner(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findPreference("rate_app").performClick();
        idle();
        assertTrue(dialog(activity, "Rate Confirm").isShowing());

        settings.findPreference("help").performClick();
        idle();
        AlertDialog help = dialog(activity, "Help");
        assertTrue(help.isShowing());
        // Dismissed first, because the translation dialog below is looked up under the same Help
        // tag.
        press(help, DialogInterface.BUTTON_POSITIVE);

        settings.findPreference("support_language").performClick();
        idle();
        AlertDialog translation = dialog(activity, "Help");
        press(translation, DialogInterface.BUTTON_POSITIVE);
        // The positive button sends the translation mail through a chooser, with the recipient
        // array and a fixed subject.
        Intent send = inner(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(new String[]{"support@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Translation of the Date and Time app", send.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findPreference("support_language").performClick();
        idle();
        translation = dialog(activity, "Help");
        press(translation, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(translation.isShowing());
        // Negative only closes the dialog; the earlier intents were already taken off the queue,
        // so null means nothing new started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareTheAppFromDrawerAndMenu() throws Exception {
        Intent text = new Intent(Intent.ACTION_SEND);
        text.setType("text/plain");
        installAppFor(text);
        MainActivity main = open(R.id.nav_share);
        String shareText = main.getString(R.string.share_text);
        // Drawer sharing starts a chooser whose inner intent carries the share_text string.
        assertEquals(shareText, inner(shadowOf(main).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));

        // The options menu's share action provider keeps its intent in the appcompat chooser model.
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        // ActivityChooserModel is internal to appcompat, so its static get and its getIntent are
        // reached by reflection with setAccessible; get is invoked with a null target because it
        // is static.
        Method get = model.getDeclaredMethod("get", android.content.Context.class, String.class);
        Method getIntent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        // The model is keyed by history file name, so this finds the provider's intent only under
        // the default ShareActionProvider history file.
        Intent held = (Intent) getIntent.invoke(get.invoke(null, main, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals(shareText, held.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDialogRateNowOpensTheStoreAndLaterCloses() {
        MainActivity main = open(R.id.nav_rate);
        AlertDialog rate = dialog(main, "Rate Confirm");
        press(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate now opens the store page as ACTION_VIEW on the play_store_url string.
        assertEquals(main.getString(R.string.play_store_url), store.getDataString());

        shadowOf(main).clickMenuItem(R.id.nav_rate);
        idle();
        rate = dialog(main, "Rate Confirm");
        press(rate, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
        // The options-menu item reopens the dialog; the negative button only closes it, and no
        // store page is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void appRaterAsksOnTheFifthLaunchLaterRestartsNoThanksStops() {
        // The first launch's result goes unchecked because that start shows the Help dialog.
        launch();
        for (int i = 2; i <= 4; i++) {
            assertNull(launch());
        }
        // The fifth launch brings the rating prompt.
        AlertDialog prompt = (AlertDialog) launch();
        assertNotNull(prompt);
        // The neutral button restarts the count: four more launches stay quiet and the fifth after
        // it prompts again.
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());

        for (int i = 1; i <= 4; i++) {
            assertNull(launch());
        }
        prompt = (AlertDialog) launch();
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        // After the negative button, six further launches, more than the five that triggered the
        // prompt, show nothing.
        for (int i = 1; i <= 6; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void appRaterAsksThreeDaysAfterTheFirstLaunchAndRateNowStops() {
        launch();
        // The rater keeps its own preferences file, apprater, with the first launch time in
        // milliseconds.
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        long firstLaunch = rater.getLong("date_firstlaunch", 0);
        // Moving the first launch back 2 days, 172,800,000 ms, is too little, so this second
        // launch shows no prompt.
        rater.edit().putLong("date_firstlaunch", firstLaunch - 2 * 24 * 60 * 60 * 1000L).commit();
        assertNull(launch());
        // Back 3 days, 259,200,000 ms, the third launch prompts while far below five launches, so
        // elapsed time alone decides here.
        rater.edit().putLong("date_firstlaunch", firstLaunch - 3 * 24 * 60 * 60 * 1000L).commit();
        AlertDialog prompt = (AlertDialog) launch();
        assertNotNull(prompt);
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // The store page is started from the application context, so the intent is read from the
        // application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_store_url), store.getDataString());
        // Rate now also stops the prompt: five more launches bring the count to eight without it.
        for (int i = 1; i <= 5; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void backClosesTheDrawerThenArmsExitForThreeSeconds() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        // 60 steps of 16 ms, about 960 ms in all, pumping computeScroll and the looper together.
        for (int frame = 0; frame < 60; frame++) {
            // lets the closing animation run, one frame at a time
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Closing the drawer consumes that back press, so no exit toast yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        // With the drawer closed, one press arms exit and shows the toast without finishing.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 3 seconds the arm has lapsed, so the next press only arms again and the press
        // right after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedLanguageIsAppliedAtStartAndOnConfigurationChange() {
        App app = (App) RuntimeEnvironment.getApplication();
        prefs().edit().putString("languagePref", "pt-rBR").commit();
        // onCreate runs again on the live application so it rereads languagePref; pt-rBR becomes
        // language pt with region BR in both the default locale and the resources configuration.
        app.onCreate();
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertEquals(new Locale("pt", "BR"), app.getResources().getConfiguration().locale);

        prefs().edit().putString("languagePref", "fr").commit();
        // A configuration change reapplies the stored language, now fr, not the pt_BR locale held
        // in the configuration passed in.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertEquals(new Locale("fr"), Locale.getDefault());
    }

    @Test
    public void localeHelperReadsEmptyLanguageAndRegionCodes() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The device locale is saved before the calls below change it.
        Locale device = Locale.getDefault();
        com.welberel.dateandtime.Language.LocaleHelper.setLocale(app, "fr", false);
        assertEquals(new Locale("fr"), Locale.getDefault());
        com.welberel.dateandtime.Language.LocaleHelper.setLocale(app, "", false);
        // An empty code with false leaves the current locale, still fr.
        assertEquals(new Locale("fr"), Locale.getDefault());
        com.welberel.dateandtime.Language.LocaleHelper.setLocale(app, "pt-rBR", false);
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        com.welberel.dateandtime.Language.LocaleHelper.setLocale(app, "", true);
        // An empty code with true restores the device locale saved above.
        assertEquals(device, Locale.getDefault());
    }
}
