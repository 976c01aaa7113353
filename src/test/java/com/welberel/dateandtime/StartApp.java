/*
 * Launches SplashActivity, follows the intent it starts into MainActivity, and prints what the
 * first screen shows: the drawer header, the visible drawer entries and the date calculator's
 * initial fields. It then renders the whole window into a bitmap and writes it as a PNG, which is
 * why native graphics mode is enabled and the activity is made visible.
 */
package com.welberel.dateandtime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does and prints the main screen:
 * mvn -q test -Dtest=StartApp (the PNG goes to target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts MainActivity through an intent; reusing that intent lets
        // MainActivity receive the same extras a real launch would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window so the views get laid out; without it the root view's size
        // stays zero and createBitmap below would reject it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + next.getComponent().getShortClassName() + " from SplashActivity");
        NavigationView nav = main.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        System.out.println("Header: " + text(header, R.id.tz) + " | " + text(header, R.id.date_tv));
        Menu menu = nav.getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden entries are skipped so the printout matches what a user sees in the drawer.
            if (menu.getItem(i).isVisible()) items.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println("Drawer:" + items);
        View content = main.findViewById(R.id.frame_content);
        System.out.println("Date calculator: start date [" + text(content, R.id.start_date_et) + "] hint "
                + ((TextView) content.findViewById(R.id.start_date_et)).getHint()
                + ", start time " + text(content, R.id.start_time_btn)
                + ", end date [" + text(content, R.id.end_date_et) + "], end time " + text(content, R.id.end_time_btn));

        View root = main.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a Maven run writes it under the
        // project's target folder.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getPath());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
