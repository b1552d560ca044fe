/*
 * The main diary screen: it lists every entry in an EndlessListView, opens PIN setup or login on
 * start, and handles the toolbar menu, ads and analytics. onCreate opens the database and routes
 * first-run and login state through PinPreferences. It then builds four parallel sources for
 * DiaryListAdapter: entry rows, per-entry media icons, entry ids and media counts. refreshList
 * rebuilds all four and replaces the adapter, which also clears the list's loading state. refresh,
 * called by the list at the bottom, only advances page.
 */
package com.valtatix.mydiary;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements Refreshable
{
	private TextView newEntryText;
	private DiaryDbHelper dbHelper;
	private DiaryDatabaseAccess entryRepository;
	InterstitialAd interstitialAd;
	
	/**
	 * This is static, so every MainActivity instance shares it; each builder overwrites it with
	 * the latest event id.
	 */
	private static long totalEntries;
	Long totalEntriesBoxed;
	long remainingEntries;
	
	RelativeLayout newEntryLayout;
	
	EndlessListView listView;	
	
	PinPreferences settings;
	
	DiaryListAdapter adapter;
	
	/**
	 * onActivityResult acts only on a non-OK result for loginRequestCode, by closing this screen;
	 * results for pinRequestCode are not handled.
	 */
	private final short loginRequestCode=5;
	private final short pinRequestCode=6;
	
	int year;
	int month;
	int day;

	int screenWidth = 0;
	int itemWidth = 0;	
	int page = 1;
	int mode=1;
	
	String searchQuery = "";
	int editRequestCode = 1001;
	
	/**
	 * Rows come from loadEntries. scrollToDate expects each row to be a list whose element 1 is
	 * text starting with the date.
	 */
	ArrayList rows = null;
	List rowIcons = null;	
	ArrayList rowCounts = null;
	private AdRequest adRequest;

	/*for analytics*/
	private Tracker tracker;	

	/*Ids of all entries, newest first*/
	private List buildEntryIds(int rowCount)
	{
		// Counts down from the latest event id: with latest id 3, the list is [2, 1, 0], newest
		// first.
		List<Long> entryIds= new ArrayList<Long>();
		entryRepository.openDatabase();
		totalEntriesBoxed=entryRepository.getLatestEventId();
		totalEntries=totalEntriesBoxed.longValue();
		remainingEntries = totalEntries;
		//adding ids of entries
		while (remainingEntries > 0)
		{
			entryIds.add(remainingEntries -1);
			remainingEntries--;
		}
		return entryIds;
	}

	private ArrayList loadEntries(int rowCount)
	{
		entryRepository.openDatabase();
		totalEntriesBoxed=entryRepository.getLatestEventId();
		totalEntries=totalEntriesBoxed.longValue();
		// totalEntries is refreshed as a side effect before every event is returned.
		return entryRepository.getAllEvents();		
	}

	private List buildIconRows(int rowCount)
	{
		List videoIcons = new ArrayList();
		List imagesIcons = new ArrayList();
		List soundIcons = new ArrayList();

		List allIcons = new ArrayList();
		entryRepository.openDatabase();
		totalEntriesBoxed=entryRepository.getLatestEventId();
		totalEntries=totalEntriesBoxed.longValue();
		remainingEntries = totalEntries;
		
		// Walks entry ids from the latest down to 1, fetching each entry's media addresses. For
		// every entry, one bitmap goes into each of the three lists: enabled if any item has that
		// type, disabled otherwise. So position n in a list matches the n-th entry from the
		// newest. The same three list objects are appended to allIcons on each pass: with 2
		// entries, allIcons has 6 elements and each list holds 2 bitmaps.
		while (remainingEntries > 0)
		{
			ArrayList items = entryRepository.getItemAddresses(((int)remainingEntries));
			int hasSound = 0;
			int hasVideo = 0;
			int hasImage = 0;
			for (int i = 0; i < items.size(); i++)
			{
				// 1001 image, 1002 video, 1003 sound
				int type = MediaUtils.getMediaTypeCode((String) items.get(i));
				
				// The has flags keep at most one enabled icon per type per entry, even when an
				// entry holds several images.
				if (type == 1001 && hasImage==0)
				{
					imagesIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.imag_enabel));
					hasImage = 1;
				}
				if (type == 1002 && hasVideo==0)
				{
					videoIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.video_enable));
					hasVideo = 1;
				}
				if (type == 1003 && hasSound==0)
				{
					soundIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.sound_enable));
					hasSound = 1;
				}
			}
			
			if (hasImage == 0)
				imagesIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.image_disable));
			if (hasVideo == 0)
				videoIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.video_disable));
			if (hasSound == 0)
				soundIcons.add(BitmapFactory.decodeResource(this.getResources(),R.drawable.sound_desable));

			allIcons.add(imagesIcons);
			allIcons.add(videoIcons);
			allIcons.add(soundIcons);
			remainingEntries--;
		}

		return allIcons;
	}

	private ArrayList buildCountLabels(int rowCount)
	{
		ArrayList counts = new ArrayList();
		entryRepository.openDatabase();
		totalEntriesBoxed=entryRepository.getLatestEventId();
		totalEntries=totalEntriesBoxed.longValue();
		remainingEntries = totalEntries;
		
		while (remainingEntries > 0)
		{
			ArrayList items = entryRepository.getItemAddresses(((int)remainingEntries));
			// An entry with no items shows "0"; otherwise the label is one less than the item
			// count, so 4 items show "3".
			String labelText =items.size() == 0 ? ""+ items.size() : ""+ (items.size() - 1);
			counts.add(labelText);
			remainingEntries--;
			
		}

		return counts;
	}

	private void setupAds() { 
		
		  interstitialAd = new InterstitialAd(this);
		  interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
          adRequest=new AdRequest.Builder().build();
		  interstitialAd.loadAd(adRequest);
	        
		/*Banner @buttom*/
		  AdRequest adRequest = new AdRequest.Builder().build();
		  AdView adView = (AdView) this.findViewById(R.id.adView2);
		  adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		  adView.loadAd(adRequest);
		
	}
	
	public void scrollToDate(String query)
	{
		// Only the first row whose text starts with the query is used. After notifyDataSetChanged,
		// the selection is posted 500 ms later through SelectPositionTask.
		for (int row = 0; row < rows.size(); row++)
		{
			String text = (String) ((ArrayList) rows.get(row)).get(1);
			if (text.startsWith(query))
			{
				adapter.notifyDataSetChanged();
				listView.postDelayed(new SelectPositionTask(this, row), 500);
				break;
			}
		}
	
	}

	@Override
	public void refresh() 
	{
		System.out.println("Load data");
		// The list data is not reloaded here. EndlessListView stays in its loading state until
		// setAdapter runs again through refreshList.
		page++;
	}

	public void refreshList()
	{
		rows = loadEntries(page);
		rowIcons = buildIconRows(page);
		rowCounts = buildCountLabels(page);
		adapter = new DiaryListAdapter(MainActivity.this, rows, rowIcons,buildEntryIds(page), rowCounts, R.layout.row_layout);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// An OK result from the edit screen (request code 1001) reloads every list source.
			if (requestCode == editRequestCode)
				refreshList();
		}
		else if (requestCode == loginRequestCode)
		{
			// A cancelled or failed login closes this screen, so backing out of LoginActivity
			// leaves the main screen.
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//ActionBar
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar); 
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		/*for ANDROID ADS*/
		setupAds();
		/*for analytics*/
		tracker=((MyApplication)getApplication()).getTracker();
		settings = new PinPreferences(getApplicationContext());
	   
		newEntryText = (TextView) findViewById(R.id.newEntry);
		
		String word1="New"; /*RED*/
	    String word2="Entry...";/*BLACK*/
	    
	    int mark=word1.length();
	    SpannableString mystring1=new SpannableString(word1);
	    // All three letters of "New" are colored red; the black span on the second word covers
	    // only its first character.
	    mystring1.setSpan(new ForegroundColorSpan(Color.RED),0,mark,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
	
	    SpannableString mystring2=new SpannableString(word2);
	    mystring2.setSpan(new ForegroundColorSpan(Color.BLACK),0,1,0);
	    
	    newEntryText.setText(TextUtils.concat(mystring1, " ", mystring2));
		newEntryLayout = (RelativeLayout) findViewById(R.id.relativeLayout3);
		newEntryLayout.setOnClickListener(new AddEventClickListener(this));

		// The width is measured only while still 0. Items take 70% of it, so a 1080-pixel screen
		// gives 756.
		if (screenWidth == 0)
			screenWidth = MediaUtils.getScreenWidth(this);
		itemWidth = (int) (screenWidth * 0.7);

		dbHelper =new DiaryDbHelper(this);
		// Opening a writable database here lets the helper create or upgrade the schema before the
		// access object opens it.
		dbHelper.getWritableDatabase();
		entryRepository= new DiaryDatabaseAccess(this);
		entryRepository.openDatabase();
		
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		// This must run before firstRunSet is read below.
		settings.reloadFirstRunSet();

		// Once the first run is done and the PIN is not skipped, login is required; a first run
		// instead loads preferences and starts PIN setup. Both screens are started for a result,
		// so onActivityResult sees loginRequestCode or pinRequestCode.
		if (settings.firstRunSet == 1 && settings.getPinSkip() == 0)
		{
			Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
			startActivityForResult(intent, loginRequestCode);
			
		}
		if (settings.firstRunSet == 0)
		{	settings.loadPreferences();
			Intent intent = new Intent(getApplicationContext(),PincodeActivity.class);
			startActivityForResult(intent, pinRequestCode);
		}

		listView = (EndlessListView) findViewById(R.id.el);
		rows = loadEntries(page);
		rowIcons = buildIconRows(page);
		rowCounts = buildCountLabels(page);
		adapter = new DiaryListAdapter(MainActivity.this, rows, rowIcons,
				buildEntryIds(page), rowCounts, R.layout.row_layout);
		
		// This inflates and adds the footer first, so loadingView exists for onScroll; setAdapter
		// then removes the footer and clears the loading flag.
		listView.setLoadingView(R.layout.loading_layout);
		listView.setAdapter(adapter);
		// This activity's refresh becomes the callback for reaching the bottom of the list.
		listView.setListener(this);
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(new OpenDetailsItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.item, menu);		
		return super.onCreateOptionsMenu(menu);
	}

	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)  {
		
		switch (menuItem.getItemId()) {
			
		case R.id.action_settings:
				Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
				startActivity(intent);
				return true;
		
		case R.id.action_date:
			
			DatePickerFragment dp = new DatePickerFragment();
			dp.setContext(this);
			dp.show(getFragmentManager(), "Date");
				
			return true;
				
		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}
	/*for analytics*/
	@Override
	public void onResume() {     
		
		// Ads are requested again on each resume, in addition to the call in onCreate.
		setupAds();
		
		Log.i("GoogleAnalytics", "Setting screen :" + "MainActivity ");

        tracker.setScreenName("MainActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
	}
}
