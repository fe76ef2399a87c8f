/*
 * Loads an image URL through Glide as a Bitmap and shows it in a PaletteImageView after redrawing
 * it with a shadow paint. loadWithShadow hands the request to a ShadowTarget, whose
 * onResourceReady copies the loaded bitmap onto a new ARGB_8888 bitmap of the same size and passes
 * it to the view. The static helpers do the same redraw with a different paint, for a Bitmap or a
 * Drawable. Each output keeps the source's width and height, so anything drawn past the source's
 * edges is cut off.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dingmouren.paletteimageview.PaletteImageView;

public class ShadowImageLoader {

    public static void loadWithShadow(Context context, String url, PaletteImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url);

        // A CustomTarget built without a size requests the image at its original size, and Glide
        // delivers the result to onResourceReady on the main thread.
        ShadowTarget target = new ShadowTarget(context, imageView);
        builder.into(target);
    }

    public static class ShadowTarget extends CustomTarget<Bitmap> {

        //绘制的图片视图
        private final PaletteImageView imageView;
        private final Context context;

        public ShadowTarget(Context context, PaletteImageView imageView) {
            this.context = context;
            this.imageView = imageView;
        }


        /**
         * 给一张bitmap添加阴影
         */
        private Bitmap addShadowToBitmap(Bitmap sourceImage) {
            // 创建一个新的Bitmap对象，用于绘制带有阴影的图像
            Bitmap resultBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);

            // 创建一个Canvas对象，用于绘制图像
            Canvas canvas = new Canvas(resultBitmap);

            // 创建一个Paint对象，用于绘制图像和阴影
            Paint paint = new Paint();
            // The paint's alpha also scales the bitmap when it is drawn, so with 0x88 (136 of 255)
            // the image comes out about 53% opaque.
            int shadowColor = Color.parseColor("#88000000"); // 阴影颜色
            paint.setColor(shadowColor);
            // Shadow blur radius 10, offset 10 pixels right and 10 pixels down.
            paint.setShadowLayer(10.0f, 10.0f, 10.0f, Color.parseColor("#aa000000"));

            // 绘制原始Bitmap到Canvas上
            canvas.drawBitmap(sourceImage, 0, 0, paint);

            return resultBitmap;
        }

        /**
         * 将Drawable对象转换为Bitmap对象，添加阴影后返回结果。
         */
        public static Bitmap addShadowToDrawable(Context context, Drawable drawable) {
            //将一个Drawable对象转换为BitmapDrawable对象
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            //将一个BitmapDrawable对象转换为Bitmap对象
            Bitmap sourceImage = bitmapDrawable.getBitmap();
            // The cast above throws ClassCastException for any Drawable that is not a
            // BitmapDrawable.
            return addShadowToBitmap(context, sourceImage);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Runs the instance version of the redraw (0x88 paint), not the static one below.
            Bitmap shadowBitmap = addShadowToBitmap(resource);
            imageView.setBitmap(shadowBitmap);
        }

        /**
         * Nothing is released here, so the view keeps showing the last bitmap it was given.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        //添加投影(阴影)
        public static Bitmap addShadowToBitmap(Context context, Bitmap sourceImage) {
            //创建一个新的Bitmap对象，用于绘制带有阴影的图像
            Bitmap resultBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);
            //创建一个Canvas对象，用于绘制图像
            Canvas canvas = new Canvas(resultBitmap);
            //创建一个Paint对象，用于绘制阴影
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Alpha 100 of 255 draws the image about 39% opaque, fainter than the instance
            // version.
            paint.setAlpha(100);
            // Radius 10 with a smaller offset of 5 pixels right and 5 pixels down.
            paint.setShadowLayer(10, 5, 5, Color.BLACK);
            //将原始图像绘制到Canvas上
            canvas.drawBitmap(sourceImage, 0, 0, paint);
            return resultBitmap;
        }
    }


}
