/*
 * Lets the user write a new diary event or edit a stored one: a text field plus a grid of media
 * thumbnails, four per row. onCreate sizes the thumbnails, prepares the Images and Videos folders,
 * the path lists and the database helper, and loads the stored text and item paths when the intent
 * carries an "id" extra. onActivityResult receives camera photos, camera videos, gallery picks and
 * sound recordings; it copies images and videos into the app folders, appends each path to
 * mediaPaths and adds a thumbnail whose view id is that path's list index. Entries equal to
 * "DELETED" keep their slot but are skipped when drawing and saving. onSaveClicked writes the text
 * and the remaining paths to the database, and the back handlers ask Save or Discard when there
 * are unsaved changes.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("deprecation")
public class NewEventActivity extends Activity {

	int captureImageRequest = 0; // TAG-Number for Determine the Media that
									// Capture return (Image)
	int pickImageRequest = 1; // TAG-Number for Determine the Media that Gallery
								// return (Image or Video)
	int captureVideoRequest = 2; // TAG-Number for Determine the Media that
									// Capture return (Video)
	int recordSoundRequest = 3; // TAG-Number for Determine return of
								// RecordSoundActivity (Sound)
	

	int nextMediaId = 0;
	/**
	 * Screen width in pixels, read once in onCreate; the thumbnail size and margins are derived
	 * from it.
	 */
	private int screenWidth = 0;
	/**
	 * Side length in pixels of each square thumbnail, computed in onCreate as a quarter of 80% of
	 * the screen width.
	 */
	private int thumbnailSize = 0;
    int savedEventId;

	/**
	 * Number of media items added, counting both loaded and newly added items. The grid starts a
	 * new row when this is a multiple of 4, and a value above zero lets onSaveClicked save an
	 * event with empty text.
	 */
	int mediaItemCount = 0;
	/**
	 * -1 means a new event. Otherwise it holds the intent's "id" extra; the event text is read
	 * with this value, while item rows are read, deleted and inserted under eventId + 1.
	 */
	private int eventId = -1;

	boolean isBottomBarHidden = false;
	boolean isExistingEvent = false;

	String recordedSoundPath;
	private String imageDirectory = null;
	private String videoDirectory = null;
    private String lastCapturePath = ""; // set on createCaptureUri, onRestoreInstanceState and onActivityResult, read on onActivityResult and onSaveInstanceState
	String diaryText; // set on onCreate and onRestoreInstanceState, shown on onCreate
	private String originalDiaryText = "";
	

	File captureFile; // set on createCaptureUri

	/**
	 * Row that receives the next thumbnail. It is replaced by a fresh horizontal row whenever the
	 * item count reaches a multiple of 4.
	 */
	LinearLayout currentMediaRow = null;
	LinearLayout mediaGrid = null;
	LinearLayout.LayoutParams thumbnailLayoutParams = null;
	EditText diaryEditText = null;
	ScrollView scrollArea = null;
	/**
	 * Each entry's index equals the id of its thumbnail view and of its context menu items, so
	 * entries are marked "DELETED" in place instead of being removed.
	 */
	ArrayList<String> mediaPaths = null; // a list of path string of media items
	/**
	 * Paths of files queued for removal from storage. updateExistingEvent deletes them, and a
	 * non-empty list counts as an unsaved change when leaving an existing event.
	 */
	ArrayList filesToDelete = null;
    /**
     * Item count right after loading an existing event. The back handlers compare it with the
     * current list size to detect added items.
     */
    private int originalMediaCount = 0;
	

	DiaryDatabaseAccess diaryDatabase = null;
    private Button saveButton,backButton,galleryButton,cameraPicButton,cameraVideoButton,soundRecorderButton;
    private com.google.android.gms.analytics.Tracker tracker;

    /**
	 * This method creates new file for Camera output Image and link it to a
	 * URI.
	 * 
	 * @return The Uri that Camera can use for writing output for Image Capture
	 */
	public Uri createCaptureUri() {

		// The camera writes into DCIM on external storage, under a name built from the current
		// epoch milliseconds. The capture result handler later copies that file into the app's
		// Images folder and deletes the original.
		captureFile = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/", "image_" + new Date().getTime()
				+ ".jpg");

		Uri capturedImageUri = Uri.fromFile(captureFile);
		// Kept in a field, and in the saved instance state, so the capture result can still find
		// the file if the activity is recreated while the camera app is in front.
		lastCapturePath = captureFile.getAbsolutePath();
		return capturedImageUri;
	}

	/**
	 * this method load an existing event and add into moments list
	 */
	public void loadExistingEvent() {
		diaryDatabase.openDatabase();
		// The text is read with eventId itself and column argument 2, and is also kept as
		// originalDiaryText so the back handlers can detect edits.
		originalDiaryText = diaryDatabase.getEventValue(eventId, 2);

		diaryEditText.setText(originalDiaryText);

		mediaPaths = diaryDatabase.getItemAddresses(eventId + 1); // eventId + 1
																	// because
																	// of eventID
																	// is start
																	// from (0)
		mediaItemCount = mediaPaths.size();

        // Snapshot used by the back handlers: a different list size later counts as an unsaved
        // change.
        originalMediaCount = mediaPaths.size();
		// With nextMediaId equal to the list size, each new item is inserted at the end, so its
		// view id matches its index.
		if (mediaPaths.size() > 0)
			nextMediaId = mediaPaths.size();

		diaryDatabase.close();
		// Draws the thumbnails for the loaded paths; the loaded text is already set in the field
		// above.
		refreshMediaViews();


	}

	/**
	 * this method updates an existing event.
	 */
	final void updateExistingEvent() {

		// now delete all files that was removed as delete method call after
		// update event action
		for (int i = 0; i < filesToDelete.size(); i++) {

			// Queued files are removed from storage before the rows are rewritten, and they are
			// removed whether or not the database update below succeeds.
			MediaUtils.deleteFile((String) filesToDelete.get(i));

		}

		diaryDatabase.openDatabase();
		diaryDatabase.updateEventText(diaryEditText.getText().toString(),
				eventId + 1);

		// Item rows are replaced wholesale: every old row is deleted, then each non-"DELETED" path
		// is inserted again in list order.
		diaryDatabase.deleteItems(eventId + 1);

		if (mediaItemCount > 0) {
			int mediaType = 0;
			String mediaPath = "";

			for (int m = 0; m < mediaPaths.size(); m++) {

				mediaPath = mediaPaths.get(m);

				if (mediaPath.equals("DELETED"))
					continue;

				mediaType = MediaUtils.getMediaTypeCode(mediaPath);

				diaryDatabase.insertItem(mediaType, mediaPath, eventId + 1);

			}

		}

		diaryDatabase.close();

	}

	/**
	 * delete every media file of a new event that is not kept
	 */
	public void discardStaleMedia() {
		// Runs only for new events. An existing event's files stay because its stored rows still
		// point to them. Only paths not marked "DELETED" are deleted, and a log line is written
		// only when deletion reports success.
		if (!isExistingEvent) {
			for (int i = 0; i < mediaPaths.size(); i++) {
				if ( ! mediaPaths.get(i).equals("DELETED") ) {
					if ( MediaUtils.deleteFile( mediaPaths.get(i)) ) {
					Log.w("DELETED", mediaPaths.get(i));
					}
				}

			}
		}
	}

	/**
	 * this method ask for confirmation for delete the selected item. If yes
	 * delete it and unless cancel the action.
	 * 
	 * @param id
	 *            Id of selected media item
	 */
	public void confirmRemoveMedia(final int id) { // Removing Confirmation
													// Dialog

		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.alertMessageForRemoveNewEventItem);

		alertDialogBuilder.setTitle("Warning");

		// The positive button is labelled "No" and does nothing through its listener. The negative
		// button, labelled "Yes", passes the item id to DeleteEntryDialogListener.
		alertDialogBuilder.setPositiveButton("No",new NewEventNoOpDialogListener(this)
		);

		alertDialogBuilder.setNegativeButton("Yes",new DeleteEntryDialogListener(this,id)
		);

		alertDialogBuilder.show();

	}

	/**
	 * this method refresh all views in activity If media was deleted, added or
	 * etc ..
	 */
	public void refreshMediaViews() {
		ImageView imageView = null;
		int viewId = 0;

		// Rebuilds the whole grid from mediaPaths, dropping every existing row and thumbnail
		// first.
		this.mediaGrid.removeAllViews();

		for (int i = 0; i < mediaPaths.size(); i++) {

			if (mediaPaths.get(i).equals("DELETED")) {
				continue;
			}

			String mediaPath = mediaPaths.get(i);

			Bitmap extractedThumbnail = null;
			boolean isPhoto = false;
			
			// media type codes: 1001 image, 1002 video, otherwise sound
			if (MediaUtils.getMediaTypeCode(mediaPath) == 1001) {
				// The full image is decoded, then cropped and scaled to a thumbnailSize square.
				extractedThumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mediaPath),
						thumbnailSize, thumbnailSize);
				isPhoto = true;
			} else if (MediaUtils.getMediaTypeCode(mediaPath) == 1002) {
				extractedThumbnail = ThumbnailUtils.createVideoThumbnail(mediaPath,
						MediaStore.Video.Thumbnails.MINI_KIND);
			} else {
				extractedThumbnail = BitmapFactory.decodeResource(getResources(),
						R.drawable.music_on);
			}

			imageView = new ImageView(this);
			// The view id is the list index i, which counts skipped "DELETED" slots too. This lets
			// onCreateContextMenu and openMedia look the path up with mediaPaths.get(id).
			imageView.setId(i);
			imageView.setImageBitmap(extractedThumbnail);
			


			imageView.setLayoutParams(thumbnailLayoutParams);
			registerForContextMenu(imageView);

			imageView.setOnClickListener(new NewEventViewClickListener(this));

            // Only photos are rotated, by their EXIF orientation, because the thumbnail bitmap
            // keeps the sensor orientation. Other orientation values leave the view unrotated.
            if (isPhoto) {
                switch (MediaUtils.getExifOrientation(mediaPath)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        imageView.setRotation(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        imageView.setRotation(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        imageView.setRotation(270);
                        break;
                }
            }


			// viewId counts only drawn views, so rows hold four visible thumbnails each. For
			// example, with paths [a, DELETED, b, c, d, e], a to d get viewId 0 to 3 and fill row
			// one, and e gets viewId 4 and starts row two.
			if (viewId % 4 == 0) {
				currentMediaRow = new LinearLayout(this);
				currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
				mediaGrid.addView(currentMediaRow);
				currentMediaRow.addView(imageView);
			} else {
				if (currentMediaRow != null) {
					currentMediaRow.addView(imageView);
				}
			}

			viewId++;

		}

	}

	/**
	 * This method view/play the media item. this method view/play the item that
	 * selected from Popup menu items list.
	 * 
	 * @param i
	 *            Id of selected Item
	 */
	final void openMedia(int i) {
		// i is a view id, which equals the list index of the path. MediaDetailTwoActivity receives
		// the path as the "path" extra.
		String mediaPath = mediaPaths.get(i);

        Intent mediaDetailIntent = new Intent(this,MediaDetailTwoActivity.class);
        mediaDetailIntent.putExtra("path",mediaPath);

        startActivity(mediaDetailIntent);


	}

	/******************* EVENT METHODS *******************************/

	/**
	 * this event after we return from gallery or camera() app what happens?
	 * 
	 * @param requestCode
	 *            TAG-Number that determine the purpose of this request
	 * @param resultCode
	 *            Label for the result of doing a request
	 * @param data
	 *            Media data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results that are not RESULT_OK add nothing, but super.onActivityResult is still called
		// at the end.
		if (resultCode == RESULT_OK) {

			if (requestCode == captureImageRequest) {

                // The copy's destination is the app's Images folder, named with the current epoch
                // milliseconds.
                File copyFile = new File(imageDirectory,System.currentTimeMillis() + ".jpg");

                if(!MediaUtils.ensureFile(copyFile) ) {
                    Log.w("AppTools","Create file error!");
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(R.string.createFileError);
                    alertDialogBuilder.setTitle("Warning");
                    alertDialogBuilder.setPositiveButton("ok",new CreateFileErrorDialogListener(this)
                    );
                    alertDialogBuilder.create().show();


                    return;
                }


                // The camera wrote to lastCapturePath, set by createCaptureUri or restored from
                // the saved state. An empty value means no capture path is known, so a warning
                // dialog is shown and nothing is added.
                String originalFilePath = lastCapturePath;

                if(originalFilePath.equals("")) {
                    Log.w("AppTools","LastCaptureimage return null!");
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(R.string.lastcaptureImageReturnNull);
                    alertDialogBuilder.setTitle("Warning");
                    alertDialogBuilder.setPositiveButton("ok",new NoOpDialogListener(this)
                    );
                    alertDialogBuilder.create().show();

                    return;

                }

                File capturedFile = new File(originalFilePath);

                // If the copy fails, the method returns without adding an item.
                if (!MediaUtils.copyFile(capturedFile,copyFile))
                    return;

                // The camera's original in DCIM is removed once copied, and the path is cleared so
                // the same file is not used again.
                MediaUtils.deleteFile(lastCapturePath);
                lastCapturePath = "";


                Bitmap thumbnail = BitmapFactory.decodeFile(copyFile.getAbsolutePath());
                Bitmap extractedThumbnail = ThumbnailUtils.extractThumbnail(thumbnail,
                        thumbnailSize, thumbnailSize);

                final ImageView imageView = new ImageView(this);
                imageView.setId(nextMediaId);
                imageView.setImageBitmap(extractedThumbnail);

                imageView.setLayoutParams(thumbnailLayoutParams);
                registerForContextMenu(imageView);
                imageView.setOnClickListener(new ImageViewClickListener(this,imageView));

                switch (MediaUtils.getExifOrientation(copyFile.getAbsolutePath())) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        imageView.setRotation(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        imageView.setRotation(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        imageView.setRotation(270);
                        break;
                }

                // Unlike refreshMediaViews, row breaks here follow mediaItemCount rather than the
                // number of visible thumbnails. For example, with 4 items already counted, a new
                // row is started.
                if (mediaItemCount % 4 == 0) {
                    currentMediaRow = new LinearLayout(this);
                    currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
                    mediaGrid.addView(currentMediaRow);
                    currentMediaRow.addView(imageView);
                } else {
                    if (currentMediaRow != null) {
                        currentMediaRow.addView(imageView);
                    }
                }

                // Inserting at index nextMediaId appends as long as nextMediaId equals the list
                // size, which keeps the view id set above equal to the path's index.
                mediaPaths.add(nextMediaId, copyFile.getAbsolutePath());

                mediaItemCount++;
                nextMediaId++;

            } else if (requestCode == captureVideoRequest) {

                // The recorded video is read through its content URI instead of a file path.
                Uri capturedVideoUri = data.getData();

                try {


                    // The stream is copied in 1 KB chunks into the app's Videos folder as an .mp4
                    // named by epoch milliseconds. The loop stops once read returns no more bytes.
                    AssetFileDescriptor videoAsset = getContentResolver()
                            .openAssetFileDescriptor(capturedVideoUri, "r");
                    FileInputStream fis = videoAsset.createInputStream();


                    File copyFile = new File(videoDirectory, System.currentTimeMillis() + ".mp4");


                    FileOutputStream fos = new FileOutputStream(copyFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    fis.close();
                    fos.close();



                    Bitmap extractedThumbnail = ThumbnailUtils.createVideoThumbnail(copyFile.getAbsolutePath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);

                    final ImageView imageView = new ImageView(this);
                    imageView.setId(nextMediaId);
                    imageView.setImageBitmap(extractedThumbnail);
                    imageView.setLayoutParams(thumbnailLayoutParams);

                    registerForContextMenu(imageView);

                    imageView.setOnClickListener(new ActivityViewClickListener(this,imageView));

                    if (mediaItemCount % 4 == 0) {
                        currentMediaRow = new LinearLayout(this);
                        currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
                        mediaGrid.addView(currentMediaRow);
                        currentMediaRow.addView(imageView);
                    } else {
                        if (currentMediaRow != null) {
                            currentMediaRow.addView(imageView);
                        }
                    }
                    mediaPaths.add(nextMediaId, copyFile.getAbsolutePath());

                    mediaItemCount++;
                    nextMediaId++;
                } catch (IOException ex) {

                }
            } else if (requestCode == pickImageRequest) {

                Bitmap extractedThumbnail;
                int mediaKind;
                Uri selectedMediaUri = data.getData();

                // Codes 1001 and 1002 mark an image or a video. Any other kind falls through and
                // adds nothing.
                mediaKind = MediaUtils.getMediaKind(getApplicationContext(), selectedMediaUri);

                if (mediaKind == 1001) {
                    // Images resolve their file path with getFilePathFromUri and videos use
                    // getDataPathFromUri. The copy's name prefixes the original name with epoch
                    // milliseconds, so picking the same file twice gives distinct copies.
                    String path = MediaUtils.getFilePathFromUri(getApplicationContext(), selectedMediaUri);
                    File originalFile = new File(path);

                    File copyFile = new File(imageDirectory, System.currentTimeMillis() + "_" + originalFile.getName());

                    if(!MediaUtils.ensureFile(copyFile)) {
                        Toast.makeText(this, "Cannot create copyFile", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (!MediaUtils.copyFile(originalFile,copyFile)) {
                        Toast.makeText(this, "Cannot copy OriginalFile to copyFile", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Bitmap thumbnail = BitmapFactory.decodeFile(copyFile.getAbsolutePath());
                    extractedThumbnail = ThumbnailUtils.extractThumbnail(thumbnail,
                            thumbnailSize, thumbnailSize);
                    final ImageView imageView = new ImageView(this);
                    imageView.setId(nextMediaId);



                    imageView.setImageBitmap(extractedThumbnail);






                    imageView.setLayoutParams(thumbnailLayoutParams);
                    registerForContextMenu(imageView);

                    imageView.setOnClickListener(new ImageSlotClickListener(this,imageView));

                    // The full-size decoded bitmap is no longer needed once the thumbnail has been
                    // extracted.
                    thumbnail.recycle();

                    switch (MediaUtils.getExifOrientation(copyFile.getAbsolutePath())) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            imageView.setRotation(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            imageView.setRotation(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            imageView.setRotation(270);
                            break;
                    }
                    if (mediaItemCount % 4 == 0) {
                        currentMediaRow = new LinearLayout(this);
                        currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
                        mediaGrid.addView(currentMediaRow);
                        currentMediaRow.addView(imageView);
                    } else {
                        if (currentMediaRow != null) {
                            currentMediaRow.addView(imageView);
                        }
                    }
                    mediaItemCount++;

                    mediaPaths.add(nextMediaId, copyFile.getAbsolutePath());
                    nextMediaId++;
                } else if (mediaKind == 1002) {

                    String path = MediaUtils.getDataPathFromUri(getApplicationContext(), selectedMediaUri);

                    File originalFile = new File(path);

                    File copyFile = new File(videoDirectory, System.currentTimeMillis() + "_" + originalFile.getName());

                    if(!MediaUtils.ensureFile(copyFile)) {
                        Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
                        return;
                    }


                    if (!MediaUtils.copyFile(originalFile,copyFile)) {
                        Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
                        return;
                    }

                    extractedThumbnail = ThumbnailUtils.createVideoThumbnail(copyFile.getAbsolutePath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    final ImageView imageView = new ImageView(this);
                    imageView.setId(nextMediaId);
                    imageView.setImageBitmap(extractedThumbnail);
                    imageView.setLayoutParams(thumbnailLayoutParams);

                    registerForContextMenu(imageView);

                    imageView.setOnClickListener(new MediaSlotClickListener(this,imageView));

                    if (mediaItemCount % 4 == 0) {
                        currentMediaRow = new LinearLayout(this);
                        currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
                        mediaGrid.addView(currentMediaRow);
                        currentMediaRow.addView(imageView);
                    } else {
                        if (currentMediaRow != null) {
                            currentMediaRow.addView(imageView);
                        }
                    }
                    mediaItemCount++;

                    mediaPaths.add(nextMediaId, copyFile.getAbsolutePath());
                    nextMediaId++;
                }
            } else if (requestCode == recordSoundRequest) {
                // The recorder's path comes from the "FileSoundPath" extra and is stored as is,
                // without copying. A fixed music icon stands in for a thumbnail.
                recordedSoundPath = data.getStringExtra("FileSoundPath");

                final ImageView imageView = new ImageView(this);
                imageView.setId(nextMediaId);
                imageView.setImageResource(R.drawable.music_on);

                imageView.setLayoutParams(thumbnailLayoutParams);

                registerForContextMenu(imageView);

                imageView.setOnClickListener(new MediaSlotTapListener(this, imageView));

                if (mediaItemCount % 4 == 0) {
                    currentMediaRow = new LinearLayout(this);
                    currentMediaRow.setOrientation(LinearLayout.HORIZONTAL);
                    mediaGrid.addView(currentMediaRow);
                    currentMediaRow.addView(imageView);
                } else {
                    if (currentMediaRow != null) {
                        currentMediaRow.addView(imageView);
                    }
                }

                mediaItemCount++; // increase the count
                mediaPaths.add(nextMediaId, recordedSoundPath); // save the path
                nextMediaId++;
            }
        }

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * this event on click event for back button in other button for established
	 * moment.
	 * 
	 * @param v
	 *            view
	 */
	public void onBackBtnClicked(View v) {
        // Without asking, the screen closes only for a blank new event (no items and empty text)
        // or an unchanged existing event. An existing event counts as changed if the text differs,
        // the item count differs from the loaded count, or the count is equal but files are queued
        // for deletion. A new event with any text or item goes straight to the Save or Discard
        // dialog.
        if ((mediaItemCount == 0 && diaryEditText.getText().toString().isEmpty())
                || isExistingEvent) {
            if (isExistingEvent && (!diaryEditText.getText().toString().equals(originalDiaryText)
                    || originalMediaCount != mediaPaths.size() || ( ( mediaPaths.size() == originalMediaCount)
                    && (filesToDelete.size() != 0) ) ) ) {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                        this);


                alertDialogBuilder.setMessage(R.string.alertMessageWhenNewEventNotSaved);

                alertDialogBuilder.setTitle("Warning");

                alertDialogBuilder.setPositiveButton("Save",new SaveEventDialogListener(this));


                alertDialogBuilder.setNegativeButton("Discard",new DiscardEventDialogListener(this));


                alertDialogBuilder.create().show();

            } else {
                finish();
            }
        } else {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                        this);


                alertDialogBuilder.setMessage(R.string.alertMessageWhenNewEventNotSaved);


                alertDialogBuilder.setTitle("Warning");

                alertDialogBuilder.setPositiveButton("Save",new SaveEventDialogListener(this));

                alertDialogBuilder.setNegativeButton("Discard",new DiscardEventDialogListener(this));

                alertDialogBuilder.create().show();

        }
	}





	/**
	 * this event when user press back button: shows the bottom bar again if it
	 * is hidden, else asks to save unsaved changes before leaving.
	 */
	@Override
	public void onBackPressed() {

		// While the bottom bar is hidden, Back only brings it back with a 600 ms animation.
		// ShowMediaRunnable runs after 800 ms, once the animation has ended, and the screen stays
		// open.
		if (isBottomBarHidden) {
			isBottomBarHidden = false;

			findViewById(R.id.bottomItemBar).setVisibility(LinearLayout.VISIBLE);

			Animation anim = new CrossFadeWeightAnimation(this);
			anim.setDuration(600);

			diaryEditText.startAnimation(anim);

			new Handler().postDelayed(new ShowMediaRunnable(this), 800);

			return;
		}

        // Same decision as onBackBtnClicked, but it uses different dialog listeners and leaves
        // through super.onBackPressed instead of finish.
        if ((mediaItemCount == 0 && diaryEditText.getText().toString().isEmpty())
                || isExistingEvent) {
            if (isExistingEvent && (!diaryEditText.getText().toString().equals(originalDiaryText)
                    || originalMediaCount != mediaPaths.size() || ( ( mediaPaths.size() == originalMediaCount)
                    && (filesToDelete.size() != 0) ) ) ) {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                        this);

                // set dialog message
                alertDialogBuilder.setMessage(R.string.alertMessageWhenNewEventNotSaved);

                // set dialog title
                alertDialogBuilder.setTitle("Warning");

                alertDialogBuilder.setPositiveButton("Save",new SaveEventConfirmListener(this));


                alertDialogBuilder.setNegativeButton("Discard",new CancelEventDialogListener(this));


                alertDialogBuilder.create().show();

            } else {
				super.onBackPressed();
            }
        } else {

                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                        this);

                // set dialog message
                alertDialogBuilder.setMessage(R.string.alertMessageWhenNewEventNotSaved);

                // set dialog title
                alertDialogBuilder.setTitle("Warning");

                alertDialogBuilder.setPositiveButton("Save",new SaveEventConfirmListener(this));


                alertDialogBuilder.setNegativeButton("Discard",new CancelEventDialogListener(this));


                alertDialogBuilder.create().show();

        }

	}

	/**
	 * Handles the item selected from the context menu of a media item.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Items are matched by their title string. The item id is the view id set in
		// onCreateContextMenu, which equals the path's list index. Returning false leaves
		// unmatched items to other handlers.
		if (item.getTitle().equals("View") || item.getTitle().equals("Play")) {

			openMedia(item.getItemId());

		} else if (item.getTitle().equals("Remove")) {

			confirmRemoveMedia(item.getItemId());

		} else {
			return false;
		}

		return true;
	}

	/**
	 * this method just do on create for starting init variables and ...
	 * registering event listeners
	 * @param savedInstanceState saved state holding the diary text
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_event);

        // The analytics tracker must be set here because onResume uses it.
        tracker = ((MyApplication) getApplication()).getTracker();
		// GET A TRACKER FOR OUR APP

		if (screenWidth == 0)
			screenWidth = MediaUtils.getScreenWidth(this);

		// These null checks keep objects the instance already holds; for a fresh instance they all
		// create new ones.
		if (mediaGrid == null)
			mediaGrid = (LinearLayout) findViewById(R.id.mediaRaw);

		if (diaryEditText == null)
			diaryEditText = (EditText) findViewById(R.id.diaryedittext);

        // The text field may grow to at most 60% of the screen height.
        diaryEditText.setMaxHeight(MediaUtils.getScreenHeight(this) * 60 / 100);
		if (scrollArea == null)
			scrollArea = (ScrollView) findViewById(R.id.scrollArea);

		// Media copies go into Images and Videos subfolders of the app data directory. A failure
		// to create a missing folder is only logged, and the later copies then fail through
		// ensureFile.
		if (imageDirectory == null) {
			imageDirectory = MediaUtils.getAppDataDir( getApplicationContext() );
			imageDirectory += "/Images";
		}

		if (videoDirectory == null) {
			videoDirectory = MediaUtils.getAppDataDir( getApplicationContext() );
			videoDirectory += "/Videos";
		}

		if (mediaPaths == null)
			mediaPaths = new ArrayList();
		if (filesToDelete == null)
			filesToDelete = new ArrayList();
		if (diaryDatabase == null)
			diaryDatabase = new DiaryDatabaseAccess(this);

		 if (!MediaUtils.fileExists(imageDirectory)) {
		
		 if (MediaUtils.createDirectory(imageDirectory)) {
		 Log.w("IMAGE PATH STATE", "Image Path Created!");
		 } else {
		 Log.w("IMAGE PATH STATE", "Image Path Error !");
		 }
		
		 }
		
		 if (!MediaUtils.fileExists(videoDirectory)) {
		
		 if (MediaUtils.createDirectory(videoDirectory)) {
		 Log.w("VIDEO PATH STATE", "Video Path Created!");
		
		 } else {
		 Log.w("VIDEO PATH STATE", "Video Path Error !");
		 }
		 }
		
		 Log.w("ImagesPath", imageDirectory);
		 Log.w("VideosPath", videoDirectory);



		// 20% of the width is reserved for margins and the rest is split into four. For example,
		// at a width of 1080: 20% is 216, the thumbnail size is (1080 - 216) / 4 = 216, each
		// margin is 216 / 8 = 27, and four thumbnails take 4 × (216 + 54) = 1080.
		thumbnailSize = (screenWidth - ((screenWidth * 20) / 100)) / 4;

		if (thumbnailLayoutParams == null) {
			thumbnailLayoutParams = new LinearLayout.LayoutParams(
					thumbnailSize, thumbnailSize);
			thumbnailLayoutParams.setMargins(((screenWidth * 20) / 100) / 8,
					((screenWidth * 20) / 100) / 8, ((screenWidth * 20) / 100) / 8,
					((screenWidth * 20) / 100) / 8);
		}

        saveButton = (Button) findViewById(R.id.savebtn);
        backButton = (Button) findViewById(R.id.backbtn);
        galleryButton = (Button) findViewById(R.id.imageandvideogallerybtn);
        cameraPicButton = (Button) findViewById(R.id.camerapicbtn);
        cameraVideoButton = (Button) findViewById(R.id.cameravideobtn);
        soundRecorderButton = (Button) findViewById(R.id.soundrecorderbtn);

        // The restored text is set first. For an existing event, loadExistingEvent runs afterwards
        // and replaces it with the stored text.
        if (savedInstanceState != null) {
			diaryText = savedInstanceState.getString("DiaryText");
		}

		diaryEditText.setText(diaryText);

        soundRecorderButton.setOnClickListener(new RecordSoundClickListener(this));
        cameraPicButton.setOnClickListener(new CameraPicClickListener(this));
        cameraVideoButton.setOnClickListener(new VideoCaptureClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));

		// The -1 default marks a new event. Any other value loads the stored text and items before
		// the screen is shown.
		eventId = getIntent().getIntExtra("id", -1);

		// if eventID equals -1 this mean is an new event else it is an existing
		// event
		if (eventId != -1) {
			isExistingEvent = true;
			loadExistingEvent();

		}

	}

	/**
	 * this method create a option context menu send parameters about selected
	 * item
	 * 
	 * @param menu
	 *            the context menu being built
	 * @param v
	 *            the media view
	 * @param menuInfo
	 *            extra menu information
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("");

		// media type codes: 1001 image, 1002 video, 1003 sound
        if (MediaUtils.getMediaTypeCode(mediaPaths.get(v.getId())) == 1001) {

            menu.add(0, v.getId(), 0, "View");

		} else if (MediaUtils.getMediaTypeCode(mediaPaths.get(v.getId())) == 1002) {

            menu.add(0, v.getId(), 0, "Play");

		} else if (MediaUtils.getMediaTypeCode(mediaPaths.get(v.getId())) == 1003) {
            menu.add(0, v.getId(), 0, "Play");

		}
        // Remove is added for every media type.
        menu.add(0, v.getId(), 0, "Remove");

		Log.w("Context Menu ID", Integer.toString(v.getId()));


	}

	/**
	 * this method get called when user select the diary edit text field. It
	 * shrinks the scroll area and hides the bottom item bar.
	 * @param view the view that clicked.
	 */
	public void onEditTextClicked(View view) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) scrollArea
				.getLayoutParams();
		// Setting the weight to 0 lets the scroll area give up its share of space to the text
		// field while typing.
		param.weight = 0;
		scrollArea.setLayoutParams(param);

		findViewById(R.id.bottomItemBar).setVisibility(LinearLayout.GONE);

		// The media collapse runs 200 ms later, and only if the bar was not already marked hidden.
		if (!isBottomBarHidden) {
			new Handler().postDelayed(new CollapseMediaRunnable(this), 200);
		}


	}

	/**
	 * this method get called when creating this activity copy value(s) from
	 * savedinstancestate.
	 * 
	 * @param savedInstanceState
	 *            saved state holding the diary text and the capture path
	 */

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			diaryText = savedInstanceState.getString("DiaryText");
			// Restoring the capture path lets a camera result that arrives after recreation still
			// find the file the camera wrote.
			lastCapturePath = savedInstanceState.getString("path");
		}

	}

	/**
	 * this method get called when app come in foreground and visible
	 */
	@Override
	public void onResume() {

        Log.i("GoogleAnalytics", "Setting screen name: NewEvent");
        // A screen view hit is sent on every resume, using the tracker set in onCreate.
        tracker.setScreenName("NewEvent");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        super.onResume();


	}

	/**
	 * this event onclick listener for save button.using this method for open
	 * result activity and finish this this activity
	 * 
	 * @param v
	 *            view
	 */
	public void onSaveClicked(View v) {
		// Nothing happens when the text is empty and no item was ever added; the screen stays
		// open.
		if (diaryEditText.getText().toString().isEmpty() == false
				|| mediaItemCount != 0) {
			// Existing events are updated in place through updateExistingEvent, then
			// ResultActivity is opened and this screen finishes with RESULT_OK.
			if (isExistingEvent) {

				updateExistingEvent();

				Intent resultActivityIntent = new Intent(
						getApplicationContext(), ResultActivity.class);
				startActivity(resultActivityIntent);
				setResult(Activity.RESULT_OK);
				finish();
			} else {

				diaryDatabase.openDatabase();

				// The stored date combines a yyyy-MM-dd date, the word "at" and a 12-hour time
				// with an AM/PM marker. The date and the time come from two separate Date objects.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String momentDate = sdf.format(new Date()) + " at "
						+ new SimpleDateFormat("hh:mm:ss a")
								.format(((new Date()).getTime()));

				// The row id returned for the new event links each inserted item to it.
				long id = diaryDatabase.insertEvent(momentDate, diaryEditText
						.getText().toString());

				if (mediaItemCount > 0) {
					int mediaType = 0;
					String mediaPath = "";
					for (int i = 0; i < mediaPaths.size(); i++) {
						mediaPath = mediaPaths.get(i);
						if (mediaPath.equals("DELETED"))
							continue;

						mediaType = MediaUtils.getMediaTypeCode(mediaPath);
						diaryDatabase.insertItem(mediaType, mediaPath, (int) id);

					}

				}
                // The new event's row id is kept in savedEventId.
                savedEventId = (int) id ;


				diaryDatabase.close();

				Intent resultActivityIntent = new Intent(
						getApplicationContext(), ResultActivity.class);
				startActivity(resultActivityIntent);

				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * When the activity dies for some reason, or destroyed, this saves the
	 * diary text and the capture path.
	 * 
	 * @param outState
	 *            the state to save into
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The text is saved under "DiaryText" and the camera output path under "path"; onCreate
		// and onRestoreInstanceState read these keys back.
		outState.putString("DiaryText", diaryEditText.getText().toString());
		outState.putString("path", lastCapturePath);
	}

}
