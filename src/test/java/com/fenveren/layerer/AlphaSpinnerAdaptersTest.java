/*
 * Checks two AlphaSpinnerAdapter classes, one in this package and one in layerercore. Both must
 * list the standardalphas names, one drawing its pictures from standardmaskssm and the other from
 * standardmasks. assertRows builds a bare Spinner only to act as the parent view, then compares
 * each row's name and image with the resources at the same index.
 */
package com.fenveren.layerer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlphaSpinnerAdaptersTest {
	@Test
	public void spinnersListTheStandardMasksWithTheirNames() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		assertRows(activity, new AlphaSpinnerAdapter(activity), R.array.standardmaskssm);
		assertRows(activity, new com.fenveren.layerercore.AlphaSpinnerAdapter(activity), R.array.standardmasks);
	}

	private static void assertRows(Activity activity, SpinnerAdapter adapter, int masks) {
		Spinner spinner = new Spinner(activity);
		spinner.setAdapter(adapter);
		String[] names = activity.getResources().getStringArray(R.array.standardalphas);
		// Row i must show the drawable whose id sits at index i of the given array.
		TypedArray pictures = activity.getResources().obtainTypedArray(masks);
		// The spinner's count comes from the adapter, so this requires exactly one row per name.
		assertEquals(names.length, spinner.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, spinner);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.alphaname)).getText().toString());
			assertSame(activity.getDrawable(pictures.getResourceId(i, -1)).getConstantState(),
					((ImageView) row.findViewById(R.id.alphapic)).getDrawable().getConstantState());
		}
	}
}
