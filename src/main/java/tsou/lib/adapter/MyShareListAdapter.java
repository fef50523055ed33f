package tsou.lib.adapter;

import android.content.Context;

/** Rows of the user's shares (ShareBean): logo, title and date, as news rows. */
public class MyShareListAdapter extends NewsListAdapter {

	public MyShareListAdapter(Context context) {
		super(context);
	}
}
