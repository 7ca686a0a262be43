/*
 * Uses Robolectric as a host to run the app once without a device. The launcher activity is
 * resolved from the package manager, fed a battery reading built from system properties with
 * defaults, and the main looper runs so the screen reflects it. Every visible non-empty text of
 * the screen is then printed, followed by that of any open dialog, and the rendered decor view is
 * saved as a PNG.
 */
package com.telsafen.battery_booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test): Robolectric is the app's host here. It starts the launcher activity that
 * the manifest names, sends the battery broadcast a phone would send (values from -Dbattery.*
 * properties), prints each text the screen shows and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest's launcher entry, so the class to start
		// is not written into the code.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// Integer.getInteger returns the default when a property is unset or not a number. The
		// defaults give 76 of 100, discharging on battery, 30.0 degrees (300 tenths) and 4100 mV.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery.level", 76))
				.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("battery.scale", 100))
				.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("battery.status", BatteryManager.BATTERY_STATUS_DISCHARGING))
				.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("battery.plugged", 0))
				.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("battery.health", BatteryManager.BATTERY_HEALTH_GOOD))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("battery.temperature", 300))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("battery.voltage", 4100))
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("battery.technology", "Li-ion")));
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// A dialog such as the agreement has its own window, outside the activity's view tree, so
		// its texts are printed separately.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog --");
			printTexts(dialog.getWindow().getDecorView());
		}
		// The bitmap takes the decor view's laid-out size. Native graphics mode lets draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist. The stream is closed even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped together with all its children, so only visible text is
		// printed, in depth-first order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
