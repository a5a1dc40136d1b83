/*
 * Starts payments through SDKApi and returns the outcome to native code. The constructor stores
 * the activity weakly in a static field and initializes the SDK, so it must run before the static
 * methods, all of which read that field. doPayment posts its arguments to the activity's
 * GameHandler. doPayment_impl builds a request signed with the app key and starts the SDK payment,
 * and its callback maps the SDK result code onto the codes sent through notifyPaymentResult to the
 * GL thread.
 */
package com.evrario.helper;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ThirdPartyIPay {
    static final String serverName = "指点江湖";

    private static WeakReference<GameActivity> mActivity;
    static boolean mLoginOK = false;
    private static final String TAG = "JNI_IPayGameSdk";

    private static String mAppid = "YOUR_APP_ID";
    private static String mAppkey = "YOUR_APP_KEY";
    private static int mWaresid = 1;

    public ThirdPartyIPay(GameActivity mainActivity) {
        mActivity = new WeakReference<GameActivity>(mainActivity);
        initSDK();
    }

    public static void initSDK() {
        GameActivity theActivity = mActivity.get();
        SDKApi.init(theActivity, 1, mAppid);
    }


    public static void exitSDK() {
    }


    /**
     * IPay login (not used).
     */
    public static void doLogin(int serverId) {
    }


    /**
     * IPay logout (not used).
     */
    public static void doLogout() {
    }

    /**
     * IPay payment.
     */
    public static void doPayment(String itemId, String cpOrder, int amount) {
        GameActivity theActivity = mActivity.get();
        //return to uithread
        GameHandler h = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_IPAY_PAYMENT;
        // The payment payload reuses the Downjoy message class; only the what-code distinguishes
        // this handler request.
        msg.obj = new GameHandler.DownjoyPaymentMessage(itemId, cpOrder, amount);
        h.sendMessage(msg);
    }

    public static void doPayment_impl(String itemId, String iapId, int cost) {

        Cocos2dxActivity theActivity = mActivity.get();
        Log.d(TAG, "doPayment id:" + iapId + "  money:" + cost);

        // The same iapId fills both the external order number and the private info field; the
        // request is signed with the app key, and that key later checks the returned signature.
        PayRequest payRequest = new PayRequest();
        payRequest.addParam("appid", mAppid);
        payRequest.addParam("waresid", mWaresid);
        payRequest.addParam("exorderno", iapId);
        payRequest.addParam("price", cost);
        payRequest.addParam("cpprivateinfo", iapId);

        //获取加密字串
        String paramUrl = payRequest.genSignedUrlParamString(mAppkey);

        SDKApi.startPay(theActivity, paramUrl, new IPayResultCallback(){

            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                // Result mapping: 1001 with a signature that verifies against the app key gives 0
                // and a toast, a null signature gives -1, a failing signature or any code other
                // than 1001 and 1003 gives -3, and 1003 gives -2.
                if(1001 == resultCode){
                    Log.e(TAG, "signValue = " + signvalue);
                    if(null == signvalue){
                        Log.e(TAG, "signValue is null ");
                        notifyPaymentResult(-1, "", "signValue is null ");
                        return;
                    }
                    boolean b = PayRequest.isLegalSign(signvalue, mAppkey);
                    if(b){
                        Log.e(TAG, "islegalsign: true");
                        notifyPaymentResult(0, resultInfo, "充值成功");
                        // The activity is fetched again from the weak reference to serve as the
                        // toast's context.
                        Toast.makeText((Cocos2dxActivity)mActivity.get(), "充值成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Log.e(TAG, "islegalsign: false");
                        notifyPaymentResult(-3, resultInfo, "支付失败");
                    }


                }else if(1003 == resultCode){
                    // 支付取消
                    notifyPaymentResult(-2, resultInfo, "支付取消");
                }else{
                    Log.e(TAG, "return Error");
                    // 支付失败
                    notifyPaymentResult(-3, resultInfo, "支付失败");

                }

            }

        });
    }

    /**
     * Queues the native call on the GL thread; the SDK's resultInfo arrives here as serial.
     */
    public static void notifyPaymentResult(final int code, final String serial, final String errMsg) {
        Cocos2dxActivity theActivity = mActivity.get();

        //return to uithread
        theActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyIPay.nativeNotifyPaymentResult(code, serial, errMsg);
            }
        });
    }

    private static native void nativeNotifyLoginResult(int code, String mid, String username, String nickname, String token, String errMsg);
    private static native void nativeNotifyPaymentResult(int code, String serial, String errMsg);
}
