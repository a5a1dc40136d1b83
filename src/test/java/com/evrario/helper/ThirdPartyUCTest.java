/*
 * Tests ThirdPartyUC login, payment, logout and the floating button against the UCGameSDK stub.
 * setUp keeps the launched MainActivity so that floatButton can search its decor view for the view
 * tagged "floatButton". The login and pay helpers call ThirdPartyUC, idle the main looper and
 * return the game's last line. tearDown resets the paid answer and calls exitSDK, so SDK state
 * from one test does not carry into the next.
 */
package com.evrario.helper;

import static com.evrario.GameTestSupport.idle;
import static com.evrario.GameTestSupport.lastGameLine;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.uc.gamesdk.UCGameSDK;

import com.evrario.GameTestSupport;
import com.evrario.xgame.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyUCTest {
	private static final String LOGIN = "ThirdPartyUC.nativeNotifyLoginResult code=", PAY = "ThirdPartyUC.nativeNotifyPaymentResult code=";
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = GameTestSupport.launch(MainActivity.class).get();
	}

	@After
	public void tearDown() {
		UCGameSDK.answerPaid(false);
		ThirdPartyUC.exitSDK();
	}

	private String login() {
		ThirdPartyUC.doLogin(1972);
		idle();
		return lastGameLine();
	}

	private String pay() {
		ThirdPartyUC.doPayment("gold", "ext1", 600);
		idle();
		return lastGameLine();
	}

	private View floatButton() {
		return activity.getWindow().getDecorView().findViewWithTag("floatButton");
	}

	@Test
	public void loginGivesSessionId() {
		String line = login(), sid = UCGameSDK.defaultSDK().getSid();
		// A successful login reports the SDK's session id both as mid and as token.
		assertEquals(LOGIN + "0 mid=" + sid + " name=UC用户 nick=UC用户 token=" + sid + " msg=", line);
	}

	@Test
	public void initWithoutNetworkFailsLoginUntilTheNetworkIsBack() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, SDK initialisation fails and login reports code -100.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(LOGIN + "-100 mid= name= nick= token= msg=sdk初始化失败,网络尚未连接", login());
		// Restoring the saved NetworkInfo lets the next login succeed, so initialisation is
		// attempted again on each login.
		shadowOf(cm).setActiveNetworkInfo(network);
		assertTrue(login().startsWith(LOGIN + "0 mid="));
	}

	@Test
	public void paymentUnpaidThenPaid() {
		login();
		// An unpaid answer reaches the game as code 1 with PAY_USER_EXIT.
		assertEquals(PAY + "1 order= msg=PAY_USER_EXIT", pay());
		UCGameSDK.answerPaid(true);
		assertTrue(pay().matches(PAY + "0 order=\\w+ msg="));
	}

	@Test
	public void logoutEndsSession() {
		login();
		ThirdPartyUC.doLogout();
		idle();
		UCGameSDK.answerPaid(true);
		// After a logout, even a paid answer reports PAY_USER_EXIT, the same as an unpaid one.
		assertEquals(PAY + "1 order= msg=PAY_USER_EXIT", pay());
	}

	@Test
	public void floatButtonShowsAndHides() {
		ThirdPartyUC.showFloatButton(1);
		idle();
		assertEquals(View.VISIBLE, floatButton().getVisibility());
		ThirdPartyUC.showFloatButton(0);
		// The button hides at once, with no looper idle between the call and the check.
		assertEquals(View.GONE, floatButton().getVisibility());
	}

	@Test
	public void exitDestroysButtonAndLoginInitsAgain() {
		login();
		ThirdPartyUC.showFloatButton(1);
		idle();
		// exitPlatSDK removes the button from the window, so findViewWithTag returns null. The
		// following login initialises the SDK again.
		GameUtil.exitPlatSDK();
		idle();
		assertNull(floatButton());
		assertTrue(login().startsWith(LOGIN + "0 mid="));
	}
}
