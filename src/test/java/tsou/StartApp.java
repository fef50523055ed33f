package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import com.baidu.location.LocationClient;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.server.ContentServer;

/**
 * The start command (see README): runs the app under Robolectric, its host here. It starts the
 * content-server stand-in, places the device in Jinzhou, opens AppStart, follows it to the tab
 * screen and writes that screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		screenshot(boot(), "start");
	}

	/** Starts the server, sets the device's position and follows AppStart to MainTabhostActivity. */
	public static MainTabhostActivity boot() {
		ContentServer.startInProcess();
		setPosition(41.119, 121.127);
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		Intent next = waitForNextActivity(start);
		return Robolectric.buildActivity(MainTabhostActivity.class, next).setup().get();
	}

	public static void setPosition(double lat, double lon) {
		setPosition(lat, lon, "锦州市");
	}

	public static void setPosition(double lat, double lon, String city) {
		Context context = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("辽宁省");
		address.setLocality(city);
		address.setSubLocality("古塔区");
		address.setThoroughfare("中央大街");
		address.setAddressLine(0, "辽宁省锦州市古塔区中央大街");
		address.setLatitude(lat);
		address.setLongitude(lon);
		shadowOf(LocationClient.geocoder(context)).setFromLocation(Collections.singletonList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		// A later fix must come at least the client's interval (1 s) after the last one to be delivered.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		idle();
	}

	/** Runs the main looper while background tasks finish, until the activity starts another. */
	public static Intent waitForNextActivity(Activity activity) {
		for (int i = 0; i < 200; i++) {
			idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			sleep();
		}
		return null;
	}

	/** Runs the main looper for a while so that background loads (AsyncTask, images) land. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			idle();
			sleep();
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Draws the activity's window to target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		settle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
