/*
 * Background thread that posts a parameter map to a server URL and delivers the outcome to a
 * Handler. The caller constructs it and calls execute with "http" or "https". run then picks the
 * matching HttpRequester call and turns the trimmed reply into a Response code. It sends a Message
 * whose what is responseType and whose obj is that Response.
 */
package com.dalbetia.mobius.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalbetia.mobius.beans.Response;
import com.dalbetia.mobius.constants.ErrorCodeConstants;

import java.util.Map;

public class MobiusWorker extends Thread {

	private Handler handler;
	private int responseType;

	private String serverUrl;
	private Map<String, String> param;
	private Context context;
	private String protocol;

	public MobiusWorker(Handler handler, int responseType, String serverUrl, Map<String, String> param) {
		this.handler = handler;
		this.responseType = responseType;
		this.serverUrl = serverUrl;
		this.param = param;
	}

	public MobiusWorker(Context ctx, Handler handler, int responseType, String serverUrl, Map<String, String> param) {
		this.handler = handler;
		this.responseType = responseType;
		this.serverUrl = serverUrl;
		this.param = param;
		this.context = ctx;
	}

	public void execute(String protocol) {
		this.protocol = protocol;
		this.start();
	}

	@Override
	public void run() {
		String result = null;
		// protocol is set by execute before start. Any value other than http or https sends
		// nothing and yields a Response whose code stays "NULL" with a null message.
		if (this.protocol.equalsIgnoreCase("http")) {
			try {
				Log.e("==WR==", "HTTP POST");
				HttpRespons hr = new HttpRequester().sendPost(serverUrl, param);
				Log.d("wr", "HttpRespons=" + hr.getContent());
				result = hr.getContent();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed request becomes the NET_ERROR code, which maps to the Network Problem
				// message.
				result = ErrorCodeConstants.NET_ERROR;
			}
		} else if (this.protocol.equalsIgnoreCase("https")) {
			try {
				Log.e("==WR==", "HTTPS POST");
				result = new HttpRequester().requestHTTPSPost(context, serverUrl, param);
			} catch (Exception e) {
				e.printStackTrace();
				result = ErrorCodeConstants.NET_ERROR;
			}
		}

		Response response = new Response();
		if (result != null){
			response.setCode(result.trim());
		}
		
		if (handler != null) {
			Message message = handler.obtainMessage(responseType, response);
			handler.sendMessage(message);
		} else {
			Log.e("==WR==", "handler is null, data can not callback.");
		}
	}

}
