/*
 * Order item with ordernum, addr, num, price, regtime, payTime and payInfo, all held as strings.
 * Send status comes twice, as sendStatus and as sendStatusString for display, while pay status
 * exists only as payStatusString.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class OrderBean extends TsouBean {
	private String ordernum;
	private String addr;
	private String num;
	private String price;
	private String regtime;
	private String payTime;
	private String payInfo;
	private String payStatusString;
	private String sendStatus;
	private String sendStatusString;

	public String getOrdernum() {
		return ordernum;
	}

	public String getAddr() {
		return addr;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public String getPayStatusString() {
		return payStatusString;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public String getSendStatusString() {
		return sendStatusString;
	}
}
