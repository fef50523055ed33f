/*
 * setImageURL stores the display options and the current URL. It shows a cached bitmap at once, or
 * else the loading picture or nothing, and starts an AsyncTask that downloads the picture through
 * Protocol and caches it. The bitmap is shown only if the URL is still current when the task ends.
 * onMeasure derives the height from the picture's aspect ratio, and onDraw clips the picture to a
 * rounded rectangle and can stroke its edge.
 */
package tsou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import tsou.lib.R;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;

/**
 * ImageView that loads its picture from a URL off the main thread, keeping bitmaps in a memory
 * cache. autoZoom stretches the picture over the view (height follows the picture when not fixed),
 * round clips rounded corners (edged with roundColor), showImage shows the loading picture until
 * the real one arrives.
 */
public class XImageView extends ImageView {
	/**
	 * One cache is shared by every instance and is sized in bytes to an eighth of the maximum
	 * heap, so a 64 MB heap gives 8 MB. sizeOf counts each bitmap's bytes, so eviction follows
	 * memory use rather than the number of entries.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private boolean mAutoZoom, mRound, mShowImage = true;
	private float mCorner;
	private int mRoundColor;
	private String mUrl;
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public XImageView(Context context) {
		this(context, null);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XImageView);
		mAutoZoom = a.getBoolean(R.styleable.XImageView_autoZoom, false);
		mRound = a.getBoolean(R.styleable.XImageView_round, false);
		// The default corner is 8 dp in pixels, so 16 px at density 2.
		mCorner = a.getDimension(R.styleable.XImageView_roundCorner, 8 * getResources().getDisplayMetrics().density);
		mShowImage = a.getBoolean(R.styleable.XImageView_showImage, true);
		// A colour of 0 means no edge is stroked.
		mRoundColor = a.getColor(R.styleable.XImageView_roundColor, 0);
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		if (mAutoZoom) {
			setScaleType(ScaleType.FIT_XY);
		}
	}

	public void setImageURL(String url) {
		setImageURL(url, mAutoZoom);
	}

	public void setImageURL(String url, boolean autoZoom) {
		setImageURL(url, autoZoom, mRound, mShowImage);
	}

	/**
	 * The options stay on the view, and the shorter overloads reuse them on later calls.
	 */
	public void setImageURL(final String url, boolean autoZoom, boolean round, boolean showImage) {
		mAutoZoom = autoZoom;
		mRound = round;
		mShowImage = showImage;
		// Passing false does not undo a FIT_XY scale type set earlier.
		if (autoZoom) {
			setScaleType(ScaleType.FIT_XY);
		}
		// mUrl changes before any loading starts, so a task still running for an older URL sees
		// the mismatch and drops its bitmap.
		mUrl = url;
		// A null URL skips the cache lookup.
		Bitmap bm = url == null ? null : sCache.get(url);
		if (bm != null) {
			setImageBitmap(bm);
			return;
		}
		if (showImage) {
			setImageResource(TsouRescourse.drawable.loading);
		} else {
			setImageDrawable(null);
		}
		// With no URL, only the loading picture or an empty view remains.
		if (url == null || url.length() == 0) {
			return;
		}
		// THREAD_POOL_EXECUTOR lets several downloads run at once instead of one after another.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap b = Protocol.getInstance(getContext()).getBitmapFromNet(url);
				if (b != null) {
					// The bitmap is cached on the background thread; LruCache's methods are
					// synchronized.
					sCache.put(url, b);
				}
				return b;
			}

			@Override
			protected void onPostExecute(Bitmap b) {
				// A recycled view may have been given another URL meanwhile.
				if (b != null && url.equals(mUrl)) {
					setImageBitmap(b);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// The rule applies only when width is constrained and height is not exact. Width 300 with
		// a 600x400 picture gives height 300 * 400 / 600 = 200.
		if (mAutoZoom && d != null && d.getIntrinsicWidth() > 0
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int w = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(w, w * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mRound) {
			super.onDraw(canvas);
			return;
		}
		// The rectangle is inset by 1 px on each side, so the 2 px stroke stays inside the view's
		// bounds.
		RectF r = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
		mPath.reset();
		mPath.addRoundRect(r, mCorner, mCorner, Path.Direction.CW);
		canvas.save();
		// The clip is set before the picture is drawn so its corners are cut. It is removed before
		// the edge is drawn so the stroke is not cut.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		if (mRoundColor != 0) {
			mPaint.setColor(mRoundColor);
			canvas.drawRoundRect(r, mCorner, mCorner, mPaint);
		}
	}
}
