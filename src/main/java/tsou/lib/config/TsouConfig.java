/*
 * Holds the library's layout and behaviour settings as public static fields with no logic of their
 * own: feature flags, counts, positions, default enum choices and the Class objects of the
 * adapters and views to use. None of the fields is final, so any code can reassign one at run
 * time, and every later read in the process sees the new value. Class-valued fields are bounded by
 * a base type, so a replacement must subclass that base. Grid settings are kept as parallel arrays
 * sized to the grid count, and several ranges come as start/end pairs.
 */
package tsou.lib.config;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.BlogAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.adapter.GroupAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.ImageAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.adapter.ShowAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.view.BaseView;
import tsou.lib.view.LineView;
import tsou.lib.view.MainHomeTitleView;
import tsou.lib.view.MultiRecommendView;
import tsou.lib.view.OtherView;
import tsou.lib.view.SearchView;
import tsou.lib.view.SingleRecommendView;
import tsou.widget.ADLayout;

public class TsouConfig {
	

	public enum Category {
		NORMAL, SPECIAL, SHOPPING,SLIDINGMENU
	}
	
	
	/**
	 * 
	 * 当需要加底部菜单时，传入此模板
	 *
	 */
	public enum BottomType{
		/**
		 * Each of these 14 values has a same-named bottom_* drawable field in
		 * TsouRescourse.drawable (PERSEONAL pairs with bottom_personal), and MAIN_TAB_BOTTOM_TYPE
		 * below holds four of them by default.
		 */
		HOME,PERSEONAL,COLLECTION,MAP,SET,MORE,SEARCH,COMMENT,SHARE,SHOPPING,OTHER,SPECIAL0,SPECIAL1,SPECIAL2
	}
	
	// 用户定制化
	@Deprecated
	public enum ShowType {
		PAGER, HORIZONTAL, VERTICAL, EXPANDABLE,GRID,METRO,USER_DEFINED
	}
	
	public enum UserType{
		/**
		 * Sixteen values, more than the nine listed in the PAGER_SHOW_TYPE note; PAGER_SHOW_TYPE
		 * holds a single one of them, while USER_DEFINED_TYPE holds an ordered array of them.
		 */
		GRID, PAGER, LIST,AD,MULTI_RECOMMEND,SINGLE_RECOMMEND,METRO,HORIZONTAL,LINE,MENU,MENU_HOR,OTHER,SEARCH,GALLERY3D,MAIN_CHILD,VERTICAL_MENU_VIEW
	}

	/**
	 * Defaults to NORMAL; SPECIAL, SHOPPING and SLIDINGMENU are never assigned anywhere in this
	 * class.
	 */
	public static Category category = Category.NORMAL;

	// 该字段总控页面展示样式
	// 用户定制化，实现方式可以按照BianminFragment修改
	@Deprecated
	public static ShowType PAGE_TYPE = ShowType.USER_DEFINED;
	
	
	/**
	 * 闪屏页面设置，是否需要闪屏页面
	 */
	public static boolean NEED_SPLASH = false;
	
	/**
	 * 应用名称
	 */
	public static String APP_NAME = "zsxinxiang";

	
	public static String CID = "121";
	
	/**
	 * 首页是否需要双标题（1.固定城市天气（true） 2.可变天气，中间显示主页LOGO效果）
	 */
	public static boolean HAS_HOME_TITLE_BAR = true;
	
	/**
	 * home为true时候，是否固定天气，（子标题）
	 */
	public static boolean IS_HOME_WEATHER_FIXED = false;

	/**
	 * 是否具有中文搜索框
	 */
	public static boolean HAS_HOME_INCLUDE_SEARCH = false;
	
	/**
	 * 是否具有底部button
	 */
	public static boolean HAS_MAIN_BOTTOM_TAB = false;
	

	/**
	 * home目前会和KV使用者出现不兼容（masterContent传入title null）
	 */
	public static boolean HAS_EXTRA_TITLE = false;
	
