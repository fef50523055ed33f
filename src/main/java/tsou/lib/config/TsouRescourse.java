/*
 * Groups default Android resource ids and colours into nested classes named after R's own (color,
 * dimen, drawable, string, layout), as non-final static ints that can be reassigned to point
 * screens at different resources. Most values are ids from this library's R. A few fields are left
 * without an initializer and so start at 0, and several drawables are set to -1 rather than to an
 * id.
 */
package tsou.lib.config;

import android.graphics.Color;

import tsou.lib.R;

public class TsouRescourse {

	public static class color {
		/**
		 * Mixes kinds: main_title and main_right are actual colour values from Color.BLACK, while
		 * menuview_menu_font_color is an R.color id that has to be resolved through Resources
		 * before it can be used as a colour.
		 */
		public static int main_title = Color.BLACK, main_right = Color.BLACK,menuview_menu_font_color = R.color.tsou_menuview_menu_color;
	    
	}
	public static class dimen {
		/**
		 * Every padding and spacing field from grid_padding to bianmin_padding_bottom starts at
		 * the same tsou_grid_padding id, so each can be overridden on its own;
		 * detailAdLayoutHeight likewise reuses the adLayoutHeight id.
		 */
		public static int homeTopMargin = R.dimen.tsou_homeTopMargin,
				topMargin = R.dimen.tsou_topMargin,
				bottomMargin = R.dimen.tsou_bottomMargin,
				adLayoutHeight = R.dimen.tsou_adLayoutHeight,
				grid_padding = R.dimen.tsou_grid_padding,
				grid_padding_left = R.dimen.tsou_grid_padding,
				grid_padding_top = R.dimen.tsou_grid_padding,
				grid_padding_right = R.dimen.tsou_grid_padding,
				grid_padding_bottom = R.dimen.tsou_grid_padding,
				grid_horizontal_spacing = R.dimen.tsou_grid_padding,
				grid_vertical_spacing = R.dimen.tsou_grid_padding,
				bianmin_padding_left = R.dimen.tsou_grid_padding,
				bianmin_padding_top = R.dimen.tsou_grid_padding,
				bianmin_padding_right = R.dimen.tsou_grid_padding,
				bianmin_padding_bottom = R.dimen.tsou_grid_padding,
				detailAdLayoutHeight = R.dimen.tsou_adLayoutHeight;
	}

	public static class drawable {

		/**
		 * bg_home, adv_unselected_point and adv_selected_point have no initializer and start at 0;
		 * gridview_bg, bianmin_bg, MENU_BG, MENUHOR_BUTTON_BG and the LIST_VIEW_* backgrounds
		 * start at -1. The C-style brackets make NEWS_ICON_ARRAY, BLOG_ICON_ARRAY and
		 * AD_POINT_MULTI_ARRAY int arrays, null by default, inside this int declaration.
		 */
		public static int loading = R.drawable.tsou_loading,
				bg_home,bg_header = R.drawable.tsou_bg_header,
				bg_header_small = R.drawable.tsou_bg_header_small,
				bt_select = R.drawable.tsou_bt_select,
				button_return = R.drawable.tsou_button_return,
				bottom_collection = R.drawable.tsou_bottom_collection,
				bottom_home = R.drawable.tsou_bottom_home,
				bottom_map = R.drawable.tsou_bottom_map,
				bottom_more = R.drawable.tsou_bottom_more,
				bottom_other = R.drawable.tsou_bottom_other,
				bottom_personal = R.drawable.tsou_bottom_personal,
				bottom_search = R.drawable.tsou_bottom_search,
				bottom_set = R.drawable.tsou_bottom_set,
				bottom_share = R.drawable.tsou_bottom_share,
				bottom_comment = R.drawable.tsou_bottom_comment,
				bottom_shopping = R.drawable.tsou_bottom_shopping,
				bottom_special0 = R.drawable.tsou_bottom_special0,
				bottom_special1 = R.drawable.tsou_bottom_special1,
				bottom_special2 = R.drawable.tsou_bottom_special2,
				bt_comment_select = R.drawable.tsou_bt_comment_select,
				bg_body = R.drawable.tsou_bg_body,
				bg_inbody = R.drawable.tsou_bg_inbody,
				logo = R.drawable.tsou_logo,
				bt_week = R.drawable.tsou_bt_week, // 天气
				grid_view_line = R.drawable.tsou_grid_view_line,gridview_bg=-1,bianmin_bg=-1,
				line_view_bg = R.drawable.tsou_line_view_bg,
				adv_unselected_point,adv_selected_point,
				
				bg_roll2 = R.drawable.bg_roll2,bg_roll = R.drawable.bg_roll,LIST_VIEW_ODD_BG=-1,
				LIST_VIEW_EVEN_BG=-1,
				LIST_VIEW_HEAD_BG=-1,
				NEWS_ICON_ARRAY[] = null,
				MENU_BG=-1,
				BLOG_ICON_ARRAY[] = null,
				AD_POINT_MULTI_ARRAY[]=null,
				AD_TOP_PIC = R.drawable.bt_week_h,
				MENUHOR_BUTTON_BG=-1;
	}

	public static class string {
		/**
		 * A string resource id, not text; it must be resolved through Resources to get the string.
		 */
		public static int weather = R.string.tsou_city_tianqi;// 下雪 / 18°C

	}

	public static class layout {

		public static int list_search_part = R.layout.tsou_list_search_part,
				type_metro = R.layout.tsou_type_metro; // home
	}

}
