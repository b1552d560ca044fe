/*
 * Robolectric tests for Settings screens that do not touch the PIN: the font colour picker with
 * its preview and saved value, the intents sent by rate and share, and the result screen that
 * closes itself after a delay. Screens are opened and results handed back through the Screens
 * helpers, and saved values are read from PinPreferences.
 */
package com.valtatix.mydiary;

import static com.valtatix.mydiary.Screens.open;
import static com.valtatix.mydiary.Screens.openNext;
import static com.valtatix.mydiary.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void fontColourIsPreviewedStoredAndReopened() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.AppFontColorClicked(null);
        ColorPickerActivity picker = openNext(settings, ColorPickerActivity.class);
        Button ok = (Button) picker.findViewById(R.id.setColor);
        // With no colour saved, the picker starts at black, and the button shows the colour as
        // hex.
        assertEquals("Ok - #000000", ok.getText().toString());

        ((SeekBar) picker.findViewById(R.id.red)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.blue)).setProgress(16);
        // Red 255 is FF and blue 16 is 10 in hex, so the preview reads #FF0010 with green left at
        // 00.
        assertEquals("Ok - #FF0010", ok.getText().toString());
        ok.performClick();
        assertTrue(picker.isFinishing());
        returnResult(settings, picker);
        // The colour is saved as the decimal string of the packed int from Color.rgb.
        assertEquals(Integer.toString(Color.rgb(255, 0, 16)),
                new PinPreferences(RuntimeEnvironment.getApplication()).getFontColor());
        openNext(settings, ResultActivity.class);

        settings.AppFontColorClicked(null);
        ColorPickerActivity again = openNext(settings, ColorPickerActivity.class);
        // Reopening the picker puts the saved channels back on the seek bars.
        assertEquals(255, ((SeekBar) again.findViewById(R.id.red)).getProgress());
        assertEquals(16, ((SeekBar) again.findViewById(R.id.blue)).getProgress());
        assertEquals("Ok - #FF0010", ((Button) again.findViewById(R.id.setColor)).getText().toString());
    }

    @Test
    public void rateUsAndShareAskForTheStorePageAndAShareChooser() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        String link = "https://play.google.com/store/apps/details?id=com.valtatix.mydiary";

        settings.findViewById(R.id.rateUs).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the app's store page as a view intent.
        assertEquals(link, store.getDataString());

        settings.findViewById(R.id.shareApp).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share sends a chooser that wraps the send intent, so the link is read from the inner
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains(link));
    }

    @Test
    public void resultScreenShowsItsTextThenClosesByItself() {
        ResultActivity done = open(ResultActivity.class, null);
        TextView text = (TextView) done.findViewById(R.id.resultTextView);
        // Without extras the screen shows "Done".
        assertEquals("Done", text.getText().toString());
        Screens.idle(300);
        // After 300 ms an animation has been set on the text, but the screen has not yet finished.
        assertTrue(text.getAnimation() != null);
        assertFalse(done.isFinishing());
        Screens.idle(3000);
        // After about three more seconds the screen finishes by itself.
        assertTrue(done.isFinishing());

        ResultActivity failed = open(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("isSuccess", false));
        // isSuccess false switches the text to "Error".
        assertEquals("Error", ((TextView) failed.findViewById(R.id.resultTextView)).getText().toString());
        ResultActivity given = open(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("resultText", "Saved"));
        assertEquals("Saved", ((TextView) given.findViewById(R.id.resultTextView)).getText().toString());
        // A given resultText is shown as is, and the icon is hidden.
        assertEquals(View.INVISIBLE, given.findViewById(R.id.icon).getVisibility());
    }
}
