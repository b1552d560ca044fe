/*
 * While the owner's player is playing, it runs once a second: it sets the seek bar to the elapsed
 * whole seconds, shows that time as hh:mm:ss, and posts itself again. Once playback is no longer
 * playing it stops posting itself, so it must be posted again to resume.
 */
package com.valtatix.mydiary;

class ProgressUpdater implements Runnable {
    final AudioPlayerView owner;

    ProgressUpdater(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mediaPlayer.isPlaying()) {
            int currentDuration = owner.mediaPlayer.getCurrentPosition() / 1000;
            owner.seekBar.setProgress(currentDuration);
            // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
            int hours = currentDuration / 3600;
            int minutes = (currentDuration % 3600) / 60;
            int seconds = currentDuration % 60;
            String timeString = "";
            timeString += (hours < 10 ? "0" + Integer.toString(hours) : Integer.toString(hours)) + ":";
            timeString += (minutes < 10 ? "0" + Integer.toString(minutes) : Integer.toString(minutes)) + ":";
            timeString += seconds < 10 ? "0" + Integer.toString(seconds) : Integer.toString(seconds);
            owner.timeText.setText(timeString);
            owner.handler.postDelayed(this, 1000);
        }
    }
}
