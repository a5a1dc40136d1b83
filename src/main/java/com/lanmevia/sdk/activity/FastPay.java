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

    public static String sessionKey;
    public static String transactionId;
    static Activity activity;
    static String signValue;
    static PayResultCallback pendingCallback;
    ConfigStore config;
    String payParamUrl;
    String bindId;
    String configVersion;
    InitResponse payInfo;
    private String orderId;
    private String productName;
    private String amountFen;

    public static void requestBindCards() {
        QueryBindCardRequest request = new QueryBindCardRequest();
        RequestManager.getInstance().request(activity, request, new QueryBindCardCallback());
    }

    static void callInitPayment(FastPay pay, PayResultCallback callback) {
        pay.initPayment(callback);
    }

    private void initPayment(PayResultCallback callback) {
        pendingCallback = callback;

        Activity currentActivity = activity;
        boolean isLegal = LegalityChecker.isLegal();
        String message = "isLelagal = " + isLegal;
        if (!isLegal) {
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
        try {
            localVersion = pay.config.getString("cfgversion", "0.0");
        } catch (Exception e) {
        }
        pay.configVersion = TextUtils.isEmpty(localVersion) ? "0.0" : localVersion;
        if (!pay.configVersion.equals(serverVersion) && !TextUtils.isEmpty(serverVersion)) {
            pay.configVersion = serverVersion;
            ConfigRequest request = new ConfigRequest();
            request.setVersion(pay.configVersion);
            RequestManager.getInstance().request(activity, request, new ConfigCallback(pay));
        } else {
            pay.showConfirmDialog(response);
        }
    }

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
        sessionKey = SessionKeyUtil.generate();

        InitRequest request = new InitRequest();
        request.setDeviceId(DeviceUtil.getDeviceId((Context) activity));

        String email = GlobalInfo.getInstance().getEmail();
        String mobile = GlobalInfo.getInstance().getMobile();
        request.setUserInfo(DesProxy.encryptUserInfo(sessionKey, email, mobile));
        int orderid = !TextUtils.isEmpty(orderId) ? Integer.valueOf(orderId).intValue() : 0;
        PayInfo pay = new PayInfo();
        request.getDeviceId();
        pay.setType("2");
        pay.setFlag("0");
        pay.setPluginVersion("AndroidPlug_1.0.0");
        pay.setOrderId(orderid);
        pay.setBindId(DesProxy.encrypt(bindId, sessionKey));
        request.setPayInfo(pay);

        RequestManager.getInstance().request(activity, request, new InitCallback(this));
    }

    public final void showConfirmDialog(InitResponse payInfo2) {
        if (TextUtils.isEmpty(bindId) || payInfo2.getBindFlag() != 1) {
            submitCardInfo(payParamUrl);
        } else {
            String idcardnobinded = payInfo2.getIdCardNoBinded(), mobileNoBinded = payInfo2.getMobileNoBinded();
            String phoneNum = payInfo2.getPhoneNum();
            String idCardNumber = DesProxy.decrypt(idcardnobinded, sessionKey);
            String mobileNo = DesProxy.decrypt(mobileNoBinded, sessionKey);
            View view = ConfirmDialogLayout.inflate(activity);
            ConfirmDialog dlg = new ConfirmDialog(activity);
            dlg.requestWindowFeature(1);
            dlg.setContentLayout(view);

            TextView telTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.phoneId);
            TextView contextTextView1 = (TextView) dlg.findViewById(ConfirmDialogLayout.idCardId);
            TextView contextTextView2 = (TextView) dlg.findViewById(ConfirmDialogLayout.mobileId);
            TextView mTextView = (TextView) dlg.findViewById(ConfirmDialogLayout.amountId);
            Button queding = (Button) dlg.findViewById(ConfirmDialogLayout.confirmButtonId);
            dlg.findViewById(ConfirmDialogLayout.cancelButtonId);

            if (telTextView != null) {
                telTextView.setText(phoneNum);
            }
            if (contextTextView1 != null) {
                contextTextView1.setText(idCardNumber);
            }
            if (contextTextView2 != null) {
                contextTextView2.setText(mobileNo);
            }
            if (mTextView != null) {
                String amount = String.format("%2.2f", Double.valueOf((!TextUtils.isEmpty(amountFen) ? Integer.valueOf(amountFen).intValue() : 0) / 100.0D)).toString();
                if (amount.endsWith("00"))
                    amount = amount.substring(0, amount.length() - 3);
                else if (amount.endsWith("0"))
                    amount = amount.substring(0, amount.length() - 1);
                String unit = "元";
                if (!TextUtils.isEmpty(unit)) {
                    amount = amount + " " + unit;
                }
                mTextView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "您正在购买<b><font color=" + "\"#164c88\">" + TextUtils.htmlEncode(String.valueOf(productName)) + "</font></b>" + "，支付金额<b><font" + " color=\"#ff9933\">"
                        + amount + "</font></b>,请确认！"));
            }
            queding.setOnClickListener(new ConfirmClickListener(this, dlg));
            dlg.setCancelAction(new CancelListener(this, dlg));
            dlg.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 获取外部传进的参数
        Intent intent = getIntent();
        if (intent == null) {
            Activity currentActivity = activity;
            ResourceHelper.init(activity);
            Toast.makeText(currentActivity, ResourceHelper.getString("fastpay_pay_fail", new Object[0]),
                    Toast.LENGTH_LONG).show();
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            activity = FastPay.this;
            // 获取绑卡返回标识
            bindId = intent.getStringExtra("bindid");
            if (TextUtils.isEmpty(bindId) || bindId.equalsIgnoreCase("null")) {
                bindId = "";
            }

            // 获取支付参数
            payParamUrl = intent.getStringExtra("mparamurl");
            if (TextUtils.isEmpty(payParamUrl)) {
                ResourceHelper.init(activity);
                showAlert(ResourceHelper.getString("fastpay_pay_params", new Object[0]));
            } else {
                String mobileNum = payParamUrl;
                if (mobileNum.contains("&")) {
                    String[] strArray = mobileNum.split("&");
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
                Activity currentActivity = activity;
                sessionKey = "";
                transactionId = "";
                config = new ConfigStore(activity);
                GlobalInfo.getInstance().init(currentActivity);

                if (DeviceUtil.isNetworkAvailable(currentActivity)) {
                    Activity activity2 = activity;
                    ResourceHelper.init(activity);
                    String initMessage = ResourceHelper.getString("fastpay_pay_init", new Object[0]);
                    initPayment(new InitProgressCallback(this, activity2, initMessage));
                } else {
                    ResourceHelper.init(activity);
                    showAlert(ResourceHelper.getString("fastpay_not_network", new Object[0]));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (PayFormView.webView != null) {
                // 如果正在显示网页,返回支付
                PayFormView.webView = null;
                PayFormView.webViewLayout.setVisibility(android.view.View.GONE);
            } else {
                final ChoiceDialog dialog = new ChoiceDialog(activity);
                ResourceHelper.init(activity);
                dialog.setMessage(ResourceHelper.getString("fastpay_is_exit", new Object[0])).setDoubleButtons()
                        .setOnConfirmListener(new ExitConfirmListener(this)).show();
            }
            return true;
        } else {
            return false;
        }
    }
}
