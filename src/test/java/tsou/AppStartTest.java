/*
 * Drives the AppStart activity against the in-process ContentServer and checks both outcomes of
 * its start-up load. On success it fills AppShareData.channelList and launches
 * MainTabhostActivity. On failure it shows a toast and starts nothing. In both cases the start
 * screen finishes only after the main looper has idled two seconds.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.server.ContentServer;

/** Job 1: the start screen loads the channels and opens the tab screen, or says the network failed. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void loadsChannelsAndOpensTabScreen() {
		ContentServer.startInProcess();
		// Resets the shared static list so that the size check below counts only what this
		// start-up loaded, not channels left by an earlier test.
		AppShareData.channelList = new ArrayList<ChannelBean>();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		Intent next = StartApp.waitForNextActivity(start);
		assertEquals(MainTabhostActivity.class.getName(), next.getComponent().getClassName());
		// The tab screen is told to hide its title bar. The default passed here is true, so the
		// extra must be present and false for this to pass.
		assertFalse(next.getBooleanExtra("ExtraTitleBarAble", true));
		assertEquals(9, AppShareData.channelList.size());
		assertEquals("锦州新闻", AppShareData.channelList.get(0).getTitle());
		// Finishing is delayed, so isFinishing is checked only after two seconds of main-looper
		// time have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
	}

	@Test
	public void serverDownShowsHintAndCloses() throws Exception {
		// startInProcess returns the server address in use. It is kept so the finally block can
		// put it back.
		String server = ContentServer.startInProcess();
		NetworkConstant.sServer = Screens.closedServer();
		try {
			AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
			StartApp.settle();
			assertEquals("初始化失败,请检查网络连接", ShadowToast.getTextOfLatestToast());
			// On failure no next activity is recorded and the screen stays open at first. It
			// finishes only once the looper advances two seconds.
			assertNull(shadowOf(start).getNextStartedActivity());
			assertFalse(start.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(start.isFinishing());
		} finally {
			// NetworkConstant.sServer is static, so it is restored even if an assertion fails.
			// This keeps later tests pointed at the content server.
			NetworkConstant.sServer = server;
		}
	}
}
