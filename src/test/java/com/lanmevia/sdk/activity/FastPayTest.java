package com.lanmevia.sdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.FastPayServer;

import com.lanmevia.sdk.activity.dialog.ConfirmDialog;
import com.lanmevia.sdk.activity.res2jar.layout.ConfirmDialogLayout;
import com.lanmevia.sdk.activity.utils.ConfigStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FastPayTest {
    /**
     * The amount 650 appears on the confirm dialog as "6.5 元".
     */
    static final String URL = "orderid=42&x=1&amount=650&name=Gold";

    @Before
    public void server() throws Exception {
        FastPayServer.start();
    }

    static FastPay start(String url, String bindId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FastPay.class).putExtra("mparamurl", url).putExtra("bindid", bindId);
        return Robolectric.buildActivity(FastPay.class, i).setup().get();
    }

    /**
     * until returns the first result that is neither null nor Boolean.FALSE, so it works for both
     * view lookups and boolean checks. It gives up after 300 tries, which is about six seconds of
     * sleeping plus idling.
     */
    static <T> T until(Callable<T> c) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = c.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static String text(View v) {
        // text is a depth-first concatenation of each TextView's text followed by "|". For
        // example, children reading "Gold" and "6.5 元" give "Gold|6.5 元|".
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String str(String name) {
        // Expected messages are taken from the app's string resources by name, so they follow the
        // resources rather than literal text.
        return RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.evrario.zdjh.uc"));
    }

    static List<String> serverLog() {
        List<String> l = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FastPayServer")) {
            l.add(item.msg);
        }
        return l;
    }

    static void back(FastPay a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static PayFormView form(FastPay a) {
        View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // form returns null while something other than the form fills the content root, which lets
        // until wait for the form.
        return v instanceof PayFormView ? (PayFormView) v : null;
    }

    static Dialog dialog(Class<?> c) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as absent, so until keeps waiting for a showing dialog of the
        // given class.
        return c.isInstance(d) && d.isShowing() ? d : null;
    }

    static View find(View v, String s) {
        // find returns the first view, depth-first, whose whole text equals s, or null if there is
        // none.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return v;
        }
        View r = null;
        for (int i = 0; r == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            r = find(((ViewGroup) v).getChildAt(i), s);
        }
        return r;
    }

    static String err(PayFormView f) {
        return f.errorText.getText().toString();
    }

    @Test
    public void newCardFormPays() throws Exception {
        final FastPay a = start(URL, null);
        final PayFormView f = until(() -> form(a));
        // Before the form appears, the server sees device registration, init, config and card
        // info, in that order. The config step stores cfgversion 2.0.
        assertEquals("[deviceregister, init, config, cardinfo]", serverLog().toString());
        assertEquals("2.0", new ConfigStore(a).getString("cfgversion", ""));
        f.errorText.setText("x");
        // Focusing the amount or card field clears the error text.
        f.amountEdit.requestFocus();
        assertEquals("", err(f));
        f.errorText.setText("x");
        f.cardEdit.requestFocus();
        assertEquals("", err(f));
        f.cardEdit.setText("6222000011113456");
        f.mobileEdit.setText("1380013");
        f.sendCodeButton.performClick();
        // A 7-digit mobile number is refused on send-code, and the button stays enabled.
        assertEquals(str("fastpay_mobile_error"), err(f));
        assertTrue(f.sendCodeButton.isEnabled());
        f.mobileEdit.setText("13912345678");
        f.smsCodeEdit.setText("1");
        f.sendCodeButton.performClick();
        // A valid number disables send-code and clears any typed code.
        assertFalse(f.sendCodeButton.isEnabled());
        assertEquals("", f.smsCodeEdit.getText().toString());
        // Waits for the server's SMS log line for that number. The code is its last six
        // characters.
        String sms = until(() -> serverLog().get(serverLog().size() - 1).startsWith("SMS to 13912345678") ? serverLog().get(serverLog().size() - 1) : null);
        f.protocolLink.performClick();
        assertEquals(View.VISIBLE, PayFormView.webViewLayout.getVisibility());
        assertEquals(System.getProperty("lanmevia.server") + "/protocol", shadowOf(PayFormView.webView).getLastLoadedUrl());
        back(a);
        assertEquals(View.GONE, PayFormView.webViewLayout.getVisibility());
        // Back closes the protocol view and clears the static webView.
        assertNull(PayFormView.webView);
        f.smsCodeEdit.setText(sms.substring(sms.length() - 6));
        f.payButton.performClick();
        // Paying is refused until the protocol box is checked.
        assertEquals(str("fastpay_pay_select_protocol"), err(f));
        f.protocolBox.setChecked(true);
        f.mobileEdit.setText("13912345670");
        f.payButton.performClick();
        // Changing the mobile number after the code was sent makes the code invalid.
        assertEquals(str("fastpay_code_error"), err(f));
        f.mobileEdit.setText("13912345678");
        f.payButton.performClick();
        // While the server reports unpaid, the form shows "支付未完成". After setPaid(true), the
        // activity finishes with a result.
        until(() -> err(f).contains("支付未完成"));
        FastPayServer.setPaid(true);
        f.payButton.performClick();
        until(() -> a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertNotNull(r.getStringExtra("signvalue"));
        // The card number is masked to its last four digits, so 6222000011113456 becomes ****3456.
        assertTrue(r.getStringExtra("BindCardInfo").matches("\\{\"bindId\":\"\\d+\",\"cardNo\":\"\\*{4}3456\"\\}"));
        until(() -> serverLog().contains("querybindcard"));
    }

    @Test
    public void boundCardConfirms() throws Exception {
        // A stored cfgversion of 2.0 makes the activity skip the config request, as the check
        // below shows.
        new ConfigStore(RuntimeEnvironment.getApplication()).putString("cfgversion", "2.0");
        final FastPay a = start(URL, "1001");
        Dialog d = until(() -> dialog(ConfirmDialog.class));
        String t = dialogText();
        for (String s : new String[] {"400-600-8091", "110101199001011234", "13800138000", "Gold", "6.5 元"}) {
            assertTrue(t, t.contains(s));
        }
        assertFalse(serverLog().contains("config"));
        // Confirming opens the form, and cancelling finishes the activity.
        d.findViewById(ConfirmDialogLayout.confirmButtonId).performClick();
        until(() -> form(a));
        FastPay b = start(URL, "1001");
        until(() -> dialog(ConfirmDialog.class)).findViewById(ConfirmDialogLayout.cancelButtonId).performClick();
        assertTrue(b.isFinishing());
        // Without an amount parameter, the dialog shows "0 元".
        start("orderid=42&x=1", "1001");
        until(() -> dialog(ConfirmDialog.class));
        assertTrue(dialogText(), dialogText().contains("0 元"));
    }

    @Test
    public void errorsAlertAndExit() throws Exception {
        FastPay a = start(null, null);
        // Null parameters raise the alert at once, without waiting on the server.
        assertTrue(dialogText().contains(str("fastpay_pay_params")));
        start("orderid=&x=1&amount=650&name=Gold", null);
        until(() -> dialogText().contains("订单或会话无效"));
        FastPayServer.setFailure("系统维护中");
        start(URL, null);
        until(() -> dialogText().contains("系统维护中"));
        // An empty failure text makes the activity show its network-failure alert.
        FastPayServer.setFailure("");
        start(URL, null);
        until(() -> dialogText().contains(str("fastpay_network_fail")));
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(URL, null);
        // With no active network, the alert shows straight after start.
        assertTrue(dialogText().contains(str("fastpay_not_network")));
        back(a);
        // Back asks whether to exit, and the confirm button finishes the activity.
        assertTrue(dialogText().contains(str("fastpay_is_exit")));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str("fastpay_confirm")).performClick();
        assertTrue(a.isFinishing());
    }
}
