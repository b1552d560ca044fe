package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the third button to pause on the owning player view.
 */
class ThirdActionClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    ThirdActionClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pause();
    }
}
