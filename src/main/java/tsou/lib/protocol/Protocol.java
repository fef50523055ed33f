/*
 * Singleton HTTP client for the content server built on HttpURLConnection. open resolves a
 * relative path against NetworkConstant.sPortServe() and sets the timeouts; read drains the
 * response as UTF-8 text and disconnects. getJsonData and postRequestJsonData wrap any IOException
 * in AppException, while getBitmapFromNet returns null on any failure. postUpLogo sends the Base64
 * logo with AppShareData.userId as a form POST through postRequestJsonData.
 */
package tsou.lib.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/** HTTP calls to the content server; a url without "http" is a path after sPortServe(). */
public class Protocol {
	private static Protocol sInstance = new Protocol();

	/**
	 * The context is ignored; every caller shares the one eagerly created instance.
	 */
	public static Protocol getInstance(Context context) {
		return sInstance;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url
				: NetworkConstant.sPortServe() + url).openConnection();
		// Timeouts are in milliseconds: 10 s to connect and 20 s between reads.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// An HTTP error status makes getInputStream throw IOException, which callers see as
		// AppException.
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies 4096-byte chunks until read returns -1. Decoding only after all bytes are
			// collected keeps multi-byte UTF-8 characters from splitting across chunks.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("utf-8");
		} finally {
			// Runs even when reading fails, so the stream and connection are always released.
			in.close();
			conn.disconnect();
		}
	}

	public String getJsonData(String url) throws AppException {
		try {
			return read(open(url));
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/** GET of a text answer (the user's logo as Base64). */
	public String getHttpGep(String url) throws AppException {
		return getJsonData(url);
	}

	/** POSTs the pairs as a form to sPortServe() + method. */
	public String postRequestJsonData(String method, List<NameValuePair> params)
			throws AppException {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Pairs are joined with '&' and URL-encoded, e.g. (id,"7") and (name,"a b") give
				// "id=7&name=a+b"; a null value is sent as an empty one.
				body.append(URLEncoder.encode(p.getName(), "utf-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "utf-8"));
			}
			HttpURLConnection conn = open(method);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("utf-8"));
			out.close();
			return read(conn);
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/** Uploads the user's logo (Base64 PNG) for AppShareData.userId. */
	public void postUpLogo(String base64) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", AppShareData.userId));
		params.add(new BasicNameValuePair("logo", base64));
		// The server's answer text is discarded; only a failed request is reported, as
		// AppException.
		postRequestJsonData("User_UpLogo", params);
	}

	public Bitmap getBitmapFromNet(String url) {
		try {
			HttpURLConnection conn = open(url);
			try {
				// decodeStream returns null for data it cannot decode, so callers get null both
				// for bad images and for network errors.
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
