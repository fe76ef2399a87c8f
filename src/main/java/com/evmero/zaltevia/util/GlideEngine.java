/*
 * Supplies Glide-backed image loading for the com.luck.picture.lib ImageEngine interface. One
 * lazily created shared instance serves every caller. Each load first asks ActivityCompatHelper
 * whether the context can still take a request and returns silently if not. The loads differ only
 * in sizing and transforms: full size, bounded size, a rounded 180-pixel bitmap for album covers,
 * a 200-pixel centre crop for grid cells, and a bitmap-callback variant; pause and resume pass
 * straight to Glide.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    private static GlideEngine instance;

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Returns without loading when the helper rejects the context, so the ImageView keeps
        // whatever it showed before.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Drawable 类型的请求
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override caps the decoded size at maxWidth by maxHeight pixels instead of the view's
        // measured size.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Drawable 类型的请求
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes a Bitmap at 180 by 180, then crops to fill before rounding the corners with an
        // 8-pixel radius, so the rounding applies to the cropped square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .into(imageView);
    }

    /**
     * 加载网格图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The arguments 200, 200 are fixed for every grid cell, whatever the ImageView's size.
        // Drawable 类型的请求
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Pause and resume act on the RequestManager for this context, so they affect every Glide load
     * tied to that context, not only loads started here.
     */
    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }


    /**
     * 自定义加载图片
     */
    public void loadImage(Context context, String url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The bitmap goes to call instead of a view; call may be null, and then the result is
        // dropped.
        Glide.with(context)
                .asBitmap()
                .override(maxWidth, maxHeight)
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (null != call) {
                            call.onCall(resource);
                        }
                    }

                    // Nothing to clear, because this target keeps no reference to the bitmap it
                    // delivered.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    // A failed load reports null through the same callback, so listeners must
                    // treat a null bitmap as a failure.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (null != call) {
                            call.onCall(null);
                        }
                    }
                });
    }
}
