/*
 * Shows a list of app rows that each open that app's store details page when tapped, using a
 * market URI. Each row's listener builds a view intent and sends it through the overridden
 * startActivity, which catches ActivityNotFoundException so that a device with no store app just
 * ignores the tap.
 */
package com.fenveren.applist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class AppListActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the lookups return null and the
		// calls to setOnClickListener below throw NullPointerException.
		setContentView(R.layout.applist);
		
		LinearLayout pixeltrixEntry = (LinearLayout) findViewById(R.id.pixeltrix);
		pixeltrixEntry.setOnClickListener(
				new View.OnClickListener() {    
				public void onClick(View v) {
					// Resets the tapped row's background to the platform list selector drawable
					// before the store screen opens.
					v.setBackgroundResource(android.R.drawable.list_selector_background);
					Uri uri= Uri.parse("market://details?id=com.fenveren.pixeltrix");
					Intent i=new Intent(Intent.ACTION_VIEW,uri);
					// NO_HISTORY keeps the store screen off the back stack once the user leaves
					// it. CLEAR_WHEN_TASK_RESET removes it from this task when the launcher resets
					// the task.
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
			                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                     startActivity(i);
				}
				});
		
		pixeltrixEntry.setClickable(true);
		
		LinearLayout mixmateEntry = (LinearLayout) findViewById(R.id.mixmate);
		mixmateEntry.setOnClickListener(
				new View.OnClickListener() {    
				public void onClick(View v) {
					v.setBackgroundResource(android.R.drawable.list_selector_background);
					Uri uri= Uri.parse("market://details?id=com.example.mixmate");
					Intent i=new Intent(Intent.ACTION_VIEW,uri);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
			                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                     startActivity(i);
				}
				});
		
		mixmateEntry.setClickable(true);
		
		LinearLayout layererEntry = (LinearLayout) findViewById(R.id.layerer);
		layererEntry.setOnClickListener(
				new View.OnClickListener() {    
				public void onClick(View v) {
					v.setBackgroundResource(android.R.drawable.list_selector_background);
					Uri uri= Uri.parse("market://details?id=com.fenveren.layerer");
					Intent i=new Intent(Intent.ACTION_VIEW,uri);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
			                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                     startActivity(i);
				}
				});
		
		layererEntry.setClickable(true);
		
		LinearLayout musictvEntry = (LinearLayout) findViewById(R.id.musictv);
		musictvEntry.setOnClickListener(
				new View.OnClickListener() {    
				public void onClick(View v) {
					v.setBackgroundResource(android.R.drawable.list_selector_background);
					Uri uri= Uri.parse("market://details?id=com.fenveren.audioviz");
					Intent i=new Intent(Intent.ACTION_VIEW,uri);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
			                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                     startActivity(i);
				}
				});
		
		layererEntry.setClickable(true);
	}

	@Override
	public void startActivity(Intent intent) {
		try {
			// If no installed activity handles the market scheme, the exception is caught here and
			// the tap has no visible effect.
			super.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app store here to open the link
		}
	}
}
