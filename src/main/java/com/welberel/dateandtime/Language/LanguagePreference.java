/*
 * Lists the languages supplied by LanguageData, defaults to an empty value and shows the chosen
 * entry as its summary.
 */
package com.welberel.dateandtime.Language;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class LanguagePreference extends ListPreference {

    public LanguagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    private void initPreference() {
        setEntries(LanguageData.getEntries());
        setEntryValues(LanguageData.getEntryValues());
        setDefaultValue("");
        // ListPreference replaces "%s" with the label of the selected entry.
        setSummary("%s");
    }

    @Override
    public void setValue(String newValue) {
        // Before KitKat the summary does not refresh by itself. On those platforms this override
        // notifies listeners, but only when the value really changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.setValue(newValue);
        } else {
            // older platforms do not refresh the summary on their own
            String oldValue = getValue();
            super.setValue(newValue);
            if (!newValue.equals(oldValue)) {
                notifyChanged();
            }
        }
    }
}
