/*
 * Checks the home tab built by MainHomeActivity. It covers the title text, the ad banner whose
 * title and dots follow the gallery selection, and the channel pager that splits
 * AppShareData.channelList into pages of two-column grids. Taps are followed through next(), which
 * checks the home screen's own started intents and then its parent's, since the home screen runs
 * inside the tab host. The second test narrows the shared channel list to eight items and restores
 * it in finally.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.UserDefinedUtils;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.widget.ADLayout;
import tsou.widget.BannerGallery;
import tsou.widget.XImageView;

/** Job 3: the home tab's title, ad banner and channel pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsTitleBannerAndChannelPages() throws Exception {
		MainHomeActivity home = (MainHomeActivity) Screens.current(StartApp.boot());
		assertEquals("[锦州生活]", Screens.texts(home.findViewById(R.id.home_title_layout)).toString());

		ADLayout ad = Screens.view(home.getWindow().getDecorView(), ADLayout.class);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("古塔夜景", ad.getADTitleView().getText());
		// Three ads give three dots. Moving the selection one step right must show the second ad's
		// title and select the middle dot.
		assertEquals(3, ad.getADPointLayout().getChildCount());
		BannerGallery gallery = Screens.view(ad, BannerGallery.class);
		gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		StartApp.settle();
		assertEquals("笔架山潮起", ad.getADTitleView().getText());
		int[] dots = { TsouRescourse.drawable.adv_unselected_point, TsouRescourse.drawable.adv_selected_point,
				TsouRescourse.drawable.adv_unselected_point };
		for (int i = 0; i < 3; i++) {
			ImageView dot = (ImageView) ad.getADPointLayout().getChildAt(i);
			// getCreatedFromResId tells which drawable resource each dot was made from, so
			// selection is checked by resource id.
			assertEquals(dots[i], shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
		int pos = gallery.getSelectedItemPosition();
		gallery.performItemClick(gallery.getSelectedView(), pos, pos);
		Intent page = next(home);
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(NetworkConstant.sPortServe() + "Adv_Page?id=2", page.getStringExtra("ExtraWebUrl"));

		ViewPager pager = Screens.view(home.getWindow().getDecorView(), ViewPager.class);
		// Nine channels at four per page give three pages, sized 4, 4 and 1. Page i starts at
		// channel index 4 * i.
		assertEquals(3, pager.getAdapter().getCount());
		// With the pager on page 1, the pages on both sides of it are created too, so all three
		// grids exist when pages() collects them.
		pager.setCurrentItem(1);
		StartApp.settle();
		List<GridView> pages = pages(pager);
		int[] sizes = { 4, 4, 1 };
		for (int i = 0; i < 3; i++) {
			assertEquals(2, pages.get(i).getNumColumns());
			assertEquals(sizes[i], pages.get(i).getAdapter().getCount());
			assertEquals(AppShareData.channelList.get(4 * i), pages.get(i).getAdapter().getItem(0));
		}

		// The first picture on page 0 is channel 101, which opens a news list.
		Screens.view(pages.get(0), XImageView.class).performClick();
		Intent list = next(home);
		assertEquals(TsouListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("news", list.getStringExtra("ExtraType"));
		assertEquals("101", list.getStringExtra("ExtraChid"));
		assertTrue(Screens.texts(Screens.open(list)).contains("锦州港新航线开通"));

		// Page 2 holds only the channel at index 8, so its first picture opens that channel with
		// that channel's title.
		pager.setCurrentItem(2);
		StartApp.settle();
		Screens.view(pages.get(2), XImageView.class).performClick();
		list = next(home);
		assertEquals(AppShareData.channelList.get(8).getChid(), list.getStringExtra("ExtraChid"));
		assertEquals(AppShareData.channelList.get(8).getTitle(), list.getStringExtra("ExtraTitle"));
	}

	/** 8 channels fill two pages exactly: the page count takes the even branch and no end is capped. */
	@Test
	public void pagerRangesForEightChannels() {
		MainHomeActivity home = (MainHomeActivity) Screens.current(StartApp.boot());
		List<ChannelBean> all = AppShareData.channelList;
		// Replaces the shared list with a copy of its first eight items. The original list is put
		// back in finally.
		AppShareData.channelList = new ArrayList<ChannelBean>(all.subList(0, 8));
		try {
			LinearLayout box = new LinearLayout(home);
			// After getView() for this list, the static TsouConfig grid fields hold two pages, and
			// page 1 spans indexes 4 to 8.
			new UserDefinedUtils(box).getView();
			ViewPager pager = Screens.view(box, ViewPager.class);
			assertEquals(2, pager.getAdapter().getCount());
			assertEquals(2, TsouConfig.GRID_COUNT);
			assertEquals(4, TsouConfig.GRID_START[1]);
			assertEquals(8, TsouConfig.GRID_END[1]);
			// The box is attached and laid out so that the pager creates its pages before they are
			// collected.
			home.setContentView(box);
			StartApp.settle();
			List<GridView> pages = pages(pager);
			assertEquals(2, pages.size());
			assertEquals(4, pages.get(1).getAdapter().getCount());
			assertEquals(all.get(4), pages.get(1).getAdapter().getItem(0));
		} finally {
			AppShareData.channelList = all;
		}
	}

	/** The pages that the pager holds, left to right. */
	private static List<GridView> pages(ViewPager pager) {
		List<GridView> pages = Screens.views(pager, GridView.class);
		// Views are found in tree order, which need not match screen order, so they are sorted by
		// left edge.
		pages.sort((a, b) -> a.getLeft() - b.getLeft());
		return pages;
	}

	/** The activity that the embedded home screen started (its own or its host's record). */
	private static Intent next(Activity home) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Falls back to the parent's record when the home screen itself started nothing.
		return intent != null ? intent : shadowOf(home.getParent()).getNextStartedActivity();
	}
}
