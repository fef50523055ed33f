/*
 * Lays out home-screen channels as grid cells whose size comes from the screen width and from one
 * entry of the TsouConfig grid arrays. The index field selects that entry, which holds the column
 * count, aspect ratio and title flag. calcColumnHeight runs once in every constructor, and getView
 * applies the result to each newly inflated cell.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.DimensionUtility;
import tsou.widget.XImageView;

/**
 * 首页GridView适配器
 * 
 */
public class HomeGridAdapter extends TsouAdapter<ChannelBean> {

	private int columnWidth;
	private int columnHeight;
	public int getColumnHeight() {
		return columnHeight;
	}

	/**
	 * This must be a valid index into GRID_COLUMN, GRID_WIDTH, GRID_HEIGHT and HAS_GRID_TITLE, or
	 * calcColumnHeight and getView fail with an out-of-bounds error.
	 */
	private int index = TsouConfig.GRID_INDEX;

	public HomeGridAdapter(Context context) {
		super(context);

		// This constructor shares the global channel list instead of taking a list argument.
		mData = AppShareData.channelList;

		calcColumnHeight();
	}

	public HomeGridAdapter(Context context, List<ChannelBean> list) {
		super(context, list);

		calcColumnHeight();
	}

	public HomeGridAdapter(Context context, List<ChannelBean> list, int index) {
		super(context, list);
		this.index = index;
		calcColumnHeight();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.grid_item, null);
			// The cell size is applied only when a view is inflated, and recycled views keep the
			// size they were given then.
			convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnHeight));
			holder = new Holder();
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.image.setImageURL(getItem(position).getLogo(), true);
		holder.image.setTag(getItem(position));
		// The title is made visible only when the config entry allows a title. Otherwise the title
		// keeps the visibility it has in the layout.
		if (TsouConfig.HAS_GRID_TITLE[index]) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(getItem(position).getTitle());
		}
			
		holder.image.setOnClickListener(this);
		return convertView;
	}

	private void calcColumnHeight() {
		int paddingLeft = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_left);
		int paddingRight = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_right);
		int horizontalSpacing = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_horizontal_spacing);
		int verticalSpacing = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_vertical_spacing);
		int marginLeft = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_left);
		int marginRight = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_right);
		
		// The screen width minus margins, padding and the gaps between columns is split evenly,
		// using integer division. For example, 720 px minus 20 for padding and 2 * 10 for spacing,
		// over 3 columns, gives 680 / 3 = 226.
		columnWidth = (StaticConstant.sWidth
				- marginLeft - marginRight - paddingLeft - paddingRight - 
				(TsouConfig.GRID_COLUMN[index] - 1) * horizontalSpacing) / TsouConfig.GRID_COLUMN[index];
		
		// The height follows the configured height-to-width ratio plus one vertical gap. For
		// example, with a 1:1 ratio and a gap of 10, 226 becomes 236.
		columnHeight = columnWidth * TsouConfig.GRID_HEIGHT[index] / TsouConfig.GRID_WIDTH[index] + verticalSpacing;
		
		if (TsouConfig.HAS_GRID_TITLE[index]) {
			// A shown title adds 36sp of height, converted to pixels.
			columnHeight += DimensionUtility.sp2px(mContext, 36.0F);
		}
	}

	final class Holder {
		XImageView image;
		TextView title;
	}

}
