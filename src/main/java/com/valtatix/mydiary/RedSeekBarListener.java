/*
 * Refreshes the color picker's preview whenever the red seek bar's progress changes, from the user
 * or from code; touch start and stop are ignored.
 */
package com.valtatix.mydiary;

import android.widget.SeekBar;

class RedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ColorPickerActivity activity;

    RedSeekBarListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updatePreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
