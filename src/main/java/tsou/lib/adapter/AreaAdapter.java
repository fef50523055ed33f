/*
 * Feeds areas to a spinner, each row showing the Area's getArea text through NameAdapter.
 */
package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.Area;

/** Spinner of areas by name. */
public class AreaAdapter extends NameAdapter<Area> {

	public AreaAdapter(Context context, List<Area> list) {
		super(context, list);
	}

	@Override
	String name(Area item) {
		return item.getArea();
	}
}
