/*
 * Bridges the game's native code to the Downjoy SDK for login, logout and payment. The constructor
 * stores the game activity in a static weak reference that every static method reads, so it must
 * run before any of them. doLogin, doLogout and doPayment only package their arguments into a
 * Message for the activity's GameHandler. The matching _impl methods open the SDK dialogs, and
 * their callbacks pass results through notifyLoginResult or notifyPaymentResult, which queue a
 * call to the native receivers on the GL thread.
 */
package com.evrario.helper;

import android.os.Bundle;
import android.os.Message;

import com.downjoy.error.DownjoyError;
import com.downjoy.net.CallbackListener;
import com.downjoy.net.Downjoy;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ThirdPartyDownjoy {
    static final String appId = "YOUR_APP_ID";
    static final String appKey = "YOUR_APP_KEY";
    static final String serverSeqNum = "1";
    static final String merchantId = "YOUR_MERCHANT_ID";
    /**
     * Weak, so holding it here does not keep the activity alive; it is static and replaced by each
     * new instance, so the most recently constructed activity is the one every call uses.
     */
    private static WeakReference<GameActivity> mActivity ;

    /**
     * Built once at class load from the constants above and shared by every login, logout and
     * payment call.
     */
    static final Downjoy downjoy = new Downjoy(merchantId, appId, serverSeqNum, appKey);

    public ThirdPartyDownjoy(GameActivity mainActivity) {
        mActivity = new WeakReference<GameActivity>(mainActivity);
    }


    /**
     * Downjoy login.
     */
    public static void doLogin(int serverId) {
        GameActivity theActivity = mActivity.get();

        //return to uithread
        GameHandler h = theActivity.getHandler();
        // The server id is boxed into msg.obj as an Integer; the what-code tells the handler which
        // request this is.
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_DOWNJOY_LOGIN;
        msg.obj = serverId;
        h.sendMessage(msg);
    }

    /**
     * Each of the three callbacks ends in notifyLoginResult: code 0 on success, the SDK's own
     * error code on a login error, and -1 for a general Error.
     */
    public static void doLogin_impl(int serverId) {
        Cocos2dxActivity theActivity = mActivity.get();


        /**
         * Login Downjoy
         */
        downjoy.openLoginDialog(
                theActivity,
                serverId,
                new CallbackListener() {
                    @Override
                    public void onLoginSuccess(Bundle info) {

                        /**
                         * dj_mid 用户id
                         * dj_username 用户名
                         * dj_nickname 用户昵称
                         * dj_token 接口权限验证token
                         */
                        String mid = info.getString("dj_mid");
                        String username = info.getString("dj_username");
                        String nickname = info.getString("dj_nickname");
                        String token = info.getString("dj_token");

                        // On success the four fields come straight from the Bundle, where a
                        // missing key yields null; the error callbacks instead pass empty strings.
                        notifyLoginResult(0, mid, username, nickname, token, "");
                    }

                    @Override
                    public void onLoginError(DownjoyError error) {
                        int code = error.getMErrorCode();
                        String errMsg = error.getMErrorMessage();
                        notifyLoginResult(code, "", "", "", "", errMsg);
                    }

                    @Override
                    public void onError(Error error) {
                        String errMsg = error.getMessage();
                        notifyLoginResult(-1, "", "", "", "", errMsg);
                    }

                });
    }

    /**
     * The arguments are final so the Runnable can hand them to the native receiver later, on the
     * GL thread rather than the SDK callback's thread.
     */
    public static void notifyLoginResult(final int code, final String mid, final String username, final String nickname, final String loginToken, final String errMsg) {
        Cocos2dxActivity theActivity = mActivity.get();

        //return to uithread
        theActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyDownjoy.nativeNotifyLoginResult(code, mid, username, nickname, loginToken, errMsg);
            }
        });
    }

    private static native void nativeNotifyLoginResult(int code, String mid, String username, String nickname, String token, String errMsg);


    /**
     * Downjoy logout.
     */
    public static void doLogout() {
        GameActivity theActivity = mActivity.get();

        //return to uithread
        GameHandler h = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_DOWNJOY_LOGOUT;
        h.sendMessage(msg);
    }

    public static void doLogout_impl() {
        Cocos2dxActivity theActivity = mActivity.get();
        downjoy.logout(theActivity, new CallbackListener() {
            @Override
            public void onLogoutSuccess() {
            }

            @Override
            public void onLogoutError(DownjoyError error) {

            }

            @Override
            public void onError(Error error) {
            }

        });
    }

    /**
     * Downjoy payment.
     */
    public static void doPayment(String itemId, String cpOrder, int amount) {
        GameActivity theActivity = mActivity.get();
        //return to uithread
        GameHandler h = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_DOWNJOY_PAYMENT;
        msg.obj = new GameHandler.DownjoyPaymentMessage(itemId, cpOrder, amount);
        h.sendMessage(msg);
    }

    public static void doPayment_impl(String productName, String iapId, int amount) {
        /**
         * payMoney 支付金额 (amount / 100)
         * productName 商品名
         * iapId 商品代码
         */
        Cocos2dxActivity theActivity = mActivity.get();
        // The amount arrives in hundredths; casting to float before dividing keeps the fraction,
        // so 650 becomes 6.5, where integer division would give 6.
        float payMoney = (float) amount / 100;
        // A throw while opening the dialog is reported as code -1 with the exception's message, so
        // native code still receives a result when no callback fires.
        try {
            downjoy.openPaymentDialog(
                    theActivity,
                    payMoney,
                    productName,
                    iapId,
                    new CallbackListener() {
                        @Override
                        public void onPaymentSuccess(String orderSerial) {
                            // Success passes the SDK's order serial with an empty message; both
                            // error paths pass an empty serial instead.
                            notifyPaymentResult(0, orderSerial, "");
                        }

                        @Override
                        public void onPaymentError(DownjoyError error, String iapId) {
                            int code = error.getMErrorCode();
                            String errMsg = error.getMErrorMessage();
                            notifyPaymentResult(code, "", errMsg);
                        }

                        @Override
                        public void onError(Error error) {
                            String errMsg = error.getMessage();
                            notifyPaymentResult(-1, "", errMsg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            notifyPaymentResult(-1, "", e.getMessage());
        }
    }

    /**
     * Same hand-off as notifyLoginResult: queued onto the GL thread, then into the native payment
     * receiver.
     */
    public static void notifyPaymentResult(final int code, final String serial, final String errMsg) {
        Cocos2dxActivity theActivity = mActivity.get();
        //return to uithread
        theActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyDownjoy.nativeNotifyPaymentResult(code, serial, errMsg);
            }
        });
    }

    private static native void nativeNotifyPaymentResult(int code, String serial, String errMsg);

}
