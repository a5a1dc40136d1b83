/*
 * Runs each request on its own new thread. The request object is turned into JSON by reflection
 * over its fields and POSTed to the server path from request.name(). The JSON answer is then
 * copied by reflection into a new instance of request.responseClass(). The result, or null after
 * any exception, goes to the callback on the main thread.
 */
package com.lanmevia.sdk.activity.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanmevia.sdk.activity.FastPay;
import com.lanmevia.sdk.activity.bean.request.BaseRequest;
import com.lanmevia.sdk.activity.bean.response.BaseResponse;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Sends requests as JSON over POST to <lanmevia.server>/<name>, off the UI thread. */
public final class RequestManager {
    /**
     * One shared instance with no state of its own.
     */
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void request(Activity activity, final BaseRequest request, final RequestCallback callback) {
        // A new thread per request, with no queue, so concurrent requests may answer in any order.
        new Thread() {
            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    // Any failure, from connecting to parsing, is swallowed and leaves the
                    // response null.
                    response = send(request);
                } catch (Exception e) {
                }
                final BaseResponse answer = response;
                // Posting to the main looper lets callbacks touch views and dialogs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(answer);
                    }
                });
            }
        }.start();
    }

    private static BaseResponse send(BaseRequest request) throws Exception {
        // Every body carries the current FastPay.transactionId beside the request's own fields.
        JSONObject body = toJson(request).put("transactionId", FastPay.transactionId);
        String server = System.getProperty("lanmevia.server", "http://127.0.0.1:8091");
        // The path is the lowercased class name without "Request", so PayRequest posts to server +
        // "/pay".
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/" + request.name()).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        // Writing a body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // The "\A" delimiter makes next() return the whole stream; an empty body throws
        // NoSuchElementException, which becomes a null response.
        Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        JSONObject json = new JSONObject(in.next());
        in.close();
        // The response class needs an accessible no-argument constructor.
        BaseResponse response = request.responseClass().newInstance();
        for (Field f : fields(response)) {
            if (json.has(f.getName())) {
                // Only int and String fields are handled: ints are read with getInt and every
                // other type with getString, and absent keys keep their defaults.
                f.set(response, f.getType() == int.class ? (Object) json.getInt(f.getName()) : json.getString(f.getName()));
            }
        }
        return response;
    }

    /**
     * Null fields are skipped, strings and numbers are put as they are, and any other object
     * becomes a nested JSON object.
     */
    private static JSONObject toJson(Object o) throws Exception {
        JSONObject json = new JSONObject();
        for (Field f : fields(o)) {
            Object v = f.get(o);
            if (v != null) {
                json.put(f.getName(), v instanceof String || v instanceof Number ? v : toJson(v));
            }
        }
        return json;
    }

    private static List<Field> fields(Object o) {
        List<Field> list = new ArrayList<Field>();
        // Walks up to Object, so a subclass also gets BaseResponse's code and message; each
        // class's own fields come before its superclass's.
        for (Class<?> k = o.getClass(); k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's outer reference, are never
                // sent or filled, and setAccessible lets private fields be read and set.
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }
}
