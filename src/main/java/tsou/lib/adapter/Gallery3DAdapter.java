/*
 * Reuses the endless carousel's image views and only resizes each one, so positions still fold
 * with % size and each view stays tagged with its channel.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

/** Endless cover-flow of channel logos, each tagged with its channel for the item click. */
public class Gallery3DAdapter extends BananerItemAdapter {

	public Gallery3DAdapter(Context context, List<ChannelBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Three fifths of the screen width, with the height kept at the GALLERY_3D ratio: a 720 px
		// screen gives 432 wide, and a 3:4 ratio makes that 324 high.
		int width = StaticConstant.sWidth * 3 / 5;
		view.setLayoutParams(new Gallery.LayoutParams(width,
				width * TsouConfig.GALLERY_3D_HEIGHT / TsouConfig.GALLERY_3D_WIDTH));
		return view;
	}
}
