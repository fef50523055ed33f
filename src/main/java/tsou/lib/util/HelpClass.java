package tsou.lib.util;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** String, number and date helpers. */
public class HelpClass {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True when s equals one of the candidates; a null array holds none. */
	public static boolean isEqual(String s, String... candidates) {
		if (candidates != null) {
			for (String c : candidates) {
				if (c != null && c.equals(s)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isNotEquals(String s, String... candidates) {
		return !isEqual(s, candidates);
	}

	public static int toInt(Object o) {
		return Integer.parseInt(String.valueOf(o));
	}

	/** Parses the server's "yyyy-MM-dd HH:mm:ss"; an unreadable date counts as now. */
	public static Date getDateByString(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
		} catch (ParseException e) {
			return new Date();
		}
	}

	public static CharSequence html(String html) {
		return Html.fromHtml(html);
	}
}
