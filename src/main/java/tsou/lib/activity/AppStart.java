/*
 * Startup activity that records the screen size, loads channel configuration asynchronously,
 * optionally plays a splash fade, and opens the main screen once both the load and the splash step
 * report success. end() is the meeting point: the first successful call only sets isEnd, and the
 * second starts MainHomeActivity or MainTabhostActivity depending on TsouConfig. A failed load
 * shows a toast and closes the activity. finish() is deferred by two seconds, and back presses are
 * ignored.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

/**
 * 启动页面
 *
 */
public class AppStart extends Activity {
	/**
	 * Set by the first end(true) call so that the second call knows both the channel load and the
	 * splash step are done.
	 */
	private Boolean isEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Stored in static fields so other code can read the screen size without its own Activity.
		StaticConstant.sWidth = metric.widthPixels;
		StaticConstant.sHeight = metric.heightPixels;
		// 加载配置中的栏目信息
		new Async(this).taskInitChannel(null,
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							end(true);
						} else {
							end(false);
						}
					}
				});
		// requestWindowFeature has to run before setContentView, or Android throws, so the window
		// setup comes first.
		if (TsouConfig.NEED_SPLASH) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setContentView(R.layout.loading);
			ImageView logoImage = (ImageView) this.findViewById(R.id.logo);
			logoImage.setImageResource(TsouRescourse.drawable.loading);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			// The fade runs from 0.1 to full opacity over 4000 ms, and its end counts as the
			// splash step's success.
			alphaAnimation.setDuration(4000);
			logoImage.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					end(true);
				}
			});
		} else {
			// Without a splash, the splash step succeeds immediately, leaving the channel load as
			// the only gate.
			end(true);
		}
	}

	protected void end(boolean isSuccess) {
		if (isSuccess) {
			synchronized (isEnd) {
				if (isEnd) {
					if (TsouConfig.category == TsouConfig.Category.SLIDINGMENU
							|| !TsouConfig.HAS_MAIN_BOTTOM_TAB) {
						startActivity(new Intent(AppStart.this,
								MainHomeActivity.class).putExtra(
								"ExtraTitleBarAble", false));
					} else {
						startActivity(new Intent(AppStart.this,
								MainTabhostActivity.class).putExtra(
								"ExtraTitleBarAble", false));
					}
					finish();
				} else {
					isEnd = true;
				}
			}
		} else {
			// The failure path does not check isEnd, so it closes the activity even if the splash
			// has already finished.
			Toast.makeText(AppStart.this, "初始化失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Left empty so the user cannot leave while startup is still running.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void finish() {
		// Each finish call posts its own close 2000 ms later, including the calls made from end().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppStart.super.finish();
			}
		}, 2000);
	}
}
