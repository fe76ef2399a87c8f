/*
 * Keeps one shared GIF playback: startPlayGif loads a GIF resource into a view with Glide and
 * starts it once decoded, and stopPlayGif freezes it on its first frame and sets the same resource
 * as the view's background. clear also forgets the stored view, drawable and resource id. Only the
 * target of the latest startPlayGif is tracked.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.orhanobut.logger.Logger;

/**
 * 单例，管理gif的播放与停止
 */
public class GlideGifManager {

    private static final String TAG = "GlideGifManager";

    /**
     * Set only when Glide reports the resource ready, so stopping before the load finishes does
     * nothing.
     */
    private GifDrawable gifDrawable = null;

    private ImageView ivGif = null;
    /**
     * -1 marks that no resource is stored.
     */
    private int gifRes = -1;

    public static GlideGifManager getInstance(){
        return GlideGifManager.InnerClass.getInstance();
    }


    /**
     * 单例内部类
     */
    public static class InnerClass {
        /**
         * Built when InnerClass is first loaded, which happens on the first getInstance call.
         */
        private static GlideGifManager INSTANCE = new GlideGifManager();

        private InnerClass() {
        }

        public static GlideGifManager getInstance() {
            return InnerClass.INSTANCE;
        }

    }

    /**
     * Stops first, while the view and drawable are still stored, then resets the fields.
     */
    public void clear(Context context){
        stopPlayGif(context);
        gifDrawable = null;
        ivGif = null;
        gifRes = -1;
    }

    public void startPlayGif(final Context context, final ImageView iv,final int gif){

        this .ivGif = iv ;
        gifRes = gif;
        // 按应用版本和深色模式生成签名
        Glide.with(context).asGif().load(gif).apply(new RequestOptions()
                .signature(AndroidResourceSignature.obtain(context))).
                listener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                                                   Target<GifDrawable> target, DataSource
                                                           dataSource, boolean isFirstRe) {

                        // Returning false lets Glide still put the drawable into the view.
                        setGifDrawable(resource);
                        gifDrawable.start();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<GifDrawable> target, boolean
                                                        isFirstResource) {
                        // False leaves failure handling to Glide; any earlier drawable stays
                        // stored.
                        return false;
                    }
                }).
                into(iv);

    }

    public void stopPlayGif(Context context){

        if(gifDrawable != null){
            Logger.t(TAG).e("-stopPlayGif-: | >>>>>>>>");
            try{
                gifDrawable.stop();
                // Restarting from the first frame and stopping at once leaves the drawable on its
                // first frame.
                gifDrawable.startFromFirstFrame();
                gifDrawable.stop();
                // Clearing the Glide request empties the view, so the background set next is what
                // remains visible.
                Glide.with(context).clear(ivGif);
                ivGif.setBackgroundResource(gifRes);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void setGifDrawable(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }
}
