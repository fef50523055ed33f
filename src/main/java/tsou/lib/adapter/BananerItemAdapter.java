package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.widget.XImageView;

/**
 * Endless carousel of pictures: the items repeat a thousand times, so a gallery started in the
 * middle (position count/2, the first item) scrolls either way; positions fold with % size.
 */
public class BananerItemAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<? extends TsouBean> mData;

	public BananerItemAdapter(Context context, List<? extends TsouBean> list) {
		mContext = context;
		mData = list;
	}

	@Override
	public int getCount() {
		return mData.size() * 1000;
	}

	@Override
	public TsouBean getItem(int position) {
		return mData.get(position % mData.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XImageView image = convertView == null ? new XImageView(mContext) : (XImageView) convertView;
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		image.setImageURL(getItem(position).getLogo(), true);
		image.setTag(getItem(position));
		return image;
	}
}
