package com.valtatix.mydiary;

import android.view.View;

/**
 * Refreshes the item state (i.e. expanded or shrinked) when the text
 * is clicked.
 */
class ToggleTextClickListener implements View.OnClickListener {

    final ExpandableTextView textView;

    ToggleTextClickListener(final ExpandableTextView textView) {
        this.textView = textView;
    }

    public void onClick(final View view) {
        // The state is flipped before refreshText, so the text is drawn in the new state.
        textView.expanded = !textView.expanded;
        textView.refreshText();
        textView.requestFocusFromTouch();
    }
}
