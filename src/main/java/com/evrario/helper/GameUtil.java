/*
 * Static bridge from game code to Android services, all through the activity stored by init, which
 * GameActivity.onCreate calls; every method that reads sMainActivity needs init first. Work that
 * touches views, notifications or the SDK is split in two: a public wrapper posts a Message with a
 * HANDLER_* code to the activity's GameHandler, and GameHandler later calls the matching *_impl
 * method on the main thread. The download-progress notification state in the static fields is
 * shared with NatificationUpdateThread. That thread reads the id and update time and calls
 * updateSystemNotification_impl directly from its own thread.
 */
package com.evrario.helper;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.evrario.xgame.MainActivity;

public class GameUtil {
	
	/**
	 * 0 means no progress notification is shown; any other value is the id posted to
	 * NotificationManager, set to 1 on create and reset to 0 on destroy.
	 */
	public static int sSystemNotificationID = 0;
	/**
	 * Milliseconds of the last progress update; NatificationUpdateThread skips reading the
	 * progress file until 3000 ms have passed since this time.
	 */
	public static long sSystemNotifycationUpdateTime = 0;
	private static GameActivity sMainActivity; 
	private static Notification sSystemNotification;
	
	static public void init(GameActivity activity)
	{
		sMainActivity = activity;
	}
	
