/*
 * Hosts the game engine's Android activity and the shared state that other helper classes reach
 * through it. A static initializer runs once when the class is first loaded and swaps a pending
 * native library into the app's private updatelib directory. onCreate then creates the
 * GameHandler, registers the activity with GameUtil, creates ThirdPartyUC, builds a hidden loading
 * overlay and starts BackService. onDestroy stops that service and exits the UC SDK, while the
 * notification getters supply layout and resource ids to GameUtil.
 */
package com.evrario.helper;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrario.zdjh.uc.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {
	
	static private GameUtil sUtil;
	/**
	 * Used to build the private data path in the static block, so it must equal the installed
	 * package name; also returned by getPackageNameM for RemoteViews.
	 */
	protected static String mPackageName = "com.evrario.zdjh.uc";
	protected static String mUpdateGameSoName = "libgame.so";					//应该与jni/Android.mk中定义为目标名的名字一致
	protected static String mWaitUpdateGameSoName = "libgame.so.new";			//应用升级后的so名字
	protected static long mAppReleaseTime = 1395028800000L;						//游戏包（安装包）的发布时间(毫秒)
	private ImageView mLoadingTxtView;
	private LinearLayout mLoadingLayout;
	private AnimationDrawable mLoadingAni;
	private View mEngineTopView;
	private GameHandler mHandler;
	private static ThirdPartyUC mTPUC;
	
	// 在加载游戏库之前, 需要先确保 libgame.so 是更新后的版本, 所以在 GameActivity 类初始化时就执行这个过程
	static
	{
		// 检查更新包中是否有更新，如果有则用更新包中的更新替换原有的游戏库文件
		String packageName = mPackageName;
		File dataDir = Environment.getDataDirectory();
		// No Context exists during static initialization, so the path is built by hand as <data
		// dir>/data/<package>, for example /data/data/com.evrario.zdjh.uc.
		String privatePath = dataDir.getAbsolutePath() + "/data/" + packageName;
		String newSoFileName = privatePath + "/updatelib/" + mWaitUpdateGameSoName;
		File newFile = new File(newSoFileName);
		if(newFile.exists()) {
			String oldSoFileName = privatePath + "/updatelib/" + mUpdateGameSoName;
			File oldFile = new File(oldSoFileName);
			// A failed delete, including the case where no old library exists yet, is only logged;
			// the rename below is attempted anyway.
			if(oldFile.delete() == false) {
				Log.d("zdjh", "delete " + oldSoFileName + " fail");
			}
		
			// On success libgame.so.new becomes libgame.so; on failure the .new file stays in
			// place and the swap is tried again the next time the class is loaded.
			if(newFile.renameTo(new File(oldSoFileName))) {
				Log.d("zdjh", "update libgame.so");
			} else {
				Log.d("zdjh", "update libgame.so fail");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before anything else in onCreate because GameUtil and the ThirdParty classes
		// fetch it through getHandler to post work onto this main thread.
		mHandler = new GameHandler(this);
		
		// 请求保持高亮,不黑屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 把当前activity保存到工具类里
		GameUtil.init(this);
		// mTPUC is static, so each onCreate replaces the previous instance.
		mTPUC = new ThirdPartyUC(this);
		createLoadingView();
		
		Intent backgroundIntent = new Intent(this, BackService.class);
		// Stopped again by stopBackService, which onDestroy, GameUtil.jumpUrl,
		// GameUtil.restartGame and GameUtil.exitPlatSDK call.
		startService(backgroundIntent);
	}
	
	public GameHandler getHandler()
	{
		return mHandler;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	public void createLoadingView() {
		// Reads the GL view and frame view fields inherited from Cocos2dxActivity, which is why
		// onCreate calls this only after super.onCreate.
		mEngineTopView = mGLSurefaceView;
		mLoadingLayout = new LinearLayout(this);
		mLoadingLayout.setGravity(Gravity.CENTER);
		mLoadingTxtView = new ImageView(this);
		mLoadingTxtView.setImageResource(R.drawable.loadingani);
		// The cast requires the loadingani resource to be an animation-list drawable; any other
		// drawable type throws ClassCastException here.
		mLoadingAni = (AnimationDrawable) mLoadingTxtView.getDrawable();
		mLoadingLayout.addView(mLoadingTxtView);
		// The overlay starts hidden and fills the whole frame above the GL view; only
		// setLoadingViewVisible shows it.
		mLoadingLayout.setVisibility(View.GONE);
		mEngineFrameView.addView(mLoadingLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("zdjh", "onDestroy");
		super.onDestroy();
		stopBackService();
		ThirdPartyUC.exitSDK();
	}
	
	public void stopBackService()
	{
		stopService(new Intent(this, BackService.class));
		Log.d("zdjh", "stopBackService");
	}
	
	/**
	 * Touches views, so it must run on the UI thread; GameUtil.displayLoadingView reaches it
	 * through GameHandler. bringToFront keeps the overlay above views added after
	 * createLoadingView.
	 */
	public void setLoadingViewVisible(boolean isShow)
	{
		if (isShow) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingLayout.bringToFront();
			mLoadingAni.start();
		} else {
			mLoadingAni.stop();
			mLoadingLayout.setVisibility(View.GONE);
		}
	}
	
    public Cocos2dxGLSurfaceView getCocos2dxGLView()
    {
    	return mGLSurefaceView;
    }
    
    public String getPackageNameM()
    {
    	return mPackageName;
    }

	
	//--------------------------------系统notification配置---------------------------------------------
    int getNatificationLayoutID()
    {
    	return R.layout.download_view;
    }
    
    int getNatificationViewTextID()
    {
    	return R.id.content_view_text1;
    }
    
    int getNatificationIconID()
    {
    	return R.drawable.ic_launcher;
    }
    
    int getNatificationViewProgID()
    {
    	return R.id.content_view_progress;
    }

}
