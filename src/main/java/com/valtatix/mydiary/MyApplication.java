/*
 * Holds one analytics Tracker for the whole app, created on first request.
 */
package com.valtatix.mydiary;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application 
{	
  private Tracker tracker;

  /**
   * Synchronized so that concurrent first calls build a single tracker from the global_tracker
   * configuration; the tracker also reports uncaught exceptions.
   */
  public synchronized Tracker getTracker() 
  
  {
    if (tracker == null) {
    	
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      
      tracker=analytics.newTracker(R.xml.global_tracker);
      tracker.enableExceptionReporting(true);/*to report uncaught exceptions*/
    } 
    
    return tracker;
  }
  

  @Override
public void onCreate() 
  
  {
	super.onCreate();
  }
}
