/*
 * Checks that ThirdPartyDownjoy login, payment and logout results reach the game as notification
 * lines, while the Downjoy stub's answers are switched between steps. login and pay each call the
 * helper, idle the main looper and return the game's last line. tearDown sets the paid answer back
 * to false and clears the login error. A payment needs an earlier login.
 */
package com.evrario.helper;

import static com.evrario.GameTestSupport.idle;
import static com.evrario.GameTestSupport.lastGameLine;
import static org.junit.Assert.*;

import com.downjoy.error.DownjoyError;
import com.downjoy.net.Downjoy;
import com.evrario.GameTestSupport;
import com.evrario.xgamedownjoy.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyDownjoyTest {
	private static final String LOGIN = "ThirdPartyDownjoy.nativeNotifyLoginResult code=", PAY = "ThirdPartyDownjoy.nativeNotifyPaymentResult code=";

	@Before
	public void setUp() {
		GameTestSupport.launch(MainActivity.class);
	}

	@After
	public void tearDown() {
		Downjoy.answerPaid(false);
		Downjoy.answerLoginError(null);
	}

	private String login() {
		ThirdPartyDownjoy.doLogin(1);
		idle();
		return lastGameLine();
	}

	private String pay() {
		ThirdPartyDownjoy.doPayment("gold", "order1", 650);
		idle();
		return lastGameLine();
	}

	@Test
	public void loginAnswersUser() {
		// The \1 back-reference requires name and nick to carry the same digits as mid, for
		// example mid=5 name=dj5 nick=player5.
		assertTrue(login().matches(LOGIN + "0 mid=(\\d+) name=dj\\1 nick=player\\1 token=\\w+ msg="));
		Downjoy.answerLoginError(new DownjoyError(7, "denied"));
		assertEquals(LOGIN + "7 mid= name= nick= token= msg=denied", login());
	}

	@Test
	public void paymentUnpaidThenPaid() {
		login();
		// Until answerPaid(true) is called, the stub answers unpaid, which arrives as code 2 with
		// an empty order.
		assertEquals(PAY + "2 order= msg=payment cancelled", pay());
		Downjoy.answerPaid(true);
		assertTrue(pay().matches(PAY + "0 order=\\w+ msg="));
	}

	@Test
	public void logoutEndsSession() {
		login();
		ThirdPartyDownjoy.doLogout();
		idle();
		Downjoy.answerPaid(true);
		// After a logout, even a paid answer reports code 3 "not logged in".
		assertEquals(PAY + "3 order= msg=not logged in", pay());
	}
}
