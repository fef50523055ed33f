/*
 * Blog entry adding the poster's username, the content text and regtime to TsouBean's fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class BlogBean extends TsouBean {
	private String username;
	private String content;
	private String regtime;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getRegtime() {
		return regtime;
	}
}
