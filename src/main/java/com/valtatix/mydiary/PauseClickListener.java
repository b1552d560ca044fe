package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the pause button to pause on the owning player view.
 */
class PauseClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    PauseClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pause();
    }
}
