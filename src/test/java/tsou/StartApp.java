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
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.Predicate;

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
import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ChannelBean;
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
		Context context = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("辽宁省");
		address.setLocality("锦州市");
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

	/** Turns the home pager to the channel's cell, taps it and builds the list screen it starts. */
	public static Activity openChannel(Activity home, String title) {
		settle();
		View root = home.getWindow().getDecorView(), cell = null;
		for (int page = 0; cell == null && page < 9; page++) {
			((ViewPager) find(root, v -> v instanceof ViewPager)).setCurrentItem(page);
			idle();
			cell = find(root, v -> v.getTag() instanceof ChannelBean
					&& title.equals(((ChannelBean) v.getTag()).getTitle()));
		}
		cell.performClick();
		Activity list = Robolectric.buildActivity(TsouListActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		settle();
		return list;
	}

	/** The first view under root (depth first) that the test accepts, or null. */
	public static View find(View root, Predicate<View> test) {
		if (test.test(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), test);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The TextView under root that shows exactly this text, or null. */
	public static TextView text(View root, String text) {
		return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** The stand-in server's answer to a path, e.g. "Cart_List?uid=5", to check its state. */
	public static String get(String path) throws IOException {
		Scanner s = new Scanner(new URL(ContentServer.startInProcess() + path).openStream(), "utf-8");
		String text = s.useDelimiter("\\A").hasNext() ? s.next() : "";
		s.close();
		return text;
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
