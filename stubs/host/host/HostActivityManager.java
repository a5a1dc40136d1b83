package host;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the host device's process memory: ActivityManager.getProcessMemoryInfo answers this
 * process's own PSS in kB, read from /proc/self/smaps_rollup; the rest stays Robolectric's.
 * Named in robolectric.properties, so the host and every test share it.
 */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			if (pids[i] == Process.myPid()) {
				try {
					for (String line : Files.readAllLines(Paths.get("/proc/self/smaps_rollup"))) {
						if (line.startsWith("Pss:")) {
							infos[i].otherPss = Integer.parseInt(line.replaceAll("\\D", ""));
						}
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return infos;
	}
}
