// Stand-in for the card payment back end of FastPay (com.lanmevia.sdk.activity): JSON over POST to
// <base>/<request name>, card data under the payment's DES session key. Keeps devices, transactions and
// bound cards in memory; bind id 1001 is bound from the start. The verify code "SMS" is logged (tag
// FastPayServer). Every payment answers unpaid unless a test calls setPaid(true).
package backend;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class FastPayServer {
    private static final String APP_KEY = "lmvFp13k";
    private static final String CONFIG_VERSION = "2.0";
    private static final Set<String> devices = new HashSet<String>();
    /** transaction id -> session key, device id, mobile the code went to, code */
    private static final Map<String, String[]> txs = new HashMap<String, String[]>();
    /** bind id -> id card, mobile, card number, device id */
    private static final Map<String, String[]> cards = new HashMap<String, String[]>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    private static String base;
    private static int next;
    private static volatile boolean paid;
    private static volatile String failure;

    public static String start() throws IOException {
        if (server != null) {
            server.stop(0);
        }
        paid = false;
        failure = null;
        devices.clear();
        txs.clear();
        cards.clear();
        cards.put("1001", new String[] {"110101199001011234", "13800138000", "6222020200112233445", ""});
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("lanmevia.server", base);
        return base;
    }

    /** Only tests call this: payments then answer paid. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** Only tests call this: null answers normally, "" answers nothing, else an error answer with this message. */
    public static void setFailure(String message) {
        failure = message;
    }

    private static synchronized void answer(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        String out;
        if (name.equals("protocol")) {
            out = "<h3>快捷支付服务协议</h3>";
        } else {
            Log.i("FastPayServer", name);
            if ("".equals(failure)) {
                ex.close();
                return;
            }
            try {
                String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                out = (failure != null ? error(9, failure) : reply(name, new JSONObject(body))).toString();
            } catch (Exception e) {
                out = "{\"code\":1,\"message\":\"bad request\"}";
            }
        }
        byte[] b = out.getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static JSONObject reply(String name, JSONObject req) throws Exception {
        JSONObject o = new JSONObject().put("code", 0);
        String txId = req.optString("transactionId");
        String[] t = txs.get(txId);
        if (name.equals("deviceregister")) {
            devices.add(req.getString("deviceId"));
            return o;
        }
        if (name.equals("init")) {
            JSONObject p = req.getJSONObject("payInfo");
            String key = des(false, APP_KEY, req.getString("userInfo").split(":")[0]);
            if (!devices.contains(req.getString("deviceId"))) {
                return error(1, "设备未注册");
            } else if (p.optInt("orderId") <= 0 || key == null) {
                return error(1, "订单或会话无效");
            }
            String id = String.valueOf(++next);
            txs.put(id, new String[] {key, req.getString("deviceId"), null, null});
            String[] card = cards.get(des(false, key, p.optString("bindId")));
            o.put("transactionId", id).put("configVersion", CONFIG_VERSION).put("phoneNum", "400-600-8091");
            if (card != null) {
                o.put("bindFlag", 1).put("idCardNoBinded", des(true, key, card[0])).put("mobileNoBinded", des(true, key, card[1]));
            }
            return o;
        }
        if (t == null) {
            return error(1, "会话无效");
        }
        if (name.equals("config")) {
            return o.put("version", CONFIG_VERSION);
        }
        if (name.equals("cardinfo")) {
            Map<String, String> q = new HashMap<String, String>();
            for (String kv : req.optString("param").split("&")) {
                String[] a = kv.split("=", 2);
                q.put(a[0], a.length > 1 ? a[1] : "");
            }
            return o.put("smsVerify", 1).put("protocolUrl", base + "/protocol").put("productName", q.get("name"))
                    .put("amount", Integer.parseInt(q.get("amount")));
        }
        if (name.equals("verifycode")) {
            t[2] = des(false, t[0], req.getString("mobile"));
            t[3] = String.format("%06d", random.nextInt(1000000));
            Log.i("FastPayServer", "SMS to " + t[2] + ": " + t[3]);
            return o;
        }
        if (name.equals("pay")) {
            String mobile = des(false, t[0], req.optString("mobile"));
            if (!txId.equals(des(false, t[0], req.optString("sign")))) {
                return error(1, "签名无效");
            } else if (t[3] == null || !t[3].equals(req.optString("smsCode")) || !t[2].equals(mobile)) {
                return error(3, "短信验证码错误");
            } else if (!paid) {
                return error(2, "银行卡余额不足，支付未完成");
            }
            String cardNo = des(false, t[0], req.optString("cardNo"));
            String bindId = String.valueOf(2000 + ++next);
            cards.put(bindId, new String[] {des(false, t[0], req.optString("idCardNo")), mobile, cardNo, t[1]});
            return o.put("bindCardInfo", des(true, t[0], card(bindId, cardNo).toString()));
        }
        if (name.equals("querybindcard")) {
            JSONArray a = new JSONArray();
            for (Map.Entry<String, String[]> e : cards.entrySet()) {
                if (e.getValue()[3].equals(t[1])) {
                    a.put(card(e.getKey(), e.getValue()[2]));
                }
            }
            return o.put("bindCardInfo", des(true, t[0], a.toString()));
        }
        return error(1, "unknown request " + name);
    }

    private static JSONObject card(String bindId, String cardNo) throws Exception {
        int n = cardNo.length();
        return new JSONObject().put("bindId", bindId).put("cardNo", n > 4 ? "****" + cardNo.substring(n - 4) : cardNo);
    }

    private static String des(boolean encrypt, String key, String s) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
            return encrypt ? Base64.getEncoder().encodeToString(c.doFinal(s.getBytes("UTF-8")))
                    : new String(c.doFinal(Base64.getDecoder().decode(s)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
