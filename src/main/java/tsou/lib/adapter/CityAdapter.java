/*
 * Feeds cities to a spinner, each row showing the City's getCity text through NameAdapter.
 */
package tsou.lib.adapter;

import android.content.Context;

import java.util.List;

import tsou.lib.bean.address.City;

/** Spinner of cities by name. */
public class CityAdapter extends NameAdapter<City> {

	public CityAdapter(Context context, List<City> list) {
		super(context, list);
	}

	@Override
	String name(City item) {
		return item.getCity();
	}
}
