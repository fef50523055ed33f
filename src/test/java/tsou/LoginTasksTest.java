/*
 * Robolectric tests of where LoadOrRegister leads after a successful login, for each task code it
 * is started with: a list tab that swaps in its list, a settings row that opens the personal
 * centre, and a group buy that just closes the login. Login state lives in the static
 * AppShareData.userId, which logIn and register set and the @After method clears. TsouConfig
 * switches are set before StartApp.boot(), so they are in place when the tab host is built.
 * Started activities are read back with next() and built by hand with Robolectric.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.click;
import static tsou.Screens.current;
import static tsou.Screens.logIn;
import static tsou.Screens.next;
import static tsou.Screens.register;
import static tsou.Screens.rows;
import static tsou.Screens.tab;
import static tsou.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

/** What follows a login for each LoadOrRegister task, and the personal centre outside the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class LoginTasksTest {

	/**
	 * Clears the static login after each test so a user logged in here does not carry into the
	 * next test; an empty userId is what the app treats as logged out.
	 */
	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	/** TASK_CHANGE_MAIN_BY_TYPE: a list tab asks for a login, then shows its list in the same place. */
	@Test
	public void listTabShowsItsListAfterLogin() {
		// Two bottom tabs, so index 0 is the SHARE tab and index 1 is HOME.
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new TsouConfig.BottomType[] { TsouConfig.BottomType.SHARE,
				TsouConfig.BottomType.HOME };
		MainTabhostActivity host = StartApp.boot();
		// With no user logged in, the SHARE tab shows the login screen in its place.
		Activity login = tab(host, 0);
		assertTrue(login instanceof LoadOrRegister);
		assertEquals(View.GONE, login.findViewById(R.id.main_left_img).getVisibility());
		logIn(login, "test", "123456");
		// After login, current(host) returns the list in the same tab slot that the login screen
		// held.
		Activity list = current(host);
		assertTrue(list instanceof TsouListActivity);
		assertEquals("我的分享", text(list, R.id.main_title_tv));
		assertEquals(View.GONE, list.findViewById(R.id.main_left_img).getVisibility());
		// Checks the fixture data: two shared rows, with this title first.
		assertEquals("古塔区老街改造完工", rows(list).get(0).getTitle());
		assertEquals(2, rows(list).size());
	}

	/**
	 * TASK_SPECIAL_PERSONAL: the settings' personal row (IS_PERSONAL_IN_SETTING) logs in, then opens the
	 * personal centre; logged in, the row opens it with a back button, and its log-out closes it.
	 */
	@Test
	public void settingsPersonalRowLogsInThenOpensTheCentre() {
		// Turns on the personal row in settings; MoreTabTest shows that row hidden.
		TsouConfig.IS_PERSONAL_IN_SETTING = true;
		MainTabhostActivity host = StartApp.boot();
		// Index 4 is the MORE (settings) tab, the same index MoreTabTest uses.
		Activity more = tab(host, 4);
		View row = more.findViewById(R.id.personal_personal_layout);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		Intent intent = next();
		// The task code travels as the int extra "Extra"; 0 is only the fallback if it is missing.
		assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, intent.getIntExtra("Extra", 0));
		// Robolectric records started activities without running them, so the login is built from
		// the recorded intent.
		LoadOrRegister login = Robolectric.buildActivity(LoadOrRegister.class, intent).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.main_left_img).getVisibility());
		logIn(login, "test", "123456");
		assertEquals(PersonalCenterActivity.class.getName(), next().getComponent().getClassName());
		// After login, this task starts the personal centre and closes the login.
		assertTrue(login.isFinishing());

		// Clicked again with userId now set, the row skips the login and opens the centre
		// directly.
		row.performClick();
		intent = next();
		assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
		Activity centre = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.main_left_img).getVisibility());
		click(centre, R.id.my_logout);
		assertEquals("", AppShareData.userId);
		assertTrue(centre.isFinishing());
		// Logging out closes the centre and leaves the settings tab showing in the host.
		assertSame(more, current(host));
	}

	/** TASK_FINISH: buying while logged out asks for a login (here a registration), which closes so the buy goes on. */
	@Test
	public void groupBuyLoginClosesAndTheBuyGoesThrough() {
		MainTabhostActivity host = StartApp.boot();
		Activity list = Robolectric.buildActivity(TsouListActivity.class,
				new Skip(host).getListIntent(AppShareData.channelList.get(5))).setup().get();
		StartApp.settle();
		click(list, R.id.btnQiang);
		Intent intent = next();
		// Buying while logged out starts the login with TASK_FINISH.
		assertEquals(LoadOrRegister.TASK_FINISH, intent.getIntExtra("Extra", 0));
		LoadOrRegister login = Robolectric.buildActivity(LoadOrRegister.class, intent).setup().get();
		click(login, R.id.register_btn);
		// A fresh name per run, because registering a taken name fails (see LoginTest).
		register(login, "g" + System.nanoTime(), "abc", "abc");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Under TASK_FINISH the login just returns RESULT_OK and starts nothing further.
		assertNull(next());
		click(list, R.id.btnQiang);
		// Now logged in, the same button adds to the cart instead of asking for a login.
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}
}
