package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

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

        Intent intent = new Intent(
                activity.getApplicationContext(),
                DetailsActivity.class);
        // Field 3 of the row is its media path, as DiaryListAdapter reads it.
        intent.putExtra("path", (String) ((ArrayList) activity.rows.get(position)).get(3));

        activity.startActivity(intent);
    }
}
