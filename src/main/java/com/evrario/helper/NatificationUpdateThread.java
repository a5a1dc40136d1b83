/*
 * Background poller that never exits. Every 3000 ms, while a progress notification is active and
 * no update has arrived for 3000 ms, it reads a percentage from notificaion_prog.txt in the
 * activity's files directory. It passes that value to GameUtil.updateSystemNotification_impl.
 */
package com.evrario.helper;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public class NatificationUpdateThread extends Thread {
	
	@Override
	public void run()
	{
		Log.d("zdjh work thread", "start ");

		while(true) {
			final long periodicMS = 3000;
			long ct = System.currentTimeMillis();
			if(GameUtil.sSystemNotificationID != 0 && ct > GameUtil.sSystemNotifycationUpdateTime + periodicMS) {
				
				String progFileName = "/notificaion_prog.txt";
				String progFilePath = GameUtil.getGameActivity().getFilesDir().getAbsolutePath() + progFileName;
				File file = new File(progFilePath);
				// Only a file written within the last 3000 ms is read; for example ct 10000 with
				// lastModified 8000 gives 11000 > 10000, so it is read.
				if(file.exists() && file.lastModified() + periodicMS > ct) {
					try {
						// 读取进度文件，更新通知栏进度显示
						FileInputStream fin = new FileInputStream(file);
						int length = fin.available();

						byte [] buffer = new byte[length];
						fin.read(buffer);
	
						fin.close();
						
						String str = new String(buffer, "UTF-8");
						
						// The whole file must be a bare integer; text such as "45\n" throws
						// NumberFormatException, which is caught and printed.
						int percent = Integer.parseInt(str);
						GameUtil.updateSystemNotification_impl(percent);
						
						Log.d("zdjh work thread", "update notification to " + percent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			SystemClock.sleep(periodicMS);
		}
	}

}