	public static void installApp(String soPath) 
	{
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		
		Uri url = Uri.parse("file://" + soPath);
		intent.setDataAndType(url, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sMainActivity.startActivity(intent);
	}

	/**
	 * 打开url后结束游戏进程
	 */
	public static void jumpUrl(String url)
	{
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		sMainActivity.startActivity(it);
		// The service is stopped explicitly because killing the process below does not run the
		// activity's onDestroy; nothing after jumpUrl runs in this process.
		sMainActivity.stopBackService();
		Process.killProcess(Process.myPid());
	}
	
	public static void restartGame()
	{
		Intent i = sMainActivity.getPackageManager().getLaunchIntentForPackage(sMainActivity.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sMainActivity.stopBackService();
		sMainActivity.startActivity(i);
		// The launch intent is started before the kill, so the new instance starts in a fresh
		// process.
		Process.killProcess(Process.myPid());
	}
	
	public static int tpsdkInitOK()
	{
		return 1;
	}
	
	/**
	 * 获取进程所占用的内存
	 */
	public static int getMemorySize() {
		ActivityManager activityManager = (ActivityManager) sMainActivity.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();  
        
        Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{pid});  
        // One pid is passed, so the array has one entry; getTotalPss reports kilobytes.
        return memInfo[0].getTotalPss();  
	}
	
	public static void displayLoadingView(int isShow)
	{
		GameHandler handler = sMainActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_LOADINGVIEW_VISIBLE;
		// The int is autoboxed to Integer, which GameHandler unboxes; 0 hides the overlay and any
		// other value shows it.
		msg.obj = isShow;
		handler.sendMessage(msg);
	}
	
	public static int checkSoftInputActive()
	{
		boolean act = sMainActivity.getIMEKeyBoardState();
		// Maps the inherited keyboard state to 1 for shown and 0 for hidden.
		int ret = act? 1: 0;
		return ret;
	}
	
	public static void exitPlatSDK()
	{
		GameHandler handler = sMainActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_EXIT_SDK;
		handler.sendMessage(msg);
		
		destroySystemNotification();
		sMainActivity.stopBackService();
		// The exit and notification-destroy requests are only posted and run later on the
		// handler's thread, while stopBackService and the 200 ms sleep happen immediately on the
		// calling thread.
		SystemClock.sleep(200);
	}
	
	public static int getApkVersionNo()
	{
		// 获取packagemanager的实例  
        PackageManager packageManager = sMainActivity.getPackageManager();  
        // Stays 0 when the package lookup fails.
        int versionNo = 0;
        try {
			PackageInfo packInfo = packageManager.getPackageInfo(sMainActivity.getPackageName(), 0);
			versionNo = packInfo.versionCode;  
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
        
        return versionNo;
	}
	
    public static String getSystemClipText() {
        String text = "";
        try {
			int ver = Build.VERSION.SDK_INT;
			Log.d("zdjh", "getSystemClipText .. system version : " + ver);
			// From Honeycomb on, the content ClipboardManager is used with a MIME check; older
			// systems use the text ClipboardManager.
			if (ver >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) sMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				Log.d("zdjh", "getSystemService ..");
				if (clipboard != null && clipboard.hasPrimaryClip()) {
					Log.d("zdjh", "hasPrimaryClip is true");
					ClipDescription cdDes = clipboard.getPrimaryClipDescription();
					// 判断是否是文本数据
					if (cdDes.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
						Log.d("zdjh", "hasMimeType is true");
						// 取出文字数据
						ClipData cdText = clipboard.getPrimaryClip();

						// Only the first clip item is read; a clip with no plain text gives "".
						if (cdText.getItemAt(0).getText() != null) {
							text = cdText.getItemAt(0).getText().toString();
							Log.d("zdjh", "clip text is : " + text);
						}
					}
				}else {
					if (clipboard == null ) {
						Log.d("zdjh", "ClipboardManager is null!!");
					}
					Log.d("zdjh", "hasPrimaryClip is false");
				}
			} else {
				Log.d("zdjh", "old system version getSystemService ..");
				android.text.ClipboardManager clip = (android.text.ClipboardManager) sMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null && clip.hasText()) {
					text = clip.getText().toString();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
        
		return text;
	}
	
	public static GameActivity getGameActivity()
	{
		return sMainActivity;
	}
	
	public static String getDeviceIMEI()
	{
        TelephonyManager tm = (TelephonyManager) sMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission.
        String imei = tm.getDeviceId();
        return imei;
	}
	
	public static int getNetworkType()
	{
		int netType = 0;
		GameActivity theActivity = GameUtil.getGameActivity();
        try {
			ConnectivityManager mgrConn = (ConnectivityManager) theActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo gprs = mgrConn.getActiveNetworkInfo();
			if(gprs != null) {
				// Encodes type*100 + subtype: mobile (type 0) with LTE subtype 13 gives 13, and
				// Wi-Fi (type 1) with subtype 0 gives 100. No active network or an exception
				// leaves 0.
				netType = gprs.getType() * 100;
				netType += gprs.getSubtype();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return netType;
	}
	
	public static int createSystemNotification()
	{
		GameHandler handler = sMainActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_NOTIFI_CREATE;
		handler.sendMessage(msg);
		
		// Returns 1 as soon as the request is posted, before the notification exists.
		return 1;
	}
	
	public static int createSystemNotification_impl()
	{
		int ret = 1;
		
		GameActivity theActivity = GameUtil.getGameActivity();
		NotificationManager updateNotificationManager = (NotificationManager) theActivity.getSystemService(Context.NOTIFICATION_SERVICE);		
		
		// Any existing notification is cancelled first, so at most one progress notification is
		// tracked.
		if(sSystemNotificationID != 0) {
			GameUtil.destroySystemNotification_impl();
		}
		
		Notification updateNotification = new Notification();
		
		Intent intent = new Intent(theActivity, MainActivity.class);
		// SINGLE_TOP with CLEAR_TOP makes a tap on the notification bring an existing MainActivity
		// forward instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(theActivity, -10, intent, 0);
		
		updateNotification.contentIntent = pendingIntent;
		updateNotification.icon = theActivity.getNatificationIconID();
		updateNotification.tickerText = "开始下载";
		
		RemoteViews remoteView = new RemoteViews(theActivity.getPackageNameM(), theActivity.getNatificationLayoutID());
		updateNotification.contentView = remoteView;
		updateNotification.contentView.setTextViewText(theActivity.getNatificationViewTextID(), "更新进度  0%");
		
		// A fixed id makes a repeated create replace the same notification.
		final int kNotificationID = 1;
		updateNotificationManager.notify(kNotificationID, updateNotification);
		
		sSystemNotificationID = kNotificationID;
		// Kept so updateSystemNotification_impl can change this object's RemoteViews and post it
		// again.
		sSystemNotification = updateNotification;
		return ret;
	}
	
	public static void destroySystemNotification()
	{
		GameHandler handler = sMainActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_NOTIFI_DESTROY;
		handler.sendMessage(msg);
	}
	
	public static void destroySystemNotification_impl()
	{
		if(sSystemNotificationID != 0) {
			NotificationManager updateNotificationManager = (NotificationManager) sMainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			updateNotificationManager.cancel(sSystemNotificationID);		//删除下载进度通知
			sSystemNotificationID = 0;
		}
	}
	
	public static void updateSystemNotification(int percent)
	{
		GameHandler handler = sMainActivity.getHandler();
		Message msg = new Message();
		msg.what = GameHandler.HANDLER_NOTIFI_UPDATE;
		msg.obj = percent;
		handler.sendMessage(msg);
	}
	
	public static void updateSystemNotification_impl(int percent)
	{
		if(sSystemNotification != null) {
			
			GameActivity theActivity = GameUtil.getGameActivity();
			NotificationManager updateNotificationManager = (NotificationManager) theActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The bar's maximum is 100; for example percent 45 fills 45 of 100 and shows "更新进度
			// 45%", while 100 or more shows "更新完成".
			sSystemNotification.contentView.setProgressBar(theActivity.getNatificationViewProgID(), 100, percent, false);
			if(percent >= 100) {
				sSystemNotification.contentView.setTextViewText(theActivity.getNatificationViewTextID(), "更新完成");
			} else {
				sSystemNotification.contentView.setTextViewText(theActivity.getNatificationViewTextID(), "更新进度 " + percent + "%");
			}
			
			updateNotificationManager.notify(sSystemNotificationID, sSystemNotification);
			// Resets the polling thread's timer, so it waits another 3000 ms before reading the
			// progress file.
			sSystemNotifycationUpdateTime = System.currentTimeMillis();		//定时更新UI的时间

		}
	}

}
