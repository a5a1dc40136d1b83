/*
 * Payment bridge for EgameFee. The constructor stores the activity in a static weak reference and
 * calls initSDK, whose listener maps results to 0 for success, -1 for cancel, -2 for failure and
 * -3 for timeout. It sends these to native code on the GL thread. doPayment posts a GameHandler
 * message, which calls doPayment_impl on the main thread.
 */
package com.evrario.helper;

import android.os.Message;
import android.util.Log;

import com.branovex.webfee.EgameFee;
import com.branovex.webfee.EgameFeeChannel;
import com.branovex.webfee.EgameFeeResultListener;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * EgameFee 支付接入
 */
public class ThirdPartyDX{

	private static final String TAG = "JNI_DXGameSdk";

	static final String serverName = "指点江湖";

	/**
	 * Weak, so this static field does not keep the activity alive; after the activity is
	 * collected, get() returns null and the methods here fail.
	 */
	private static WeakReference<GameActivity> mActivity;
	static boolean mLoginOK = false;

	/**
	 * 初始化 EgameFee, 支付结果通过 notifyPaymentResult 回传给游戏
	 */
	public static void initSDK(){
		GameActivity theActivity = mActivity.get();
		EgameFee.init(theActivity,new EgameFeeResultListener() {
			
			public void egameFeeTimeout() {
				// Each listener callback reports order number "1" together with its own code and
				// message.
				notifyPaymentResult(-3,"1","egameFeeTimeout");
			}
			
			public void egameFeeSucceed(int resultCode, int payResult, EgameFeeChannel payType) {
				notifyPaymentResult(0,"1","ok");
			}
			
			public void egameFeeFailed() {
				notifyPaymentResult(-2,"1","egameFeeFailed");
			}
			
			public void egameFeeCancel() {
				notifyPaymentResult(-1,"1","egameFeeCancel");
			}
		});
	}
	public static void initSDK_impl(boolean isDebug, int orientation, int serverid,
			boolean needPayHistory, boolean needLogoutNotify){
	}
	
	public static void exitSDK(){
	}

	public static void doLogin(int serverId){
	}
	
	public static void doLogout() {
	}

	public static void doPayment(String productName, String extInfo, int costMoney)
	{
		GameActivity theActivity = mActivity.get();
		GameHandler handler = theActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_DX_PAYMENT;
		msg.obj = new GameHandler.DownjoyPaymentMessage(productName, extInfo, costMoney);
		handler.sendMessage(msg);
	}

	public static void doPayment_impl(String productName, String extInfo, int costMoney)
	{	
		GameActivity activity = mActivity.get();
		// Divides by 100 and truncates: 650 becomes 6.5 and then 6, and 99 becomes 0.
		int price = (int) (costMoney/100f);
		// extInfo must be a decimal integer string; otherwise NumberFormatException propagates
		// into GameHandler.handleMessage.
		int orderid = Integer.parseInt(extInfo);
		Log.d(TAG, "doPayment id:"+orderid+"  money:"+price);
		EgameFee.pay(orderid, price);
	}

	public static void notifyPaymentResult(int errorCode, String orderNo, final String errMsg) {
		Cocos2dxActivity theActivity = mActivity.get();
		// The native callback is queued to the engine's GL thread, not called on the listener's
		// thread.
		theActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeNotifyPaymentResult(errorCode, orderNo, errMsg);
			}
		});
	}

	private static native void nativeNotifyLoginResult(int errorCode, String userId, String sessionId, String userName, String userGender, String userEmail);
	private static native void nativeNotifyPaymentResult(int errorCode, String orderNo, String errMsg);
	
	public ThirdPartyDX(GameActivity mainActivity) {
		mActivity = new WeakReference<GameActivity>(mainActivity);
		initSDK();
	}
	
};
