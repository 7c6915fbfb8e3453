/*
 * Robolectric tests that drive MaskActivity with touch events and button clicks, then read the
 * image views' bitmaps and matrices, the public currentTop and brush bitmaps, and the result
 * intent. Most tests start the editor through open(), which writes a 200 by 200 white PNG and
 * passes it with an identity matrix, plus an optional saved mask placed with a shift of (30, 40).
 * drag() sends down, move and up at a single point, and the assertions show that this paints at
 * that point.
 */
package com.fenveren.imagemaskutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenveren.layerercore.HorizontalSlider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MaskActivityTest {
	/**
	 * A row-major 3x3 identity in the order that Matrix.getValues uses.
	 */
	private static final float[] IDENTITY = {1, 0, 0, 0, 1, 0, 0, 0, 1};
	/**
	 * The identity plus a translation of 30 in x and 40 in y, in the MTRANS_X and MTRANS_Y slots.
	 */
	private static final float[] MOVED = {1, 0, 30, 0, 1, 40, 0, 0, 1};

	@Test
	public void opensOnItsOwnWithTheDemoMaskInRed() {
		// Started with no extras, the activity falls back to its own images: a 320-pixel-wide mask
		// that is red at (160, 160), and some bottom picture.
		MaskActivity activity = Robolectric.setupActivity(MaskActivity.class);
		Bitmap mask = shown(activity, R.id.topimg);
		assertEquals(320, mask.getWidth());
		assertEquals(Color.RED, mask.getPixel(160, 160));
		assertTrue(((ImageView) activity.findViewById(R.id.bottomimg)).getDrawable() != null);
	}

	@Test
	public void optionsMenuShowsSettings() {
		MaskActivity activity = Robolectric.setupActivity(MaskActivity.class);
		Menu menu = new RoboMenu(activity);
		// For the options panel, onCreatePanelMenu is the path the framework takes to
		// onCreateOptionsMenu, so this checks the inflated menu without showing it.
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void paintedMaskIsSavedInBlackAndOpensAgainAsMaskWhereItWasPlaced() throws Exception {
		MaskActivity activity = open(null);
		// The bottom view shows the 200-pixel picture passed in, not the demo image.
		assertEquals(200, shown(activity, R.id.bottomimg).getWidth());
		drag(activity, 50, 50);
		// One dab at (50, 50) turns that pixel red and leaves (150, 150) at 0, transparent black.
		assertEquals(Color.RED, activity.currentTop.getPixel(50, 50));
		assertEquals(0, activity.currentTop.getPixel(150, 150));

		activity.findViewById(R.id.ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String maskpath = shadowOf(activity).getResultIntent().getStringExtra("maskpath");
		// The result holds a path relative to external storage, so the test resolves it against
		// that directory before decoding.
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(), maskpath)));
		// The saved file stores painted pixels as opaque black, not red, and unpainted pixels with
		// zero alpha.
		assertEquals(Color.BLACK, saved.getPixel(50, 50));
		assertEquals(0, Color.alpha(saved.getPixel(150, 150)));

		// Reopening passes the saved mask with MOVED, and the bitmap shown is red again at its own
		// pixel (50, 50).
		MaskActivity again = open(maskpath);
		Bitmap reopened = shown(again, R.id.topimg);
		assertEquals(Color.RED, reopened.getPixel(50, 50));
		assertEquals(0, reopened.getPixel(150, 150));
		// Touching (130, 140) on screen minus the (30, 40) shift gives mask pixel (100, 100); both
		// views carry the same translation.
		drag(again, 130, 140);
		assertEquals(30, values(again, R.id.topimg)[Matrix.MTRANS_X], 0.01);
		assertEquals(40, values(again, R.id.bottomimg)[Matrix.MTRANS_Y], 0.01);
		assertEquals(Color.RED, again.currentTop.getPixel(100, 100));
	}

	@Test
	public void eraseButtonTogglesErasingTheMask() throws Exception {
		MaskActivity activity = open(null);
		ImageView erase = (ImageView) activity.findViewById(R.id.erase);
		drag(activity, 50, 50);
		erase.performClick();
		// Each getDrawable call returns a new drawable, so icons are compared by their shared
		// constant state.
		assertSame(activity.getDrawable(R.drawable.erase_sel).getConstantState(), erase.getDrawable().getConstantState());
		drag(activity, 50, 50);
		// In erase mode the same dab turns the painted pixel back to 0.
		assertEquals(0, activity.currentTop.getPixel(50, 50));
		erase.performClick();
		assertSame(activity.getDrawable(R.drawable.erase).getConstantState(), erase.getDrawable().getConstantState());
		// A second click leaves erase mode, and painting works again.
		drag(activity, 50, 50);
		assertEquals(Color.RED, activity.currentTop.getPixel(50, 50));
	}

	@Test
	public void brushButtonsSetTheSoftness() throws Exception {
		MaskActivity activity = open(null);
		int hard = edgeAlpha(activity, R.id.hard);
		int light = edgeAlpha(activity, R.id.light);
		int grad = edgeAlpha(activity, R.id.grad);
		// Softer brushes keep less alpha near the rim, so the order is hard, then light, then
		// grad; the message shows all three values on failure.
		assertTrue(hard + " > " + light + " > " + grad, hard > light && light > grad);
	}

	@Test
	public void sliderSetsTheBrushSize() throws Exception {
		MaskActivity activity = open(null);
		HorizontalSlider slider = (HorizontalSlider) activity.findViewById(R.id.slider);
		// The touch lands a quarter of the way along the track inside a 2-pixel margin on each
		// side, and the slider maps that to 25.
		touch(slider, MotionEvent.ACTION_DOWN, 2 + (slider.getWidth() - 4) / 4f, 5);
		assertEquals(25, slider.getProgress());
		// The brush bitmap follows the slider value, so it becomes 25 pixels wide.
		assertEquals(25, activity.brush.getWidth());
		// Moving to x 0 clamps progress to 0, yet the brush stays 1 pixel wide.
		touch(slider, MotionEvent.ACTION_MOVE, 0, 5);
		assertEquals(0, slider.getProgress());
		assertEquals(1, activity.brush.getWidth());
	}

	@Test
	public void panDragsThePictureAndEditPaintsWhereItNowIs() throws Exception {
		MaskActivity activity = open(null);
		activity.findViewById(R.id.pan).performClick();
		View top = activity.findViewById(R.id.topimg);
		// In pan mode a drag from (50, 50) to (80, 90) shifts both views by (30, 40) and paints
		// nothing.
		touch(top, MotionEvent.ACTION_DOWN, 50, 50);
		touch(top, MotionEvent.ACTION_MOVE, 80, 90);
		touch(top, MotionEvent.ACTION_UP, 80, 90);
		assertEquals(30, values(activity, R.id.topimg)[Matrix.MTRANS_X], 0.01);
		assertEquals(40, values(activity, R.id.bottomimg)[Matrix.MTRANS_Y], 0.01);
		assertEquals(0, activity.currentTop.getPixel(50, 50));

		activity.findViewById(R.id.edit).performClick();
		// Back in edit mode, screen point (80, 90) maps through the shift to mask pixel (50, 50).
		drag(activity, 80, 90);
		assertEquals(Color.RED, activity.currentTop.getPixel(50, 50));
	}

	@Test
	public void zoomButtonsAndPinchScaleThePicture() throws Exception {
		MaskActivity activity = open(null);
		activity.findViewById(R.id.zoomin).performClick();
		// Zoom-in multiplies the scale by 1.1 and zoom-out by 0.9, which gives 1.1 and then 0.99;
		// both views share that scale.
		assertEquals(1.1f, values(activity, R.id.topimg)[Matrix.MSCALE_X], 0.001);
		activity.findViewById(R.id.zoomout).performClick();
		assertEquals(0.99f, values(activity, R.id.bottomimg)[Matrix.MSCALE_Y], 0.001);

		View top = activity.findViewById(R.id.topimg);
		touch(top, MotionEvent.ACTION_DOWN, 100, 100);
		// A second pointer at (200, 100) starts a pinch with the fingers 100 apart; pointer index
		// 1 is packed into the action's index bits.
		top.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
		top.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
		// Spreading the second finger to 300 makes the gap 200, twice the starting gap, so the
		// scale doubles from 0.99 to 1.98.
		assertEquals(1.98f, values(activity, R.id.topimg)[Matrix.MSCALE_X], 0.001);
	}

	@Test
	public void paintCanFillsTheMaskOrClearsItWhileErasing() throws Exception {
		MaskActivity activity = open(null);
		activity.findViewById(R.id.paintcan).performClick();
		// The opposite corners (0, 0) and (199, 199) show that the fill covers the whole 200-pixel
		// mask.
		assertEquals(Color.RED, activity.currentTop.getPixel(0, 0));
		assertEquals(Color.RED, activity.currentTop.getPixel(199, 199));
		activity.findViewById(R.id.erase).performClick();
		// With erase on, the paint can clears the mask instead of filling it.
		activity.findViewById(R.id.paintcan).performClick();
		assertEquals(0, activity.currentTop.getPixel(0, 0));
		assertEquals(0, activity.currentTop.getPixel(199, 199));
	}

	@Test
	public void missingPictureStillOpensTheEditor() {
		Intent intent = new Intent().putExtra("PICTURE", "file:///nowhere/none.png").putExtra("PICTUREMATRIX", IDENTITY);
		MaskActivity activity = Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
		// The picture URI resolves to no file, yet the editor opens with 100-pixel-wide bitmaps in
		// both views.
		assertEquals(100, shown(activity, R.id.bottomimg).getWidth());
		assertEquals(100, shown(activity, R.id.topimg).getWidth());
	}

	private static MaskActivity open(String mask) throws Exception {
		// The picture is rewritten on every call, so each test starts from the same all-white
		// image.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			white.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The activity takes the picture as a file URI string and its placement as a nine-value
		// matrix array.
		Intent intent = new Intent().putExtra("PICTURE", Uri.fromFile(picture).toString()).putExtra("PICTUREMATRIX", IDENTITY);
		if (mask != null) {
			// MASK carries the relative path returned by an earlier save.
			intent.putExtra("MASK", mask).putExtra("MASKMATRIX", MOVED);
		}
		return Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
	}

	private static Bitmap shown(Activity activity, int id) {
		// Fails with a ClassCastException unless the view holds a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static float[] values(Activity activity, int id) {
		// The nine values are then read through Matrix index constants such as MTRANS_X and
		// MSCALE_Y.
		float[] values = new float[9];
		((ImageView) activity.findViewById(id)).getImageMatrix().getValues(values);
		return values;
	}

	/** Alpha of the brush three quarters of the way out from its centre, once the given brush button is chosen. */
	private static int edgeAlpha(MaskActivity activity, int button) {
		activity.findViewById(button).performClick();
		int size = activity.brush.getWidth();
		// For a 40-pixel brush this samples (35, 20): centre 20 plus 15, which is three eighths of
		// the width.
		return Color.alpha(activity.brush.getPixel(size / 2 + size * 3 / 8, size / 2));
	}

	private static void drag(MaskActivity activity, float x, float y) {
		View top = activity.findViewById(R.id.topimg);
		touch(top, MotionEvent.ACTION_DOWN, x, y);
		touch(top, MotionEvent.ACTION_MOVE, x, y);
		touch(top, MotionEvent.ACTION_UP, x, y);
	}

	private static void touch(View view, int action, float x, float y) {
		// Builds a single-pointer event with zero times and meta state; dispatchTouchEvent lets
		// any touch listener on the view see it before onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** First finger at (100, 100), second at (x, 100). */
	private static MotionEvent twoFingers(int action, float x) {
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// The two pointers get ids 0 and 1; the first pointer keeps the default id 0.
		ids[1].id = 1;
		at[0].x = 100;
		at[0].y = 100;
		at[1].x = x;
		at[1].y = 100;
		// After the coordinates come meta state, button state, x and y precision of 1, device id,
		// edge flags, source and flags, all left neutral.
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
