// Stand-in for the Bestpay billing back end that Urls points at: on loopback it serves a fresh DES
// key per fromer, and an order only when the validate code (MD5 hex of the DES hex of
// serialNo+gameUserId+fromer with that fromer's key) matches.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BestpayServer {

	/** Set by a test to make key requests refused. */
	public static volatile boolean refuseKey;
	public static volatile int keysServed;
	static final Map<String, String> keys = new ConcurrentHashMap<String, String>();
	static final SecureRandom random = new SecureRandom();

	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String body;
				try {
					body = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
				} catch (Exception e) {
					body = "resultcode=9&resultmsg=" + e;
				}
				byte[] b = body.getBytes("UTF-8");
				ex.sendResponseHeaders(200, b.length);
				OutputStream out = ex.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("branovex.server", url);
		return url;
	}

	static String answer(String path, Map<String, String> q) throws Exception {
		String fromer = q.get("fromer");
		if (path.equals("/getEncryptKey")) {
			if (refuseKey || fromer == null || fromer.isEmpty()) {
				return "{\"result\":{\"resultcode\":\"1\"},\"resultmsg\":\"密钥获取失败\"}";
			}
			String key = String.format("%016x", random.nextLong());
			keys.put(fromer, key);
			keysServed++;
			return "{\"result\":{\"resultcode\":\"0\"},\"desKey\":\"" + key + "\"}";
		}
		String key = fromer == null ? null : keys.get(fromer);
		if (!path.equals("/bestpayRequest") || key == null || !code(q.get("serialNo")
				+ q.get("gameUserId") + fromer, key).equals(q.get("validateCode"))) {
			return "resultcode=2&resultmsg=验证码错误";
		}
		String orderId = String.format("%012d", Math.abs(random.nextLong() % 1000000000000L));
		return "partnerId=" + fromer + "&partnerName=loopback&serialNo=" + q.get("serialNo")
				+ "&orderId=" + orderId + "&transactionId=T" + orderId + "&rating=1&goodsName="
				+ q.get("fee") + "&sig=" + code(orderId + q.get("fee"), key) + "&resultcode=0&resultmsg=ok";
	}

	static String code(String data, String key) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		return hex(MessageDigest.getInstance("MD5").digest(hex(c.doFinal(data.getBytes("UTF-8"))).getBytes("UTF-8")));
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		}
		return q;
	}
}
