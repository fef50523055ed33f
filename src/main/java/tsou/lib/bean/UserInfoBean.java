/*
 * User profile of realname, sex, postcode, company, phone, email, address, qq, web and des
 * strings. It does not extend TsouBean, so it has no id, title or logo, and it is not
 * Serializable.
 */
package tsou.lib.bean;

public class UserInfoBean {
	private String realname;
	private String sex;
	private String postcode;
	private String company;
	private String phone;
	private String email;
	private String address;
	private String qq;
	private String web;
	private String des;

	public String getRealname() {
		return realname;
	}

	public String getSex() {
		return sex;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getCompany() {
		return company;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public String getQq() {
		return qq;
	}

	public String getWeb() {
		return web;
	}

	public String getDes() {
		return des;
	}
}
