/*
 * Exercises the editor's camera, gallery and sound-recorder paths and the media viewer under
 * Robolectric. Before each test the Gallery provider is registered both as the gallery and as the
 * media store, so picked content Uris and the camera's output Uri both resolve to files on disk. A
 * camera round trip runs asked, then shoot, then receiveResult: the editor's started intent
 * carries the output Uri, shoot writes a JPEG through it, and the result makes the editor copy the
 * file into the app's data directory. The tests then check editor.mediaPaths, the thumbnail grid,
 * the saved item rows and the viewer's pages and players.
 */
package com.valtatix.mydiary;

import static com.valtatix.mydiary.DiaryTest.press;
import static com.valtatix.mydiary.Screens.newEntry;
import static com.valtatix.mydiary.Screens.open;
import static com.valtatix.mydiary.Screens.openNext;
import static com.valtatix.mydiary.Screens.returnResult;
import static com.valtatix.mydiary.Screens.startDiary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private final DiaryDatabaseAccess db = new DiaryDatabaseAccess(RuntimeEnvironment.getApplication());
    /**
     * Root of the app's copied media; the Images, Videos and Sounds folders checked below sit
     * under it.
     */
    private final String appDir = MediaUtils.getAppDataDir(RuntimeEnvironment.getApplication());

    /**
     * The host's media store: one row, with its file path, for each picked image or video. Its
     * scanner turns the camera's output file into a content Uri that writes to that file.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Keyed by the last path segment of a picked Uri, image or video here; static so tests can
         * change the rows served by the provider instance that Robolectric creates.
         */
        static final Map<String, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/file").buildUpon()
                    .appendQueryParameter("path", arg).build());
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named by the Uri's path parameter with the mode the resolver asked
            // for, such as w for the camera's output stream.
            return ParcelFileDescriptor.open(new File(uri.getQueryParameter("path")), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return uri.getLastPathSegment().equals("image") ? "image/jpeg" : "video/mp4";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column holding the file path; a key missing from files gives an empty
            // cursor, which is how a picked image that is no longer listed is set up.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            if (files.containsKey(uri.getLastPathSegment())) cursor.addRow(new Object[] {files.get(uri.getLastPathSegment())});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void hostMediaStore() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    /** The camera app takes a photo into the Uri it was handed; returns the file behind it. */
    private static File shoot(Intent camera) throws Exception {
        // The Uri the editor put in EXTRA_OUTPUT; it must carry a path parameter, like the Uris
        // Gallery.call builds, for the returned file to be found.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing goes through the content resolver, so the bytes reach Gallery.openFile and land
        // in the file the Uri names.
        try (OutputStream stream = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            Screens.jpeg(stream, 80, 60);
        }
        return new File(out.getQueryParameter("path"));
    }

    /** Two fingers 100 px apart, the first at x. */
    private static void pinch(View view, int action, float x) {
        // Pointers get ids 0 and 1 and sit at y 100, the second 100 px right of the first; the
        // event is built with both pointers so their spacing is visible to a pinch detector.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x + 100 * i;
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Clicks the button and returns the next intent the activity started, or null if the click
     * started none.
     */
    private static Intent asked(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The media grid holds one horizontal row per group of thumbnails; summing every row's
     * children gives the total, so 5 items laid out as 4 and 1 count as 5.
     */
    private static int thumbnails(NewEventActivity editor) {
        LinearLayout grid = (LinearLayout) editor.findViewById(R.id.mediaRaw);
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) count += ((LinearLayout) grid.getChildAt(i)).getChildCount();
        return count;
    }

    /**
     * Returns the RecordSoundActivity that the recorder button started.
     */
    private RecordSoundActivity recorder(NewEventActivity editor) {
        editor.findViewById(R.id.soundrecorderbtn).performClick();
        return openNext(editor, RecordSoundActivity.class);
    }

    /**
     * One full camera round trip, leaving a single copied image in the editor.
     */
    private static NewEventActivity withCameraPhoto(NewEventActivity editor) throws Exception {
        Intent camera = asked(editor, R.id.camerapicbtn);
        shoot(camera);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        return editor;
    }

    @Test
    public void cameraGalleryAndRecordedMediaAreCopiedShownAndSaved() throws Exception {
        MainActivity main = startDiary();
        NewEventActivity editor = newEntry(main);

        Intent camera = asked(editor, R.id.camerapicbtn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The shot has content before the result and is gone after it: the editor copies it into
        // the app folder and removes the camera's file.
        File shot = shoot(camera);
        assertTrue(shot.length() > 0);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        assertFalse(shot.exists());
        // a capture that can't be copied stays where the camera put it, and nothing is added
        Intent uncopied = asked(editor, R.id.camerapicbtn);
        File capture = new File(((Uri) uncopied.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getQueryParameter("path"));
        // Replacing the capture file with a directory of the same name makes the copy fail; the
        // directory is then left in place and no path is added.
        assertTrue(capture.delete() && capture.mkdir());
        shadowOf(editor).receiveResult(uncopied, Activity.RESULT_OK, null);
        assertTrue(capture.exists());

        Intent video = asked(editor, R.id.cameravideobtn);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        File clip = Screens.video(Screens.file("clip.mp4"));
        // The video camera answers with a file Uri in the result data instead of writing to an
        // output Uri.
        shadowOf(editor).receiveResult(video, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        // Gallery rows for the two picks, looked up by the last segment of the picked Uri.
        Gallery.files.put("image", Screens.photo(Screens.file("Beach day.jpg"), 50, 50).getAbsolutePath());
        Gallery.files.put("video", Screens.video(Screens.file("picked.mp4")).getAbsolutePath());
        Intent pickImage = asked(editor, R.id.imageandvideogallerybtn);
        assertEquals(Intent.ACTION_PICK, pickImage.getAction());
        shadowOf(editor).receiveResult(pickImage, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/image")));
        Intent pickVideo = asked(editor, R.id.imageandvideogallerybtn);
        shadowOf(editor).receiveResult(pickVideo, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/video")));
        // an image that the gallery no longer lists is not copied
        Gallery.files.remove("image");
        // With the image row gone the query finds no path, so nothing is copied and the editor
        // shows a toast.
        shadowOf(editor).receiveResult(asked(editor, R.id.imageandvideogallerybtn), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/image")));
        assertEquals("Cannot copy OriginalFile to copyFile", ShadowToast.getTextOfLatestToast());

        RecordSoundActivity recorder = recorder(editor);
        // Two clicks on the record button, then the recorder's result is passed back, adding a
        // sound path as the fifth item.
        recorder.onStartBtnClicked(null);
        recorder.onStartBtnClicked(null);
        returnResult(editor, recorder);

        List<String> paths = editor.mediaPaths;
        // Five paths in the order added: camera photo, camera video, picked image, picked video,
        // sound; the failed capture and the failed pick added none.
        assertEquals(5, paths.size());
        String[] folders = {"/Images/", "/Videos/", "/Images/", "/Videos/", "/Sounds/"};
        for (int i = 0; i < 5; i++) {
            assertTrue(paths.get(i), paths.get(i).startsWith(appDir + folders[i]));
            // Each copied file has content; the recorded sound may be empty, so index 4 is
            // excused.
            assertTrue(new File(paths.get(i)).length() > 0 || i == 4);
        }
        // A picked image keeps its file name, and its path maps back to image code 1001.
        assertTrue(paths.get(2).endsWith("Beach day.jpg"));
        assertEquals(1001, MediaUtils.getMediaTypeCode(paths.get(2)));
        LinearLayout grid = (LinearLayout) editor.findViewById(R.id.mediaRaw);
        // Rows hold four thumbnails, so five items make two rows.
        assertEquals(2, grid.getChildCount());
        assertEquals(4, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        assertNotNull(((ImageView) ((LinearLayout) grid.getChildAt(0)).getChildAt(0)).getDrawable());

        editor.findViewById(R.id.savebtn).performClick();
        assertTrue(editor.isFinishing());
        db.openDatabase();
        // Saving stores every path as an item of event 1, in the same order.
        assertEquals(paths, db.getItemAddresses(1));
    }

    @Test
    public void mediaInTheEditorOpensAndIsRemovedAfterAsking() throws Exception {
        MainActivity main = startDiary();
        NewEventActivity editor = withCameraPhoto(newEntry(main));
        String photo = editor.mediaPaths.get(0);

        ((LinearLayout) ((LinearLayout) editor.findViewById(R.id.mediaRaw)).getChildAt(0)).getChildAt(0).performClick();
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaDetailTwoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo, viewer.getStringExtra("path"));
        editor.onContextItemSelected(new RoboMenuItem(0).setTitle("View"));
        assertEquals(photo, shadowOf(editor).getNextStartedActivity().getStringExtra("path"));

        // Remove asks first: the positive button keeps the file, the negative one deletes it and,
        // once posted work has run, its thumbnail.
        editor.onContextItemSelected(new RoboMenuItem(0).setTitle("Remove"));
        press(DialogInterface.BUTTON_POSITIVE); // "No"
        assertTrue(new File(photo).exists());
        editor.onContextItemSelected(new RoboMenuItem(0).setTitle("Remove"));
        press(DialogInterface.BUTTON_NEGATIVE); // "Yes"
        Screens.idle(100);
        assertFalse(new File(photo).exists());
        assertEquals(0, thumbnails(editor));

        // in a saved entry the file goes only on save
        editor = withCameraPhoto(newEntry(main));
        photo = editor.mediaPaths.get(0);
        Screens.type(editor, R.id.diaryedittext, "with photo");
        editor.findViewById(R.id.savebtn).performClick();
        returnResult(main, editor);
        // The saved entry comes back at row 0 of the refreshed list, newest first.
        main.adapter.getView(0, null, main.listView).findViewById(R.id.EditBtn).performClick();
        NewEventActivity edit = openNext(main, NewEventActivity.class);
        assertEquals(1, thumbnails(edit));
        // Removing in an existing entry only drops the thumbnail; the file stays until the edit is
        // saved, which also deletes its item row.
        edit.onContextItemSelected(new RoboMenuItem(0).setTitle("Remove"));
        press(DialogInterface.BUTTON_NEGATIVE);
        Screens.idle(100);
        assertEquals(0, thumbnails(edit));
        assertTrue(new File(photo).exists());
        edit.findViewById(R.id.savebtn).performClick();
        assertFalse(new File(photo).exists());
        db.openDatabase();
        assertTrue(db.getItemAddresses(1).isEmpty());
    }

    @Test
    public void theViewerShowsEachMediaSwipesLoadsFullImagesAndPlays() throws Exception {
        db.openDatabase();
        // A text-only entry older than the trip, so the trip is row 0 and this one row 1.
        db.insertEvent("2020-01-04 at 09:00:00 AM", "text only");
        long id = db.insertEvent("2020-01-05 at 09:00:00 AM", "trip");
        // Codes 1001, 1002 and 1003 give an image 400 px wide, a video and a 5000 ms sound, shown
        // as pages 0, 1 and 2.
        db.insertItem(1001, Screens.photo(Screens.file("big.jpg"), 400, 320).getAbsolutePath(), (int) id);
        String clip = Screens.video(Screens.file("clip.mp4")).getAbsolutePath();
        db.insertItem(1002, clip, (int) id);
        db.insertItem(1003, Screens.sound(Screens.file("song.mp3"), 5000).getAbsolutePath(), (int) id);
        MainActivity main = startDiary();
        main.adapter.getView(0, null, main.listView).findViewById(R.id.imageViewLinearLayout).performClick();
        ActivityController<MediaDetailTwoActivity> viewerScreen = Screens.next(main, MediaDetailTwoActivity.class);
        MediaDetailTwoActivity viewer = viewerScreen.get();

        Screens.idle(200);
        assertEquals(3, viewer.viewFlipper.getChildCount());
        ZoomImageView image = (ZoomImageView) viewer.viewFlipper.getChildAt(0);
        // The image page first shows a 50 px wide bitmap and, after the full image loads, the 400
        // px original.
        assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        Screens.idle(1000);
        assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // a pinch released at zoom 1 keeps the page
        Screens.touch(image, MotionEvent.ACTION_DOWN, 200, 100);
        // Pointer index 1 is shifted into the action so these down and up events refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        pinch(image, MotionEvent.ACTION_POINTER_DOWN | second, 200);
        // Both fingers move 50 px left with the same spacing, so no scaling happens and the final
        // lift must not be taken as a swipe.
        pinch(image, MotionEvent.ACTION_MOVE, 150);
        pinch(image, MotionEvent.ACTION_POINTER_UP | second, 100);
        Screens.touch(image, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0, viewer.viewFlipper.getDisplayedChild());
        // a tap that moves a pixel keeps the page
        Screens.touch(image, MotionEvent.ACTION_DOWN, 200, 100);
        // A 1 px move is not a swipe.
        Screens.touch(image, MotionEvent.ACTION_MOVE, 199, 100);
        Screens.touch(image, MotionEvent.ACTION_UP, 199, 100);
        assertEquals(0, viewer.viewFlipper.getDisplayedChild());

        // a swipe to the left on the image, then on the sound page
        Screens.touch(image, MotionEvent.ACTION_DOWN, 200, 100);
        // From page 0 the leftward swipe shows page 2, so the flipper wraps from the first page to
        // the last.
        Screens.touch(image, MotionEvent.ACTION_MOVE, 120, 100);
        Screens.touch(image, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(2, viewer.viewFlipper.getDisplayedChild());
        AudioPlayerView player = (AudioPlayerView) viewer.viewFlipper.getChildAt(2);
        player.findViewById(R.id.play).performClick();
        assertEquals("Playing", ((TextView) player.findViewById(R.id.stateText)).getText().toString());
        // After 2100 ms of playing the time reads 00:00:02; stop then resets it to zero.
        Screens.idle(2100);
        assertEquals("00:00:02", player.timeText.getText().toString());
        player.findViewById(R.id.pause).performClick();
        assertEquals("Paused", ((TextView) player.findViewById(R.id.stateText)).getText().toString());
        player.findViewById(R.id.stop).performClick();
        assertEquals("00:00:00", player.timeText.getText().toString());

        // The same 100 px leftward swipe delivered to the activity itself steps back from page 2
        // to page 1.
        viewer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        viewer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1, viewer.viewFlipper.getDisplayedChild());

        View videoPage = viewer.viewFlipper.getChildAt(1);
        // A tap on the video page opens DetailsActivity, which starts playing the clip.
        Screens.touch(videoPage, MotionEvent.ACTION_DOWN, 100, 100);
        Screens.touch(videoPage, MotionEvent.ACTION_UP, 100, 100);
        DetailsActivity video = openNext(viewer, DetailsActivity.class);
        ShadowVideoView screen = shadowOf((VideoView) video.findViewById(R.id.videoView2));
        assertEquals(clip, screen.getVideoPath());
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
        // A prepared player is handed to the completion callback, and completion finishes
        // DetailsActivity.
        MediaPlayer played = new MediaPlayer();
        played.setDataSource(Screens.sound(Screens.file("played.mp4"), 1000).getAbsolutePath());
        played.prepare();
        screen.getOnCompletionListener().onCompletion(played);
        assertTrue(video.isFinishing());

        // Row 1 has no media, so the viewer it opens finishes at once.
        main.adapter.getView(1, null, main.listView).findViewById(R.id.imageViewLinearLayout).performClick();
        assertTrue(openNext(main, MediaDetailTwoActivity.class).isFinishing());

        // leaving the viewer while a sound plays lets its player go
        player.findViewById(R.id.play).performClick();
        MediaPlayer sound = player.mediaPlayer;
        // Destroying the viewer while the sound plays must take its MediaPlayer to END, the state
        // after release.
        viewerScreen.destroy();
        Screens.idle(2000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void aTapOnARowPlaysItsMedia() throws Exception {
        db.openDatabase();
        long id = db.insertEvent("2020-01-05 at 09:00:00 AM", "clip");
        String clip = Screens.video(Screens.file("clip.mp4")).getAbsolutePath();
        db.insertItem(1002, clip, (int) id);
        MainActivity main = startDiary();
        // A tap on a row with a video item opens DetailsActivity on that clip.
        main.listView.performItemClick(main.adapter.getView(0, null, main.listView), 0, 0);
        DetailsActivity video = openNext(main, DetailsActivity.class);
        assertEquals(clip, shadowOf((VideoView) video.findViewById(R.id.videoView2)).getVideoPath());
    }

    @Test
    public void recordingShowsItsTimeAndIsKeptOrDeleted() throws Exception {
        NewEventActivity editor = newEntry(startDiary());
        RecordSoundActivity recorder = recorder(editor);
        View cancel = recorder.findViewById(R.id.cancel);

        recorder.onStartBtnClicked(null);
        // Recording shows the cancel button.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The sleep lets 1.5 s of real time pass; idle then runs the pending time update, and
        // whole seconds are shown, so 1500 ms reads 00:00:01.
        Thread.sleep(1500);
        Screens.idle(0);
        assertEquals("00:00:01", recorder.timeView.getText().toString());
        // Cancel resets the time, hides the button, keeps the recorder open and deletes the
        // recording, leaving Sounds empty.
        recorder.onCancelClicked(cancel);
        assertEquals("00:00:00", recorder.timeView.getText().toString());
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        assertFalse(recorder.isFinishing());
        File sounds = new File(appDir, "Sounds");
        assertEquals(0, sounds.list().length);

        // Back while recording: Cancel goes on, Discard deletes and leaves
        recorder.onStartBtnClicked(null);
        recorder.onBackPressed();
        // The neutral button is Cancel and keeps recording; the negative one is Discard.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(recorder.isFinishing());
        recorder.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(recorder.isFinishing());
        assertEquals(0, sounds.list().length);

        // Back while recording, then Save: the file goes back to the editor
        RecordSoundActivity saving = recorder(editor);
        saving.onStartBtnClicked(null);
        saving.onBackPressed();
        // Positive is Save: the recorder finishes with RESULT_OK and the file path in
        // FileSoundPath, which the editor adds as its first item.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(saving.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(saving).getResultCode());
        String path = shadowOf(saving).getResultIntent().getStringExtra("FileSoundPath");
        assertTrue(new File(path).exists());
        returnResult(editor, saving);
        assertEquals(path, editor.mediaPaths.get(0));
        assertEquals(1, thumbnails(editor));

        // a recorder closed while recording lets the microphone go and keeps no file
        editor.findViewById(R.id.soundrecorderbtn).performClick();
        // The controller is kept so the recorder can be destroyed while it is recording.
        ActivityController<RecordSoundActivity> closed = Screens.next(editor, RecordSoundActivity.class);
        closed.get().onStartBtnClicked(null);
        MediaRecorder microphone = closed.get().recorder;
        closed.destroy();
        // The MediaRecorder is released, and Sounds still holds only the file saved earlier.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(microphone).getState());
        assertEquals(1, sounds.list().length);
    }
}
