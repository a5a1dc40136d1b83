/*
 * Chooses which native game library to load when the class initializes, then attaches three
 * third-party helpers once the base activity is created.
 */
package com.evrario.xgame;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.evrario.helper.GameActivity;
import com.evrario.helper.ThirdPartyDX;
import com.evrario.helper.ThirdPartyIPay;
import com.evrario.helper.ThirdPartyMobius;

import java.io.File;

public class MainActivity extends GameActivity {

	static {
		String libName = mUpdateGameSoName;
		File file = Environment.getDataDirectory();
		String privatePath = file.getAbsolutePath() + "/data/" + mPackageName;
		libName = privatePath + "/updatelib/" + libName;
		File updatefile = new File(libName);

		File installedLibFile = new File(privatePath + "/lib/libgame.so");
		long lastInstallTime = installedLibFile.lastModified();
		// Clamp the baseline to the release time, e.g. installed file time 500 and release time
		// 300 give baseline 300, so an update stamped 400 still loads.
		if (lastInstallTime > mAppReleaseTime) {
			lastInstallTime = mAppReleaseTime;
		}
		// The update copy is loaded only if it exists and is strictly newer than the baseline;
		// otherwise the packaged library named game is loaded.
		if (updatefile.exists()
				&& lastInstallTime < updatefile.lastModified() ) {
			System.load(libName);
			Log.d("zdjh", "load update so : " + libName);
		} else {
			Log.d("zdjh", "load native so : "
					+ installedLibFile.getAbsolutePath() + "date:" + installedLibFile.lastModified()
					+ "  update date:" + updatefile.lastModified());
			System.loadLibrary("game");
		}

	}

	private ThirdPartyDX mTPDX;
	private ThirdPartyIPay mTPIPay;
	private ThirdPartyMobius mTPMobius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Helpers are built after the base setup so they receive an initialized activity.
		super.onCreate(savedInstanceState);
		mTPDX = new ThirdPartyDX(this);
		mTPIPay = new ThirdPartyIPay(this);
		mTPMobius = new ThirdPartyMobius(this);
	}
}
