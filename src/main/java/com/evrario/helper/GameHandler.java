/*
 * Runs requests on the activity's main thread. Callers put a HANDLER_* code in msg.what and
 * arguments in msg.obj, and handleMessage sends each code to the matching *_impl method of
 * ThirdPartyDownjoy, ThirdPartyUC, ThirdPartyDX, ThirdPartyIPay, ThirdPartyMobius or GameUtil. It
 * also logs IMAPI result messages that carry a Response and passes the active-operation result
 * code to ThirdPartyMobius. The activity given to the constructor is kept statically for the
 * loading-view case.
 */
package com.evrario.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalbetia.mobius.api.IMAPI;
import com.dalbetia.mobius.beans.Response;

public class GameHandler extends Handler {

	/**
	 * Each case casts msg.obj to a fixed type, so senders must match it: Integer for logins, the
	 * loading view and notification updates, DownjoyPaymentMessage for payments, and String for
	 * the Mobius codes.
	 */
	public static final int HANDLER_DOWNJOY_LOGIN 		= 1;
	public static final int HANDLER_DOWNJOY_LOGOUT 		= 2;
	public static final int HANDLER_DOWNJOY_PAYMENT 	= 3;

	public static final int HANDLER_LOADINGVIEW_VISIBLE	= 4;
	
	public static final int HANDLER_UC_LOGIN			= 10;
	public static final int HANDLER_UC_LOGOUT			= 11;
	public static final int HANDLER_UC_PAYMENT			= 12;
	public static final int HANDLER_DX_PAYMENT			= 13;
	
	public static final int HANDLER_EXIT_SDK			= 14;	
	public static final int HANDLER_IPAY_PAYMENT		= 15;
	
	public static final int HANDLER_MOBIUS_NEWUSER		= 16;
	public static final int HANDLER_MOBIUS_ACTIVE		= 17;

	public static final int HANDLER_MMY_LOGIN			= 20;
	public static final int HANDLER_MMY_LOGOUT			= 21;
	public static final int HANDLER_MMY_PAYMENT			= 22;
	
	public static final int HANDLER_YDMM_PAYMENT		= 32;
	
	public static final int HANDLER_NOTIFI_CREATE		= 100;
	public static final int HANDLER_NOTIFI_DESTROY		= 101;
	public static final int HANDLER_NOTIFI_UPDATE		= 102;

	/**
	 * Static, so each new GameHandler overwrites it; only the loading-view case reads it.
	 */
	private static GameActivity sMainActivity;

	public GameHandler(GameActivity activity) {

		sMainActivity = activity;
	}

