/*
 * Counts down to a target time and shows the time left as red HTML text. Setting a seed schedules
 * run. Each run computes the time left and shows days:hours:minutes:seconds, or
 * hours:minutes:seconds:milliseconds once under a day. It reschedules itself until nothing is
 * left, then shows a grey ended message.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

import tsou.lib.util.HelpClass;

public class TimeView extends TextView implements Runnable{
	
	private long mMillis;
	
	private String format=  "<FONT COLOR='RED'>%d:%d:%d:%d</FONT>";
	private String format1= "<FONT COLOR='RED'>%d:%d:%d:%d</FONT>";

	
	public  TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TimeView(Context context) {
		this(context, null);
	}

	public TimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Parses the date text with HelpClass into a target time in milliseconds.
	 */
	public void setSeed(String date){
		setSeed(HelpClass.getDateByString(date).getTime());
	}
	
	/**
	 * Each call schedules another run. A later seed replaces the target that runs will read.
	 */
	public void setSeed(long millis) {
		this.mMillis = millis;
		startCountdown();
	}
	
	private void startCountdown() {
		// Posts to the view's own queue, so the countdown re-runs about every 106 ms while the view
		// is attached, and waits while it is detached.
		postDelayed(this,106);
	}

	@Override
	public void run() {
		Calendar calendar=Calendar.getInstance();
	    // Negative once the target has passed.
	    long millisUntilFinished =  mMillis - calendar.getTimeInMillis();
	    // Each unit subtracts the larger units already counted. For example, 90061500 ms left
	    // gives 1 day, 1 hour, 1 minute, 1 second and 500 ms.
	    int DateD = (int)(millisUntilFinished / 1000 / 60 / 60 / 24);
		int DateH = (int)(millisUntilFinished / 1000 / 60 / 60 / 1 - DateD * 24);
		int DateM = (int)(millisUntilFinished / 1000 / 60 / 1 / 1 - (DateD * 24 + DateH) * 60);
		int DateS = (int)(millisUntilFinished / 1000  / 1 / 1/ 1 - (DateD * 24 + DateH) * 60 * 60 - DateM * 60);
		int DateMs = (int)(millisUntilFinished / 1 / 1  / 1/ 1 - (DateD * 24 + DateH) * 1000 * 60 * 60 - DateM * 1000 * 60 - DateS * 1000);
		// Clamps negatives to 0, so a past target gives all zeros.
		DateD = DateD > 0 ? DateD : 0;
		DateH = DateH > 0 ? DateH : 0;
		DateM = DateM > 0 ? DateM : 0;
		DateS = DateS > 0 ? DateS : 0;
		DateMs = DateMs > 0 ? DateMs : 0;
		String str=format;
		// True only when every unit is 0. That case shows the ended text and does not reschedule.
		if (DateH==DateD && DateM==DateS && DateS==DateH && DateM==0 && DateMs==DateM) {
			str="<FONT COLOR='GREY'>已结束</FONT>";
		}else{
			// At one day or more, the fourth field is seconds. Under a day, the fields shift down
			// and the last one is milliseconds.
			if(DateD>0) {
				str = String.format(str,DateD, DateH, DateM, DateS);
			}else{
				str =String.format(format1,DateH, DateM, DateS,DateMs);
			}
			startCountdown();
		}
		this.setText(HelpClass.html(str));
	}

}
