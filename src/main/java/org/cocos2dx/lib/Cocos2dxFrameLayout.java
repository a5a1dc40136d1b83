package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Marks the IME keyboard as closed when the layout is measured again more than
 * 200 ms after the keyboard was opened.
 */
public class Cocos2dxFrameLayout extends FrameLayout {

	public Cocos2dxFrameLayout(Context context) {
		super(context);
	}
	
	
	 @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
         Log.d("Cocos2dxFrameLayout", "onMeasure");
         
         // The context must be a Cocos2dxActivity, or this cast throws on every measure.
         Cocos2dxActivity activity = (Cocos2dxActivity)getContext();
		 if (activity.getIMEKeyBoardState()) 
		 {
			 // If the keyboard opened at 1000 ms, a measure at 1150 ms changes nothing and one at
			 // 1250 ms marks it closed.
			 if (System.currentTimeMillis() - activity.getIMEKeyBoardOpenTime() > 200)
			 {
				 activity.notifyIMEKeyBoardState(false);
				 Log.d("Cocos2dxFrameLayout", "notifyIMEKeyBoardState false");
				
			 }
		 }
     }  
  

}