	/**
	 * Tab str dimen color menu
	 */
	public static BottomType[]MAIN_TAB_BOTTOM_TYPE ={BottomType.HOME,BottomType.PERSEONAL,BottomType.COLLECTION,BottomType.SET };
	/**
	 * HOME, which is also the first entry of MAIN_TAB_BOTTOM_TYPE.
	 */
	public static BottomType MAIN_TAB_DEFAULT_CHECKED = BottomType.HOME;;
	public static boolean HAS_TAB_TOP = false;
	/**
	 * Two plain int values declared together, not resource ids like the dimen fields in
	 * TsouRescourse.
	 */
	public static int MAIN_TAB_BOTTOM_WIDTH = 160,MAIN_TAB_BOTTOM_HEIGHT = 114;
	
	
	/**
	 * 首页是否需要广告样式
	 */
	public static boolean HAS_AD = true;
	
	/**
	 * 首页是否需要广告标题
	 */
	public static boolean HAS_AD_TITLE = true;
	
	/**
	 * 首页是否需要广告点（默认在上方）
	 */
	public static boolean HAS_AD_POINTS = true;
	
	/**
	 * 首页广告是否自动滚动
	 */
	public static boolean HAS_AD_AUTO_SCROLL = false;
	
	/**
	 * 是否需要在广告代下方增加导航图片
	 */
	public static boolean HAS_AD_NAV = false;
	
	/**
	 * 广告点与广告距离
	 */
	public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	
	/**
	 * 主页面广告是否添加左右上下渐变
	 */
	public static boolean HAS_AD_DY = false;
	
	/**
	 * 首页是否需要天气
	 */
	public static boolean HAS_WEATHER = true;
	
	/**
	 * 首页天气是否可以点击
	 */
	public static boolean HAS_WEATHER_CLICKEABLE = false;
	
	/** 分享的URL前缀*/
	public static String SHARE_URL_INDENT = "http://app.1035.mobi/0Z6831";
	
	/**
	 * 首页是否需要右侧箭头
	 */
	public static boolean IS_DETAIL_SHOW_RIGHT = true;
	
	
	/**
	 * 默认需要赞、踩、收藏，评论只提供对应数据
	 */
	public static boolean IS_DETAIL_SHOW_COUNT = true;
	
	/**
	 * 自定义右侧BUttom3个位置int[0]点赞 int[1]踩 int[2]收藏
	 * @usage 需要修改布局文件detail_show_count(fragment)
	 */
	public static int  [] OTHER_POS = null;
	
