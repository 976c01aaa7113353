/*
 * Builds the about screen: inflates its layout and sets the title view to the app-name string
 * followed by a fixed version label.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        TextView appName = rootView.findViewById(R.id.title);
        Resources res = getResources();
        // getText may return styled text, and joining it to a String with + turns it into plain
        // text, so any styling in the resource is dropped.
        appName.setText(res.getText(R.string.age_date_calculator) + " " + "2.2");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
