/*
 * Activity that runs a payment flow from an Intent carrying "bindid" and "mparamurl". onCreate
 * parses the order id, amount and product name from mparamurl, resets session state and calls
 * initPayment. initPayment registers the device first when LegalityChecker reports not legal;
 * otherwise it sends the init request. checkConfigVersion then either fetches a newer
 * configuration or shows confirmation. showConfirmDialog shows bound-card details or submits card
 * info, and returnResult finishes with the sign value and bind-card info. Much state is static, so
 * the current activity, session key and pending callback are shared.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevia.sdk.activity.bean.entity.PayInfo;
import com.lanmevia.sdk.activity.bean.request.CardInfoRequest;
import com.lanmevia.sdk.activity.bean.request.ConfigRequest;
import com.lanmevia.sdk.activity.bean.request.DeviceRegisterRequest;
import com.lanmevia.sdk.activity.bean.request.InitRequest;
import com.lanmevia.sdk.activity.bean.request.QueryBindCardRequest;
import com.lanmevia.sdk.activity.bean.response.InitResponse;
import com.lanmevia.sdk.activity.dialog.ChoiceDialog;
import com.lanmevia.sdk.activity.dialog.ConfirmDialog;
import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.net.RequestManager;
import com.lanmevia.sdk.activity.res2jar.ResourceHelper;
import com.lanmevia.sdk.activity.res2jar.layout.ConfirmDialogLayout;
import com.lanmevia.sdk.activity.utils.AppInfo;
import com.lanmevia.sdk.activity.utils.ConfigStore;
import com.lanmevia.sdk.activity.utils.DesProxy;
import com.lanmevia.sdk.activity.utils.DeviceUtil;
import com.lanmevia.sdk.activity.utils.GlobalInfo;
import com.lanmevia.sdk.activity.utils.LegalityChecker;
import com.lanmevia.sdk.activity.utils.SessionKeyUtil;
import com.lanmevia.sdk.activity.utils.SystemInfo;

public class FastPay extends Activity {

    /**
     * Regenerated in sendInitRequest and used to encrypt user info and the bind id and to decrypt
     * server data; onCreate first resets it to empty.
     */
    public static String sessionKey;
    public static String transactionId;
    /**
     * The running FastPay instance, set in onCreate; all requests, dialogs and results below go
     * through it.
     */
    static Activity activity;
    /**
     * Sent back as the signvalue extra by returnResult.
     */
    static String signValue;
    /**
     * Callback given to initPayment; showAlert closes and clears it before showing an alert.
     */
    static PayResultCallback pendingCallback;
    ConfigStore config;
    String payParamUrl;
    String bindId;
    String configVersion;
    InitResponse payInfo;
    private String orderId;
    private String productName;
    /**
     * Amount text from the third &-separated parameter; showConfirmDialog divides it by 100 for
     * display.
     */
    private String amountFen;

    public static void requestBindCards() {
        QueryBindCardRequest request = new QueryBindCardRequest();
        RequestManager.getInstance().request(activity, request, new QueryBindCardCallback());
    }

    /**
     * Static bridge so code holding a FastPay can start the private initPayment.
     */
    static void callInitPayment(FastPay pay, PayResultCallback callback) {
        pay.initPayment(callback);
    }

    private void initPayment(PayResultCallback callback) {
        // Stored before any request is made, so showAlert can close it if the flow stops.
        pendingCallback = callback;

        Activity currentActivity = activity;
        boolean isLegal = LegalityChecker.isLegal();
        String message = "isLelagal = " + isLegal;
        // When the legality check fails, the device is registered first with identifiers from
        // DesProxy and the system info, and DeviceRegisterCallback receives this activity.
        // Otherwise the init request goes out directly.
        if (!isLegal) {
            // Two app ids are sent: one from DesProxy.getAppId and one from the AppInfo object.
            int AppId = DesProxy.getAppId();
            String imei = DeviceUtil.getDeviceId((Context) activity);
            AppInfo appInfo = DesProxy.getAppInfo();
            int appId = appInfo.getId();
            int appVersion = appInfo.getVersion();
            SystemInfo sysInfo = DesProxy.getSystemInfo();
            String model = sysInfo.getModel();
            String version = sysInfo.getVersion();
            DeviceRegisterRequest request = new DeviceRegisterRequest(imei, AppId, appId, appVersion, model, version, "AndroidPlug_1.0.0");
            RequestManager.getInstance().request(activity, request, new DeviceRegisterCallback(this, sysInfo));
        } else {
            sendInitRequest();
        }
    }

    public static void showAlert(String msg) {
        if (pendingCallback != null) {
            ((CloseablePayCallback) pendingCallback).close();
            pendingCallback = null;
        }
        
        new MessageDialog(activity).setMessage(msg).setSingleButton().setOnConfirmListener(new DialogDismissListener()).show();
    }

    /**
     * Always returns null, so callers can assign the result while clearing the field.
     */
    static PayResultCallback clearPendingCallback() {
        pendingCallback = null;
        return null;
    }

    /**
     * 本地配置版本与服务器不一致时先更新配置，否则显示支付确认
     */
    static void checkConfigVersion(FastPay pay, InitResponse response) {
        String serverVersion = response.getConfigVersion();
        String localVersion = "0.0";
        // Any failure reading the stored cfgversion, or an empty stored value, falls back to
        // "0.0".
        try {
            localVersion = pay.config.getString("cfgversion", "0.0");
        } catch (Exception e) {
        }
        pay.configVersion = TextUtils.isEmpty(localVersion) ? "0.0" : localVersion;
        // A config request is sent only when the server sends a non-empty version that differs
        // from the local one. The new version is recorded first so the request asks for it.
        // Example: local "0.0" and server "1.2" requests 1.2. An empty server version, or "0.0",
        // shows confirmation instead.
        if (!pay.configVersion.equals(serverVersion) && !TextUtils.isEmpty(serverVersion)) {
            pay.configVersion = serverVersion;
            ConfigRequest request = new ConfigRequest();
            request.setVersion(pay.configVersion);
            RequestManager.getInstance().request(activity, request, new ConfigCallback(pay));
        } else {
            pay.showConfirmDialog(response);
        }
    }

    /**
     * Finishes the activity with RESULT_CANCELED and the extras signvalue and BindCardInfo.
     */
    public static void returnResult(String bindInfo) {
        Intent data = new Intent();
        data.putExtra("signvalue", signValue);
        data.putExtra("BindCardInfo", bindInfo);
        activity.setResult(RESULT_CANCELED, data);
        activity.finish();
    }

    final void submitCardInfo(String key) {
        CardInfoRequest cardinforequest = new CardInfoRequest();
        cardinforequest.param = key;

        RequestManager.getInstance().request(activity, cardinforequest, new CardInfoCallback(this));
    }

    final void sendInitRequest() {
        // A new key for each init request. User info, the bind id and the decrypted fields in
        // showConfirmDialog and BindCardCallback all depend on it, so it must stay unchanged while
        // replies are pending.
        sessionKey = SessionKeyUtil.generate();

        InitRequest request = new InitRequest();
        request.setDeviceId(DeviceUtil.getDeviceId(activity));

        String email = GlobalInfo.getInstance().getEmail();
        String mobile = GlobalInfo.getInstance().getMobile();
        request.setUserInfo(DesProxy.encryptUserInfo(sessionKey, email, mobile));
        // An empty order id becomes 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int orderid = !TextUtils.isEmpty(orderId) ? Integer.parseInt(orderId) : 0;
        PayInfo pay = new PayInfo();
        pay.setType("2");
        pay.setFlag("0");
        pay.setPluginVersion("AndroidPlug_1.0.0");
        pay.setOrderId(orderid);
        pay.setBindId(DesProxy.encrypt(bindId, sessionKey));
        request.setPayInfo(pay);

        RequestManager.getInstance().request(activity, request, new InitCallback(this));
    }

    public final void showConfirmDialog(InitResponse response) {
        // With no bind id, or a server bind flag other than 1, confirmation is skipped and the raw
        // parameter string is submitted as card info. Otherwise the dialog shows the bound phone,
        // plus the id card and mobile decrypted with the session key.
        if (TextUtils.isEmpty(bindId) || response.getBindFlag() != 1) {
            submitCardInfo(payParamUrl);
        } else {
            String idcardnobinded = response.getIdCardNoBinded(), mobileNoBinded = response.getMobileNoBinded();
            String phoneNum = response.getPhoneNum();
            String idCardNumber = DesProxy.decrypt(idcardnobinded, sessionKey);
            String mobileNo = DesProxy.decrypt(mobileNoBinded, sessionKey);
            View view = ConfirmDialogLayout.inflate(activity);
            ConfirmDialog dlg = new ConfirmDialog(activity);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentLayout(view);

            TextView telTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.phoneId);
            TextView idCardTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.idCardId);
            TextView mobileTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.mobileId);
            TextView amountTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.amountId);
            Button confirmButton = (Button) dlg.findViewById(ConfirmDialogLayout.confirmButtonId);

            // Each text field that is absent from the inflated layout is skipped.
            if (telTextView != null) {
                telTextView.setText(phoneNum);
            }
            if (idCardTextView != null) {
                idCardTextView.setText(idCardNumber);
            }
            if (mobileTextView != null) {
                mobileTextView.setText(mobileNo);
            }
            if (amountTextView != null) {
                // Example: amountFen "1234" gives "12.34". "1230" gives "12.30", then the trailing
                // 0 is dropped to give "12.3". "1200" gives "12.00", which becomes "12". An empty
                // amount shows "0".
                String amount = String.format("%2.2f", (!TextUtils.isEmpty(amountFen) ? Integer.parseInt(amountFen) : 0) / 100.0D);
                if (amount.endsWith("00"))
                    amount = amount.substring(0, amount.length() - 3);
                else if (amount.endsWith("0"))
                    amount = amount.substring(0, amount.length() - 1);
                String unit = "元";
                if (!TextUtils.isEmpty(unit)) {
                    amount = amount + " " + unit;
                }
                // Only the product name is HTML-escaped; the amount and fixed text go in as is,
                // and the leading non-breaking spaces indent the line.
                amountTextView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "您正在购买<b><font color=" + "\"#164c88\">" + TextUtils.htmlEncode(String.valueOf(productName)) + "</font></b>" + "，支付金额<b><font" + " color=\"#ff9933\">"
                        + amount + "</font></b>,请确认！"));
            }
            confirmButton.setOnClickListener(new ConfirmClickListener(this, dlg));
            dlg.setCancelAction(new CancelListener(this, dlg));
            dlg.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature are applied before super.onCreate; Android
        // requires window features to be requested before any content is set.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 获取外部传进的参数
        Intent intent = getIntent();
        if (intent == null) {
            ResourceHelper.init(activity);
            Toast.makeText(activity, ResourceHelper.getString("fastpay_pay_fail"),
                    Toast.LENGTH_LONG).show();
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // Set before parsing, so showAlert, requests and dialogs below all use this instance.
            activity = FastPay.this;
            // 获取绑卡返回标识
            bindId = intent.getStringExtra("bindid");
            // A missing bind id, or the literal text "null", becomes empty, which later makes
            // showConfirmDialog submit card info instead of confirming.
            if (TextUtils.isEmpty(bindId) || bindId.equalsIgnoreCase("null")) {
                bindId = "";
            }

            // 获取支付参数
            payParamUrl = intent.getStringExtra("mparamurl");
            if (TextUtils.isEmpty(payParamUrl)) {
                ResourceHelper.init(activity);
                showAlert(ResourceHelper.getString("fastpay_pay_params"));
            } else {
                // Parameters are read by position: first the order id, third the amount, fourth
                // the product name. Each takes the text after its first '=' up to any next '='.
                // Example: "oid=12&x=1&amt=500&name=Tea" gives order 12, amount 500 and name Tea.
                // A string without '&' leaves all three null.
                if (payParamUrl.contains("&")) {
                    String[] strArray = payParamUrl.split("&");
                    //orderid
                    String s = strArray[0];
                    if (!TextUtils.isEmpty(s) && s.contains("=")) {
                        orderId = s.split("=", -1)[1];
                    }
                    //productName
                    s = strArray.length > 3 ? strArray[3] : "";
                    if (!TextUtils.isEmpty(s) && s.contains("=")) {
                        productName = s.split("=", -1)[1];
                    }
                    //amountFen
                    s = strArray.length > 2 ? strArray[2] : "";
                    if (!TextUtils.isEmpty(s) && s.contains("=")) {
                        amountFen = s.split("=", -1)[1];
                    }
                }
                // 初始化全局参数
                sessionKey = "";
                transactionId = "";
                config = new ConfigStore(activity);
                GlobalInfo.getInstance().init(activity);

                // Without a network the flow stops at an alert; otherwise initPayment starts with
                // an InitProgressCallback built from the init message string.
                if (DeviceUtil.isNetworkAvailable(activity)) {
                    ResourceHelper.init(activity);
                    String initMessage = ResourceHelper.getString("fastpay_pay_init");
                    initPayment(new InitProgressCallback(this, activity, initMessage));
                } else {
                    ResourceHelper.init(activity);
                    showAlert(ResourceHelper.getString("fastpay_not_network"));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first back press counts, not key repeats. If a web view is open, it closes by
        // clearing PayFormView.webView and hiding its layout. Otherwise an exit question is shown
        // and ExitConfirmListener handles the answer. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (PayFormView.webView != null) {
                // 如果正在显示网页,返回支付
                PayFormView.webView = null;
                PayFormView.webViewLayout.setVisibility(View.GONE);
            } else {
                final ChoiceDialog dialog = new ChoiceDialog(activity);
                ResourceHelper.init(activity);
                dialog.setMessage(ResourceHelper.getString("fastpay_is_exit")).setDoubleButtons()
                        .setOnConfirmListener(new ExitConfirmListener(this)).show();
            }
            return true;
        } else {
            return false;
        }
    }
}
