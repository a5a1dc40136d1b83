/*
 * Tests ThirdPartyIPay payment outcomes. Before each doPayment, pay queues an SDKApi result code
 * and a sign key, then reads the payment-result line the game receives. tearDown queues a
 * cancelled answer with no key.
 */
package com.evrario.helper;

import static com.evrario.GameTestSupport.idle;
import static com.evrario.GameTestSupport.lastGameLine;
import static org.junit.Assert.*;

import com.evrario.GameTestSupport;
import com.evrario.xgame.MainActivity;
import com.iapppay.mpay.ifmgr.SDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyIPayTest {
	@Before
	public void setUp() {
		GameTestSupport.launch(MainActivity.class);
	}

	@After
	public void tearDown() {
		SDKApi.answer(SDKApi.CANCELLED, null);
	}

	private String pay(int code, String signKey) {
		SDKApi.answer(code, signKey);
		ThirdPartyIPay.doPayment("gem", "o42", 600);
		idle();
		return lastGameLine().replace("ThirdPartyIPay.nativeNotifyPaymentResult ", "");
	}

	@Test
	public void paidWithGoodSign() {
		assertEquals("code=0 order=o42 msg=充值成功", pay(SDKApi.PAID, "YOUR_APP_KEY"));
		// A successful payment also shows a toast with the same text.
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidAnswers() {
		assertEquals("code=-2 order=cancelled msg=支付取消", pay(SDKApi.CANCELLED, null));
		assertEquals("code=-3 order=failed msg=支付失败", pay(SDKApi.FAILED, null));
		// A paid answer with a null sign key reports code -1, and the message ends with a trailing
		// space.
		assertEquals("code=-1 order= msg=signValue is null ", pay(SDKApi.PAID, null));
		// A paid answer signed with a key other than "YOUR_APP_KEY" reports failure code -3 but
		// keeps order o42, whereas a plain failure reports order "failed".
		assertEquals("code=-3 order=o42 msg=支付失败", pay(SDKApi.PAID, "OTHER_KEY"));
	}
}
