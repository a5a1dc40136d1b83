package com.evrario.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Background service started by GameActivity. It runs the thread that mirrors the download
 * progress file into the notification.
 */
public class BackService extends Service {

	private NatificationUpdateThread mUpdateThread;

	@Override
	public void onCreate() {
		super.onCreate();
		mUpdateThread = new NatificationUpdateThread();
		mUpdateThread.setDaemon(true);
		mUpdateThread.start();
		Log.d("zdjh", "BackService started");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
