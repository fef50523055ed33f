// Stand-in for Baidu's map SDK: a plain view that marks the point it is centred on and its coordinates.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private double mLatitude, mLongitude;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * mDensity);
		setBackgroundColor(0xFFE6EBD9);
	}

	public void setCenter(double lat, double lon) {
		mLatitude = lat;
		mLongitude = lon;
		invalidate();
	}

	/**
	 * Draws only crosshairs, a red dot and the coordinates, whereas Baidu's real MapView renders
	 * map tiles.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f, y = getHeight() / 2f;
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(0, y, getWidth(), y, mPaint);
		canvas.drawLine(x, 0, x, getHeight(), mPaint);
		mPaint.setColor(Color.RED);
		canvas.drawCircle(x, y, 8 * mDensity, mPaint);
		mPaint.setColor(Color.DKGRAY);
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f", mLatitude, mLongitude), x, y + 28 * mDensity, mPaint);
	}
}
