/*
 * Builds the card payment form in code inside a FrameLayout: a scrolling column of fields and
 * buttons, plus a hidden white layer above it for the protocol web view. The listeners created
 * here call back into the static helpers. Those helpers validate the mobile and SMS code, show
 * errors in errorText, and send a VerifyCodeRequest or PayRequest through RequestManager with
 * values DES-encrypted under FastPay.sessionKey. webView and webViewLayout are static, so only the
 * most recently built form owns them.
 */
package com.lanmevia.sdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmevia.sdk.activity.bean.request.PayRequest;
import com.lanmevia.sdk.activity.bean.request.VerifyCodeRequest;
import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.CardInfoResponse;
import com.lanmevia.sdk.activity.net.RequestCallback;
import com.lanmevia.sdk.activity.net.RequestManager;
import com.lanmevia.sdk.activity.res2jar.ResourceHelper;
import com.lanmevia.sdk.activity.utils.DesProxy;

/** The card form: card, id card and mobile numbers, the SMS code, the protocol and the pay button. */
final class PayFormView extends FrameLayout {
    /**
     * Static, and set to null by every constructor, so a new form forgets a web view kept from an
     * earlier one.
     */
    static WebView webView;
    /**
     * Replaced by each new form; prepareWebView puts a fresh web view into it.
     */
    static FrameLayout webViewLayout;
    final Context context;
    /**
     * Mirrors the protocol check box through its change listener.
     */
    boolean protocolChecked;
    /**
     * True when the card info has smsVerify equal to 1; otherwise the code row is hidden.
     */
    boolean smsVerify;
    /**
     * The mobile that a code was requested for: checkInput requires the typed mobile to equal it,
     * and submitPay falls back to it when given a null mobile.
     */
    String verifyMobile;
    final EditText cardEdit, idCardEdit, amountEdit, mobileEdit, smsCodeEdit;
    final Button sendCodeButton, payButton;
    final CheckBox protocolBox;
    final TextView protocolLink, errorText;

