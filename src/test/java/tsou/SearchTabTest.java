/*
 * Drives the search tab the way a user would, starting from the booted tab screen. It types a
 * query, lets the background search land, checks the result rows, then taps one and reads the
 * intent it starts. Every row must contain the query, and the chosen result must open WebViewShow
 * on that news item's page URL.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tsou.Screens.next;
import static tsou.Screens.rows;
import static tsou.Screens.tab;
import static tsou.Screens.text;
import static tsou.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;

/** Job 9: the SEARCH tab searches news titles as the user types; a result opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

	@Test
	public void typingSearchesNewsTitlesAndAResultOpens() {
		// Bottom tab 0 is the search screen; tab() taps it and lets it settle before returning the
		// current activity.
		Activity search = tab(StartApp.boot(), 0);
		assertTrue(search instanceof MainSearchActivity);
		assertEquals("搜索", text(search, R.id.main_title_tv));
		type(search, R.id.search_EditText, "锦州");
		// Typing starts a search that finishes in the background, so the main looper must run
		// before the rows are read.
		StartApp.settle();
		assertEquals(6, rows(search).size());
		for (TsouBean bean : rows(search)) {
			assertTrue(bean.getTitle(), bean.getTitle().contains("锦州"));
		}
		type(search, R.id.search_EditText, "检修");
		StartApp.settle();
		assertEquals(1, rows(search).size());
		// The first item sits after any header rows, so the header count is both its adapter
		// position and its index among the list's children.
		ListView list = (ListView) search.findViewById(R.id.xListView);
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(pos), pos, 0);
		// next() reads from the application, so it sees intents started from inside the tab host
		// too.
		Intent page = next();
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(NetworkConstant.sPortServe() + "News_Page?id=11102", page.getStringExtra("ExtraWebUrl"));
	}
}
