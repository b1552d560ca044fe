/*
 * TimerTask that, on each tick, posts an UpdateRecordTimeRunnable to the recording activity's UI
 * thread, because views cannot be touched from the timer thread.
 */
package com.valtatix.mydiary;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

    final RecordSoundActivity activity;

    RecordTimerTask(RecordSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UpdateRecordTimeRunnable(this));
    }
}
