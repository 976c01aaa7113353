/*
 * Reacts to the ignore-time box: checking it relabels both time buttons with the na text and
 * starts the ani_shake animation on them, leaving the hour and minute fields as they were, since
 * calculate discards them. Unchecking restores both buttons and all four fields to the time
 * captured in onCreateView, overwriting any time picked since.
 */
package com.welberel.dateandtime;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import org.joda.time.DateTime;

class IgnoreTimeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AgeCalculatorFragment owner;
    /**
     * The time from onCreateView; it is never updated, so each uncheck returns to that same
     * moment.
     */
    final DateTime time;

    IgnoreTimeCheckListener(AgeCalculatorFragment owner, DateTime time) {

        this.owner = owner;
        this.time = time;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            owner.birthTimeButton.setText(owner.getResources().getString(R.string.na));
            owner.todayTimeButton.setText(owner.getResources().getString(R.string.na));

            Animation shakeAnimation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.ani_shake);
            owner.birthTimeButton.startAnimation(shakeAnimation);
            owner.todayTimeButton.startAnimation(shakeAnimation);
        }
        else {
            owner.birthTimeButton.setText(DateHelper.formatTime(time, owner.use24Hour));
            owner.todayTimeButton.setText(DateHelper.formatTime(time, owner.use24Hour));

            owner.birthHour = time.getHourOfDay();
            owner.birthMinute = time.getMinuteOfHour();
            owner.todayHour = time.getHourOfDay();
            owner.todayMinute = time.getMinuteOfHour();
        }
    }
}
