/*
 * Switch listener on the settings screen that reacts only while SettingsActivity.isSwitchTouched
 * is set. Turning the switch on opens PincodeActivity and turning it off opens LoginActivity, each
 * for a result.
 */
package com.valtatix.mydiary;

import android.content.Intent;
import android.widget.CompoundButton;

class PincodeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    PincodeToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // SettingsTouchListener sets this flag, so only changes made by the user's touch start an
        // activity, and a switch set from code starts nothing.
        if (activity.isSwitchTouched) {
            if (isChecked) {
                Intent i = new Intent(activity.getApplicationContext(), PincodeActivity.class);
                // The two request codes tell the results apart in onActivityResult.
                activity.startActivityForResult(i, activity.securityOnRequest);
            } else {
                Intent i = new Intent(activity.getApplicationContext(), LoginActivity.class);
                i.putExtra("isForLogIn", false);
                activity.startActivityForResult(i, activity.securityOffRequest);
            }
        }
    }
}
