/*
 * Image list item adding gid, des, price1, price2, endtime and regtime to TsouBean's fields. All
 * are strings, so price1 or price2 must be parsed before any arithmetic.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
	private String gid;
	private String des;
	private String price1;
	private String price2;
	private String endtime;
	private String regtime;

	public String getGid() {
		return gid;
	}

	public String getDes() {
		return des;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getRegtime() {
		return regtime;
	}
}
