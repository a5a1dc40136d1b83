/*
 * Sends a form-encoded POST and collects the answer line by line. sendPost wraps the lines, with
 * the URL's parts and the connection's status and settings, in an HttpRespons, while
 * requestHTTPSPost joins them into one string. Both go through post, which sets the method,
 * timeouts and content type, writes the body, then reads the reply as UTF-8 lines.
 */
package com.dalbetia.mobius.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

/** Posts form-encoded parameters and reads the answer. */
public class HttpRequester {

	/**
	 * The body is kept both as the line vector and as joined text, with a newline after each line.
	 */
	public HttpRespons sendPost(String urlString, Map<String, String> params) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		Vector<String> lines = post(conn, params);
		HttpRespons r = new HttpRespons();
		r.urlString = urlString;
		r.defaultPort = url.getDefaultPort();
		r.file = url.getFile();
		r.host = url.getHost();
		r.path = url.getPath();
		r.port = url.getPort();
		r.protocol = url.getProtocol();
		r.query = url.getQuery();
		r.ref = url.getRef();
		r.userInfo = url.getUserInfo();
		r.contentCollection = lines;
		StringBuilder content = new StringBuilder();
		for (String line : lines)
			content.append(line).append("\n");
		r.content = content.toString();
		r.contentType = conn.getContentType();
		// post has already read the whole body, so the code and message describe the finished
		// exchange.
		r.code = conn.getResponseCode();
		r.message = conn.getResponseMessage();
		r.contentEncoding = conn.getContentEncoding();
		r.method = conn.getRequestMethod();
		r.connectTimeout = conn.getConnectTimeout();
		r.readTimeout = conn.getReadTimeout();
		// Disconnect comes only after every getter above, since they read from the connection.
		conn.disconnect();
		return r;
	}

	public String requestHTTPSPost(Context context, String urlString, Map<String, String> params) throws IOException {
		// The cast fails with ClassCastException for a plain http URL, so only https URLs get
		// through.
		HttpsURLConnection conn = (HttpsURLConnection) new URL(urlString).openConnection();
		StringBuilder body = new StringBuilder();
		for (String line : post(conn, params))
			body.append(line).append("\n");
		conn.disconnect();
		return body.toString();
	}

	private static Vector<String> post(HttpURLConnection conn, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			// A null value is sent as an empty one ("key="); keys are encoded as they are.
			String v = e.getValue() == null ? "" : e.getValue();
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
		}
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Opening the output stream starts the request, so the method, timeouts and headers must
		// be set before this line.
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// For an error status, getInputStream throws IOException, which reaches the caller instead
		// of a result.
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		Vector<String> lines = new Vector<String>();
		// readLine drops line endings, and the callers re-add "\n" to each line, so a body "ok"
		// comes back as "ok\n" and an empty body as "".
		for (String line; (line = in.readLine()) != null;)
			lines.add(line);
		in.close();
		return lines;
	}
}
