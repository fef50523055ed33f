// Stand-in for the app's content server: answers from seed.json and in-memory state.
package tsou.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import tsou.lib.config.NetworkConstant;

/** Fields starting with "_" are the server's own (owner, password, ...) and never sent. */
public class ContentServer implements HttpHandler {
	private static final String KEY = "tsou.server.base";
	private final String mBase;
	private final JsonArray mTops;
	private final JsonObject mAds, mSeed;
	private final Map<String, JsonObject> mChannels = new HashMap<String, JsonObject>();
	private final Map<String, List<JsonObject>> mItems = new HashMap<String, List<JsonObject>>();
	private final Map<String, JsonObject> mById = new HashMap<String, JsonObject>();
	private final List<JsonObject> mUsers, mComments, mShares, mAddresses, mOrders,
			mCarts = new ArrayList<JsonObject>();
	private int mSeq = 1000;

	/** Starts the server once per JVM on a free port of 127.0.0.1, points NetworkConstant at it and returns its base. */
	public static synchronized String startInProcess() {
		String base = System.getProperty(KEY);
		if (base == null) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				base = "http://localhost:" + server.getAddress().getPort() + "/";
				server.createContext("/", new ContentServer(base));
				server.start();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			System.setProperty(KEY, base);
		}
		NetworkConstant.sServer = base;
		return base;
	}

	private ContentServer(String base) throws IOException {
		mBase = base;
		InputStream in = ContentServer.class.getResourceAsStream("seed.json");
		mSeed = JsonParser.parseReader(new InputStreamReader(in, "utf-8")).getAsJsonObject();
		in.close();
		mTops = mSeed.getAsJsonArray("channels");
		addChannels(mTops);
		for (Map.Entry<String, JsonElement> e : mSeed.getAsJsonObject("items").entrySet()) {
			String type = s(mChannels.get(e.getKey()), "type");
			List<JsonObject> list = objects(e.getValue());
			for (JsonObject o : list) {
				o.addProperty("type", type);
				if (type.equals("group") || type.equals("product"))
					o.addProperty("gid", s(o, "id"));
				logo(o, "it" + s(o, "id"));
				mById.put(s(o, "id"), o);
			}
			mItems.put(e.getKey(), list);
		}
		mAds = mSeed.getAsJsonObject("ads");
		for (Map.Entry<String, JsonElement> e : mAds.entrySet())
			for (JsonObject o : objects(e.getValue()))
				logo(o, "ad" + s(o, "id"));
		mUsers = objects(mSeed.get("users"));
		mComments = objects(mSeed.get("comments"));
		for (JsonObject c : mComments) {
			JsonObject it = mById.get(s(c, "_item"));
			c.addProperty("title", s(it, "title"));
			c.addProperty("type", s(it, "type"));
			c.addProperty("logo", s(c, "_uid"));
		}
		mShares = objects(mSeed.get("shares"));
		for (JsonObject sh : mShares)
			for (String k : new String[] { "id", "title", "logo", "type", "des" })
				sh.addProperty(k, s(mById.get(s(sh, "_item")), k));
		mAddresses = objects(mSeed.get("addresses"));
		mOrders = objects(mSeed.get("orders"));
		for (JsonObject o : mOrders) {
			JsonArray goods = new JsonArray();
			for (JsonObject g : objects(o.get("_items")))
				goods.add(goods(mById.get(s(g, "gid")), s(g, "isGroup"), s(g, "num"), s(o, "_uid")));
			o.add("_items", goods);
		}
	}

	private void addChannels(JsonArray list) {
		for (JsonObject c : objects(list)) {
			c.addProperty("id", s(c, "chid"));
			logo(c, "ch" + s(c, "chid"));
			if (!c.has("son"))
				c.add("son", new JsonArray());
			mChannels.put(s(c, "chid"), c);
			addChannels(c.getAsJsonArray("son"));
		}
	}

	private void logo(JsonObject o, String name) {
		if (!o.has("logo"))
			o.addProperty("logo", mBase + "img/" + name + ".png");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(ex.getRequestBody(), body);
			p.putAll(params(body.toString("utf-8")));
		}
		Object answer;
		try {
			answer = answer(ex.getRequestURI().getPath().substring(1), p);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = null;
		}
		String mime = "text/plain; charset=utf-8";
		byte[] bytes;
		if (answer instanceof byte[]) {
			mime = "image/png";
			bytes = (byte[]) answer;
		} else if (answer instanceof JsonElement) {
			mime = "application/json; charset=utf-8";
			bytes = out((JsonElement) answer).toString().getBytes("utf-8");
		} else {
			if (answer != null && answer.toString().startsWith("<!DOCTYPE"))
				mime = "text/html; charset=utf-8";
			bytes = String.valueOf(answer == null ? "not found" : answer).getBytes("utf-8");
		}
		ex.getResponseHeaders().set("Content-Type", mime);
		ex.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private Object answer(String path, Map<String, String> p) {
		String id = g(p, "id"), uid = g(p, "uid").isEmpty() ? g(p, "obj.uid") : g(p, "uid");
		JsonObject user = find(mUsers, "_id", path.startsWith("User_") ? id : uid);
		if (path.startsWith("img/") && path.endsWith(".png"))
			return png(path.substring(4, path.length() - 4));
		if (path.endsWith("_List"))
			return list(path.substring(0, path.length() - 5), p);
		if (path.endsWith("_Page") && !path.equals("About_Page"))
			return page(path.equals("Adv_Page") ? ad(id) : item(id));
		if (path.equals("About_Page"))
			return html("关于" + s(mSeed, "app"), "<p>" + s(mSeed, "about") + "</p>");
		if (path.equals("User_Login")) {
			JsonObject u = find(mUsers, "_name", g(p, "name"));
			return u != null && s(u, "_pwd").equals(g(p, "pwd")) ? s(u, "_id") : "0";
		}
		if (path.equals("User_Reg")) {
			if (g(p, "name").isEmpty() || g(p, "pwd").isEmpty() || find(mUsers, "_name", g(p, "name")) != null)
				return "0";
			JsonObject u = new JsonObject();
			u.addProperty("_id", next());
			u.addProperty("_name", g(p, "name"));
			u.addProperty("_pwd", g(p, "pwd"));
			for (String k : "realname sex postcode company phone email address qq web des".split(" "))
				u.addProperty(k, g(p, k));
			mUsers.add(u);
			return s(u, "_id");
		}
		if (path.equals("Address_Json")) {
			JsonObject a = find(mAddresses, "id", id);
			return a == null ? new JsonArray() : a;
		}
		if (path.equals("Order_Status")) {
			JsonObject o = find(mOrders, "id", id);
			if (o == null || s(o, "sendStatus").equals("0"))
				return "0";
			o.addProperty("sendStatus", "2");
			o.addProperty("sendStatusString", "已收货");
			return "1";
		}
		if (path.equals("Alipay_Send"))
			return html("支付宝", "<p>订单 " + esc(g(p, "str")) + " 未支付。</p><p>本地支付服务不受理付款，订单保持未付款状态。</p>");
		if (path.equals("Weather_Json")) {
			String city = g(p, "city");
			for (JsonObject w : objects(mSeed.get("weather")))
				if (!city.isEmpty() && (city.equals(s(w, "cityName")) || city.equals(s(w, "cityName") + "市")))
					return w;
			return new JsonArray();
		}
		if (user == null)
			return path.equals("User_Json") ? new JsonArray() : path.equals("User_Logo") ? ""
					: (" User_Update User_UpLogo User_Pwd Comment_Del Cart_Add Cart_Del Address_Add Address_Del Order_Add Blog_Add Needs_Add ")
							.contains(" " + path + " ") ? "0" : null;
		if (path.equals("User_Json"))
			return user;
		if (path.equals("User_Update")) {
			for (Map.Entry<String, String> e : p.entrySet())
				if (e.getKey().startsWith("info."))
					user.addProperty(e.getKey().substring(5), e.getValue());
			return "1";
		}
		if (path.equals("User_Logo"))
			return user.has("_logo") ? s(user, "_logo") : Base64.getEncoder().encodeToString(png("user" + id));
		if (path.equals("User_UpLogo")) {
			user.addProperty("_logo", g(p, "logo").replace(' ', '+'));
			return "1";
		}
		if (path.equals("User_Pwd")) {
			if (!s(user, "_pwd").equals(g(p, "oldpwd")) || g(p, "newpwd").isEmpty())
				return "0";
			user.addProperty("_pwd", g(p, "newpwd"));
			return "1";
		}
		if (path.equals("Comment_Del")) {
			JsonObject c = find(mComments, "id", id);
			return c != null && s(c, "_uid").equals(uid) && mComments.remove(c) ? "1" : "0";
		}
		if (path.equals("Cart_Add")) {
			JsonObject it = mById.get(g(p, "gid"));
			if (it == null || !it.has("gid"))
				return "0";
			for (JsonObject c : mCarts)
				if (s(c, "_uid").equals(uid) && s(c, "gid").equals(s(it, "gid"))) {
					c.addProperty("num", String.valueOf(Integer.parseInt(s(c, "num")) + 1));
					return "1";
				}
			mCarts.add(goods(it, g(p, "isgroup"), "1", uid));
			return "1";
		}
		if (path.equals("Cart_Del") || path.equals("Address_Del")) {
			// A deleted address leaves the user's list but stays for the orders that name it.
			boolean cart = path.equals("Cart_Del");
			String key = cart ? "gid" : "id";
			for (JsonObject o : cart ? mCarts : mAddresses)
				if (s(o, "_uid").equals(uid) && s(o, key).equals(g(p, key))) {
					if (cart)
						mCarts.remove(o);
					else
						o.remove("_uid");
					return "1";
				}
			return "0";
		}
		if (path.equals("Address_Add")) {
			JsonObject a = new JsonObject();
			a.addProperty("id", next());
			a.addProperty("_uid", uid);
			for (String k : new String[] { "realname", "tel", "postcode", "address" })
				a.addProperty(k, g(p, "obj." + k));
			mAddresses.add(a);
			return "1";
		}
		if (path.equals("Order_Add"))
			return addOrder(uid, g(p, "addr"));
		if (path.equals("Blog_Add") || path.equals("Needs_Add"))
			return addPost(path.equals("Blog_Add") ? "blog" : "needs", user, p);
		return null;
	}

	private JsonArray list(String type, Map<String, String> p) {
		String id = g(p, "id"), uid = g(p, "uid"), key = g(p, "key");
		if (type.equals("Channel"))
			return id.isEmpty() ? mTops : mChannels.containsKey(id) ? mChannels.get(id).getAsJsonArray("son") : new JsonArray();
		if (type.equals("Adv"))
			return mAds.has(id) ? mAds.getAsJsonArray(id) : new JsonArray();
		List<JsonObject> all = new ArrayList<JsonObject>();
		if (type.equals("Comment") || type.equals("Share") || type.equals("Cart") || type.equals("Order")
				|| type.equals("Address")) {
			List<JsonObject> from = type.equals("Comment") ? mComments : type.equals("Share") ? mShares
					: type.equals("Cart") ? mCarts : type.equals("Order") ? mOrders : mAddresses;
			for (JsonObject o : from)
				if (!uid.isEmpty() && s(o, "_uid").equals(uid))
					all.add(o);
		} else if (type.equals("OrderDetail")) {
			JsonObject o = find(mOrders, "ordernum", id);
			if (o != null)
				all = objects(o.get("_items"));
		} else if (type.equals("Search")) {
			String[] k = key.split("\\|\\|");
			String t = k.length > 1 && !k[1].equals("search") ? k[1] : "news";
			for (JsonObject c : mChannels.values())
				if (s(c, "type").equals(t) && (id.isEmpty() || id.equals(s(c, "chid"))) && mItems.containsKey(s(c, "chid")))
					for (JsonObject o : mItems.get(s(c, "chid")))
						if (s(o, "title").contains(k[0]))
							all.add(o);
		} else if (type.equals("News") && g(p, "typeid").equals("11")) {
			JsonObject user = find(mUsers, "_id", uid);
			if (user != null && user.has("_collect"))
				for (JsonElement e : user.getAsJsonArray("_collect"))
					all.add(mById.get(e.getAsString()));
		} else if (mItems.containsKey(id)) {
			for (JsonObject o : mItems.get(id))
				if (!type.equals("Needs") || s(o, "_key").equals(kind(key)))
					all.add(o);
		}
		int page = g(p, "page").isEmpty() ? 1 : Integer.parseInt(g(p, "page"));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * 10; i >= 0 && i < Math.min(all.size(), page * 10); i++)
			out.add(all.get(i));
		return out;
	}

	private JsonObject item(String id) {
		JsonObject c = find(mComments, "id", id);
		return c != null ? mById.get(s(c, "_item")) : mById.get(id);
	}

	private JsonObject ad(String id) {
		for (Map.Entry<String, JsonElement> e : mAds.entrySet()) {
			JsonObject a = find(objects(e.getValue()), "id", id);
			if (a != null)
				return a;
		}
		return null;
	}

	private String page(JsonObject o) {
		if (o == null)
			return null;
		StringBuilder b = new StringBuilder("<p><img src=\"" + s(o, "logo") + "\" width=\"120\"/></p>");
		for (String k : new String[] { "regtime", "username", "des", "content" })
			if (!s(o, k).isEmpty())
				b.append("<p>").append(esc(s(o, k))).append("</p>");
		if (o.has("price2"))
			b.append("<p>价格：￥").append(s(o, "price2")).append("（原价￥").append(s(o, "price1")).append("）</p>");
		String tel = o.has("tel") ? s(o, "tel") : s(o, "_tel");
		if (!tel.isEmpty())
			b.append("<p>电话：<a href=\"tel:").append(tel).append("\">").append(tel).append("</a></p>");
		return html(s(o, "title"), b.toString());
	}

	private String addOrder(String uid, String addr) {
		JsonObject a = find(mAddresses, "id", addr);
		if (a == null || !s(a, "_uid").equals(uid))
			return "[]";
		JsonArray goods = new JsonArray();
		int num = 0;
		double price = 0;
		for (JsonObject c : new ArrayList<JsonObject>(mCarts))
			if (s(c, "_uid").equals(uid)) {
				goods.add(c);
				mCarts.remove(c);
				num += Integer.parseInt(s(c, "num"));
				price += Integer.parseInt(s(c, "num")) * Double.parseDouble(s(c, "price"));
			}
		if (goods.size() == 0)
			return "[]";
		JsonObject o = new JsonObject();
		o.addProperty("id", next());
		o.addProperty("_uid", uid);
		o.addProperty("ordernum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + s(o, "id"));
		o.addProperty("addr", addr);
		o.addProperty("num", String.valueOf(num));
		o.addProperty("price", String.valueOf(price));
		o.addProperty("regtime", now());
		o.addProperty("payTime", "");
		o.addProperty("payInfo", "");
		o.addProperty("payStatusString", "未付款");
		o.addProperty("sendStatus", "0");
		o.addProperty("sendStatusString", "未发货");
		o.add("_items", goods);
		mOrders.add(0, o);
		return s(o, "ordernum");
	}

	/** A published post goes first in its channel: blog (title, content) or needs (title, content, kind). */
	private String addPost(String type, JsonObject user, Map<String, String> p) {
		String chid = g(p, "obj.chid");
		if (!s(mChannels.get(chid), "type").equals(type) || g(p, "obj.title").isEmpty())
			return "0";
		JsonObject o = new JsonObject();
		o.addProperty("id", next());
		o.addProperty("title", g(p, "obj.title"));
		if (type.equals("blog")) {
			o.addProperty("username", s(user, "_name"));
			o.addProperty("content", g(p, "obj.content"));
		} else {
			o.addProperty("des", g(p, "obj.content"));
			o.addProperty("tel", s(user, "phone"));
			o.addProperty("_key", kind(g(p, "obj.type")));
		}
		o.addProperty("regtime", now());
		o.addProperty("type", type);
		logo(o, "it" + s(o, "id"));
		mById.put(s(o, "id"), o);
		if (!mItems.containsKey(chid))
			mItems.put(chid, new ArrayList<JsonObject>());
		mItems.get(chid).add(0, o);
		return "1";
	}

	/** Supply/demand kind of a needs post: "1" supply (also "supply" or none), "2" demand. */
	private static String kind(String k) {
		return k.isEmpty() || k.equals("supply") ? "1" : k.equals("demand") ? "2" : k;
	}

	private JsonObject goods(JsonObject item, String isGroup, String num, String uid) {
		JsonObject c = new JsonObject();
		for (String k : new String[] { "id", "title", "logo", "type", "gid" })
			c.addProperty(k, s(item, k));
		c.addProperty("isGroup", isGroup);
		c.addProperty("num", num);
		c.addProperty("price", s(item, "price2"));
		c.addProperty("_uid", uid);
		return c;
	}

	private String next() {
		return String.valueOf(++mSeq);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject o : list)
			if (s(o, key).equals(value) && !value.isEmpty())
				return o;
		return null;
	}

	private static List<JsonObject> objects(JsonElement array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (array != null)
			for (JsonElement e : array.getAsJsonArray())
				list.add(e.getAsJsonObject());
		return list;
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static String g(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	/** A copy without the server's own "_" fields. */
	private static JsonElement out(JsonElement e) {
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray())
				a.add(out(x));
			return a;
		}
		if (!e.isJsonObject())
			return e;
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
			if (!x.getKey().startsWith("_"))
				o.add(x.getKey(), out(x.getValue()));
		return o;
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		if (query != null)
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(pair.substring(0, i), "utf-8"), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
			}
		return p;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
	}

	/** A PNG of one colour, taken from the name: 48x48, or a 48x16 banner for an ad. */
	static byte[] png(String name) {
		int hash = name.hashCode() * 0x9E3779B1, width = 48, height = name.startsWith("ad") ? 16 : width;
		hash ^= hash >>> 15;
		byte[] row = new byte[1 + 3 * width];
		for (int x = 0; x < width; x++) {
			row[1 + 3 * x] = (byte) (64 + (hash & 0x9F));
			row[2 + 3 * x] = (byte) (64 + (hash >> 8 & 0x9F));
			row[3 + 3 * x] = (byte) (64 + (hash >> 16 & 0x9F));
		}
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < height; y++)
				z.write(row);
			z.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(png);
			d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			new DataOutputStream(ihdr).writeInt(width);
			new DataOutputStream(ihdr).writeInt(height);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(d, "IHDR", ihdr.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("ascii"));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
