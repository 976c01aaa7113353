/*
 * Clears MainActivity's back-press flag so a later press must arm exit again.
 */
package com.welberel.dateandtime;

class ResetBackPressRunnable implements Runnable {
    final MainActivity activity;

    ResetBackPressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressArmed = false;
    }
}
