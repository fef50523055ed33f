package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.lib.activity.MainHomeActivity;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/** Server calls run off the UI thread; each answers its listener (may be null) on the UI thread. */
public class Async {
	public enum LoadedFrom {
		NET
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T t, LoadedFrom loadedFrom);
	}

	private Context mContext;
	private Protocol mProtocol;
	private ServersPort mServersPort = ServersPort.getInstance();

	public Async(Context context) {
		mContext = context;
		mProtocol = Protocol.getInstance(context);
	}

	private abstract class Task<T> extends AsyncTask<Void, Void, AsyncResult<T>> {
		private TaskStatusListener<AsyncResult<T>> mListener;

		Task(TaskStatusListener<AsyncResult<T>> listener) {
			mListener = listener;
		}

		abstract void load(AsyncResult<T> result) throws Exception;

		void done(AsyncResult<T> result) {
		}

		@Override
		protected AsyncResult<T> doInBackground(Void... params) {
			AsyncResult<T> result = new AsyncResult<T>();
			try {
				load(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.type = ResultType.FAILED;
			}
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<T> result) {
			done(result);
			if (mListener != null) {
				mListener.onResult(result.type, result, LoadedFrom.NET);
			}
		}

		/** Parses a JSON array: EMPTY for "[]" (or nothing), else SUCCESS with the list. */
		void parseList(AsyncResult<T> result, String url, Type type) throws Exception {
			String json = mProtocol.getJsonData(url).trim();
			if (json.length() == 0 || "[]".equals(json)) {
				result.type = ResultType.EMPTY;
			} else {
				result.list = new Gson().fromJson(json, type);
				result.type = result.list.isEmpty() ? ResultType.EMPTY : ResultType.SUCCESS;
			}
		}

		/** True for a "1" answer. */
		boolean isOne(String url) throws Exception {
			return "1".equals(mProtocol.getJsonData(url).trim());
		}
	}

	/**
	 * With url null, loads the app's top channels into AppShareData.channelList (the last is the
	 * OTHER bottom channel); otherwise only the channels of that url.
	 */
	public void taskInitChannel(final String url, TaskStatusListener<AsyncResult<ChannelBean>> listener) {
		new Task<ChannelBean>(listener) {
			@Override
			void load(AsyncResult<ChannelBean> result) throws Exception {
				parseList(result, url == null ? mServersPort.Channel_List("") : url,
						new TypeToken<List<ChannelBean>>() {
						}.getType());
			}

			@Override
			void done(AsyncResult<ChannelBean> result) {
				if (url == null && result.type == ResultType.SUCCESS) {
					AppShareData.channelList = result.list;
					MainHomeActivity.sOtherBottom = result.list.get(result.list.size() - 1);
				}
			}
		}.execute();
	}

	/** One page of a list; an empty type lists the channel's children. */
	public void taskGetList(final String chid, final String type, final String typeid,
			final String extra, final int page, TaskStatusListener<AsyncResult<TsouBean>> listener) {
		new Task<TsouBean>(listener) {
			@Override
			void load(AsyncResult<TsouBean> result) throws Exception {
				parseList(result, HelpClass.isEmpty(type) ? mServersPort.Channel_List(chid)
						: mServersPort.Type_List(type, chid, typeid, extra, page),
						TypeConstant.getListType(type, extra));
			}
		}.execute();
	}

	/** Loads the ads of the home page (chid null) or of a channel and shows them in ad. */
	public void taskInitAD(final ADLayout ad, final String chid, TaskStatusListener<AsyncResult<ADBean>> listener) {
		new Task<ADBean>(listener) {
			@Override
			void load(AsyncResult<ADBean> result) throws Exception {
				parseList(result, HelpClass.isEmpty(chid) ? mServersPort.Adv_List()
						: mServersPort.Adv_List(chid), new TypeToken<List<ADBean>>() {
						}.getType());
			}

			@Override
			void done(AsyncResult<ADBean> result) {
				if (result.type == ResultType.SUCCESS) {
					ad.setDataSource(result.list);
					ad.setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

	/** Deletes one of the user's comments. */
	public void taskDeleteMyComment(String logo, final String id, TaskStatusListener<AsyncResult<Integer>> listener) {
		new Task<Integer>(listener) {
			@Override
			void load(AsyncResult<Integer> result) throws Exception {
				result.type = isOne(mServersPort.Comment_Del(id)) ? ResultType.SUCCESS : ResultType.FAILED;
			}
		}.execute();
	}

	/** Puts a product (isGroup "0") or group buy ("1") into the user's cart and says so. */
	public void taskAddToShoppingCart(final String isGroup, final String gid, TaskStatusListener<AsyncResult<Integer>> listener) {
		new Task<Integer>(listener) {
			@Override
			void load(AsyncResult<Integer> result) throws Exception {
				result.type = isOne(mServersPort.Cart_Add(gid, isGroup)) ? ResultType.SUCCESS : ResultType.FAILED;
			}

			@Override
			void done(AsyncResult<Integer> result) {
				Toast.makeText(mContext, result.type == ResultType.SUCCESS ? "已加入购物车" : "加入购物车失败",
						Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/** Deletes a cart item or an address (url from ServersPort), says so and on 1 reloads the list. */
	public void taskDeleteItem(final String url, final ShoppingAdapter.ReflushListener reflush) {
		new Task<Integer>(null) {
			@Override
			void load(AsyncResult<Integer> result) throws Exception {
				result.type = isOne(url) ? ResultType.SUCCESS : ResultType.FAILED;
			}

			@Override
			void done(AsyncResult<Integer> result) {
				Toast.makeText(mContext, result.type == ResultType.SUCCESS ? "删除成功" : "删除失败",
						Toast.LENGTH_SHORT).show();
				if (result.type == ResultType.SUCCESS && reflush != null)
					reflush.reflush();
			}
		}.execute();
	}
}
