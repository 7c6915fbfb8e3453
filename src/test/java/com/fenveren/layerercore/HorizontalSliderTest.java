/*
 * Lays out a HorizontalSlider 104 pixels wide and feeds it down, move and up events. Each value
 * the listener reports is stored in heard, where -1 means nothing was reported.
 */
package com.fenveren.layerercore;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalSliderTest {
	private int heard = -1;

	@Test
	public void touchOutsideTheSliderIsClampedAndLiftingChangesNothing() {
		HorizontalSlider slider = new HorizontalSlider(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
		// layout sets the size directly because the slider has no parent to measure it.
		slider.layout(0, 0, 104, 10);
		slider.setOnProgressChangeListener(new HorizontalSlider.OnProgressChangeListener() {
			public void onProgressChanged(View v, int progress) {
				heard = progress;
			}
		});
		slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
		assertEquals(0, slider.getProgress());
		assertEquals(0, heard);
		// x 150 lies past the right edge, so the reported progress clamps to the maximum.
		slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 5, 0));
		assertEquals(slider.getMax(), heard);
		// After the reset, lifting at x 80 must neither move the progress nor call the listener.
		heard = -1;
		slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 5, 0));
		assertEquals(slider.getMax(), slider.getProgress());
		assertEquals(-1, heard);
	}
}
