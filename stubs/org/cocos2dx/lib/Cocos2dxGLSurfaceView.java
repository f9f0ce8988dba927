/*
 * Stand-in for the cocos2d-x engine's GL view; the engine's renderer is not here, so it renders
 * nothing. It keeps the text field that the engine would edit through.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the field; cocos2d-x also hooks its input listeners to it here.
	 */
	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}
}
