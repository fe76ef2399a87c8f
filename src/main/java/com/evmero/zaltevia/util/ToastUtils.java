/*
 * Shows toasts through one shared static Toast, so a new message replaces the text of the current
 * toast instead of queueing. show(int) and show(String) check the thread and post to uiHandler
 * when they are not on the main thread. The debug and default variants build a new short toast on
 * each call.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.evmero.zaltevia.ZalteViaApplication;

public class ToastUtils {

    /**
     * Created lazily by whichever path runs first; show(Context, String) makes it short and
     * showInMainThread makes it long, and later calls only change its text.
     */
    static Toast toast;
    
	/**
	 * Makes no thread check and runs on the caller's thread.
	 */
	public static void show(Context context, String text){
	    try {
	    	if (toast!=null) {
	    		toast.setText(text);
			}else {
				toast= Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
	    	toast.show();
		} catch (Exception e) {
			// Fallback when the shared Toast path throws. A separate short Toast is posted to
			// uiHandler and shown on the main thread.
			ZalteViaApplication.instance.uiHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
		}
	}

	public static void show(int resourceId) {
		// The shared toast is touched only on the main thread, directly or through a post to
		// uiHandler.
		if(Thread.currentThread()==Looper.getMainLooper().getThread()){
			showInMainThread(ZalteViaApplication.instance.getString(resourceId));
		}else{
			ZalteViaApplication.instance.uiHandler.post(() -> showInMainThread(ZalteViaApplication.instance.getString(resourceId)));
        }
	}

	public static void show(String text) {
		if(Thread.currentThread()==Looper.getMainLooper().getThread()){
			showInMainThread(text);
		}else{
			ZalteViaApplication.instance.uiHandler.post(() -> showInMainThread(text));
		}
	}

	private static void showInMainThread(String text) {
		if (toast!=null) {
			// 把原来的text换成现在的text就好了 setText
			toast.setText(text);
		}else {
			// 创建现实的时间为显示长的Toast
			toast= Toast.makeText(ZalteViaApplication.mContext, text, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showDebug(String text) {
        // Shown only when AppSPUtil.isAppDebug is true, and always posted, even from the main
        // thread.
        if (AppSPUtil.isAppDebug()) {
            ZalteViaApplication.instance.uiHandler.post(() -> Toast.makeText(ZalteViaApplication.mContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showDebug(int id){
    }


	public static void showDefault(String text){
		ZalteViaApplication.instance.uiHandler.post(() -> Toast.makeText(ZalteViaApplication.mContext, text, Toast.LENGTH_SHORT).show());
	}

	// Bodies of the posted toasts, also run by ToastRunnable and AIFunctionToastTask.
	public static void showDefaultToast(String text) {
		// Neither this nor showDebugToast posts, so they must be called on a thread with a Looper,
		// normally the main thread.
		Toast.makeText(ZalteViaApplication.mContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showDebugToast(String text) {
		Toast.makeText(ZalteViaApplication.mContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reuses the shared toast without a thread check, so the caller must already be on the main
	 * thread.
	 */
	public static void showOnMainThread(String text) {
		showInMainThread(text);
	}

	public static void showOnMainThreadRes(int resourceId) {
		showInMainThread(ZalteViaApplication.instance.getString(resourceId));
	}

}
