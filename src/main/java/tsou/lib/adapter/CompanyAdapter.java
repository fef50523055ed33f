package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ImageListBean;

/** Company rows: logo, name and description. Apps subclass it for their own company layouts. */
public class CompanyAdapter extends RowAdapter<ImageListBean> {

	public CompanyAdapter(Context context) {
		super(context, R.layout.company_list_item_1);
	}

	@Override
	void bind(View row, ImageListBean bean, int position) {
		image(row, R.id.item_logo, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.item_describe, bean.getDes());
	}
}
