/*
 * Custom ViewGroup that draws a 640x1006 design scaled to the screen width, with ad images and a
 * full-size channel picture above them, and turns taps into ad or channel navigation. Construction
 * scales the grid, builds diamond-shaped hit polygons (three ad, six channel), adds the child
 * views, then starts an AsyncTask that downloads the ad list and each logo bitmap into a
 * synchronized cache. When the task finishes on the UI thread, each ad view gets the bitmap for
 * the ad at the same index. A touch records the down point; on release that point is tested
 * against ad polygons, then channel polygons, to open an ad page or a channel list. Cached bitmaps
 * are recycled on detach.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.activity.jinzhoulive.ui.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;

public class MainChannelView extends ViewGroup {
	private Context mContext;

	/**
	 * Index i of adPointSetList matches child view i and adData entry i; index i of
	 * channelPointSetList matches channelData entry i.
	 */
	private List<PointSet> adPointSetList;
	private List<PointSet> channelPointSetList;
	private int adSize;
	private int channelSize;

	private List<ADBean> adData;
	private List<ChannelBean> channelData;

	/**
	 * Design size that every polygon coordinate is expressed in before scaling.
	 */
	private int originalW = 640;
	private int originalH = 1006;
	private int mWidth;
	private int mHeight;
	private float scale;

	/**
	 * Grid unit for the diamonds: cells 213 wide (3 x 213 = 639 of the 640 design width), 110 high
	 * per half-step, shifted down 9 from the top.
	 */
	private final int topOffset = 9;
	private final int singleW = 213;
	private final int singleH = 110;

	/**
	 * Maps logo URL to bitmap; filled on the background thread and read on the UI thread, hence
	 * the synchronized wrapper.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private Skip skip;

	/**
	 * Order matters: initView reads adSize, mWidth and mHeight set by initData, and the ad
	 * download starts only after the ad views exist.
	 */
	public MainChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		initData();
		initView();

		getAdData();
	}

	public MainChannelView(Context context) {
		this(context, null);
	}

	public MainChannelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initData() {
		mWidth = StaticConstant.sWidth;
		// Example: a screen width of 1080 gives scale 1.6875 and mHeight (int)(1.6875 x 1006) =
		// 1697.
		scale = mWidth * 1.0F / originalW;
		mHeight = (int) (scale * originalH);

		skip = new Skip(mContext);

		// 添加广告菱形各个坐标点
		adPointSetList = new ArrayList<PointSet>();

		// First ad region, a parallelogram with corners (213,9), (426,119), (426,339), (213,229)
		// in design units; its bounding box 213..426 by 9..339 becomes the ad view's frame.
		PointSet ps = new PointSet();
		ps.addPoint(new Point(singleW, topOffset));
		ps.addPoint(new Point(singleW * 2, topOffset + singleH));
		ps.addPoint(new Point(singleW * 2, topOffset + singleH * 3));
		ps.addPoint(new Point(singleW, topOffset + singleH * 2));
		adPointSetList.add(ps);

		PointSet ps1 = new PointSet();
		ps1.addPoint(new Point(0, topOffset + singleH * 5));
		ps1.addPoint(new Point(singleW, topOffset + singleH * 4));
		ps1.addPoint(new Point(singleW, topOffset + singleH * 8));
		ps1.addPoint(new Point(0, topOffset + singleH * 9));
		adPointSetList.add(ps1);

		PointSet ps2 = new PointSet();
		ps2.addPoint(new Point(singleW * 2, topOffset + singleH * 5));
		ps2.addPoint(new Point(singleW * 3, topOffset + singleH * 4));
		ps2.addPoint(new Point(singleW * 3, topOffset + singleH * 6));
		ps2.addPoint(new Point(singleW * 2, topOffset + singleH * 7));
		adPointSetList.add(ps2);

		adSize = adPointSetList.size();
		// 添加频道菱形各个坐标点
		channelPointSetList = new ArrayList<PointSet>();

		PointSet ps3 = new PointSet();
		ps3.addPoint(new Point(0, topOffset + singleH));
		ps3.addPoint(new Point(singleW, topOffset));
		ps3.addPoint(new Point(singleW, topOffset + singleH * 2));
		ps3.addPoint(new Point(0, topOffset + singleH * 3));
		channelPointSetList.add(ps3);

		PointSet ps4 = new PointSet();
		ps4.addPoint(new Point(0, topOffset + singleH * 3));
		ps4.addPoint(new Point(singleW, topOffset + singleH * 2));
		ps4.addPoint(new Point(singleW * 2, topOffset + singleH * 3));
		ps4.addPoint(new Point(singleW, topOffset + singleH * 4));
		channelPointSetList.add(ps4);

		PointSet ps5 = new PointSet();
		ps5.addPoint(new Point(singleW * 2, topOffset + singleH));
		ps5.addPoint(new Point(singleW * 3, topOffset));
		ps5.addPoint(new Point(singleW * 3, topOffset + singleH * 2));
		ps5.addPoint(new Point(singleW * 2, topOffset + singleH * 3));
		channelPointSetList.add(ps5);

		PointSet ps6 = new PointSet();
		ps6.addPoint(new Point(singleW, topOffset + singleH * 4));
		ps6.addPoint(new Point(singleW * 2, topOffset + singleH * 3));
		ps6.addPoint(new Point(singleW * 3, topOffset + singleH * 4));
		ps6.addPoint(new Point(singleW * 2, topOffset + singleH * 5));
		channelPointSetList.add(ps6);

		PointSet ps7 = new PointSet();
		ps7.addPoint(new Point(singleW, topOffset + singleH * 4));
		ps7.addPoint(new Point(singleW * 2, topOffset + singleH * 5));
		ps7.addPoint(new Point(singleW * 2, topOffset + singleH * 7));
		ps7.addPoint(new Point(singleW, topOffset + singleH * 6));
		channelPointSetList.add(ps7);

		PointSet ps8 = new PointSet();
		ps8.addPoint(new Point(singleW, topOffset + singleH * 6));
		ps8.addPoint(new Point(singleW * 2, topOffset + singleH * 7));
		ps8.addPoint(new Point(singleW * 2, topOffset + singleH * 9));
		ps8.addPoint(new Point(singleW, topOffset + singleH * 8));
		channelPointSetList.add(ps8);

		channelSize = channelPointSetList.size();

		// 进行比例缩放
		for (PointSet pSet : adPointSetList) {
			pSet.scale(scale);
		}
		for (PointSet pSet : channelPointSetList) {
			pSet.scale(scale);
		}
	}

	private void initView() {
		// 广告
		for (int i = 0; i < adSize; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(iv);
		}
		// 频道
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new LayoutParams(mWidth, mHeight));
		iv.setBackgroundResource(R.drawable.channel);
		addView(iv);
	}

	public void onDataAttached(AsyncResult<? extends TsouBean> result) {}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view ignores the parent's size limits and always reports the scaled design size.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// Skips the final child (the channel picture) and stops at adSize, placing each ad view at
		// its polygon's scaled bounding box.
		for (int i = 0; i < childCount - 1; i++) {
			if (i >= adSize) {
				break;
			}
			View child = getChildAt(i);
			PointSet ps = adPointSetList.get(i);
			Point leftTop = ps.getLeftTop();
			Point rightBottom = ps.getRightBottom();
			child.layout(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
		}
		View child = getChildAt(childCount - 1);
		child.layout(0, 0, mWidth, mHeight);
	}

	private void getAdData() {
		// Reads the shared channel list once, at construction; clickChannel indexes it by channel
		// polygon position.
		channelData = AppShareData.channelList;

		new GetAdDataAsync().execute("");
	}

	class GetAdDataAsync extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// 加载广告数据及图片
			Protocol p = Protocol.getInstance(mContext);
			String url = ServersPort.getInstance().Adv_List();
			Type type = new TypeToken<List<ADBean>>() {}.getType();
			try {
				String result = p.getJsonData(NetworkConstant.sPortServe() + url);
				// If the request throws AppException, adData keeps its previous value, null on a
				// first run, and no bitmaps are fetched.
				adData = new Gson().fromJson(result, type);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (adData != null) {
				int size = adData.size();
				// Logos download one after another on the worker thread; a logo URL repeated
				// across ads maps to a single cache entry.
				for (int i = 0; i < size; i++) {
					String logo = adData.get(i).getLogo();
					Bitmap bitmap = p.getBitmapFromNet(logo);
					cache.put(logo, bitmap);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Stops at the smaller of ad count and ad view count; ad i shows the bitmap stored
			// under its own logo.
			int adCount = adData == null ? 0 : adData.size();
			int viewCount = getChildCount();
			for (int i = 0; i < adCount; i++) {
				// viewCount - 1 leaves out the channel picture. Example: 5 ads and 4 children fill
				// children 0, 1 and 2 only.
				if (i >= viewCount - 1) {
					break;
				}
				ImageView child = (ImageView) getChildAt(i);
				child.setImageBitmap(cache.get(adData.get(i).getLogo()));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Iterating a view of a synchronizedMap must hold the map's own lock, or concurrent writes
		// could break the loop.
		synchronized (cache) {
			for (Bitmap bitmap : cache.values()) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Position of the last ACTION_DOWN; the hit test on release uses it rather than the release
	 * position, so a drag resolves where it began.
	 */
	private Point downPoint = new Point();
	private PointSet temp;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = (int) event.getX();
			downPoint.y = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 判断点击坐标点是否在广告块范围内
			for (int i = 0; i < adSize; i++) {
				temp = adPointSetList.get(i);
				if (temp.judgePointInPolygon(downPoint)) {
					clickAd(i);
					return true;
				}
			}

			// 判断点击坐标点是否在频道块范围内
			for (int i = 0; i < channelSize; i++) {
				temp = channelPointSetList.get(i);
				if (temp.judgePointInPolygon(downPoint)) {
					clickChannel(i);
					return true;
				}
			}
		}
		// Returning true for every action, including ACTION_DOWN, keeps the gesture's later
		// events, ACTION_UP among them, coming to this view.
		return true;
	}

	private void clickAd(int pos) {
		// Does nothing until adData holds more than pos entries.
		if (adData == null || pos >= adData.size()) {
			return;
		}
		ADBean bean = adData.get(pos);
		// Without a connection only a toast appears and no activity starts.
		if (Utils.isConnect(getContext())) {
			Intent intent = new Intent(getContext(), WebViewShow.class);
			intent.putExtra("ExtraTitle", "详细信息");
			intent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Adv_Page?id=" + bean.getId());
			getContext().startActivity(intent);
		} else {
			Toast.makeText(getContext(), R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
		}
	}

	private void clickChannel(int pos) {
		// pos is a channel polygon index 0..5, so channelData needs at least pos + 1 entries here.
		ChannelBean bean = channelData.get(pos);
		skip.skipToListActivity(bean);
	}
}
