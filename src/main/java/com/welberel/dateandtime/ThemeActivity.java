/*
 * Builds the theme picker from thirteen views, each painted as a bordered circle from a colour and
 * an accent colour. Each view is given a ColorClickListener carrying that option's number as a
 * string. The next control opens LanguageActivity and finishes this screen, and every pause plays
 * a fade transition.
 */
package com.welberel.dateandtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import listener.ColorClickListener;

public class ThemeActivity extends BaseActivity implements View.OnClickListener {

    private final Handler handler = new Handler();

    public ThemeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        setupColorOption(R.id.color1, R.color.colorOne, R.color.colorAccent, "1");
        setupColorOption(R.id.color2, R.color.colorTwo, R.color.colorAccentTwo, "2");
        setupColorOption(R.id.color3, R.color.colorThree, R.color.colorAccentThree, "3");
        setupColorOption(R.id.color4, R.color.colorFour, R.color.colorAccentFour, "4");
        setupColorOption(R.id.color5, R.color.colorFive, R.color.colorAccentFive, "5");
        setupColorOption(R.id.color6, R.color.colorSix, R.color.colorAccentSix, "6");
        setupColorOption(R.id.color7, R.color.colorSeven, R.color.colorAccentSeven, "7");
        setupColorOption(R.id.color8, R.color.colorEight, R.color.colorAccentEight, "8");
        setupColorOption(R.id.color9, R.color.colorNine, R.color.colorAccentNine, "9");
        setupColorOption(R.id.color10, R.color.colorTen, R.color.colorAccentTen, "10");
        setupColorOption(R.id.color11, R.color.colorEleven, R.color.colorAccentEleven, "11");
        setupColorOption(R.id.color12, R.color.colorTwelve, R.color.colorAccentTwelve, "12");
        setupColorOption(R.id.color13, R.color.colorThirteen, R.color.colorAccentThirteen, "13");


        TextView next = findViewById(R.id.change_theme_next);
        next.setOnClickListener(this);
    }

    /**
     * Looks up the view, reads the stroke width from a dimension resource, builds the circle
     * drawable from the two colour resources and attaches a listener keyed by s. The int cast
     * truncates the width to whole pixels. The view id, both colours and the key must all belong
     * to the same option.
     */
    private void setupColorOption(int color1, int colorOne, int colorAccent, String s) {
        View colorOneView = findViewById(color1);
        int border = (int) getApplicationContext().getResources().getDimension(R.dimen.draw_circle_stroke_width);
        colorOneView.setBackground(BaseActivity.circleDrawable(
                border,
                getResources().getColor(colorOne),
                getResources().getColor(colorAccent)
        ));
        colorOneView.setOnClickListener(new ColorClickListener(ThemeActivity.this, s));
    }


    @Override
    public void onClick(View view) {
        // Finishing after starting LanguageActivity removes this screen from the back stack, so
        // pressing back on the next screen does not return here.
        if(view.getId() == R.id.change_theme_next) {
            startActivity(new Intent(ThemeActivity.this, LanguageActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the transition that leaves this screen uses the fade in and fade
        // out animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