	/**
	 * 设置各模板呈现方式之ADAPTER-类
	 */
	public static Class<? extends TsouAdapter<NewsListBean>> ADAPTER_NEWS = NewsListAdapter.class ;
	/**
	 * Unlike ADAPTER_NEWS, which accepts any TsouAdapter over NewsListBean, a search adapter
	 * override must extend NewsListAdapter itself.
	 */
	public static Class<? extends NewsListAdapter> ADAPTER_SEARCH = NewsListAdapter.class;
	/**
	 * This field and each one below it through ADAPTER_ADDRESS, except ADAPTER_GROUP, is bounded
	 * by the very class it defaults to, so an override must extend that adapter rather than merely
	 * TsouAdapter.
	 */
	public static Class<? extends ShowAdapter> ADAPTER_SHOW = ShowAdapter.class;
	public static Class<? extends BlogAdapter> ADAPTER_BLOG = BlogAdapter.class;
	/**
	 * TypeConstant.getListType parses company data into ImageListBean lists, yet the adapter bound
	 * here is CompanyAdapter.
	 */
	public static Class<? extends CompanyAdapter> ADAPTER_COMPANY = CompanyAdapter.class;
	public static Class<? extends ImageAdapter> ADAPTER_IMAGE = ImageAdapter.class;
	/**
	 * Bounded by TsouAdapter<ImageListBean> instead, matching the ArrayList<ImageListBean> type
	 * that TypeConstant.getListType returns for group and product.
	 */
	public static Class<? extends TsouAdapter<ImageListBean>> ADAPTER_GROUP = GroupAdapter.class;
	/**
	 * Product shares ImageListBean with group in getListType but gets its own adapter class here.
	 */
	public static Class<? extends ImageListAdapter> ADAPTER_PRODUCT = ImageListAdapter.class;
	public static Class<? extends CommentsAdapter> ADAPTER_COMMENT = CommentsAdapter.class;
	public static Class<? extends MyShareListAdapter> ADAPTER_SHARE = MyShareListAdapter.class;
	public static Class<? extends NeedsAdapter> ADAPTER_NEEDS = NeedsAdapter.class;
	public static Class<? extends ShoppingAdapter> ADAPTER_SHOPPING = ShoppingAdapter.class;
	/**
	 * Order detail reuses ShoppingAdapter, in step with TypeConstant.getListType parsing both
	 * orderdetail and shopping into ShoppingBean lists.
	 */
	public static Class<? extends ShoppingAdapter> ADAPTER_ORDERDETIAL = ShoppingAdapter.class;
	public static Class<? extends OrderAdapter> ADAPTER_ORDER= OrderAdapter.class;
	public static Class<? extends AddressAdapter> ADAPTER_ADDRESS = AddressAdapter.class;
	/**
	 * 可绘制区域集合，用来获取单一channelList来配置（主页）
	 */
	public static Class<? extends TsouAdapter<ChannelBean>> ADAPTER_VERTICAL = HomeListAdapter.class;
	public static Class<? extends ListColumnAdapter> ADAPTER_LISTCOLUMN = ListColumnAdapter.class;
	/**
	 * 首页是否需要点
	 */
	public static boolean IS_HOME_SHOW_POINT = false;

	/**4种样式：GRID,PAGER,LIST,AD
	 *抽取ChannelBean的showType字段值如上
	 *MULTI_RECOMMEND SINGLE_RECOMMEND METRO 不能参与修改
	 *8种样式：GRID,PAGER,LIST,AD,MULTI_RECOMMEND,SINGLE_RECOMMEND,HORIZONTAL,LINE
	 */
	public static int PAGE_COUNT = 6;
	
/**
 * --------------------------------------------------------------------------首页模版配置
 */
	
	/**
	 * 用户首页模版加载方式USER_DEFINED下使用,9种：GRID,PAGER,LIST,AD,MULTI_RECOMMEND,SINGLE_RECOMMEND,HORIZONTAL,LINE,MENU*
	 * 具体说明：![用户模板]
	 */
	public static UserType PAGER_SHOW_TYPE = UserType.GRID;

	/**
	 * pager|horizontal情况下对应列数
	 */
	public static int HORIZONTAL_NUM=4;

	/**
	 * pager|horizontal情况下对应列边框
	 */
	public static int HORIZONTAL_MARGIN=5;

	/**
	 * vertical情况下对应列
	 */
	public static int VERTICAL_SHOW_TYPE=2;
/**
 * ------------------------------------------------------------------------------------------------
 */

	/** 列表页面样式设置
	 */
	public static boolean IS_METRO_TEXT_SHOW = false;
	/**
	 * Same 0 and -1 start/end defaults as GRID_START/GRID_END, LIST_START_POS/LIST_END_POS,
	 * VERTICAL_MENU_VIEW_START/END and MENUHOR_POS_START/END.
	 */
	public static int METRO_START = 0;
	public static int METRO_END= -1;
		
/**
 * --------------------------------------------------------------------------首页模版配置
 */
	
