/*
 * Tests SignDialog. Submit (view id 3) starts a ClickWorker that signs the trimmed input and sends
 * the result to the caller's handler. Cancel (4) drops a pending sign. Close (5) dismisses the
 * dialog and reports to the caller. setUp sets SignState.resultCode to 7, so the close test can
 * see it reset to 0.
 */
package mm.purchasesdk.sign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {

	final List<Message> got = new ArrayList<Message>();
	SignDialog d;

	@Before
	public void show() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		d = new SignDialog(a, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				// Each message is copied because the looper recycles the original after it is
				// handled.
				got.add(Message.obtain(m));
			}
		});
		d.show();
		SignState.resultCode = 7;
	}

	void click(int id) {
		d.findViewById(id).performClick();
	}

	/**
	 * settle joins the worker thread and then idles the main looper, so the worker's posted
	 * message and UI changes are delivered.
	 */
	void settle(ClickWorker w) throws Exception {
		w.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void submitSignsInput() throws Exception {
		click(3);
		// With empty input, submit starts no worker.
		assertNull(d.worker);
		d.input.setText(" 138 ");
		click(3);
		assertEquals(View.VISIBLE, d.progress.getVisibility());
		settle(d.worker);
		assertEquals(View.GONE, d.progress.getVisibility());
		assertEquals(3, got.get(0).what);
		SignState s = (SignState) got.get(0).obj;
		Mac m = Mac.getInstance("HmacSHA1");
		m.init(new SecretKeySpec(d.getContext().getPackageName().getBytes(), "HmacSHA1"));
		// The expected value is HMAC-SHA1 of the trimmed input "138", keyed with the package
		// name's bytes and written as 40 zero-padded lowercase hex digits.
		assertEquals(String.format("%040x", new BigInteger(1, m.doFinal("138".getBytes()))), s.getMessage());
		assertEquals(0, s.getStatus());
	}

	@Test
	public void cancelDropsPendingSign() throws Exception {
		click(4);
		d.input.setText("1");
		click(3);
		ClickWorker w = d.worker;
		// Cancelling while the worker runs keeps its result from the handler, hides the progress
		// view and enables submit again.
		click(4);
		settle(w);
		assertTrue(got.isEmpty());
		assertEquals(View.GONE, d.progress.getVisibility());
		assertTrue(d.findViewById(3).isEnabled());
	}

	@Test
	public void closeTellsCaller() {
		click(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals(5, got.get(0).what);
		SignState s = (SignState) got.get(0).obj;
		// Close reports status 222 with a null message and resets resultCode from 7 to 0.
		assertEquals(222, s.getStatus());
		assertNull(s.getMessage());
		assertEquals(0, SignState.resultCode);
	}
}
