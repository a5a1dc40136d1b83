/*
 * Connects a Cocos2d-x game to the UC game SDK for init, login, logout, payment and the floating
 * button, and sends results back to native code. The public entry points doLogin, doLogout and
 * doPayment post messages to the activity's GameHandler rather than calling the SDK directly.
 * Login and float-button requests both go through initSDK. It either starts the asynchronous init
 * and leaves the step stored in mInitEvt to the init callback, or runs that step at once when init
 * is already done. All state lives in static fields shared by these paths, and results reach C++
 * through notifyLoginResult and notifyPaymentResult, which switch to the GL thread first.
 */
package com.evrario.helper;

import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ThirdPartyUC
{
    private static final String TAG = "JNI_UCGameSdk";
        
    /**
     * These fixed values go into GameParamInfo at init, and serverId also goes into every
     * PaymentInfo.
     */
    static final int gameId  = 515043;
    static final int cpId    = 27297;
    static final int serverId = 1972;
    static final String serverName = "指点江湖";
        
    /**
     * Cleared at the start of each login request and set by a code 0 login callback; it decides
     * whether a later -600 is reported.
     */
    static boolean mLoginOK = false;
    /**
     * Makes createFloatButton run once per create/destroy cycle, and tells exitSDK whether a
     * button must be destroyed.
     */
    static boolean mIsCreateFloatBtn = false;
    static boolean mIsInitSDK = false;
    // 初始化完成后要执行的事件
    static int mInitEvt = 0;
    /**
     * Set only by the constructor, so an instance must exist before any static method that reads
     * it; the weak reference does not keep the activity alive.
     */
    private static WeakReference<GameActivity> mActivity;
    public ThirdPartyUC(GameActivity activity)
    {
        mActivity = new WeakReference<GameActivity>(activity);
    }
    
    public static void initSDK()
    {
        if (!mIsInitSDK)
        {
            // Init is asynchronous. The pending mInitEvt runs from the listener on code 0, not
            // here. The flag is set before the call, and a failure reported by the listener or
            // thrown during setup clears it, so the next call initializes again.
            mIsInitSDK = true;
            initSDK_impl(false, 1, serverId, true, false);
        }
        else
        {
            // With init already done, the pending event runs right away on the caller's thread;
            // mInitEvt is never cleared, so each later call repeats the last requested event.
            switch (mInitEvt)
            {
                case INIT_EVENT_LOGIN:
                    doLogin_impl_real(serverId);
                    break;
                    
                case INIT_EVENT_SHOWBTN:
                    showFloatButton_impl();
                    break;
                    
                default:
                    break;
            }
        }
    }
        
    public static void initSDK_impl(boolean isDebugMode, int loglevel, final int serverId, boolean isOpenIapPayHistory, boolean isOpenFeedback)
    {
        final UCCallbackListener<String> listener = new UCCallbackListener<String>()
        {
            public void callback(int code, String msg)
            {
                Log.d(TAG, "UCGameSDK init result: code=" + code + ", msg=" + msg);
                mIsInitSDK = (code == 0);
                // On success the deferred event runs here; on failure the SDK code goes to native
                // code as the login errCode, with empty mid and token fields.
                switch(code)
                {
                    case 0:
                        switch (mInitEvt)
                        {
                            case INIT_EVENT_LOGIN:
                                // The qualified name reaches the static constant, because the
                                // enclosing method's serverId parameter shadows it.
                                doLogin_impl_real(ThirdPartyUC.serverId);
                                break;
                                
                            case INIT_EVENT_SHOWBTN:
                                showFloatButton_impl();
                                break;
                                
                            default:
                                break;
                        }
                        break;
    
                    case -100:
                        notifyLoginResult(code, "", "", "", "", "sdk初始化失败,网络尚未连接");
                        break;
    
                    case -600:
                        notifyLoginResult(code, "", "", "", "", "用户退出");
                        break;
    
                    default:
                        notifyLoginResult(code, "", "", "", "", "初始化失败");
                        break;
                }
    
                try
                {
                    Log.d(TAG, "callback init notification to C++, code=" + code + ", msg=" + msg);
                }
                catch (Throwable ex)
                {
                    Log.e(TAG, ex.getMessage(), ex);
                }
            }
        };
    
        try
        {
            Log.d(TAG, "initSDK parameters: debugMode=" + isDebugMode + ", loglevel=" + loglevel + ", gameId=" + gameId + ", cpId=" + cpId + ", serverId=" + serverId + ", serverName=" + serverName + ", enablePayHistory=" + isOpenIapPayHistory + ", enableLogout=" + isOpenFeedback);
            
            // Any exception in this block, including a NullPointerException from a cleared
            // reference, reaches the catch that clears mIsInitSDK.
            Cocos2dxActivity theActivity = mActivity.get();
            GameParamInfo gp = new GameParamInfo();
            gp.setGameId(gameId);
            gp.setCpId(cpId);
            gp.setServerId(serverId);
            gp.setServerName(serverName);
            ExInfo ex = new ExInfo();
            gp.setExInfo(ex);

            // Maps loglevel: 3 gives ERROR, 2 gives WARN, and any other value, such as the 1
            // passed by initSDK, stays DEBUG.
            UCLogLevel ucloglevel = UCLogLevel.DEBUG;
            if (loglevel == 3)
                ucloglevel = UCLogLevel.ERROR;
            else if (loglevel == 2)
                ucloglevel = UCLogLevel.WARN;
            
            // 支持竖屏
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
            
            // 开启SDK
            Log.d(TAG, "will init SDK...");
            // Returns before init finishes; the outcome arrives only through the listener.
            UCGameSDK.defaultSDK().initSDK(theActivity.getApplicationContext(), ucloglevel, isDebugMode, gp, listener);
            Log.d(TAG, "after init SDK invoked");
        }
        catch (Exception ex)
        {
            mIsInitSDK = false;
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage(), ex);
        }
    }
    
    /**
     * Destroys the float button before exiting the SDK and clears both flags, so a later initSDK
     * inits again and showFloatButton_impl creates the button again.
     */
    public static void exitSDK()
    {
        if (mIsCreateFloatBtn)
        {
            destroyFloatButton();
            mIsCreateFloatBtn = false;
        }
        
        if (mIsInitSDK)
        {
            UCGameSDK.defaultSDK().exitSDK();
            mIsInitSDK = false;
        }
    }
        
    /**
     * Values stored in mInitEvt to choose the step run after init; any other value, such as the
     * initial 0, runs nothing.
     */
    public static final int INIT_EVENT_LOGIN   = 0xa;
    public static final int INIT_EVENT_SHOWBTN = 0xb;
    /**
     * Posts HANDLER_UC_LOGIN with the boxed serverId to the activity's handler. The SDK work runs in
     * doLogin_impl when the handler dispatches it.
     */
    public static void doLogin(final int serverId) 
    {
        GameActivity theActivity = mActivity.get();
        GameHandler handler = theActivity.getHandler();
            
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_UC_LOGIN;
        msg.obj = serverId;
        handler.sendMessage(msg);
    }
        
    /**
     * Resets mLoginOK and queues login as the init event, so initSDK logs in either at once or
     * from the init callback. The serverId argument is not passed on, because initSDK always uses
     * the class constant.
     */
    public static void doLogin_impl(final int serverId)
    {
        mLoginOK = false;
        mInitEvt = INIT_EVENT_LOGIN;
        initSDK();
    }
    
    /**
     * The SDK login call takes only the activity and the listener, and the serverId parameter is
     * not read; the listener translates result codes.
     */
    public static void doLogin_impl_real(final int serverId)
    {
        Cocos2dxActivity theActivity = mActivity.get();
        final UCCallbackListener<String> listener = new UCCallbackListener<String>()
        {
            @Override
            public void callback(int code, String msg)
            {
                Log.d(TAG, "UCGameSDK login result: code=" + code + ", msg=" + msg);
                switch (code)
                {
                    case 0:
                        mLoginOK = true;
                        // On success the SDK session id is sent as both mid and logintoken, with a
                        // fixed label in the two token-data fields.
                        notifyLoginResult(code, UCGameSDK.defaultSDK().getSid(), "UC用户", "UC用户", UCGameSDK.defaultSDK().getSid(), "");
                        break;

                    case -10:
                        notifyLoginResult(code, "", "", "", "", "sdk尚未初始化");
                        break;

                    // A -600 is reported only while mLoginOK is false, so after a successful login
                    // it is dropped; codes other than 0, -10 and -600 send nothing to native code.
                    case -600:
                        if (!mLoginOK)
                            notifyLoginResult(code, "", "", "", "", "用户退出");
                        break;

                    default:
                        break;
                }

                try
                {
                    Log.d(TAG, "callback login result to C++, code=" + code + ", msg=" + msg);
                }
                catch (Throwable ex)
                {
                    Log.e(TAG, ex.getMessage(), ex);
                    notifyLoginResult(-100, "", "", "", "", "except in login func");
                }
            }
        };

        try
        {
            // An exception here is only logged, so native code receives no login result in that
            // case.
            UCGameSDK.defaultSDK().login(theActivity, listener);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Posts to the GL thread so the native callback runs there instead of on the calling thread;
     * the Runnable captures the parameters, so they must stay effectively final.
     */
    public static void notifyLoginResult(int errCode,
                                         String mid, String tokenDataNo, String tokenDataGateway,
                                         String logintoken, String errMsg)
    {
        Cocos2dxActivity theActivity = mActivity.get();
        
        theActivity.runOnGLThread(new Runnable()
        {
            public void run()
            {
                nativeNotifyLoginResult(errCode, mid, tokenDataNo, tokenDataGateway, logintoken, errMsg);
            }
        });
    }
    
    /**
     * Posts HANDLER_UC_LOGOUT to the activity's handler, which then dispatches to doLogout_impl.
     */
    public static void doLogout() 
    {
        GameActivity theActivity = mActivity.get();
        GameHandler handler = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_UC_LOGOUT;
        handler.sendMessage(msg);
    }

    /**
     * No logout result is sent to native code from here, and exceptions are only logged.
     */
    public static void doLogout_impl()
    {
        try
        {
            UCGameSDK.defaultSDK().logout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }
    
    /**
     * Posts HANDLER_UC_PAYMENT with the payment details to the handler. costMoney is in fen.
     */
    public static void doPayment(String productName, String extInfo, int costMoney)
    {
        GameActivity theActivity = mActivity.get();
        GameHandler handler = theActivity.getHandler();
        Message msg = new Message();
        
        msg.what = GameHandler.HANDLER_UC_PAYMENT;
        msg.obj = new GameHandler.DownjoyPaymentMessage(productName, extInfo, costMoney);
        handler.sendMessage(msg);
    }
    
    /**
     * Converts fen to yuan as a float: a costMoney of 600 gives 6.0, and 1 gives about 0.01.
     */
    public static void doPayment_impl(String productName, String extInfo, int costMoney) 
    {
        Cocos2dxActivity theActivity = mActivity.get();
        //  costMoney 单位:分
        float money = costMoney / 100.0f;
        
        final UCCallbackListener<OrderInfo> listener = new UCCallbackListener<OrderInfo>() 
        {
            public void callback(int statudcode, OrderInfo orderInfo)
            {
                // A code of 0 with a non-null order sends errCode 0 and the order id, and -500
                // sends errCode 1. Any other code, or 0 with a null order, sends nothing.
                if(statudcode == 0)
                {
                    if (orderInfo != null)
                    {
                        String ordereId = orderInfo.getOrderId();
                        notifyPaymentResult(0, ordereId, "");
                        
                        Cocos2dxActivity activity = mActivity.get();
                    }
                }

                if(statudcode == -500)
                {
                    notifyPaymentResult(1, "", "PAY_USER_EXIT");
                }
            }
        };
        
        PaymentInfo pInfo = new PaymentInfo();
        pInfo.setCustomInfo(extInfo);
        // Uses the class constant rather than a per-call server id.
        pInfo.setServerId(serverId);
        pInfo.setAmount(money);
        Log.e(TAG, "UCGameSDK pay money=" + money + "serverid=" + serverId);

        try{
            UCGameSDK.defaultSDK().pay(theActivity.getApplicationContext(), pInfo, listener);
        }
        catch (UCCallbackListenerNullException e) 
        {
            // errCode 2 marks this exception, next to 0 for success and 1 for user exit in the
            // listener.
            notifyPaymentResult(2, "", "except in pay func");
        }
    }
    
    /**
     * Works like notifyLoginResult and defers the native call to the GL thread.
     */
    public static void notifyPaymentResult(int errCode, String orderNo, String errMsg) 
    {
        Cocos2dxActivity theActivity = mActivity.get();
        
        theActivity.runOnGLThread(new Runnable()
        {
            public void run()
            {
                nativeNotifyPaymentResult(errCode, orderNo, errMsg);
            }
        });
    }
    
    /**
     * The work runs on the UI thread. A nonzero visible sets INIT_EVENT_SHOWBTN and goes through
     * initSDK, while 0 hides the button directly. mInitEvt holds one pending event, so this
     * replaces a login still waiting for init.
     */
    static void showFloatButton(int visible)
    {
        final Cocos2dxActivity theActivity = mActivity.get();
        final boolean btnVisible = visible != 0;
        theActivity.runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                //create
                if (btnVisible)
                {
                    mInitEvt = INIT_EVENT_SHOWBTN;
                    initSDK();
                }
                
                //hide
                if (false == btnVisible)
                {
                    try 
                    {
                        // Hiding checks neither mIsCreateFloatBtn nor mIsInitSDK; the
                        // null-listener exception is only printed.
                        UCGameSDK.defaultSDK().showFloatButton(theActivity, 100, 0, btnVisible);
                    }
                    catch (UCCallbackListenerNullException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * Creates the button at most once per cycle and then shows it on every call. mIsCreateFloatBtn
     * becomes true only if createFloatButton returns without throwing, so a failed create is tried
     * again next time.
     */
    static void showFloatButton_impl()
    {
        Cocos2dxActivity theActivity = mActivity.get();
        try 
        {
            // 创建
            if (false == mIsCreateFloatBtn)
            {
                UCGameSDK.defaultSDK().createFloatButton(theActivity,
                    new UCCallbackListener<String>() 
                    {
                        @Override
                        public void callback(int statuscode, String data) 
                        {
                            // This listener only logs the status, and nothing from it reaches
                            // native code.
                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                
                    mIsCreateFloatBtn = true;
             }
            
             UCGameSDK.defaultSDK().showFloatButton(theActivity, 100, 32, true);
        }
        catch (UCCallbackListenerNullException e) 
        {
            e.printStackTrace();
        } 
        catch (UCFloatButtonCreateException e)
        {
             e.printStackTrace();
        }
    }
    
    /**
     * Clearing the flag makes showFloatButton_impl create the button again after a destroy.
     */
    static void destroyFloatButton()
    {
        Cocos2dxActivity theActivity = mActivity.get();
        UCGameSDK.defaultSDK().destoryFloatButton(theActivity);
        mIsCreateFloatBtn = false;
    }
    
    /**
     * Implemented in native code and called only from notifyLoginResult's Runnable on the GL
     * thread.
     */
    private static native void nativeNotifyLoginResult( int errCode,
                                                        String mid, String tokenDataNo, String tokenDataGateway, 
                                                        String token, String errMsg);
    /**
     * Receives payment results from notifyPaymentResult on the GL thread.
     */
    private static native void nativeNotifyPaymentResult(int errCode, String orderId, String errMsg);
     
}
