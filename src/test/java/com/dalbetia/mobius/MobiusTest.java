/*
 * Robolectric tests for the Mobius reporting code inside the launched game. One test feeds fake
 * telephony ids and checks the logged new-user and active-user reports, the two standard error
 * messages and how MAPIClient handles protocols. The others run MobiusWorker against a local
 * HttpServer and check the posted body, the code the game receives and the logged outcome.
 */
package com.dalbetia.mobius;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalbetia.mobius.client.MAPIClient;
import com.dalbetia.mobius.utils.MobiusWorker;
import com.evrario.GameTestSupport;
import com.evrario.helper.GameActivity;
import com.evrario.helper.ThirdPartyMobius;
import com.evrario.xgame.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobiusTest {

	String answer, posted;

	/**
	 * Joins every message logged under tag, one per line, and returns an empty string when nothing
	 * was logged.
	 */
	static String logs(String tag) {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			s.append(i.msg).append('\n');
		return s.toString();
	}

	@Test
	public void reportEndsInHiddenStrings() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("D1");
		shadowOf(tm).setSubscriberId("S1");
		GameTestSupport.launch(MainActivity.class);
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Standard error is swapped for a buffer so its messages can be counted, and finally
		// restores it even if a call throws.
		System.setErr(new PrintStream(buf));
		try {
			ThirdPartyMobius.onNewUser("u1");
			ThirdPartyMobius.onUserActive("u1");
			GameTestSupport.idle();
		} finally {
			System.setErr(err);
		}
		String log = logs("JNI_MobiusGameSdk");
		assertTrue(log, log.contains("Mobius new user:D1 cuid:S1 userid:u1"));
		assertTrue(log.contains("Mobius active user:u1 devid:D1 cuid:S1"));
		// Two occurrences split the text into three pieces, so the count is the number of pieces
		// minus one.
		assertEquals(2, buf.toString().split("stays hidden").length - 1);
		assertFalse(logs("zdjh").contains("Result :"));
		assertEquals("", logs("==WR=="));
		MAPIClient.getInstance().setProtocol("HTTP");
		assertEquals("", logs("MAPIClient"));
		// HTTP logs nothing under MAPIClient, while an unknown protocol logs a message that names
		// HTTPS.
		MAPIClient.getInstance().setProtocol("ftp");
		assertTrue(logs("MAPIClient").contains("HTTPS"));
	}

	String post(String url) throws Exception {
		GameActivity a = GameTestSupport.launch(MainActivity.class).get();
		// The worker gets the activity's handler, so its result reaches the game only when the
		// main looper idles after join.
		MobiusWorker w = new MobiusWorker(a, a.getHandler(), -14, url, Collections.singletonMap("dev_id", "D 1"));
		w.execute("http");
		w.join();
		GameTestSupport.idle();
		return GameTestSupport.lastGameLine();
	}

	HttpServer serve() throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws java.io.IOException {
				// Records the method and the first body line for the assertions, and the reply is
				// whatever answer holds at the time of the request.
				posted = x.getRequestMethod() + " " + new Scanner(x.getRequestBody()).nextLine();
				byte[] b = answer.getBytes("UTF-8");
				x.sendResponseHeaders(200, b.length);
				x.getResponseBody().write(b);
				x.close();
			}
		});
		s.start();
		return s;
	}

	@Test
	public void successReachesGame() throws Exception {
		HttpServer s = serve();
		answer = "0000\n";
		String line = post("http://127.0.0.1:" + s.getAddress().getPort() + "/x");
		s.stop(0);
		// The space in "D 1" arrives form-encoded as a plus sign.
		assertEquals("POST dev_id=D+1", posted);
		assertEquals("ThirdPartyMobius.nativeNotifyActiveOptResult code=0", line);
		assertTrue(logs("zdjh").contains("ACHIEVE_OPT Result : 成功(0000)"));
	}

	@Test
	public void htmlGivesMinusOneAndRefusedANetworkError() throws Exception {
		HttpServer s = serve();
		String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/x";
		answer = "<html>busy</html>";
		assertTrue(post(url).endsWith("code=-1"));
		// Stopping the server before the second post makes the connection fail, which the game
		// receives as -501.
		s.stop(0);
		assertTrue(logs("zdjh").contains("ACHIEVE_OPT Result : null(Unknown Error)"));
		assertTrue(post(url).endsWith("code=-501"));
		assertTrue(logs("zdjh").contains("ACHIEVE_OPT Result : Network Problem!(-501)"));
	}
}
