/*
 * Spinner adapter for provinces that hands NameAdapter each Province's name as its label.
 */
package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.Province;

/** Spinner of provinces by name. */
public class SpinnerAdapter extends NameAdapter<Province> {

	public SpinnerAdapter(Context context, List<Province> list) {
		super(context, list);
	}

	@Override
	String name(Province item) {
		return item.getProvince();
	}
}