    PayFormView(FastPay pay, CardInfoResponse info) {
        super(pay);
        context = pay;
        ResourceHelper.init(pay);
        smsVerify = info.smsVerify == 1;
        LinearLayout form = new LinearLayout(pay);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(24, 24, 24, 24);
        text(form, info.productName);
        cardEdit = edit(form, "fastpay_card_hint", InputType.TYPE_CLASS_NUMBER);
        cardEdit.setOnFocusChangeListener(new CardNoFocusListener(this));
        idCardEdit = edit(form, "fastpay_idcard_hint", InputType.TYPE_CLASS_TEXT);
        // TYPE_NULL brings up no keyboard, so the field only displays the amount.
        amountEdit = edit(form, null, InputType.TYPE_NULL);
        // The amount arrives in cents: 1999 is shown as 19.99 followed by the yuan character.
        amountEdit.setText(String.format("%.2f", info.amount / 100.0) + " 元");
        amountEdit.setOnFocusChangeListener(new AmountFocusListener(this));
        mobileEdit = edit(form, "fastpay_mobile_hint", InputType.TYPE_CLASS_PHONE);
        LinearLayout row = new LinearLayout(pay);
        // When hidden, the row is still built, so smsCodeEdit and sendCodeButton always exist.
        row.setVisibility(smsVerify ? VISIBLE : GONE);
        smsCodeEdit = edit(row, "fastpay_code_hint", InputType.TYPE_CLASS_NUMBER);
        sendCodeButton = button(row, "fastpay_send_code");
        sendCodeButton.setOnClickListener(new VerifyClickListener(this));
        form.addView(row);
        row = new LinearLayout(pay);
        protocolBox = new CheckBox(pay);
        protocolBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                protocolChecked = checked;
            }
        });
        row.addView(protocolBox);
        protocolLink = text(row, ResourceHelper.getString("fastpay_protocol"));
        protocolLink.setTextColor(Color.BLUE);
        protocolLink.setOnClickListener(new WebViewClickListener(this, this, info.protocolUrl));
        form.addView(row);
        // Starts empty; showErrorMessage and handleFieldFocus write into it.
        errorText = text(form, null);
        errorText.setTextColor(Color.RED);
        payButton = button(form, "fastpay_pay");
        payButton.setOnClickListener(new PayClickListener(this));
        ScrollView scroll = new ScrollView(pay);
        scroll.addView(form);
        addView(scroll);
        // Added after the scroll view, so once it is made visible it lies over the form.
        webViewLayout = new FrameLayout(pay);
        webViewLayout.setBackgroundColor(Color.WHITE);
        webViewLayout.setVisibility(GONE);
        addView(webViewLayout);
        // Drops any web view kept from an earlier form; prepareWebView does not set this field.
        webView = null;
    }

    private TextView text(ViewGroup parent, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        parent.addView(t);
        return t;
    }

    /**
     * A null hint leaves the hint unset; otherwise the hint is looked up by resource name.
     */
    private EditText edit(ViewGroup parent, String hint, int inputType) {
        EditText e = new EditText(context);
        if (hint != null) {
            e.setHint(ResourceHelper.getString(hint));
        }
        e.setInputType(inputType);
        parent.addView(e);
        return e;
    }

    private Button button(ViewGroup parent, String text) {
        Button b = new Button(context);
        b.setText(ResourceHelper.getString(text));
        parent.addView(b);
        return b;
    }

    /** A field taking focus clears the last error. */
    static void handleFieldFocus(PayFormView view) {
        view.errorText.setText("");
    }

    static void showErrorMessage(PayFormView view, String message) {
        view.errorText.setText(message);
    }

    /**
     * Shows the string resource with the given name as the error line, for example
     * fastpay_code_error.
     */
    void showMessage(String name) {
        ResourceHelper.init(context);
        showErrorMessage(this, ResourceHelper.getString(name));
    }

    boolean checkMobile(String mobile) {
        // Accepts exactly 11 digits that begin with 1; a 10-digit number, spaces or a country
        // prefix fail and show fastpay_mobile_error.
        if (mobile.matches("1\\d{10}")) {
            return true;
        }
        showMessage("fastpay_mobile_error");
        return false;
    }

    /** The mobile number is valid and a code sent to it is filled in. */
    static boolean checkInput(PayFormView view, String code, String mobile) {
        if (!view.checkMobile(mobile)) {
            return false;
        }
        // Rejects an empty code, and a code for a mobile other than the one it was sent to; while
        // verifyMobile is null, every mobile fails here.
        if (TextUtils.isEmpty(code) || !mobile.equals(view.verifyMobile)) {
            view.showMessage("fastpay_code_error");
            return false;
        }
        return true;
    }

    static void submitPay(PayFormView view, String mobile) {
        // The card, id card and mobile numbers are encrypted under the session key, while the SMS
        // code is sent as typed.
        String key = FastPay.sessionKey;
        PayRequest request = new PayRequest();
        request.cardNo = DesProxy.encrypt(view.cardEdit.getText().toString().trim(), key);
        request.idCardNo = DesProxy.encrypt(view.idCardEdit.getText().toString().trim(), key);
        // With a null mobile, the mobile that a code was sent to is used instead.
        request.mobile = DesProxy.encrypt(mobile == null ? view.verifyMobile : mobile, key);
        request.smsCode = view.smsCodeEdit.getText().toString().trim();
        // The signature is the transaction id under the session key, and it is also kept in
        // FastPay.signValue.
        request.sign = FastPay.signValue = DesProxy.encrypt(FastPay.transactionId, key);
        view.errorText.setText("");
        ResourceHelper.init(view.context);
        // The fastpay_paying message shows as progress until BindCardCallback gets the
        // BindCardResponse.
        RequestManager.getInstance().request(FastPay.activity, request,
                new BindCardCallback(view, FastPay.activity, ResourceHelper.getString("fastpay_paying")));
    }

    /** Asks the back end to send a code to the mobile; the button comes back after a failure or a minute. */
    static void requestVerifyCode(final PayFormView view, String mobile) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.mobile = DesProxy.encrypt(mobile, FastPay.sessionKey);
        // This method only ever re-enables the button: at once after a failure, or after the delay
        // after a success.
        final Runnable enable = new Runnable() {
            @Override
            public void run() {
                view.sendCodeButton.setEnabled(true);
            }
        };
        // A null message means no progress dialog while the code is requested.
        RequestManager.getInstance().request(FastPay.activity, request, new RequestCallback(FastPay.activity, null) {
            @Override
            public void onResponse(BaseResponse response) {
                if (response != null && response.code == 0) {
                    view.showMessage("fastpay_code_sent");
                    // 60000 ms is one minute before another code can be requested.
                    view.sendCodeButton.postDelayed(enable, 60000);
                } else {
                    enable.run();
                    showErrorMessage(view, FlowCallback.failure(view.context, response));
                }
            }
        });
    }

    /** A fresh web view with the id "webview" in the web view layout. */
    static void prepareWebView(PayFormView view) {
        // Removes any earlier web view so the layer holds one, then adds a new one with the
        // resource id "webview"; the static webView field is not set.
        webViewLayout.removeAllViews();
        WebView w = new WebView(view.context);
        w.setId(ResourceHelper.getId("webview"));
        webViewLayout.addView(w);
    }
}
