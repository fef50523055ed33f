/*
 * Checks the MORE tab (index 4): its title, two rows hidden, the version line, and the about row,
 * which opens WebViewShow on the about page. The page text is fetched separately with Screens.get,
 * since Robolectric's WebView only records the URL it was asked to load.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.click;
import static tsou.Screens.tab;
import static tsou.Screens.text;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.config.NetworkConstant;

/** Job 11: the MORE tab's settings rows: the about page and the version. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Test
	public void moreTabShowsAboutPageAndVersion() throws Exception {
		Activity more = tab(StartApp.boot(), 4);
		assertTrue(more instanceof MainSettingActivity);
		assertEquals("更多", text(more, R.id.main_title_tv));
		// Hidden here; LoginTasksTest turns the personal row on through
		// TsouConfig.IS_PERSONAL_IN_SETTING.
		assertEquals(View.GONE, more.findViewById(R.id.personal_personal_layout).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.personal_bianmin_layout).getVisibility());
		assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.tvVersion)).getText().toString());
		click(more, R.id.personal_about_layout);
		Activity about = Screens.open(WebViewShow.class);
		assertEquals("关于我们", text(about, R.id.main_title_tv));
		// The expected URL is the service base from sPortServe() plus the about page for cid 612.
		String url = NetworkConstant.sPortServe() + "About_Page?cid=612";
		assertEquals(url, shadowOf((WebView) about.findViewById(R.id.weibo_wv)).getLastLoadedUrl());
		assertTrue(Screens.get("About_Page?cid=612").contains("锦州生活为市民提供"));
	}
}
