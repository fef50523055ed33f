/*
 * Base for screen pieces that build their own view tree and are later fed an async result. A
 * subclass sets mContainer in initView, which runs lazily on the first getView or setDataSource
 * call, and fills it in onDataAttached, which completes at most once per instance. The class also
 * provides the shared right-hand button, layout inflation, view lookup and activity-start helpers
 * on the hosting context, plus default click routing by view tag.
 */
package tsou.lib.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

public abstract class BaseView implements View.OnClickListener {

	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	protected Context mContext;
	protected View mContainer;
	protected Button mMainRightView;
	/**
	 * The last result passed to setDataSource, kept so getView can attach it once the container
	 * exists.
	 */
	protected AsyncResult<? extends TsouBean> mResult;
	protected Async mCommonAsyncTask;
	/**
	 * Set only after onDataAttached returns normally, so an attach that throws is retried on the
	 * next setDataSource call.
	 */
	private boolean isDataAttached;

	public BaseView(Context context) {
		mContext = context;
		// A detached placeholder, so mMainRightView is never null before setMainRightView supplies
		// the real button.
		mMainRightView = new Button(context);
		mCommonAsyncTask = new Async(mContext);
	}

	public BaseView(Context context, Intent intent) {
		this(context);
		setIntent(intent);
	}

	public final synchronized View getView() {
		// Synchronized with setDataSource, so concurrent first calls still run initView only once.
		if (null == mContainer) {
			initView();
			if (null == mContainer) {
				throw new IllegalArgumentException("请初始化mContainer");
			}
			if (mResult != null) {// 初始化以后去取数据
				// new Handler() binds to the calling thread's Looper, so getView must run on a
				// thread that has one. Posting defers the attach until after this view has been
				// returned.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						setDataSource(mResult);
					}
				});
			}
		}
		return mContainer;
	}

	public final synchronized void setDataSource(AsyncResult<? extends TsouBean> result) {
		mResult = result;
		if (null == mContainer) {
			initView();
		}
		// isNotRefreshed returns true here; a subclass can override it to skip the attach.
		if (!isDataAttached && isNotRefreshed()) {
			try {
				onDataAttached(result);
				isDataAttached = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected boolean isNotRefreshed() {
		return true;
	}

	protected abstract void initView();

	public void setIntent(Intent intent) {
		if (intent == null) {
			throw new IllegalArgumentException("intent == null");
		}
	}

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception;

	public Context getContext() {
		return mContext;
	}

	public final View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	/**
	 * list转化方法，用于解决Java中无法自动转换list类型（如List<Object>转换成
	 * 
	 * List<Doctor>有错）的问题
	 * 
	 * @param list
	 * @return
	 */
	public static <E> List<E> castList(List<? extends TsouBean> list) {
		// The cast is unchecked, so a wrong element type only surfaces where an element of the
		// returned list is used as E.
		List<E> tList = new ArrayList<E>();
		for (int i = 0; i < list.size(); i++) {
			tList.add((E) list.get(i));
		}
		return tList;
	}

	public final View findViewById(int id) {
		// Returns null until initView has set mContainer.
		return mContainer == null ? null : mContainer.findViewById(id);
	}

	protected final LocalActivityManager getLocalActivityManager() {
		return (mContext instanceof ActivityGroup) ? ((ActivityGroup) mContext)
				.getLocalActivityManager() : null;
	}

	protected final void startActivity(Intent intent) {
		// Does nothing when the context is not an Activity.
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivity(intent);
		}
	}

	protected final void startActivityForResult(Intent intent, int requestCode) {
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, requestCode);
		}
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		Skip skip = new Skip(mContext);
		Object tag = v.getTag();

		// Views without a tag are ignored.
		if (tag == null) {
			return;
		}

		if (tag instanceof ChannelBean) {
			// For this CID the click passes the button index stored under R.id.menuViewPager, as
			// MenuHorView sets it, instead of the bean.
			if (TsouConfig.CID.equals("486")) {
				int pos = (Integer) v.getTag(R.id.menuViewPager);
				skip.skipToListActivity(pos);
			} else {
				skip.skipToListActivity(((ChannelBean) v.getTag()));
			}

		} else if (tag instanceof TsouBean) {
			TsouBean bean = (TsouBean) tag;
			skip.skipToContentActivity(bean.getType(), "", bean);
		}
	}

	/**
	 * 给调用者一个方法来设置MainRightView，以实现该字段上的动作同步到View上的需求
	 * 
	 * @param btn
	 */
	public void setMainRightView(Button btn) {
		// Ignores null and a repeat of the same button, so the listener is only rewired on a real
		// change.
		if (btn != null && mMainRightView != btn) {
			mMainRightView = btn;
			mMainRightView.setOnClickListener(this);
		}
	}

}
