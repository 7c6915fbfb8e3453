/*
 * Robolectric tests for the app list screen. One test clicks every entry, checks the label in its
 * first child and expects a view intent for the matching market URI. The other test makes
 * unresolvable intents fail and expects no activity to start.
 */
package com.fenveren.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
	@Test
	public void eachListedAppOpensItsStorePage() {
		AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
		// The three arrays run in parallel, so index i pairs a view id with its label and with the
		// package its store page names.
		int[] entries = {R.id.pixeltrix, R.id.mixmate, R.id.layerer, R.id.musictv};
		String[] names = {"PixelTrix", "MixMate", "Layerer", "Music TV"};
		String[] apps = {"com.fenveren.pixeltrix", "com.example.mixmate", "com.fenveren.layerer", "com.fenveren.audioviz"};
		for (int i = 0; i < entries.length; i++) {
			LinearLayout entry = (LinearLayout) activity.findViewById(entries[i]);
			assertEquals(names[i], ((TextView) entry.getChildAt(0)).getText().toString());
			entry.performClick();
			// Each click should start exactly one activity, so the next started intent is the one
			// from this entry.
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(Uri.parse("market://details?id=" + apps[i]), store.getData());
		}
	}

	@Test
	public void withNoAppStoreTheEntriesDoNothing() {
		AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
		// With activity checking on, Robolectric throws ActivityNotFoundException for intents that
		// nothing resolves, so these clicks pass only if the activity catches that and starts
		// nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (int entry : new int[] {R.id.pixeltrix, R.id.mixmate, R.id.layerer, R.id.musictv}) {
			activity.findViewById(entry).performClick();
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
