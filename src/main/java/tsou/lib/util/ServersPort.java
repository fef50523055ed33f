/*
 * Builds the relative path and query string of each server call as plain text; nothing is sent
 * from here. Each method joins a path name with its parameters, runs free text through enc, and
 * reads the logged-in user's id from AppShareData.userId when it is called, so a path built before
 * login carries the id held at that moment. The one shared instance holds no state of its own.
 * typeName turns a list type into the path prefix that Type_List and Type_Page use.
 */
package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

/**
 * Paths of the content server, relative to NetworkConstant.sPortServe() (Protocol puts that in
 * front of any url without "http").
 */
public class ServersPort {
	private static ServersPort sInstance = new ServersPort();

	public static ServersPort getInstance() {
		return sInstance;
	}

	/**
	 * A null value becomes "". Anything else is URL-encoded as UTF-8, so "a b&c" becomes
	 * "a+b%26c". Every Java platform supports UTF-8, so the raw-text fallback in the catch is not
	 * reached in practice.
	 */
	private static String enc(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** The path name of a list type: "news" -> "News", "shopping" -> "Cart". */
	private static String typeName(String type) {
		if (TypeConstant.SHOPPING.equals(type)) {
			return "Cart";
		} else if (TypeConstant.ORDERDETIAL.equals(type)) {
			return "OrderDetail";
		}
		// Any other type has only its first letter upper-cased. An empty type makes substring
		// throw, and a null type throws at the first substring call.
		return type.substring(0, 1).toUpperCase() + type.substring(1);
	}

	public String Channel_List(String chid) {
		return "Channel_List?cid=" + TsouConfig.CID + "&id=" + enc(chid);
	}

	public String Adv_List() {
		return "Adv_List?cid=" + TsouConfig.CID;
	}

	public String Adv_List(String chid) {
		return Adv_List() + "&id=" + enc(chid);
	}

	/** One page (from 1) of a list: News_List, Cart_List, Search_List (key "word||type") ... */
	public String Type_List(String type, String chid, String typeid, String key, int page) {
		// Every argument except page and uid goes through enc, so a null value comes out empty.
		// Type_List("news", "5", null, null, 2) gives "News_List?id=5&typeid=&page=2&key=&uid="
		// followed by the current user id.
		return typeName(type) + "_List?id=" + enc(chid) + "&typeid=" + enc(typeid) + "&page="
				+ page + "&key=" + enc(key) + "&uid=" + AppShareData.userId;
	}

	/** The html page of an item: News_Page?id= ... */
	public String Type_Page(String type, String id) {
		// The id is put into the path as given, without encoding.
		return typeName(type) + "_Page?id=" + id;
	}

	public String About_Page() {
		return "About_Page?cid=" + TsouConfig.CID;
	}

	public String User_Login(String name, String pwd) {
		return "User_Login?name=" + enc(name) + "&pwd=" + enc(pwd);
	}

	public String User_Reg(String name, String pwd, String phone, String email) {
		return "User_Reg?name=" + enc(name) + "&pwd=" + enc(pwd) + "&phone=" + enc(phone)
				+ "&email=" + enc(email);
	}

	public String User_Json() {
		return "User_Json?id=" + AppShareData.userId;
	}

	/** params: "&info.realname=...&info.sex=..." already encoded. */
	public String User_Update(String params) {
		// params is appended unchanged, so it must already begin with "&".
		return "User_Update?id=" + AppShareData.userId + params;
	}

	public String User_Pwd(String oldpwd, String newpwd) {
		return "User_Pwd?id=" + AppShareData.userId + "&oldpwd=" + enc(oldpwd) + "&newpwd="
				+ enc(newpwd);
	}

	public String Comment_Del(String id) {
		return "Comment_Del?id=" + id + "&uid=" + AppShareData.userId;
	}

	public String Cart_Add(String gid, String isGroup) {
		return "Cart_Add?uid=" + AppShareData.userId + "&gid=" + gid + "&isgroup=" + isGroup;
	}

	public String Cart_Del(String gid) {
		return "Cart_Del?uid=" + AppShareData.userId + "&gid=" + gid;
	}

	public String Address_Del(String id) {
		return "Address_Del?uid=" + AppShareData.userId + "&id=" + id;
	}

	public String Order_Add(String addressId) {
		return "Order_Add?uid=" + AppShareData.userId + "&addr=" + addressId;
	}

	public String Order_Status(String orderId) {
		return "Order_Status?id=" + orderId;
	}

	public String Weather_Json(String city) {
		return "Weather_Json?city=" + enc(city);
	}
}
