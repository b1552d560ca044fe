package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;

/**
 * Opens the event form for an existing row.
 */
class EditClickListener implements View.OnClickListener {

    final DiaryListAdapter adapter;
    final int position;

    EditClickListener(final DiaryListAdapter adapter, final int position) {

        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        //create the intent for new activity
        Intent it = new Intent(
                adapter.context,
                NewEventActivity.class);

        //pass the item id to edit activity
        it.putExtra("id", adapter.items.size() - (1 + position));

        //start activity and wait for result
        ((MainActivity) adapter.context).startActivityForResult(
                it,
                ((MainActivity) adapter.context).editRequestCode);
    }
}
