/*
 * Touch listener that sets SettingsActivity.isSwitchTouched on finger down and clears it 50 ms
 * after finger up. This marks the window in which PincodeToggleListener reacts.
 */
package com.valtatix.mydiary;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements View.OnTouchListener {

    final SettingsActivity activity;

    SettingsTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.isSwitchTouched = true;
                break;

            case MotionEvent.ACTION_UP:
                // The delay keeps the flag set while the check change caused by this same touch is
                // handled.
                new Handler().postDelayed(new ResetTouchFlagRunnable(this), 50);
                break;
        }
        // Returning false leaves the event unconsumed, so the switch still handles the touch and
        // toggles.
        return false;
    }
}
