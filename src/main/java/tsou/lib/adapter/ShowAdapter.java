/*
 * Fills each show_list_item row with the bean's logo, title and des text through the inherited
 * image and text helpers.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ShowBean;

/** Show rows: logo, title and description. */
public class ShowAdapter extends RowAdapter<ShowBean> {

	public ShowAdapter(Context context) {
		super(context, R.layout.show_list_item);
	}

	@Override
	void bind(View row, ShowBean bean, int position) {
		image(row, R.id.item_image, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.item_describe, bean.getDes());
	}
}
