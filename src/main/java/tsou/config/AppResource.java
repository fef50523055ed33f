/*
 * Fills the library's TsouRescourse holders with this app's resource IDs so library code can show
 * app-specific drawables, dimensions, strings, colors and a layout. initResource is the entry
 * point and calls each group setter once. Most IDs come from the app's R class, while bg_header
 * and AD_TOP_PIC come from the library's own R. initDrawable reads
 * TsouConfig.MENU_HAS_UNSELECTED_BG, so AppConfig.initConstants must run first or the flag's
 * earlier value decides bt_week.
 */
package tsou.config;

import tsou.activity.jinzhoulive.ui.R;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

public class AppResource {

	public static void initResource(){
		// The five setters write separate holders, and none reads another's output, so their order
		// here does not matter.
		initDrawable();
		initDimen();
		initString();
		initColor();
		initLayout();
	}

	private static void initLayout() {
		TsouRescourse.layout.list_search_part = R.layout.tsou_list_search_part;
	}
	
	private static void initColor() {
		TsouRescourse.color.menuview_menu_font_color = R.color.menuview_menu_color;
	}

	private static void initString() {
		TsouRescourse.string.weather = R.string.city_tianqi;
	}

	private static void initDrawable() {
		TsouRescourse.drawable.loading = R.drawable.loading;
		TsouRescourse.drawable.bg_header = tsou.lib.R.drawable.bg_header;
		TsouRescourse.drawable.bg_header_small = R.drawable.bg_header_small;
		TsouRescourse.drawable.bt_select = R.drawable.bt_select;
		TsouRescourse.drawable.button_return = R.drawable.button_return;
		TsouRescourse.drawable.bottom_collection = R.drawable.bottom_collection;
		
		TsouRescourse.drawable.bottom_home = R.drawable.bottom_home;
		TsouRescourse.drawable.bottom_map = R.drawable.bottom_map;
		TsouRescourse.drawable.bottom_more = R.drawable.bottom_more;
		TsouRescourse.drawable.bottom_other = R.drawable.bottom_other;
		TsouRescourse.drawable.bottom_personal = R.drawable.bottom_personal;
		TsouRescourse.drawable.bottom_search = R.drawable.bottom_search;
		TsouRescourse.drawable.bottom_set = R.drawable.bottom_set;
		TsouRescourse.drawable.bottom_share = R.drawable.bottom_share;
		TsouRescourse.drawable.bottom_comment = R.drawable.bottom_comment;
		
		TsouRescourse.drawable.bg_home = R.drawable.bt_home;
		TsouRescourse.drawable.bt_comment_select = R.drawable.bt_comment_select;
		TsouRescourse.drawable.bg_body = R.drawable.bg_body;
		TsouRescourse.drawable.bg_inbody = R.drawable.bg_inbody;
		TsouRescourse.drawable.logo = R.drawable.logo;
		// AppConfig sets the flag to true, so bt_week resolves to R.drawable.bt_week. bt_week_none
		// is used only when the flag is false.
		if (TsouConfig.MENU_HAS_UNSELECTED_BG) {
			TsouRescourse.drawable.bt_week = R.drawable.bt_week;
		} else {
			TsouRescourse.drawable.bt_week = R.drawable.bt_week_none;
		}
		TsouRescourse.drawable.grid_view_line = R.drawable.grid_view_line;
		TsouRescourse.drawable.gridview_bg = -1;
		TsouRescourse.drawable.adv_selected_point = R.drawable.tb1;
		TsouRescourse.drawable.adv_unselected_point = R.drawable.tb2;
		TsouRescourse.drawable.AD_TOP_PIC = tsou.lib.R.drawable.tb_bg;
		// Six IDs in three tb_N_1/tb_N_2 pairs. The array is filled whether or not AppConfig turns
		// AD_POINT_MULTI on.
		TsouRescourse.drawable.AD_POINT_MULTI_ARRAY = new int[] {
				R.drawable.tb_1_1, R.drawable.tb_1_2,
				R.drawable.tb_2_1, R.drawable.tb_2_2,
				R.drawable.tb_3_1, R.drawable.tb_3_2
		};
		
	}

	private static void initDimen() {
		TsouRescourse.dimen.homeTopMargin = R.dimen.homeTopMargin;
		TsouRescourse.dimen.topMargin = R.dimen.topMargin;
		TsouRescourse.dimen.bottomMargin = R.dimen.bottomMargin;
		TsouRescourse.dimen.adLayoutHeight = R.dimen.adLayoutHeight;
		TsouRescourse.dimen.detailAdLayoutHeight = R.dimen.adDetailLayoutHeight;
		
		// Each library grid_ field maps to the app's gridview_ dimen with the same suffix.
		TsouRescourse.dimen.grid_padding_left = R.dimen.gridview_padding_left;
		TsouRescourse.dimen.grid_padding_top = R.dimen.gridview_padding_top;
		TsouRescourse.dimen.grid_padding_right = R.dimen.gridview_padding_right;
		TsouRescourse.dimen.grid_padding_bottom = R.dimen.gridview_padding_bottom;
		TsouRescourse.dimen.grid_horizontal_spacing = R.dimen.gridview_horizontal_spacing;
		TsouRescourse.dimen.grid_vertical_spacing = R.dimen.gridview_vertical_spacing;
	}
}
