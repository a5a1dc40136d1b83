package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Stand-in for the cocos2d-x engine's activity. It lays out the engine frame with a plain surface
 * view as content and keeps the soft keyboard state the engine reports. There is no GL thread
 * here: runOnGLThread runs the event at once on the caller's thread.
 */
public class Cocos2dxActivity extends Activity {

	protected Cocos2dxFrameLayout mEngineFrameView;
	protected Cocos2dxGLSurfaceView mGLSurefaceView;
	private boolean mIMEKeyBoardState = false;
	private long mIMEKeyBoardOpenTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngineFrameView = new Cocos2dxFrameLayout(this);
		mGLSurefaceView = new Cocos2dxGLSurfaceView(this);
		mEngineFrameView.addView(mGLSurefaceView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mEngineFrameView);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public boolean getIMEKeyBoardState() {
		return mIMEKeyBoardState;
	}

	public long getIMEKeyBoardOpenTime() {
		return mIMEKeyBoardOpenTime;
	}

	public void notifyIMEKeyBoardState(boolean open) {
		mIMEKeyBoardState = open;
		if (open) {
			mIMEKeyBoardOpenTime = System.currentTimeMillis();
		}
	}
}
