/*
 * Binds each ImageListBean into a product row: the logo loaded by URL, title, description and
 * price.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ImageListBean;

/** Product rows: picture, title, description and price. */
public class ImageListAdapter extends RowAdapter<ImageListBean> {

	public ImageListAdapter(Context context) {
		super(context, R.layout.product_item);
	}

	@Override
	void bind(View row, ImageListBean bean, int position) {
		image(row, R.id.productlist_img, bean.getLogo());
		text(row, R.id.productlist_title, bean.getTitle());
		text(row, R.id.productlist_intr, bean.getDes());
		// The price comes from getPrice2 and is shown behind a yuan sign, such as "￥12.5".
		text(row, R.id.price, "￥" + bean.getPrice2());
	}
}
