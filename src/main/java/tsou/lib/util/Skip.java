/*
 * Builds and starts the intents that open screens, always from the Context given to the
 * constructor. getListIntent picks the activity class from the list type and packs the type, type
 * id, channel id and title as extras. The ChannelBean variant adds the text URL, and the position
 * variant adds the channel's index in AppShareData.channelList. Item pages always open in
 * WebViewShow with an absolute page URL.
 */
package tsou.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.TextActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;

/** Opens the list screen of a channel and the page of an item. */
public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public Intent getListIntent(String type, String typeid, String chid, String title) {
		// MENU opens ListColumnClassification and TXT opens TextActivity. Any other type, null
		// included, opens TsouListActivity.
		Class<?> cls = TypeConstant.MENU.equals(type) ? ListColumnClassification.class
				: TypeConstant.TXT.equals(type) ? TextActivity.class : TsouListActivity.class;
		Intent intent = new Intent(mContext, cls).putExtra("ExtraType", type)
				.putExtra("ExtraTypeID", typeid).putExtra("ExtraChid", chid).putExtra("ExtraTitle", title);
		// Only BLOG and NEEDS lists get ExtraHasRight set to true.
		if (HelpClass.isEqual(type, TypeConstant.BLOG, TypeConstant.NEEDS)) {
			intent.putExtra("ExtraHasRight", true);
		}
		return intent;
	}

	public Intent getListIntent(ChannelBean channel) {
		Intent intent = getListIntent(channel.getType(), channel.getTypeid(), channel.getChid(), channel.getTitle());
		// TXT channels also carry the channel's text URL, taken from getTxt, in ExtraWebUrl.
		if (TypeConstant.TXT.equals(channel.getType())) {
			intent.putExtra("ExtraWebUrl", channel.getTxt());
		}
		return intent;
	}

	public void skipToListActivity(ChannelBean channel) {
		mContext.startActivity(getListIntent(channel));
	}

	public void skipToListActivity(String type, String typeid, String chid, String title) {
		mContext.startActivity(getListIntent(type, typeid, chid, title));
	}

	public void skipToListActivity(int pos) {
		// pos indexes AppShareData.channelList, so a position outside the list throws
		// IndexOutOfBoundsException. The position itself travels on as ExtraPosition.
		mContext.startActivity(getListIntent(AppShareData.channelList.get(pos)).putExtra("ExtraPosition", pos));
	}

	private Intent getContentIntent(String type, TsouBean bean) {
		// The page URL is the server root from NetworkConstant.sPortServe() followed by the
		// Type_Page path for the bean's id.
		return new Intent(mContext, WebViewShow.class).putExtra("ExtraWebUrl",
				NetworkConstant.sPortServe() + ServersPort.getInstance().Type_Page(type, bean.getId()));
	}

	public void skipToContentActivity(String type, String typeid, TsouBean bean) {
		mContext.startActivity(getContentIntent(type, bean));
	}

	public void skipToContentActivityForResult(Activity activity, String type, String typeid, TsouBean bean) {
		// The result comes back to activity.onActivityResult with request code 1.
		activity.startActivityForResult(getContentIntent(type, bean), 1);
	}
}
