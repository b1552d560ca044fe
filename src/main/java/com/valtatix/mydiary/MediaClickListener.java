package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;

/**
 * Opens the media detail screen for one row.
 */
class MediaClickListener implements View.OnClickListener {

    final DiaryListAdapter adapter;
    final int position;

    MediaClickListener(final DiaryListAdapter adapter, final int position) {

        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        if (adapter.interstitialAd.isLoaded())
            adapter.interstitialAd.show();

        //create the intent for new activity
        Intent it = new Intent(
                adapter.context,
                MediaDetailTwoActivity.class);

        //pass the item id to detail activity
        it.putExtra("id", (adapter.items.size() - position));

        //start activity and wait for result
        ((MainActivity) adapter.context).startActivityForResult(
                it,
                1001);
    }
}
