/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity; the engine and its native libraries are
 * not here. It is a plain Activity that keeps the package name it is given.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	private String mPackageName;

	public void setPackageName(String packageName) {
		// Stored only; cocos2d-x also passes native code the APK path.
		mPackageName = packageName;
		Log.d("COCOS2DX", "setPackageName " + mPackageName);
	}
}
