/*
 * Runnable that starts MainActivity from the splash screen and then finishes the splash screen, so
 * that Back does not return to it.
 */
package com.valtatix.mydiary;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {

    final SplashScreenActivity activity;

    LaunchMainRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent startMain = new Intent(activity, MainActivity.class);
        activity.startActivity(startMain);
        activity.finish();
    }
}
