package tsou;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

/** Test helpers: open a screen and read what it shows. */
class Screens {

	/** The activity shown in an ActivityGroup (the tab host's current tab). */
	static Activity current(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Builds the screen that the intent names, as the system would start it, and lets it load. */
	static Activity open(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartApp.settle();
		return screen;
	}

	static ChannelBean channel(String chid) {
		for (ChannelBean channel : AppShareData.channelList) {
			if (chid.equals(channel.getChid())) {
				return channel;
			}
		}
		throw new AssertionError("no channel " + chid);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The adapter of the screen's list (R.id.xListView), without its header and footer rows. */
	static ListAdapter adapter(Activity screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.xListView)).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The titles of all items that the screen's list holds (also those scrolled out of sight). */
	static List<String> titles(Activity screen) {
		List<String> out = new ArrayList<String>();
		for (Object item : ((TsouAdapter<?>) adapter(screen)).getList()) {
			out.add(((TsouBean) item).getTitle());
		}
		return out;
	}

	static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts of the shown TextViews under root. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		for (TextView v : views(root, TextView.class)) {
			if (v.isShown() && v.getText().length() > 0) {
				out.add(v.getText().toString());
			}
		}
		return out;
	}

	static <T extends View> List<T> views(View root, Class<T> cls) {
		List<T> out = new ArrayList<T>();
		if (cls.isInstance(root)) {
			out.add(cls.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
		}
		return out;
	}

	static <T extends View> T view(View root, Class<T> cls) {
		return views(root, cls).get(0);
	}
}
