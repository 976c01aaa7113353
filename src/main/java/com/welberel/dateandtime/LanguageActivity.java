/*
 * Lists the available languages and, when the next button is pressed, saves the selection and
 * opens MainActivity. If the app_first_time_launch preference already holds a non-empty value,
 * onCreate also starts MainActivity in a new, cleared task and then goes on to build this screen.
 */
package com.welberel.dateandtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import adapters.LanguageAdapter;
import language.LanguageSelection;

/**
 * This activity appears first time the application launch after installation,
 * and waits for user to select the language for the application.
 */

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launch next activity
        if (!getStringPref("app_first_time_launch").equals("")) {
            Intent i = new Intent(this, MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK clears the existing task before MainActivity
            // starts, so back does not return to this screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        setContentView(R.layout.activity_language);


        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.locale_entries, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_list);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The list shows the locale_entries strings, and the adapter receives this activity
            // along with them.
            LanguageAdapter recyclerAdapter = new LanguageAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.locale_entries))), this);
            recyclerView.setAdapter(recyclerAdapter);
        }

        // next button on the language activity
        ((ImageButton) findViewById(R.id.change_language_next)).setOnClickListener(this);
    }

    // next button clicked
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_language_next) {
            // Saves before MainActivity starts; finish() then removes this screen from the back
            // stack.
            LanguageSelection.save(this);
            startActivity(new Intent(LanguageActivity.this, MainActivity.class));
            // close this activity
            finish();
        }
    }
}
