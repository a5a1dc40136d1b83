/*
 * Robolectric tests that run GetBestpayTask against a local BestpayServer and check what it leaves
 * behind: the started payment activity, the stored key and the toasts. Each run passes the server
 * address through a system property and pumps the main looper until the progress dialog closes or
 * 20 seconds pass.
 */
package com.branovex.webfee.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.branovex.utils.PreferenceUtil;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BestpayServer;

@RunWith(RobolectricTestRunner.class)
public class GetBestpayTaskTest {

	static final String FROMER = "90228257";
	static String server;
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@BeforeClass
	public static void startServer() throws Exception {
		server = BestpayServer.start();
	}

	void run() throws Exception {
		System.setProperty("branovex.server", server);
		new GetBestpayTask(activity, 7, 42, 5, "x", "13800000000").execute();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		// Idling delivers posted callbacks while the 10 ms sleep lets background work progress,
		// and the deadline keeps a dialog that never closes from hanging the test.
		for (long end = System.currentTimeMillis() + 20000; d.isShowing() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	IntentForResult started() {
		IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, r.requestCode);
		return r;
	}

	@Test
	public void fetchesAndStoresKeyThenStartsPayment() throws Exception {
		run();
		IntentForResult r = started();
		assertEquals("500", r.intent.getStringExtra("amount"));
		assertEquals("13800000000", r.intent.getStringExtra("phone"));
		assertEquals(16, PreferenceUtil.getEncryptKey(activity, FROMER).length());
	}

	@Test
	public void storedKeyIsUsedWithoutAsking() throws Exception {
		run();
		started();
		int served = BestpayServer.keysServed;
		run();
		started();
		// An unchanged keysServed count shows that the second run read the stored key instead of
		// asking the server.
		assertEquals(served, BestpayServer.keysServed);
	}

	@Test
	public void refusalsToastTheirMessage() throws Exception {
		BestpayServer.refuseKey = true;
		try {
			run();
		} finally {
			BestpayServer.refuseKey = false;
		}
		assertEquals("密钥获取失败", ShadowToast.getTextOfLatestToast());
		// With a key already saved, the fetch is skipped, so this run gets past the key step and
		// shows a different message.
		PreferenceUtil.saveEncryptKey(activity, FROMER, "0123456789abcdef");
		run();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableBackEndToastsNetworkError() throws Exception {
		// Binding port 0 and then closing the socket gives a local port that is most likely free,
		// so connecting to it is refused.
		ServerSocket s = new ServerSocket(0);
		s.close();
		server = "http://127.0.0.1:" + s.getLocalPort();
		String up = server;
		try {
			run();
		} finally {
			// server is static, so it is restored for the tests that run afterwards.
			server = up;
		}
		assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
