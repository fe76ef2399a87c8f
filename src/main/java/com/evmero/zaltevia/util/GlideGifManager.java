package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.orhanobut.logger.Logger;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例，管理gif的播放与停止
 */
public class GlideGifManager {

    private static final String TAG = "GlideGifManager";

    /**
     * Holds only the most recent gif. startPlayGif overwrites these fields without stopping the
     * previous one.
     */
    private z2.c_2 gifDrawable = null;

    private ImageView ivGif = null;
    private int gifRes = -1;

    /**
     * The holder class creates the single instance when it is first loaded.
     */
    public static GlideGifManager getInstance(){
        return GlideGifManager.InnerClass.getInstance();
    }


    /**
     * 单例内部类
     */
    public static class InnerClass {
        private static GlideGifManager INSTANCE = new GlideGifManager();

        private InnerClass() {
        }

        public static GlideGifManager getInstance() {
            return InnerClass.INSTANCE;
        }

    }

    public void clear(Context context){
        stopPlayGif(context);
        gifDrawable = null;
        ivGif = null;
        gifRes = -1;
    }

    public void startPlayGif(final Context context, final ImageView iv,final int gif){

        this .ivGif = iv ;
        gifRes = gif;
        i_2 builder = b_2.c(context).f(context).b();
        i_2 gifBuilder = builder.A(gif);
        // 按应用版本和深色模式生成签名
        Context builderContext = builder.B;
        String packageName = builderContext.getPackageName();
        ConcurrentHashMap versionKeys = h3.b_2.a;
        m2.b_2 versionKey = (m2.b_2) versionKeys.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info a random UUID is used. It is stored in the shared map, so it
            // stays the same for the rest of this process.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            h3.d_2 newKey = new h3.d_2(version);
            // putIfAbsent makes concurrent callers for the same package end up with one shared
            // key.
            versionKey = (m2.b_2) versionKeys.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
        h3.a_2 signature = new h3.a_2(nightMode, versionKey);
        gifBuilder.u(new e3.d_2()
                .m(signature)).
                z(new e3.c_2<z2.c_2>() {

                    @Override
                    public boolean onResourceReady(z2.c_2 resource, Object model,
                                                   f3.g_2<z2.c_2> target, DataSource
                                                           dataSource, boolean isFirstRe) {

                        // The drawable is kept so stopPlayGif can reach it. gifDrawable is only
                        // ever non-null after a load succeeds.
                        setGifDrawable(resource);
                        gifDrawable.start();
                        // Returning false lets Glide still put the resource into the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                f3.g_2<z2.c_2> target, boolean
                                                        isFirstResource) {
                        // Returning false keeps Glide's default failure handling.
                        return false;
                    }
                }).
                x(iv);

    }

    public void stopPlayGif(Context context){

        if(gifDrawable != null){
            Logger.t(TAG).e("-stopPlayGif-: | >>>>>>>>");
            // Any exception is printed and swallowed, so a failure partway leaves the view in
            // whatever state it reached.
            try{
                gifDrawable.stop();
                aa.d_2.q("You cannot restart a currently running animation.", !gifDrawable.c);
                z2.e_2 frameLoader = gifDrawable.b.a;
                aa.d_2.q("Can't restart a running animation", !frameLoader.f);
                frameLoader.h = true;
                if (frameLoader.o != null)
                {
                    frameLoader.d.c(frameLoader.o);
                    frameLoader.o = null;
                }
                gifDrawable.start();
                gifDrawable.stop();
                j_2 reqManager =  b_2.c(context).f(context);
                // Clears the Glide request on the view and shows gifRes as a background resource
                // instead.
                reqManager.c(new j_2.b_2(ivGif));
                ivGif.setBackgroundResource(gifRes);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void setGifDrawable(z2.c_2 gifDrawable) {
        this.gifDrawable = gifDrawable;
    }
}
