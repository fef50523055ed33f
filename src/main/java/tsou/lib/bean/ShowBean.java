package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShowBean extends TsouBean {
	private String des;
	private String regtime;

	public String getDes() {
		return des;
	}

	public String getRegtime() {
		return regtime;
	}
}
