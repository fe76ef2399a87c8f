/*
 * Supplies a transparent drawing surface and releases the shared CameraController camera when that
 * surface is destroyed; the create and change callbacks only log, and getSurfaceHolder hands the
 * holder to callers.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	public final SurfaceHolder holder;
	
	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		// Push-buffer type is the legacy mode that camera preview needed on old Android releases;
		// newer releases ignore this call and pick the type themselves.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.i( "CameraSurfaceView", "surfaceChanged..." );
	}

	@Override
	public final void surfaceCreated(SurfaceHolder arg0) {
		Log.i( "CameraSurfaceView", "surfaceCreated..." );
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
		Log.i( "CameraSurfaceView", "surfaceDestroyed..." );
		CameraController.getInstance().closeCamera();
	}

	public SurfaceHolder getSurfaceHolder() {
	        return holder;
	    }
	
}
