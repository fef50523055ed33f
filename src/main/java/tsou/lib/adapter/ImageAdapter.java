/*
 * Binds each ImageListBean into image_list_item: the logo loaded by URL, and the title beneath it.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ImageListBean;

/** Image rows: one large picture with its title. */
public class ImageAdapter extends RowAdapter<ImageListBean> {

	public ImageAdapter(Context context) {
		super(context, R.layout.image_list_item);
	}

	@Override
	void bind(View row, ImageListBean bean, int position) {
		image(row, R.id.imageViewList, bean.getLogo());
		text(row, R.id.textViewList, bean.getTitle());
	}
}
