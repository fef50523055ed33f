/*
 * Needs item adding des, tel and regtime strings to TsouBean's fields, with getters only.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NeedsBean extends TsouBean {
	private String des;
	private String tel;
	private String regtime;

	public String getDes() {
		return des;
	}

	public String getTel() {
		return tel;
	}

	public String getRegtime() {
		return regtime;
	}
}
