/*
 * Delivery address from the server: the receiver's realname, tel, postcode and address on top of
 * TsouBean's fields, with getters only.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class AddressBean extends TsouBean {
	private String realname;
	private String tel;
	private String postcode;
	private String address;

	public String getRealname() {
		return realname;
	}

	public String getTel() {
		return tel;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getAddress() {
		return address;
	}
}
