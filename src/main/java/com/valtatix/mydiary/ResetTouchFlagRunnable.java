/*
 * Runnable that clears the settings activity's isSwitchTouched flag. SettingsTouchListener posts
 * it shortly after a touch ends.
 */
package com.valtatix.mydiary;

class ResetTouchFlagRunnable implements Runnable {

    final SettingsTouchListener parent;

    ResetTouchFlagRunnable(SettingsTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.isSwitchTouched = false;
    }
}
