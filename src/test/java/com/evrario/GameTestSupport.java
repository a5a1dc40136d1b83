package com.evrario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrario.helper.BackService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts a game activity the way the program does and reads the native game's log lines. */
public final class GameTestSupport {

	private GameTestSupport() {
	}

	/** Creates, starts and resumes the activity, then creates BackService as the host would. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
		Intent started = shadowOf(controller.get()).getNextStartedService();
		if (started != null && BackService.class.getName().equals(started.getComponent().getClassName())) {
			Robolectric.buildService(BackService.class, started).create();
		}
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The lines the native game stand-in logged under the tag "game". */
	public static List<String> gameLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The native game's last log line, or null when it logged nothing. */
	public static String lastGameLine() {
		List<String> lines = gameLog();
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}
}
