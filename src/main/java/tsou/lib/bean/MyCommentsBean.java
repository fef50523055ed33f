package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A comment of the user; title and type name the item commented on. */
public class MyCommentsBean extends TsouBean {
	private String content;
	private String regtime;

	public String getContent() {
		return content;
	}

	public String getRegtime() {
		return regtime;
	}
}
