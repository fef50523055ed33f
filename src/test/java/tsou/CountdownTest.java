package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	/** The text a TimeView shows once its first tick ran, counting down to now + left ms. */
	private static String shown(long left) {
		TimeView view = new TimeView(RuntimeEnvironment.getApplication());
		view.setSeed(Calendar.getInstance().getTimeInMillis() + left);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(106));
		return view.getText().toString();
	}
}
