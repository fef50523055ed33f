/*
 * Binds each child ChannelBean into column_classification_item, loading its logo by URL and
 * setting its title.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

/** Child channels of a "menu" channel: logo and title. */
public class ListColumnAdapter extends RowAdapter<ChannelBean> {

	public ListColumnAdapter(Context context) {
		super(context, R.layout.column_classification_item);
	}

	@Override
	void bind(View row, ChannelBean bean, int position) {
		image(row, R.id.item_logo, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
	}
}
