/*
 * Robolectric tests for the game activity and GameUtil. Each test starts MainActivity through
 * GameTestSupport.launch, which also creates BackService when the activity starts it, and tearDown
 * removes the download notification so each test starts with no notification. The tests cover
 * loading the updated native library and stopping the back service on destroy, the progress
 * notification, the loading overlay and soft input state. They also cover the install, link,
 * restart and exit actions, and device queries such as clipboard text, IMEI and network type.
 */
package com.evrario.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrario.GameTestSupport;
import com.evrario.xgame.MainActivity;
import com.evrario.zdjh.uc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		controller = GameTestSupport.launch(MainActivity.class);
		activity = controller.get();
	}

	@After
	public void tearDown() {
		GameUtil.destroySystemNotification_impl();
	}

	@Test
	public void startLoadsTheUpdatedLibraryAndStartsTheBackService() throws Exception {
		String updatelib = System.getenv("ANDROID_DATA") + "/data/com.evrario.zdjh.uc/updatelib/";
		// No libgame.so.new may remain in updatelib, and /proc/self/maps must list the libgame.so
		// there, which shows that copy was loaded into the process.
		assertFalse(new File(updatelib + "libgame.so.new").exists());
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains(updatelib + "libgame.so"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(activity, GameUtil.getGameActivity());
		assertEquals(3, GameUtil.getApkVersionNo());
		assertEquals(1, GameUtil.tpsdkInitOK());

		// Destroying the activity must stop the back service, which shows up as the next
		// stopped-service intent.
		controller.pause().stop().destroy();
		assertEquals(BackService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private View shownNotification() {
		assertEquals(1, shadowOf(notifications()).size());
		Notification notification = shadowOf(notifications()).getNotification(1);
		// Applying the RemoteViews builds a real view tree, so its text and progress can be read
		// back.
		return notification.contentView.apply(activity, null);
	}

	private String notificationText() {
		return ((TextView) shownNotification().findViewById(R.id.content_view_text1)).getText().toString();
	}

	@Test
	public void downloadNotificationShowsProgress() throws Exception {
		GameUtil.createSystemNotification();
		// The second create call must not add another notification, since shownNotification
		// demands exactly one.
		GameUtil.createSystemNotification();
		GameTestSupport.idle();
		// Two spaces before 0% but one before 42% show the percentage is padded to two characters.
		assertEquals("更新进度  0%", notificationText());

		GameUtil.updateSystemNotification(42);
		GameTestSupport.idle();
		assertEquals("更新进度 42%", notificationText());
		assertEquals(42, ((ProgressBar) shownNotification().findViewById(R.id.content_view_progress)).getProgress());
		GameUtil.updateSystemNotification(100);
		GameTestSupport.idle();
		// At 100 the text switches to a completion message instead of a percentage.
		assertEquals("更新完成", notificationText());

		GameUtil.destroySystemNotification();
		GameTestSupport.idle();
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void backServiceCopiesTheProgressFileIntoTheNotification() throws Exception {
		GameUtil.createSystemNotification_impl();
		GameUtil.sSystemNotifycationUpdateTime = 0;
		long end = System.currentTimeMillis() + 8000;
		// Rewrites the file every 200 ms until the back service has copied 57 into the
		// notification text, giving up after 8 seconds.
		while (!notificationText().equals("更新进度 57%") && System.currentTimeMillis() < end) {
			FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "notificaion_prog.txt"));
			out.write("57".getBytes("UTF-8"));
			out.close();
			Thread.sleep(200);
		}
		assertEquals("更新进度 57%", notificationText());
	}

	@Test
	public void loadingViewShowsAndHides() {
		ViewGroup frame = (ViewGroup) activity.getCocos2dxGLView().getParent();
		// The loading overlay is taken to be the frame's last child, and its first child an
		// ImageView running a frame animation.
		ViewGroup loading = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
		AnimationDrawable animation = (AnimationDrawable) ((ImageView) loading.getChildAt(0)).getDrawable();

		GameUtil.displayLoadingView(1);
		GameTestSupport.idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertTrue(animation.isRunning());

		GameUtil.displayLoadingView(0);
		GameTestSupport.idle();
		assertEquals(View.GONE, loading.getVisibility());
		assertFalse(animation.isRunning());
	}

	@Test
	public void softInputClosesOnAMeasureAfter200Ms() throws Exception {
		View frame = (View) activity.getCocos2dxGLView().getParent();
		// Reporting the keyboard open and then forcing a measure within 200 ms keeps soft input
		// active, and a measure after that window clears it.
		activity.notifyIMEKeyBoardState(true);
		frame.requestLayout();
		frame.measure(0, 0);
		assertEquals(1, GameUtil.checkSoftInputActive());

		// Sleeping 250 ms passes the 200 ms window with a margin for timing slack.
		Thread.sleep(250);
		frame.requestLayout();
		frame.measure(0, 0);
		assertEquals(0, GameUtil.checkSoftInputActive());
	}

	@Test
	public void installJumpRestartAndExit() {
		GameUtil.installApp("/sdcard/game.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The apk path must become a file URI with the package-archive MIME type so the installer
		// can open it.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/game.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		GameUtil.jumpUrl("http://localhost/news");
		assertEquals("http://localhost/news", shadowOf(activity).getNextStartedActivity().getDataString());
		// Opening a link also kills the process and stops the back service.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(BackService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());

		// Clearing the recorded kills means the next wasKilled check proves that restartGame
		// itself killed the process.
		ShadowProcess.clearKilledProcesses();
		GameUtil.restartGame();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		GameUtil.createSystemNotification_impl();
		ThirdPartyUC.mIsInitSDK = true;
		GameUtil.exitPlatSDK();
		// Idling lets any work posted to the main looper finish before the checks.
		GameTestSupport.idle();
		assertFalse(ThirdPartyUC.mIsInitSDK);
		assertEquals(0, shadowOf(notifications()).size());
		assertTrue(ShadowLog.getLogsForTag("zdjh").toString().contains("stopBackService"));
	}

	@Test
	public void deviceQueries() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("", GameUtil.getSystemClipText());
		clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("http://localhost/")));
		// A clip holding only a URI still gives an empty string, since only plain text is
		// returned.
		assertEquals("", GameUtil.getSystemClipText());
		clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT2014"));
		assertEquals("GIFT2014", GameUtil.getSystemClipText());

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", GameUtil.getDeviceIMEI());
		assertTrue(GameUtil.getMemorySize() > 0);

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network with subtype 3 maps to 103, and no active network maps to 0.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 3, true, true));
		assertEquals(103, GameUtil.getNetworkType());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, GameUtil.getNetworkType());
	}
}
