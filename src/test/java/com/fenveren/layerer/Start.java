/*
 * Queries the package manager for this app's launcher activities and loads each class by name. It
 * runs each one through setup(), draws its decor view into an ARGB bitmap and writes one PNG per
 * activity under target, naming the file after the class's simple name.
 */
package com.fenveren.layerer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens each launcher activity as the launcher would and writes its screen to target/<name>.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			// asSubclass throws ClassCastException if a resolved class is not an Activity.
			Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// The launcher intent is copied and given the exact component, so each activity
			// receives the same intent the launcher would send.
			Activity activity = Robolectric.buildActivity(cls, new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
			View screen = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, and createBitmap throws if either
			// side is 0.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			String name = cls.getSimpleName();
			// The path is relative to the working directory, so a target folder must already exist
			// there.
			try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started " + name + ": target/" + name + ".png");
		}
	}
}
