/*
 * Drives the diary through its real screens under Robolectric. Tests seed entries and media rows
 * straight into DiaryDatabaseAccess, open the list or the editor through the Screens helpers, and
 * check the list by building row views from its adapter. Editing flows end with saveFromEditor,
 * which expects the editor to finish with RESULT_OK and then passes that result back to the list
 * so it refreshes before rows are read. Dialog buttons are pressed on the newest dialog, so each
 * press must come after the action that shows it. Item codes 1001 and 1003 mark images and sounds,
 * as the icons checked here show.
 */
package com.valtatix.mydiary;

import static com.valtatix.mydiary.Screens.newEntry;
import static com.valtatix.mydiary.Screens.open;
import static com.valtatix.mydiary.Screens.openNext;
import static com.valtatix.mydiary.Screens.returnResult;
import static com.valtatix.mydiary.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own accessor
     * on the application context, which is how rows seeded here show up in the app's list.
     */
    private final DiaryDatabaseAccess db = new DiaryDatabaseAccess(RuntimeEnvironment.getApplication());

    /**
     * The database is opened before Screens.startDiary so the test can read and write through db
     * afterwards; tests that seed rows first call openDatabase themselves.
     */
    private MainActivity startDiary() {
        db.openDatabase();
        return Screens.startDiary();
    }

    /**
     * Asks the adapter for a new view with no recycled one, so rows beyond the visible part of the
     * list can be checked too; the view is not attached to the list.
     */
    private View row(MainActivity main, int position) {
        return main.adapter.getView(position, null, main.listView);
    }

    /**
     * Selects the last position, footer views included, and idles so the list's scroll handling
     * runs; reaching the end is what makes the list load another page, which the editing test
     * counts through main.page.
     */
    private static void scrollToEnd(MainActivity main) {
        main.listView.setSelection(main.listView.getCount() - 1);
        Screens.idle(100);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Samples one pixel of the icon's bitmap; the tests only compare these colours with each
     * other, using an entry without media to learn the disabled colour.
     */
    private static int iconColour(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap().getPixel(24, 24);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the newest dialog and idles so its posted work runs; static and package
     * visible because MediaTest reuses it.
     */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Screens.idle(0);
    }

    /**
     * The save click must finish the editor with RESULT_OK and leave a ResultActivity started;
     * returnResult then delivers the editor's result to main, and only after that does the list
     * show the saved text.
     */
    private void saveFromEditor(MainActivity main, NewEventActivity editor) {
        editor.findViewById(R.id.savebtn).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        openNext(editor, ResultActivity.class);
        returnResult(main, editor);
    }

    @Test
    public void listShowsNewestFirstWithDayHeadersIconsCountsAndThumbnails() throws Exception {
        startDiary();
        String photo = Screens.photo(Screens.file("p.jpg"), 200, 150).getAbsolutePath();
        // Two entries on the same day, morning first; the codes give the morning one a sound and
        // the evening one an image and two sounds.
        long morning = db.insertEvent("2020-01-05 at 09:00:00 AM", "morning");
        db.insertItem(1003, Screens.file("c.mp3").getAbsolutePath(), (int) morning);
        long evening = db.insertEvent("2020-01-05 at 18:00:00 PM", "evening");
        db.insertItem(1001, photo, (int) evening);
        db.insertItem(1003, Screens.file("a.mp3").getAbsolutePath(), (int) evening);
        db.insertItem(1003, Screens.file("b.mp3").getAbsolutePath(), (int) evening);
        MainActivity main = open(MainActivity.class, null);
        // A third entry is added through the editor so it carries today's date and shows the Today
        // header.
        NewEventActivity editor = newEntry(main);
        StringBuilder longText = new StringBuilder();
        // Thirty numbered words, long enough for the row to collapse the text behind a See More
        // link.
        for (int i = 0; i < 30; i++) longText.append("word ").append(i).append(' ');
        type(editor, R.id.diaryedittext, longText.toString());
        saveFromEditor(main, editor);

        // Three entries, newest first: today, then the evening and the morning of 2020-01-05; the
        // footer row is left out of the count.
        assertEquals(3, main.listView.getAdapter().getCount() - main.listView.getFooterViewsCount());
        assertTrue(main.listView.getChildCount() > 0);
        Spanned bar = (Spanned) ((TextView) main.findViewById(R.id.newEntry)).getText();
        // The first three characters of the new-entry bar are drawn red.
        assertEquals(Color.RED, bar.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
        View today = row(main, 0);
        assertEquals("Today", text(today, R.id.date));
        assertEquals(View.VISIBLE, today.findViewById(R.id.dateBackground).getVisibility());
        ExpandableTextView entryText = (ExpandableTextView) today.findViewById(R.id.ExpandableTextView);
        assertTrue(entryText.getText().toString().endsWith(" ...... See More"));
        // A click on the collapsed text expands it to the full typed text.
        entryText.performClick();
        assertEquals(longText.toString(), entryText.getText().toString());
        assertEquals("", text(today, R.id.itemSizeTxt));
        // With no media the thumbnail frame keeps a plain colour and the icons are in the disabled
        // colour, which is sampled here as the reference.
        assertTrue(today.findViewById(R.id.imageViewLinearLayout).getBackground() instanceof ColorDrawable);
        int disabled = iconColour(today, R.id.imageViewImage);

        View eveningRow = row(main, 1);
        assertEquals("2020-01-05", text(eveningRow, R.id.date));
        assertEquals(View.VISIBLE, eveningRow.findViewById(R.id.dateBackground).getVisibility());
        // The time shown is the part of the stored value after " at ".
        assertEquals("18:00:00 PM", text(eveningRow, R.id.DateTextView));
        assertEquals("evening", text(eveningRow, R.id.ExpandableTextView));
        // Three items show as +2, the photo among them being drawn as the thumbnail frame's
        // bitmap.
        assertEquals("+2", text(eveningRow, R.id.itemSizeTxt));
        assertTrue(eveningRow.findViewById(R.id.imageViewLinearLayout).getBackground() instanceof BitmapDrawable);
        // Image and sound icons light up for the items present; there is no video item, so that
        // icon keeps the disabled colour.
        assertTrue(iconColour(eveningRow, R.id.imageViewImage) != disabled);
        assertTrue(iconColour(eveningRow, R.id.imageViewSound) != disabled);
        assertEquals(disabled, iconColour(eveningRow, R.id.imageViewVideo));
        assertEquals(View.VISIBLE, eveningRow.findViewById(R.id.divider).getVisibility());

        View morningRow = row(main, 2);
        // Same day as the row above, so neither the date header nor the divider is shown, and its
        // single item shows no count.
        assertEquals(View.GONE, morningRow.findViewById(R.id.dateBackground).getVisibility());
        assertEquals(View.GONE, morningRow.findViewById(R.id.divider).getVisibility());
        assertEquals("", text(morningRow, R.id.itemSizeTxt));
        assertTrue(iconColour(morningRow, R.id.imageViewSound) != disabled);
    }

    @Test
    public void newEntryIsSavedWithItsDateAndAnEmptyOneIsNot() {
        MainActivity main = startDiary();
        NewEventActivity empty = newEntry(main);
        // Saving with no text neither finishes the editor nor writes an event, so the latest id
        // stays 0.
        empty.findViewById(R.id.savebtn).performClick();
        assertFalse(empty.isFinishing());
        assertEquals(0, db.getLatestEventId());

        NewEventActivity editor = newEntry(main);
        type(editor, R.id.diaryedittext, "A good day");
        saveFromEditor(main, editor);

        assertEquals(1, db.getLatestEventId());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // getEventValue takes the event index and a column; column 1 holds the date, stored as
        // yyyy-MM-dd, then " at " and the time.
        assertTrue(db.getEventValue(0, 1).startsWith(today + " at "));
        assertEquals("A good day", text(row(main, 0), R.id.ExpandableTextView));
    }

    @Test
    public void editingAnEntrySavesToThatSameEntry() throws Exception {
        db.openDatabase();
        long first = db.insertEvent("2020-01-05 at 09:00:00 AM", "first");
        String photo = Screens.photo(Screens.file("p.jpg"), 40, 40).getAbsolutePath();
        // The older entry carries a photo so the edit can be checked to keep its media.
        db.insertItem(1001, photo, (int) first);
        db.insertEvent("2020-01-06 at 09:00:00 AM", "second");
        MainActivity main = startDiary();
        // Newest first, so after this row 1 is the entry "first".
        scrollToEnd(main);
        // The page count reached before the edit; after saving, a later scroll must be able to
        // load more again.
        int page = main.page;

        row(main, 1).findViewById(R.id.EditBtn).performClick();
        NewEventActivity editor = openNext(main, NewEventActivity.class);
        assertEquals("first", ((TextView) editor.findViewById(R.id.diaryedittext)).getText().toString());
        // The editor loads the entry's one media item along with its text.
        assertEquals(1, editor.mediaItemCount);
        type(editor, R.id.diaryedittext, "first, changed");
        saveFromEditor(main, editor);

        db.openDatabase();
        // The change lands on the first event in place: no new event, the second one untouched and
        // the photo still linked to event 1.
        assertEquals("first, changed", db.getEventValue(0, 2));
        assertEquals("second", db.getEventValue(1, 2));
        assertEquals(photo, db.getItemAddresses(1).get(0));
        assertEquals("first, changed", text(row(main, 1), R.id.ExpandableTextView));
        // the refreshed list, shown to its end, asks for more again
        scrollToEnd(main);
        assertTrue(main.page > page);
    }

    @Test
    public void leavingTheEditorAsksToSaveOrDiscardOnlyWhenSomethingChanged() {
        MainActivity main = startDiary();
        NewEventActivity nothing = newEntry(main);
        // Nothing typed, so back closes at once and no dialog was ever shown.
        nothing.onBackPressed();
        assertTrue(nothing.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        NewEventActivity saved = newEntry(main);
        type(saved, R.id.diaryedittext, "kept");
        saved.onBackPressed();
        // With text typed, back asks first; the positive Save button stores the entry as event 1.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(saved.isFinishing());
        assertEquals(1, db.getLatestEventId());

        NewEventActivity discarded = newEntry(main);
        type(discarded, R.id.diaryedittext, "dropped");
        // The on-screen back button raises the same dialog; its negative button discards, leaving
        // the event count at 1.
        discarded.findViewById(R.id.backbtn).performClick();
        assertEquals("Save", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(discarded.isFinishing());
        assertEquals(1, db.getLatestEventId());

        // an existing entry left as it was just closes
        returnResult(main, saved);
        row(main, 0).findViewById(R.id.EditBtn).performClick();
        NewEventActivity unchanged = openNext(main, NewEventActivity.class);
        // The newest dialog before leaving; it must still be the newest afterwards, which proves
        // no new dialog was shown.
        AlertDialog before = dialog();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertEquals(before, dialog());
    }

    @Test
    public void backAfterATapOnTheTextShowsTheMediaBarFirst() {
        MainActivity main = startDiary();
        NewEventActivity editor = newEntry(main);
        // A tap on the text hides the bottom bar and the media row; the idle lets that change run.
        editor.findViewById(R.id.diaryedittext).performClick();
        Screens.idle(1000);
        assertEquals(View.GONE, editor.findViewById(R.id.bottomItemBar).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.mediaRaw).getVisibility());

        // The first back only brings the bars back and keeps the editor open; the second, with
        // nothing typed, closes it.
        editor.onBackPressed();
        Screens.idle(1000);
        assertFalse(editor.isFinishing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottomItemBar).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mediaRaw).getVisibility());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void jumpingToADateSelectsThatDaysFirstEntry() {
        db.openDatabase();
        // Eight entries, 2020-02-01 to 2020-02-08, one per day.
        for (int day = 1; day <= 8; day++) {
            db.insertEvent("2020-02-0" + day + " at 09:00:00 AM", "day " + day);
        }
        MainActivity main = startDiary();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_date));
        Screens.idle(0);
        DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag("Date");
        ((DatePickerFragment) picker).onDateSet(null, 2020, 1, 3);
        Screens.idle(1000);
        assertEquals(5, main.listView.getFirstVisiblePosition());
    }
}
