/*
 * Channel item adding chid, typeid, des, area, txt and son to TsouBean's fields; son nests child
 * channels of the same type.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/** A channel; son holds its children. */
public class ChannelBean extends TsouBean {
	private String chid;
	private String typeid;
	private String des;
	private String area;
	private String txt;
	/**
	 * Gson leaves this null when the JSON has no son field, so an empty level may appear as null
	 * rather than as an empty list.
	 */
	private List<ChannelBean> son;

	public String getChid() {
		return chid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getDes() {
		return des;
	}

	public String getArea() {
		return area;
	}

	public String getTxt() {
		return txt;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
