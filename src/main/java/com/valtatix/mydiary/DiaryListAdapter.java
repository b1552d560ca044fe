/*
 * Binds diary rows to list item views for a ListView. Each row is an ArrayList of strings: index 0
 * is the event text, 3 a media path or "NO_MEDIA", 4 a yyyy-MM-dd date compared with today, 5 and
 * 7 the time label, and 6 "NOT_SHOW" to hide the date header. Media thumbnails are decoded once
 * per position and kept in drawableCache for later calls. getView gives every row a
 * MediaClickListener and an EditClickListener built with its position; those listeners read the
 * adapter's context, items and interstitialAd fields. The constructor also starts loading an
 * interstitial ad.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiaryListAdapter extends ArrayAdapter {

    private int itemLayout;
    Context context;
    LinearLayout imageContainer;
    TextView sizeView;
    ImageButton editButton;
    TextView dateView;
    String sizeLabel;
    String eventText;
    ExpandableTextView expandableText;
    /**
     * Per-position icon bitmaps, taken from media entries 0, 1 and 2; they stay null when media is
     * empty and are read only for rows that have media.
     */
    private List images;
    private List videos;
    private List sounds;
    /**
     * The diary rows; MediaClickListener and EditClickListener read its size to turn a list
     * position into an id.
     */
    ArrayList items;
    /**
     * Per-row count labels, where "0" means nothing is shown.
     */
    private ArrayList sizes;
    /**
     * One slot per row, null until that row's thumbnail has been decoded.
     */
    ArrayList drawableCache;

    /**
     * Width of image thumbnails, with height set to 0.7 of it; a width of 1080 gives a 1080 x 756
     * thumbnail.
     */
    int thumbnailSize;
    //上下文
    private Context context2;
    private List entryIds;
    private AdRequest adRequest;
    /**
     * Package-visible so MediaClickListener can show the ad before opening the media detail.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    public DiaryListAdapter(Context context,
                            final ArrayList events,
                            final List media,
                            final List entryIds,
                            final ArrayList sizes,
                            int layout) {
        // The list length comes from getCount over events, not from the list that ArrayAdapter
        // keeps itself.
        super(context, layout);

        //Calculate the size of images to be fully shown
        thumbnailSize = MediaUtils.getScreenWidth(context);
        this.context = context;
        this.items = events;
        this.sizes = sizes;
        // media must hold three lists in the order image, video, sound.
        if(!media.isEmpty()){
            this.images = (List)media.get(0);
            this.videos = (List)media.get(1);
            this.sounds = (List)media.get(2);
        }
        this.entryIds = entryIds;
        drawableCache = new ArrayList();
        this.context2 = context;
        this.itemLayout = layout;
        // One null per row, so the get and set calls for any position in getView stay in range.
        for(int i = 0; i < this.items.size(); i++){
            drawableCache.add(i, null);
        }
        initAd();
    }

    /**
     * Builds the interstitial with the unit id from resources and starts loading it; listeners
     * only show it once isLoaded is true.
     */
    private void initAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd
                .setAdUnitId(getContext().getString(R.string.interstitial_ad_unit_id));
        adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public String getEventText(int position) {
        String eventTextToReturn = "";
        return eventTextToReturn;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getEventText(position);
    }

    /**
     * ArrayList.hashCode depends on the elements, so two rows with equal fields get the same id.
     */
    public long getItemId(int position) {
        return ((ArrayList) items.get(position)).hashCode();
    }

    /**
     * Fills a row view for a position, reusing convertView when the list supplies one, so every
     * field must be set again on each call.
     */
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.w("Position", Integer.toString(position));
        //自动创建视图
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned view itself.
            convertView = li.inflate(itemLayout, parent, false);
        }
        ArrayList item = (ArrayList) items.get(position);
        sizeLabel = (String) sizes.get(position);
        // Index of the last row, used to hide its divider.
        int total = items.size() - 1;

        sizeView = (TextView) convertView.findViewById(R.id.itemSizeTxt);
        // A label such as "3" shows as "+3"; "0" clears the text.
        if(!sizeLabel.equals("0")){
            sizeView.setText("+" + sizeLabel);
            sizeLabel = null;
        } else {
            sizeView.setText("");
        }
        eventText = (String)item.get(0);
        int length = eventText.length();

        //宣告元件對應
        LinearLayout divider = (LinearLayout) convertView
                .findViewById(R.id.divider);
        expandableText = (ExpandableTextView) convertView
                .findViewById(R.id.ExpandableTextView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandableText.getLayoutParams();
        expandableText.setLayoutParams(layoutParams);

        //取得隱藏小圖示
        ImageView dotView = (ImageView) convertView
                .findViewById(R.id.imageViewDot);
        //判斷是否顯示文字
        if (eventText.equals("")){
            // Empty text hides both the text and its dot icon.
            expandableText.setVisibility(View.GONE);
            dotView.setVisibility(View.GONE);
        }else {
            expandableText.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.VISIBLE);
            //Creates the span and set its color
            SpannableString ss = new SpannableString(eventText);
            // The span covers the whole text, from 0 to its length.
            ss.setSpan(new ForegroundColorSpan(Color.BLACK),0, length, 0);

            expandableText.setText(ss);
        }


        imageContainer = (LinearLayout) convertView
                .findViewById(R.id.imageViewLinearLayout);
        // Tapping the media area opens the media detail for this position.
        imageContainer.setOnClickListener(new MediaClickListener(this, position));



        dateView = (TextView) convertView.findViewById(R.id.DateTextView);
        dateView.setTextColor(Color.parseColor("#ff0059"));
        // The date label joins row fields 5 and 7 with a space.
        dateView.setText(((String)item.get(5)) + " " + ((String)item.get(7)));

        ImageView imageIcon = (ImageView) convertView
                .findViewById(R.id.imageViewImage);
        ImageView videoIcon = (ImageView) convertView
                .findViewById(R.id.imageViewVideo);
        ImageView soundIcon = (ImageView) convertView
                .findViewById(R.id.imageViewSound);

        //hide the divider after the last item
        divider.setVisibility(View.VISIBLE);
        // Because views are recycled, the divider is made visible first and hidden only for the
        // last row; with 5 rows, only position 4 loses it.
        if (position == total) {
            divider.setVisibility(View.GONE);
        }

        //宣告日期時間
        TextView dateTextView =  (TextView) convertView
                .findViewById(R.id.date);
        // Builds today's date as yyyy-MM-dd; Calendar.MONTH counts from zero, so 1 is added, and
        // single digits get a leading zero, so month 3 becomes "03".
        Calendar calendar = Calendar.getInstance();
        int current_year = calendar.get(Calendar.YEAR);                 //取出年
        int current_month = calendar.get(Calendar.MONTH)+1;             //取出月
        int current_day = calendar.get(Calendar.DAY_OF_MONTH);          //取出日
        String today_date = current_year+"-";
        if(current_month<10){
            today_date += "0"+Integer.toString(current_month)+"-";
        }else{
            today_date += Integer.toString(current_month)+"-";
        }
        if(current_day<10){
            today_date += "0"+Integer.toString(current_day);
        }else{
            today_date += Integer.toString(current_day);
        }

        // A row dated today shows "Today"; any other shows the raw date string.
        if(((String)item.get(4)).equals(today_date)){
            dateTextView.setText("Today");
        }
        else{
            dateTextView.setText((String)item.get(4));
        }

        RelativeLayout dateBackGround = (RelativeLayout) convertView
                .findViewById(R.id.dateBackground);
        // "NOT_SHOW" in field 6 hides the whole date header of this row.
        if(((String)item.get(6)).equals("NOT_SHOW"))
            dateBackGround.setVisibility(View.GONE);
        else
            dateBackGround.setVisibility(View.VISIBLE);

        //設置圖片
        if (!((String)item.get(3)).equals("NO_MEDIA")) {
            // Type codes follow the cases below: 1001 image, 1002 video; any other code gets a
            // white background.
            int mediaType = MediaUtils.getMediaTypeCode((String)item.get(3));
            int sdk = android.os.Build.VERSION.SDK_INT;
            // Decoding happens only when this position has no cached drawable; later calls take
            // the branch that reuses it.
            if (drawableCache.get(position) == null) {
                switch (mediaType) {
                    case 1001: // image
                        // The full file is decoded and then scaled and cropped to thumbnailSize by
                        // 0.7 of it.
                        Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail
                                (BitmapFactory.decodeFile((String)item.get(3)),
                                thumbnailSize, (int)(thumbnailSize * 0.7));
                        //rotate large image
                        switch (MediaUtils.getExifOrientation((String)item.get(3))) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                thumbnailBitmap = MediaUtils.rotateBitmap(thumbnailBitmap, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                thumbnailBitmap = MediaUtils.rotateBitmap(thumbnailBitmap, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                thumbnailBitmap = MediaUtils.rotateBitmap(thumbnailBitmap, 270);
                                break;
                        }
                        Drawable d = new BitmapDrawable(this.context2.getResources(), thumbnailBitmap);
                        // setBackground exists only from Jelly Bean, so older versions use
                        // setBackgroundDrawable.
                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            imageContainer.setBackgroundDrawable(d);
                        } else {
                            imageContainer.setBackground(d);
                        }
                        drawableCache.set(position, d);
                        break;
                    case 1002: // video
                        // Video thumbnails come from the file path at MINI_KIND size and are not
                        // cropped to thumbnailSize.
                        Bitmap thumbnailBitmapVideo = ThumbnailUtils.createVideoThumbnail((String)item.get(3),
                                MediaStore.Images.Thumbnails.MINI_KIND);
                        Drawable drawableVideo = new BitmapDrawable(this.context2.getResources(), thumbnailBitmapVideo);
                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            imageContainer.setBackgroundDrawable(drawableVideo);
                        } else {
                            imageContainer.setBackground(drawableVideo);
                        }
                        drawableCache.set(position, drawableVideo);
                        break;
                    default:
                        // Nothing is cached for other types, so they are checked again on every
                        // call.
                        imageContainer.setBackgroundColor(Color.WHITE);
                        break;
                }
            }else if(mediaType != 0 && drawableCache != null){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    imageContainer.setBackgroundDrawable((Drawable)drawableCache.get(position));
                } else {
                    imageContainer.setBackground((Drawable)drawableCache.get(position));
                }
            }
            // Each icon is taken from the list entry at this row's position.
            imageIcon.setImageBitmap((Bitmap) images.get(position));
            videoIcon.setImageBitmap((Bitmap) videos.get(position));
            soundIcon.setImageBitmap((Bitmap) sounds.get(position));
        }
        else {
            // Rows without media get a white background and the disabled icons.
            imageContainer.setBackgroundColor(Color.WHITE);
            imageIcon.setImageResource(R.drawable.image_disable);
            videoIcon.setImageResource(R.drawable.video_disable);
            soundIcon.setImageResource(R.drawable.sound_desable);
        }

        //edit button for edit event
        editButton = (ImageButton) convertView
                .findViewById(R.id.EditBtn);

        // The edit button opens the editor for this row's position.
        editButton.setOnClickListener(new EditClickListener(this, position));

        return convertView;
    }
}
