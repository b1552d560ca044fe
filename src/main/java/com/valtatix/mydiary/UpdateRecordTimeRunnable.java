/*
 * UI-thread step that RecordTimerTask posts once per tick. It increments the recording activity's
 * elapsed seconds, shows them as HH:MM:SS and switches the record button image so that the button
 * blinks.
 */
package com.valtatix.mydiary;

/**
 * Update the record activity UI.
 */
class UpdateRecordTimeRunnable implements Runnable {

    final RecordTimerTask parent;

    UpdateRecordTimeRunnable(RecordTimerTask parent) {
        this.parent = parent;
    }

    public void run() {

        parent.activity.elapsedSeconds++;

        // Time bar update.
        int hours = parent.activity.elapsedSeconds / 3600;
        // For example, 3725 seconds gives hours 1, minutes 125 / 60 = 2 and seconds 5, shown as
        // 01:02:05.
        int minutes = (parent.activity.elapsedSeconds % 3600) / 60;
        int seconds = parent.activity.elapsedSeconds % 60;
        String hour;
        String minute;
        String second;

        // Values under 10 get a leading zero. Hours of 100 or more print every digit, so the field
        // grows wider.
        if (hours < 10) {
            hour = "0" + Integer.toString(hours);
        } else {
            hour = Integer.toString(hours);
        }
        if (minutes < 10) {
            minute = "0" + Integer.toString(minutes);
        } else {
            minute = Integer.toString(minutes);
        }
        if (seconds < 10) {
            second = "0" + Integer.toString(seconds);
        } else {
            second = Integer.toString(seconds);
        }

        String time = "";
        time += hour + ":";
        time += minute + ":";
        time += second;

        parent.activity.timeView.setText(time);

        // Animate.
        if ((parent.activity.elapsedSeconds % 2) != 0) {

            // Odd seconds show one image and even seconds the other, so the button alternates on
            // each tick.
            parent.activity.recordButton.setImageResource(R.drawable.recordvoice);
        } else {
            parent.activity.recordButton.setImageResource(R.drawable.recordvoicewhite);
        }
    }
}
