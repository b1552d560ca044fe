/*
 * Shows the splash layout, then posts LaunchMainRunnable on this thread's handler to run after the
 * delay.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the splash screen, then opens the diary.
 */
public class SplashScreenActivity extends Activity {

	/**
	 * Milliseconds before LaunchMainRunnable runs.
	 */
	private int displayTimeMs = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		new Handler().postDelayed(new LaunchMainRunnable(this), displayTimeMs);
	}
}