   @Override
   public void handleMessage(Message msg) {
	 switch (msg.what) {
		 // IMAPI codes share the msg.what space with the HANDLER_* constants; a duplicate value
		 // would be a duplicate case label and would not compile.
		 case IMAPI.MOBIUS_INIT_USER:
		 {
			 if(msg.obj != null) {
				 Response response = (Response)msg.obj;
				 String result = "MOBIUS_NEWUSER Result : " + response.getMsg() + "(" + response.getCode() + ")";
				 Log.d("zdjh", result);
			 }
		 }
			 break;
		 case IMAPI.MOBIUS_ACHIEVE_OPT:
		 {
			 if(msg.obj != null) {
				 Response response = (Response)msg.obj;
				 String result = "ACHIEVE_OPT Result : " + response.getMsg() + "(" + response.getCode() + ")";
				 Log.d("zdjh", result);
				 // A null or empty code skips the notify call; otherwise "200" gives 200, and a
				 // value that does not parse, such as "ok", gives -1.
				 if(response.getCode() != null && !response.getCode().isEmpty()) {
					 // 结果码无法解析时按 -1 通知
					 int code = -1;
					 try {
						 code = Integer.valueOf(response.getCode());
					 } catch (NumberFormatException e) {
					 }
					 ThirdPartyMobius.notifyActiveOptResult(code);
				 }
			 }
		 }
			 break;
		 case HANDLER_DOWNJOY_LOGIN:
			 doDownjoyLogin(msg);
			 break;
		 case HANDLER_DOWNJOY_LOGOUT:
			 doDownjoyLogout(msg);
			 break;
		 case HANDLER_DOWNJOY_PAYMENT:
			 doDownjoyPayment(msg);
			 break;
		 case HANDLER_LOADINGVIEW_VISIBLE:
		 {
			 Integer visible = (Integer)(msg.obj);
			 // obj must be a non-null Integer; for example 1 shows the overlay and 0 hides it.
			 sMainActivity.setLoadingViewVisible( visible != 0 );
		 }
			 break;
			 
		 case HANDLER_UC_LOGIN:
		 {
			  Integer serverId = (Integer)(msg.obj);
			  ThirdPartyUC.doLogin_impl(serverId);
		 }
			 break;
			 
		 case HANDLER_UC_LOGOUT:
			 ThirdPartyUC.doLogout_impl();
			 break;

		 case HANDLER_DX_PAYMENT:
		 {
			 // The same DownjoyPaymentMessage carrier is reused for the DX, UC and IPay payments.
			 DownjoyPaymentMessage obj = (DownjoyPaymentMessage)msg.obj;
			 ThirdPartyDX.doPayment_impl(obj.productName, obj.extInfo, obj.costMoney);
		 }
			 break;
		 case HANDLER_UC_PAYMENT:
		 {
			 DownjoyPaymentMessage obj = (DownjoyPaymentMessage)msg.obj;
			 ThirdPartyUC.doPayment_impl(obj.productName, obj.extInfo, obj.costMoney);
		 }
		 	 break;

		 case HANDLER_MMY_LOGIN:
			 break;

		case HANDLER_MMY_PAYMENT:
		 	break;
		 	
		case HANDLER_YDMM_PAYMENT:
		 	break;
		case HANDLER_EXIT_SDK:
			ThirdPartyUC.exitSDK();
			break;
			
		case HANDLER_IPAY_PAYMENT:
			{
			 DownjoyPaymentMessage obj = (DownjoyPaymentMessage)msg.obj;
			 ThirdPartyIPay.doPayment_impl(obj.productName, obj.extInfo, obj.costMoney);
		 }
		 	break;

		case HANDLER_MOBIUS_NEWUSER:
			{
					String userID = (String)msg.obj;
					ThirdPartyMobius.onNewUser_impl(userID);
			}
			break;
		case HANDLER_MOBIUS_ACTIVE:
		{
			String msgValue = (String)msg.obj;
			ThirdPartyMobius.onUserActive_impl(msgValue);
		}
		 	break;
		 	
		case HANDLER_NOTIFI_CREATE:
				GameUtil.createSystemNotification_impl();
		 		break;
		case HANDLER_NOTIFI_DESTROY:
		 		GameUtil.destroySystemNotification_impl();
			 	break;	 		
		case HANDLER_NOTIFI_UPDATE:
			{
				// obj must be a non-null Integer, because it is unboxed into the int parameter of
				// updateSystemNotification_impl.
				Integer percent = (Integer)(msg.obj);
				GameUtil.updateSystemNotification_impl(percent);
			}
		 		break;

	 	default:
			 break;
	 }
   }


   private void doDownjoyLogin(Message msg) {
	   
		 Integer serverId = (Integer)(msg.obj);
		 ThirdPartyDownjoy.doLogin_impl(serverId);
   }

   private void doDownjoyLogout(Message msg) {
	   
       ThirdPartyDownjoy.doLogout_impl();
   }

   private void doDownjoyPayment(Message msg) {
		 DownjoyPaymentMessage obj = (DownjoyPaymentMessage)msg.obj;
		 ThirdPartyDownjoy.doPayment_impl(obj.productName, obj.extInfo, obj.costMoney);
   }

   /**
    * Carries payment arguments from the posting thread to the handler. The constructor is
    * package-private, so only classes in this package can build one; costMoney is an int that
    * ThirdPartyDX divides by 100 before paying.
    */
   public static class DownjoyPaymentMessage
   {
	   DownjoyPaymentMessage(String name, String ext, int money)
	   {
		   productName = name;
		   extInfo = ext;
		   costMoney = money;

	   }

	   String productName;
	   String extInfo;
	   int costMoney;
   }
}
