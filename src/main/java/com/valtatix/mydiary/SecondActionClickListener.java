package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the second button to stop on the owning player view.
 */
class SecondActionClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    SecondActionClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.stop();
    }
}
