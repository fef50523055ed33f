/*
 * Cart entry adding gid, isGroup, num and price strings to TsouBean's fields; with getters only,
 * the values come from parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShoppingBean extends TsouBean {
	private String gid;
	private String isGroup;
	private String num;
	private String price;

	public String getGid() {
		return gid;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
