/*
 * Reacts to the owning fragment's toggle. Checking it shows "n/a" on both time buttons and shakes
 * them, and unchecking it restores both labels to the time given at construction.
 */
package com.welberel.dateandtime;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import org.joda.time.DateTime;

class DateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DateCalculatorFragment owner;
    final DateTime time;

    DateToggleListener(DateCalculatorFragment owner, DateTime time) {
        this.owner = owner;
        this.time = time;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            owner.startTimeButton.setText(owner.getResources() .getString(R.string.na));
            owner.endTimeButton.setText(owner.getResources() .getString(R.string.na));
            Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.ani_shake);
            owner.startTimeButton.startAnimation(shake);
            owner.endTimeButton.startAnimation(shake);
        } else {
            owner.startTimeButton.setText(DateHelper.formatTime(time, owner.use24Hour));
            owner.endTimeButton.setText(DateHelper.formatTime(time, owner.use24Hour));
            // Unchecking also resets the fragment's start and end hour and minute to that same
            // time, dropping any times picked earlier.
            owner.startHour = time.getHourOfDay();
            owner.startMinute = time.getMinuteOfHour();
            owner.endHour = time.getHourOfDay();
            owner.endMinute = time.getMinuteOfHour();
        }
    }
}
