/*
 * Reports new-user and activation events to the Mobius SDK, identifying the device by IMEI and the
 * subscriber by IMSI. The constructor stores the activity weakly in a static field and runs
 * initSDK, which creates the API object and replaces the default device id, so it must come before
 * every other call. onNewUser and onUserActive only post the user id to the activity's
 * GameHandler. Their _impl methods call the SDK with the shared credentials and pass it that
 * handler. notifyActiveOptResult passes a result code to native code on the GL thread.
 */
package com.evrario.helper;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalbetia.mobius.api.IMAPI;
import com.dalbetia.mobius.api.MAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ThirdPartyMobius{
    private static WeakReference<GameActivity> mActivity;
    static final String serverName = "指点江湖";
    private static final String TAG = "JNI_MobiusGameSdk";
    private static String mAspid = "YOUR_ASP_ID";
    /**
     * Hashed once at class load; get32MD5Str does not touch the activity, so this works before any
     * instance exists.
     */
    private static String mAsppwd = get32MD5Str("YOUR_ASP_PASSWORD");
    private static String mAppid = "YOUR_APP_ID";
    private static String mDevid = "DEVICE_ID_PLACEHOLDER"; // 默认值,在initSDK会重新获取为IMEI
    private static String mCuid = "1234";
    private static String mChannel = "ZDJH_6";

    private static IMAPI mApi;


    public ThirdPartyMobius(GameActivity mainActivity) {
        mActivity = new WeakReference<GameActivity>(mainActivity);
        initSDK();
    }


    public static void initSDK() {
        GameActivity theActivity = mActivity.get();
        mApi = MAPIFactory.createMAPI(theActivity);
        // Overwrites the default device id, so SDK calls made after construction send the IMEI.
        mDevid = getIMEI();
        Log.d(TAG, "DevId " + mDevid);
    }


    public static void exitSDK() {
    }

    public static void onNewUser(String userID) {
        GameActivity theActivity = mActivity.get();

        GameHandler h = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_MOBIUS_NEWUSER;
        msg.obj = userID;
        h.sendMessage(msg);
    }

    public static void onNewUser_impl(String userID) {
        GameActivity theActivity = mActivity.get();

        // The IMSI is read fresh on each call and sent as the cuid; the user id itself appears
        // only in the log.
        String cuid = getIMSI();
        // 初始化接口
        mApi.initUser(theActivity, theActivity.getHandler(), mAspid, mAppid, mAsppwd, mDevid, cuid, mChannel);
        Log.d(TAG, "Mobius new user:" + mDevid + " cuid:" + cuid + " userid:" + userID);
    }

    public static void onUserActive(String userID) {
        GameActivity theActivity = mActivity.get();

        GameHandler h = theActivity.getHandler();
        Message msg = new Message();
        msg.what = GameHandler.HANDLER_MOBIUS_ACTIVE;
        msg.obj = userID;
        h.sendMessage(msg);
    }

    public static void onUserActive_impl(String userID) {
        GameActivity theActivity = mActivity.get();

        // Uses the same identifiers as onNewUser_impl; only the SDK call differs.
        String cuid = getIMSI();
        // 激活接口
        mApi.achieveOpt(theActivity, theActivity.getHandler(), mAspid, mAppid, mAsppwd, mDevid, cuid, mChannel);
        Log.d(TAG, "Mobius active user:" + userID + " devid:" + mDevid + " cuid:" + cuid);
    }


    public static void doPayment(String itemId, String cpOrder, int amount) {

    }

    public static void doPayment_impl(String itemId, String cpOrder, int amount) {
    }


    public static void notifyPaymentResult(final int code, final String serial, final String errMsg) {
    }


    public static void notifyActiveOptResult(final int code) {
        GameActivity theActivity = mActivity.get();
        //return to uithread
        theActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyMobius.nativeNotifyActiveOptResult(code);
            }
        });
    }

    private static native void nativeNotifyActiveOptResult(int code);

    /**
     * 获取手机串号
     */
    public static final String getIMEI() {
        // Reading device and subscriber ids through TelephonyManager requires the phone-state
        // permission.
        TelephonyManager tm = (TelephonyManager) mActivity.get().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }

    /**
     * 获取IMSI号
     */
    public static final String getIMSI() {
        TelephonyManager tm = (TelephonyManager) mActivity.get().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        return imsi;
    }

    /**
     * 获取 MD5 str (大写十六进制)
     */
    public static final String get32MD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            // Hashes the UTF-8 bytes, so the result does not depend on the device's default
            // charset.
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        // Each byte is masked to 0..255 and written as two zero-padded hex digits: byte 0x0A gives
        // "a", padded to "0a", and byte -1 gives "ff" rather than "ffffffff"; 16 digest bytes
        // yield 32 characters.
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        // Upper-cased at the end, so "0a" becomes "0A".
        return md5StrBuff.toString().toUpperCase();
    }

}
