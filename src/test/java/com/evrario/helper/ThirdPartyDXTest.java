/*
 * Drives ThirdPartyDX payments under Robolectric, queuing an EgameFee answer before each payment
 * and checking the result line the game receives. Each test first launches MainActivity. pay
 * queues the answer, calls doPayment, idles the main looper so the result is delivered, then
 * strips the notification prefix. tearDown sets the queued answer back to CANCEL after each test.
 */
package com.evrario.helper;

import static com.evrario.GameTestSupport.idle;
import static com.evrario.GameTestSupport.lastGameLine;
import static org.junit.Assert.*;

import com.branovex.webfee.EgameFee;
import com.evrario.GameTestSupport;
import com.evrario.xgame.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyDXTest {
	@Before
	public void setUp() {
		GameTestSupport.launch(MainActivity.class);
	}

	@After
	public void tearDown() {
		EgameFee.answer(EgameFee.CANCEL);
	}

	private String pay(int answer) {
		EgameFee.answer(answer);
		ThirdPartyDX.doPayment("gold", "42", 650);
		idle();
		return lastGameLine().replace("ThirdPartyDX.nativeNotifyPaymentResult ", "");
	}

	@Test
	public void paymentAnswersReachGame() {
		assertEquals("code=-1 order=1 msg=egameFeeCancel", pay(EgameFee.CANCEL));
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("JNI_DXGameSdk");
		// The order id "42" with amount 650 is logged under tag JNI_DXGameSdk as "money:6", and
		// each answer reports order=1.
		assertEquals("doPayment id:42  money:6", log.get(log.size() - 1).msg);
		assertEquals("code=-2 order=1 msg=egameFeeFailed", pay(EgameFee.FAILED));
		assertEquals("code=0 order=1 msg=ok", pay(EgameFee.PAID));
		assertEquals("code=-3 order=1 msg=egameFeeTimeout", pay(EgameFee.TIMEOUT));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericOrderThrows() {
		// An order id that does not parse as a number, such as "x42", makes doPayment throw
		// NumberFormatException.
		ThirdPartyDX.doPayment("gold", "x42", 650);
		idle();
	}
}
