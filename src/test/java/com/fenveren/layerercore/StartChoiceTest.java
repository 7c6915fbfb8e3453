/*
 * Calls StartChoice.show on a plain Robolectric activity and expects false, so the test passes as
 * long as building the dialog throws nothing.
 */
package com.fenveren.layerercore;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChoiceTest {
	@Test
	public void showBuildsTheStartupDialogWithoutCrashing() {
		assertFalse(StartChoice.show(Robolectric.setupActivity(Activity.class)));
	}
}
