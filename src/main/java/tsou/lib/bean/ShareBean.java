package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShareBean extends TsouBean {
	private String des;
	private String regtime;

	public String getDes() {
		return des;
	}

	public String getRegtime() {
		return regtime;
	}
}
