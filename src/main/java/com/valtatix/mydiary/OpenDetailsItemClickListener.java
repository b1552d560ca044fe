package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the details activity when an item is clicked.
 */
class OpenDetailsItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    OpenDetailsItemClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position and id are ignored. Every item opens DetailsActivity with no extras.
        Intent intent = new Intent(
                activity.getApplicationContext(),
                DetailsActivity.class);

        activity.startActivity(intent);
    }
}
