/*
 * Loads the packaged native game library at class initialization, then attaches one third-party
 * helper after the base activity is created.
 */
package com.evrario.xgamedownjoy;

import android.os.Bundle;

import com.evrario.helper.GameActivity;
import com.evrario.helper.ThirdPartyDownjoy;

public class MainActivity extends GameActivity {

	static {
		System.loadLibrary("game");
	}
	
    private ThirdPartyDownjoy mTPDownjoy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTPDownjoy = new ThirdPartyDownjoy(this);
	}
}
