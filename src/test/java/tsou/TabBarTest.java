/*
 * Tests the five bottom tabs and the Back key on the tab screen, with no user logged in. Each test
 * boots the app first, so the home tab, index 2, starts checked. A tap on any tab must check it
 * and show its screen. On a tab other than home, Back returns to home without a dialog. On home,
 * Back asks before quitting, and the dialog's positive button finishes the host while its neutral
 * button keeps it open.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tsou.lib.R;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;

/** Job 2: the bottom tab bar and the Back key of the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {
	/**
	 * Holds the logged-in id so tearDown() can restore this static.
	 */
	private String mUserId;
	private MainTabhostActivity mHost;
	private RadioGroup mBar;

	@Before
	public void setUp() {
		mUserId = AppShareData.userId;
		// With no user, the personal tab shows LoadOrRegister instead of the personal centre.
		AppShareData.userId = "";
		mHost = StartApp.boot();
		mBar = (RadioGroup) mHost.findViewById(R.id.buttom_radioGroup);
	}

	@After
	public void tearDown() {
		AppShareData.userId = mUserId;
	}

	@Test
	public void tabsOpenTheirScreensAndBackGoesHomeThenQuits() {
		// The expected background resource for each tab, in bar order: search, personal, home,
		// map, more.
		int[] words = { tsou.activity.jinzhoulive.ui.R.drawable.bottom_search, tsou.activity.jinzhoulive.ui.R.drawable.bottom_personal, tsou.activity.jinzhoulive.ui.R.drawable.bottom_home,
				tsou.activity.jinzhoulive.ui.R.drawable.bottom_map, tsou.activity.jinzhoulive.ui.R.drawable.bottom_more };
		Class<?>[] screens = { MainSearchActivity.class, LoadOrRegister.class, MainHomeActivity.class,
				BaiduMapActivity.class, MainSettingActivity.class };
		assertEquals(5, mBar.getChildCount());
		assertTrue(tab(2).isChecked());
		assertTrue(Screens.current(mHost) instanceof MainHomeActivity);
		for (int i = 0; i < 5; i++) {
			assertEquals(words[i], shadowOf(tab(i).getBackground()).getCreatedFromResId());
			tab(i).performClick();
			StartApp.settle();
			assertTrue(tab(i).isChecked());
			assertEquals(screens[i], Screens.current(mHost).getClass());
		}
		// The loop ends on the MORE tab, whose screen carries the title "更多".
		assertEquals("更多", ((TextView) Screens.current(mHost).findViewById(R.id.main_title_tv)).getText());

		// On a tab other than home, Back switches to home and asks nothing.
		back(KeyEvent.ACTION_DOWN);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(tab(2).isChecked());
		assertTrue(Screens.current(mHost) instanceof MainHomeActivity);

		back(KeyEvent.ACTION_DOWN);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.idle();
		assertTrue(mHost.isFinishing());
	}

	@Test
	public void backOnHomeAsksOnKeyDownOnlyAndNoStays() {
		// Only a key-down event triggers the exit dialog, so key-up leaves it unshown.
		back(KeyEvent.ACTION_UP);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(KeyEvent.ACTION_DOWN);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The neutral button closes the dialog and leaves the app on the home tab.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		StartApp.idle();
		assertFalse(dialog.isShowing());
		assertFalse(mHost.isFinishing());
		assertTrue(tab(2).isChecked());
	}

	private RadioButton tab(int i) {
		return (RadioButton) mBar.getChildAt(i);
	}

	private void back(int action) {
		// Each Back is dispatched to the tab host, and the looper is run so any dialog or tab
		// change takes effect.
		mHost.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		StartApp.idle();
	}
}
