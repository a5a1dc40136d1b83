package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's GL surface: a plain View. The renderer is not rebuilt.
 */
public class Cocos2dxGLSurfaceView extends View {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
