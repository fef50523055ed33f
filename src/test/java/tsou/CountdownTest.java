package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.widget.TimeView;

/** TimeView's countdown (the group buy's end time): d:h:m:s, under a day h:m:s:ms, then "已结束". */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

	@Test
	public void countdownText() {
		assertEquals("2:3:4:5", shown(((2 * 24 + 3) * 3600 + 4 * 60 + 5) * 1000L + 990));
		String underADay = shown((3 * 3600 + 4 * 60 + 5) * 1000L + 990);
		assertTrue(underADay, underADay.matches("3:4:5:\\d+"));
		assertEquals("已结束", shown(-1000));
	}

	/** A countdown whose view leaves the screen stops ticking, and ticks again once it is back. */
	@Test
	public void countdownWaitsWhileDetached() {
		TimeView view = countdown(3600 * 1000L);
		Activity screen = (Activity) view.getContext();
		screen.setContentView(new View(screen));
		idle(106);
		view.setText("x");
		idle(1000);
		assertEquals("x", view.getText().toString());
		screen.setContentView(view);
		idle(106);
		assertTrue(view.getText().toString().matches("0:59:\\d+:\\d+"));
	}

	/** The text a TimeView shows once its first tick ran, counting down to now + left ms. */
	private static String shown(long left) {
		return countdown(left).getText().toString();
	}

	/** A TimeView on a screen, counting down to now + left ms, after its first tick. */
	private static TimeView countdown(long left) {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TimeView view = new TimeView(screen);
		screen.setContentView(view);
		view.setSeed(Calendar.getInstance().getTimeInMillis() + left);
		idle(106);
		return view;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
