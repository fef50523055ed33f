/*
 * Lays out the MORE screen's channels, each row showing a logo sized to the screen width and a
 * title, with the row tagged by its ChannelBean for the click listener.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

/** The MORE screen's channels, in the rows of its footers; a tap opens the channel. */
public class SpecialMoreAdapter extends RowAdapter<ChannelBean> {

	public SpecialMoreAdapter(Context context, List<ChannelBean> list) {
		super(context, list, R.layout.special_more_item);
	}

	@Override
	void bind(View row, ChannelBean bean, int position) {
		View logo = row.findViewById(R.id.ivLogo);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logo.getLayoutParams();
		// The logo takes a fifth of the screen width at a 122:92 aspect, e.g. sWidth 720 gives
		// width 144 and height (int)(144 * 92 / 122) = 108.
		lp.width = (int) (StaticConstant.sWidth / 5f);
		lp.height = (int) (lp.width * 92f / 122f);
		image(row, R.id.ivLogo, bean.getLogo());
		text(row, R.id.tvTitle, bean.getTitle());
		// The tag hands the bean to this adapter's onClick, which reads it back to decide what to
		// open.
		row.setTag(bean);
		row.setOnClickListener(this);
	}
}