	/**
	 * ![用户模板]
	 * 用户定制化
	 */
	public static int GRID_COUNT = 1;
	/**
	 * ![用户模板]
	 */
	public static int GRID_INDEX = 0;
	/**
	 * ![用户模板]
	 *  首页宫格样式（此项建议true）xhdpi3不需要特殊配图
	 */
	public static int[] GRID_COLUMN = new int[] { 3 };
	public static boolean HAS_GRID_LINE_BG = false;
	
	
	/**
	 * 页面设置参数，获取自channel.xml
	 *  
	 *  @usage -----   可配置 -- 需给定 -- 缺一不可
	 */
	public static int[] GRID_WIDTH = new int[] { 213 };
	/**
	 * GRID_WIDTH, GRID_HEIGHT, GRID_START, GRID_END and GRID_COLUMN each hold one entry, equal to
	 * GRID_COUNT; the note above requires all of them to be given, so changing GRID_COUNT means
	 * resizing each array in step.
	 */
	public static int[] GRID_HEIGHT = new int[] { 212 };
	public static int[] GRID_START = new int[] { 0 };
	public static int[] GRID_END = new int[] { -1 };
;
	/**
	 * new boolean[n] fills every slot with false, so each of these per-grid flags starts off until
	 * an element is set.
	 */
	public static boolean[] HAS_GRID_TITLE = new boolean[1];
	public static boolean[] HAS_GRID_TOP_LINE = new boolean[4];
	public static boolean[] HAS_GRID_MIDDLE_LINE = new boolean[1];
	public static boolean[] HAS_GRID_BOTTOM_LINE = new boolean[1];
	public static boolean[] HAS_GRID_HEADER = new boolean[1];
	/**
	 * The default order AD, GRID, LINE contains a single GRID, in line with GRID_COUNT = 1 and the
	 * one-entry GRID_* arrays.
	 */
	public static UserType [] USER_DEFINED_TYPE = new UserType[] { UserType.AD,UserType.GRID,UserType.LINE  };
/**
 * ------------------------------------------------------------------------------------------------
 */	
	/**
	 * 扩展时尚栏目（单一公司）
	 */
	public static int SINGLE_RECOMMEND_POS = 5;
	// 分别是栏目中广告位，广告位个数，广告位是否都要显示点，酒店位置
	public static int MULTI_RECOMMEND_POS = 1, MULTI_RECOMMEND_NUM = 3,
			MULTI_RECOMMEND_LAYER = 1, MULTI_RECOMMEND_GRID_NUM = 4;

	/**
	 * The single-recommend override must extend SingleRecommendView, while MULTI_RECOMMEND_VIEW
	 * below accepts any BaseView.
	 */
	public static Class<? extends SingleRecommendView> SINGLE_RECOMMEND_VIEW = SingleRecommendView.class;
	public static Class<? extends BaseView> MULTI_RECOMMEND_VIEW = MultiRecommendView.class;
	
	/**
	 * 自定义的子标题样式
	 */
	public static Class<? extends MainHomeTitleView> MAIN_TITLE = MainHomeTitleView.class;
	
	/**用户自定义线性布局中的线性实现类*/
	public static Class<? extends LineView> LINE_VIEW = LineView.class;
	
	/**
	 * 自定义主页下订阅栏下其他view扩展
	 */
	public static Class<? extends BaseView> OTHER_VIEWE = OtherView.class;
	
	/**
	 * 大的广告view类，可控制位置
	 */
	public static Class<? extends ADLayout> AD_LAYOUT = ADLayout.class;
	
	/**
	 * 搜索模式，2种模式，传统列表式1，主页检索+详情2
	 */
	public static Class<? extends SearchView> SEARCH_VIEW = SearchView.class;

	public static int SLIDING_DEFAULT_SHOW_POS = 0 ;
	
	/**
	 * 二次推荐位置--用于同时显示二级推荐
	 */
	public static int[] LIST_RECOMMENT_POS = null;
		
		
	public static boolean HAS_LIST_DIVIDER = true;
	
