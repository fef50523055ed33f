/*
 * Sets the library's static TsouConfig fields for this app: category, bottom tab order and default
 * tab, ad banner, weather, home grid layout, list sizes, and the view and adapter classes the
 * library should use. initConstants only assigns values and must run before any code reads
 * TsouConfig. AppResource.initDrawable reads MENU_HAS_UNSELECTED_BG, and AppStart reads
 * NEED_SPLASH, category and HAS_MAIN_BOTTOM_TAB, so this setup has to come before both.
 */
package tsou.config;

import android.view.Gravity;

import tsou.adapter.ChengdeCompanyAdapter;
import tsou.lib.config.TsouConfig;
import tsou.view.HomeTitleView;
import tsou.view.OtherView;

public class AppConfig {

	public static void initConstants() {
		TsouConfig.category = TsouConfig.Category.NORMAL;
		// With this false, AppStart skips the splash animation and calls end(true) at once, so
		// only the channel load decides when the next screen opens.
		TsouConfig.NEED_SPLASH = false;
	     
		TsouConfig.APP_NAME = "jinzhoulive";
		TsouConfig.CID = "612";
		TsouConfig.IS_HOME_WEATHER_FIXED = false;
		TsouConfig.HAS_HOME_INCLUDE_SEARCH = false;
		// With category NORMAL and this flag true, AppStart's end() opens MainTabhostActivity
		// rather than MainHomeActivity.
		TsouConfig.HAS_MAIN_BOTTOM_TAB = true;
		TsouConfig.HAS_EXTRA_TITLE = false;
		// 首页底部显示按钮
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new TsouConfig.BottomType[] {
			TsouConfig.BottomType.SEARCH, TsouConfig.BottomType.PERSEONAL,
			TsouConfig.BottomType.HOME, TsouConfig.BottomType.MAP,
			TsouConfig.BottomType.MORE
		};
		TsouConfig.MAIN_TAB_DEFAULT_CHECKED = TsouConfig.BottomType.HOME;
		
		// 首页底部按钮的尺寸
		TsouConfig.MAIN_TAB_BOTTOM_WIDTH = 160;
		TsouConfig.MAIN_TAB_BOTTOM_HEIGHT = 116;
		TsouConfig.HAS_AD= true;//海报条
		TsouConfig.HAS_AD_TITLE = true;//标题
		TsouConfig.HAS_AD_POINTS = true;//点儿
		// Gravity flags combine with bitwise OR, so the dots sit at the bottom and are centered
		// horizontally.
		TsouConfig.AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//点儿位置
		TsouConfig.HAS_WEATHER = true;
		TsouConfig.HAS_WEATHER_CLICKEABLE = false;
		TsouConfig.SHARE_URL_INDENT = "http://share.example/RZyh0j";//自定义分享域名缩略
		// 判断是否显示首页表盘的指针
		TsouConfig.IS_HOME_SHOW_POINT = false;
		
		TsouConfig.PAGE_COUNT = 4;
		TsouConfig.PAGER_SHOW_TYPE = TsouConfig.UserType.GRID;
		TsouConfig.HORIZONTAL_NUM = 4;
		TsouConfig.HORIZONTAL_MARGIN = 5;
		TsouConfig.VERTICAL_SHOW_TYPE = 2;
		TsouConfig.IS_METRO_TEXT_SHOW = false;
		// 格子墙类型的首页格子个数
		TsouConfig.GRID_COUNT = 9;
		TsouConfig.GRID_COLUMN = new int[] { 2, 2, 2};
		TsouConfig.GRID_WIDTH = new int[] { 298, 298, 298};
		TsouConfig.GRID_HEIGHT = new int[] { 232, 232, 232};
		// The start/end pairs 0–4, 4–8 and 8–9 meet end to end and span 9 positions, matching
		// GRID_COUNT. Each per-group array here has three entries, one per pair.
		TsouConfig.GRID_START = new int[] { 0, 4, 8};
		TsouConfig.GRID_END = new int[] { 4, 8, 9 };
		TsouConfig.HAS_GRID_LINE_BG = false;
		TsouConfig.HAS_GRID_MIDDLE_LINE = new boolean[] { false, false, false};
		TsouConfig.HAS_GRID_BOTTOM_LINE = new boolean[] { false, false, false};
		TsouConfig.HAS_GRID_TITLE = new boolean[] { false, false, false};
		TsouConfig.HAS_GRID_HEADER = new boolean[] { false, false, false};
		
		// 列表起始和结束位置(index从0计数) 控制显示位置
		TsouConfig.LIST_START_POS = 0;
		TsouConfig.LIST_END_POS = -1;
		
		// 具体列表项的宽高 控制图片显示尺寸
		TsouConfig.LIST_ITEM_WIDTH = 640;
		TsouConfig.LIST_ITEM_HEIGHT = 120;
		
		
		// 首页自定义显示类型
		TsouConfig.USER_DEFINED_TYPE = new TsouConfig.UserType[]{
				TsouConfig.UserType.AD, TsouConfig.UserType.PAGER};
		
		
		// 多套头条所推荐链目在栏目信息中的位置pos值
		TsouConfig.MULTI_RECOMMEND_POS = 2;
		// 多套头条每层推荐栏目的个数
		TsouConfig.MULTI_RECOMMEND_NUM = 4;
		// 栏目的层数
		TsouConfig.MULTI_RECOMMEND_LAYER = 2;
		// 层数为2时，第一层的个数设置
		TsouConfig.MULTI_RECOMMEND_GRID_NUM = 4;
		
		// list列表项是否有分割线
		TsouConfig.HAS_LIST_DIVIDER = true;
		
		// list列表项是否有缩略图
		TsouConfig.NEWS_HAS_ICON = false;
		// list列表项的背景有几种类型
		TsouConfig.NEWS_TYPE_COUNT = 7;
		// menuview中没选中的项是否有背景
		TsouConfig.MENU_HAS_UNSELECTED_BG = true; 
		// 微博列表项是否有缩略图(icon)
		TsouConfig.BLOG_HAS_ICON = false;
		// 微博列表项的背景有几种类型
		TsouConfig.BLOG_TYPE_COUNT = 1;
		
		TsouConfig.MAIN_POSITION = 6;//首页在菜单中的顺序
		TsouConfig.HAS_LIST_COLUMN_TITLE = true;
		// Views and the company adapter are handed over as Class objects, not instances, so the
		// library decides when to create them.
		TsouConfig.MAIN_TITLE = HomeTitleView.class;
		TsouConfig.IS_BIAN_MIN_IN_SETTING = false;
		TsouConfig.BIAN_MIN_POS = 9;//便民的位置
		
		// 首页广告是否有最上方的图片logo
		TsouConfig.AD_HAS_TOP_PIC = false;
		TsouConfig.AD_POINT_MULTI = false;
		TsouConfig.MENU_VIEW_POS = 1;//首页顶部menu栏目的位置
		TsouConfig.IS_PERSONAL_IN_SETTING = false;//个人中心是否在设置中
		TsouConfig.OTHER_VIEWE = OtherView.class;
		TsouConfig.AD_SCALE = 0.28f;
		// Registering ChengdeCompanyAdapter here is what lets its ID_20 row layout replace the
		// library default wherever this field is used.
		TsouConfig.ADAPTER_COMPANY = ChengdeCompanyAdapter.class;
	}
	
	

}
