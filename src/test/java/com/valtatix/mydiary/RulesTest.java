/*
 * Robolectric tests for rules that need no screen flow: how DiaryDatabaseAccess numbers, reads and
 * deletes events and their media items; how MediaUtils picks a type code and a preview path; how
 * time is formatted; how ExpandableTextView trims text; and how ZoomImageView bounds zoom and
 * panning. Each test builds its own objects from the shared application context, and the database
 * tests call openDatabase before any read or write.
 */
package com.valtatix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseMapsPositionsAndIdsAndKeepsItemsPerEvent() {
        DiaryDatabaseAccess db = new DiaryDatabaseAccess(app);
        db.openDatabase();
        // On an empty database the latest id is 0, and both lists are empty, even for an event id
        // that was never inserted.
        assertEquals(0, db.getLatestEventId());
        assertTrue(db.getAllEvents().isEmpty());
        assertTrue(db.getItemAddresses(1).isEmpty());

        // insertEvent returns the new row id, which starts at 1 and rises by one for each insert.
        assertEquals(1, db.insertEvent("2020-01-05 at 09:00:00 AM", "one"));
        assertEquals(2, db.insertEvent("2020-01-06 at 09:00:00 AM", "two"));
        assertEquals(2, db.getLatestEventId());
        // As these asserts read, the first argument picks a row by its position in id order and
        // the second picks a column: column 2 gives the text and column 1 the date, so (0, 2) is
        // the text of event 1 and (1, 1) the date of event 2.
        assertEquals("one", db.getEventValue(0, 2));
        assertEquals("2020-01-06 at 09:00:00 AM", db.getEventValue(1, 1));

        // The update finds its row by id (2 here), so event 1's text must stay unchanged.
        db.updateEventText("two, changed", 2);
        assertEquals("one", db.getEventValue(0, 2));
        assertEquals("two, changed", db.getEventValue(1, 2));

        // Arguments are the media type code, the file path and the owning event id; the codes
        // match those MediaUtils.getMediaTypeCode gives for .jpg, .mp4 and .mp3.
        db.insertItem(1001, "/a.jpg", 1);
        db.insertItem(1003, "/b.mp3", 1);
        db.insertItem(1002, "/c.mp4", 2);
        assertEquals(Arrays.asList("/a.jpg", "/b.mp3"), db.getItemAddresses(1));
        // deleteItems removes only the items of the given event; event 2's item and both event
        // rows stay, so the latest id is still 2.
        db.deleteItems(1);
        assertTrue(db.getItemAddresses(1).isEmpty());
        assertEquals(Arrays.asList("/c.mp4"), db.getItemAddresses(2));
        assertEquals(2, db.getLatestEventId());

        // an upgrade starts the tables afresh
        new DiaryDbHelper(app).onUpgrade(new DiaryDbHelper(app).getWritableDatabase(), 1, 2);
        // The tables are dropped and made again through a second helper, and the existing access
        // object then reads an empty events table.
        assertEquals(0, db.getLatestEventId());
    }

    @Test
    public void allEventsComeNewestFirstWithTheirFieldsAndOneHeaderADay() {
        DiaryDatabaseAccess db = new DiaryDatabaseAccess(app);
        db.openDatabase();
        // Two events share a day so the per-day header flag can be checked; event 2 then gets a
        // sound and a video.
        db.insertEvent("2020-01-05 at 09:00:00 AM", "morning");
        db.insertEvent("2020-01-05 at 18:30:00 PM", "evening");
        db.insertEvent("2020-01-06 at 08:00:00 AM", "next day");
        db.insertItem(1003, "/s.mp3", 2);
        db.insertItem(1002, "/v.mp4", 2);

        List<?> events = db.getAllEvents();
        // Each row is a list of text, full date, id as a string, preview path or NO_MEDIA, date
        // part, time part, header flag and AM/PM, with the newest event first.
        assertEquals(Arrays.asList("next day", "2020-01-06 at 08:00:00 AM", "3", "NO_MEDIA",
                "2020-01-06", "08:00:00", "SHOW", "AM"), events.get(0));
        // The video is the preview even though the sound was inserted before it.
        assertEquals(Arrays.asList("evening", "2020-01-05 at 18:30:00 PM", "2", "/v.mp4",
                "2020-01-05", "18:30:00", "SHOW", "PM"), events.get(1));
        // Index 6 is the header flag: "morning" is the second event shown for that day, so it gets
        // NOT_SHOW.
        assertEquals("NOT_SHOW", ((List<?>) events.get(2)).get(6));
    }

    @Test
    public void mediaTypesComeFromTheExtensionAndTheRowShowsAPhotoOrVideo() {
        assertEquals(1001, MediaUtils.getMediaTypeCode("/x/photo.jpg"));
        assertEquals(1002, MediaUtils.getMediaTypeCode("/x/clip.mp4"));
        assertEquals(1003, MediaUtils.getMediaTypeCode("/x/voice.mp3"));
        // Any other extension, or none at all, maps to 0.
        assertEquals(0, MediaUtils.getMediaTypeCode("/x/notes.txt"));
        assertEquals(0, MediaUtils.getMediaTypeCode("/x/noextension"));

        assertEquals("NO_MEDIA", MediaUtils.findMediaPath(new ArrayList<String>()));
        // A video is preferred to sounds wherever it sits in the list.
        assertEquals("/v.mp4", MediaUtils.findMediaPath(new ArrayList<>(Arrays.asList("/s.mp3", "/t.mp3", "/v.mp4"))));
        assertEquals("/p.jpg", MediaUtils.findMediaPath(new ArrayList<>(Arrays.asList("/p.jpg", "/s.mp3"))));
        // With only sounds, the first one listed is used.
        assertEquals("/s.mp3", MediaUtils.findMediaPath(new ArrayList<>(Arrays.asList("/s.mp3", "/t.mp3"))));
    }

    @Test
    public void recorderAndPlayerShowTimeAsHoursMinutesSeconds() throws Exception {
        RecordSoundActivity recorder = Robolectric.buildActivity(RecordSoundActivity.class).setup().get();
        // The timer runnable adds one second before showing the time: 3724 + 1 = 3725 s = 1 h 2
        // min 5 s.
        recorder.elapsedSeconds = 3724;
        new UpdateRecordTimeRunnable(new RecordTimerTask(recorder)).run();
        assertEquals("01:02:05", recorder.timeView.getText().toString());
        // 359999 + 1 = 360000 s = 100 h, so the hours field grows past two digits.
        recorder.elapsedSeconds = 359999;
        new UpdateRecordTimeRunnable(new RecordTimerTask(recorder)).run();
        assertEquals("100:00:00", recorder.timeView.getText().toString());

        AudioPlayerView player = new AudioPlayerView(recorder);
        player.setParentActivity(recorder);
        // The shadow media player is told the file lasts 4 h, so the seek bar's maximum can be
        // checked.
        player.setAudioFile(Screens.sound(Screens.file("long.mp3"), 4 * 3600 * 1000).getAbsolutePath());
        player.play();
        player.mediaPlayer.seekTo(3725000);
        // Running the main looper lets the seek take effect before the updater reads the position.
        Screens.idle(0);
        new ProgressUpdater(player).run();
        assertEquals("01:02:05", player.timeText.getText().toString());
        // The seek bar counts whole seconds: 3725000 ms gives progress 3725 and 4 h gives a
        // maximum of 14400.
        assertEquals(3725, player.seekBar.getProgress());
        assertEquals(4 * 3600, player.seekBar.getMax());
    }

    @Test
    public void longTextIsTrimmedWithSeeMoreAndATapShowsItAll() {
        ExpandableTextView text = new ExpandableTextView(app);
        text.setTrimLength(5);
        // Text exactly as long as the trim length is shown whole.
        text.setText("abcde");
        assertEquals("abcde", text.getText().toString());
        text.setText("abcdefghij");
        // Longer text keeps trimLength + 1 characters ("abcdef") followed by the "See More"
        // marker.
        assertEquals("abcdef ...... See More", text.getText().toString());
        // Each click switches between the full and the trimmed text.
        text.performClick();
        assertEquals("abcdefghij", text.getText().toString());
        text.performClick();
        assertEquals("abcdef ...... See More", text.getText().toString());
    }

    /**
     * Builds a detector whose scale factor is fixed, so onScale can be driven with a known factor
     * and no real two-finger events.
     */
    private static ScaleGestureDetector pinch(Context context, ZoomImageView view, final float factor) {
        return new ScaleGestureDetector(context, new ZoomScaleListener(view)) {
            @Override
            public float getScaleFactor() {
                return factor;
            }
        };
    }

    @Test
    public void zoomStaysBetweenFitAndFourTimesAndPanningStaysOnTheImage() {
        ZoomImageView view = new ZoomImageView(app);
        ZoomScaleListener listener = new ZoomScaleListener(view);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Fitting 200x100 into 400x400 gives scale min(400/200, 400/100) = 2, so the image is
        // 400x200, centred by (400 - 200) / 2 = 100 px vertically.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        float[] m = new float[9];
        view.matrix.getValues(m);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(100f, m[Matrix.MTRANS_Y], 0.001f);

        // A factor of 10 is clamped to a zoomScale of 4, and the matrix scale becomes fit 2 × 4 =
        // 8.
        listener.onScale(pinch(app, view, 10f));
        view.matrix.getValues(m);
        assertEquals(4f, view.zoomScale, 0.001f);
        assertEquals(8f, m[Matrix.MSCALE_X], 0.001f);

        // At scale 8 the image is 1600x800, so a far drag right and down stops with the image's
        // left and top edges at 0.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        Screens.touch(view, MotionEvent.ACTION_MOVE, 3000, 3000);
        view.matrix.getValues(m);
        assertEquals(0f, m[Matrix.MTRANS_X], 0.001f);
        assertEquals(0f, m[Matrix.MTRANS_Y], 0.001f);
        // A far drag the other way stops at 400 - 1600 = -1200 horizontally and 400 - 800 = -400
        // vertically.
        Screens.touch(view, MotionEvent.ACTION_MOVE, -5000, -5000);
        view.matrix.getValues(m);
        assertEquals(-1200f, m[Matrix.MTRANS_X], 0.001f);
        assertEquals(-400f, m[Matrix.MTRANS_Y], 0.001f);
        Screens.touch(view, MotionEvent.ACTION_UP, -5000, -5000);

        // A factor of 0.01 is clamped to a zoomScale of 1, which restores the fit scale of 2 and
        // an x offset of 0.
        listener.onScale(pinch(app, view, 0.01f));
        view.matrix.getValues(m);
        assertEquals(1f, view.zoomScale, 0.001f);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(0f, m[Matrix.MTRANS_X], 0.001f);
    }
}