	public static boolean HAS_LIST_COLUMN_TITLE = true;
	
	public static int LIST_START_POS = 0;
	public static int LIST_END_POS = -1;
	
	
	/**
	 * 影响的范围有
	 * ②VerticalListActivity
	 *  items=320
	 * 列表视频样式
	 * ⑨VideoGridFragment
	 * ⑥NewListChildFragment adapter_list horizontalView item宽高
	 *  240*180
	 */
	public static int LIST_ITEM_WIDTH = 1;
	public static int LIST_ITEM_HEIGHT=1;
	
	/**
	 * VideoGridFragment 3dGallary大小
	 */
	public static int GALLERY_3D_HEIGHT = 1;
	public static int GALLERY_3D_WIDTH = 1;
	/**
	 * MetroFragment--位置
	 */
	public static int MAIN_POSITION = 6;
	/*
	 * 新闻列表是否有图标
		int NewsFragment NewsAdapter newsIcon, 和图标数目
	 */
	public static boolean NEWS_HAS_ICON = false;
	/**
	 * The defaults fit together: no news icons, a count of 0, and
	 * TsouRescourse.drawable.NEWS_ICON_ARRAY left null.
	 */
	public static int NEWS_TYPE_COUNT = 0;
	
	/**NewListFragment 变民储督部局中ListView selector*/
	public static boolean MENU_HAS_UNSELECTED_BG = true;
	

	/**
	 * 博客列表是否有列表图标
	 * int BlogFragment BlogAdapter blogIcon, 和图标数目
	 */
	public static boolean BLOG_HAS_ICON = false;
	/**
	 * Paired with TsouRescourse.drawable.BLOG_ICON_ARRAY, which defaults to null while this count
	 * is 1.
	 */
	public static int BLOG_TYPE_COUNT = 1;
	
	
	/**
	 * 是否有搜索 ||后第一位类型
	 */
	public static String[] HAS_SEARCH_TYPE_ARRAY = null;

	/**
	 * 是否需要把变民储督加进设置项
	 */
	public static boolean IS_BIAN_MIN_IN_SETTING = false;
	/**
	 * 个人首页在设置位置
	 */
	public static boolean IS_PERSONAL_IN_SETTING = false;
	
	/**
	 * 变民储督位置，与CHANNEL中position配合使用
	 */
	public static int BIAN_MIN_POS = 0;
	
	
	/**
	 * 广告页面是否需要 拖动时候移动大片
	 */
	public static boolean AD_HAS_TOP_PIC = false;
	
	
	/**
	 * 广告点类型，true multi false singlepoint
	 */
	public static boolean AD_POINT_MULTI = false;

	/**
	 * 广告位宽高dp模式：register
	 */
	public static float AD_SCALE = -1;
	
	/**
	 * Has no initializer, so it is null until assigned, unlike the HAS_GRID_HEADER flags, which
	 * are allocated.
	 */
	public static Class<? extends View>[] GRID_HEADER_VIEW_ARRAY;
	/**
	 * Holds a live ViewGroup instance rather than a class, and stays null until some code stores
	 * one.
	 */
	public static ViewGroup SLIDING_CONTENT_LAYOUT;
	
	public static int MENU_VIEW_POS = 0;
	/**
	 * No initializer, so null until assigned, unlike the view-class fields above, which default to
	 * a concrete class.
	 */
	public static Class<? extends BaseView> MENU_VIEW;
	
	
	/**
	 * Also null by default; it goes with VERTICAL_MENU_VIEW_POS and the start/end pair below.
	 */
	public static Class<? extends BaseView> VERTICAL_MENU_VIEW ;
	public static int VERTICAL_MENU_VIEW_POS = 0;
	public static int VERTICAL_MENU_VIEW_START = 0,VERTICAL_MENU_VIEW_END = -1;
	
	
	public static int MENUHOR_POS_START = 0,MENUHOR_POS_END = -1;
}
