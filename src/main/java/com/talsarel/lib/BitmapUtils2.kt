/*
 * Image helpers. centerCropScale cuts a centred region from the source that has the target aspect
 * ratio and stretches it onto a new ARGB_8888 bitmap of the exact target size. saveBitmap writes a
 * bitmap to a file path as PNG or JPEG and reports success as a Boolean.
 */
package com.talsarel.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

abstract class BitmapUtils2 {
    companion object {
        fun centerCropScale(oldBmp: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
            // 计算newWidth,newHeight和原始Bitmap之间的比例
            val scaleW = oldBmp.width * 1f / targetWidth
            val scaleH = oldBmp.height * 1f / targetHeight
            var scaleRatio = scaleW
            // Keeps the smaller of the two ratios so that the crop fits inside the source on both
            // axes; e.g. a 1000x500 source to 200x200 gives scaleW 5 and scaleH 2.5, so the ratio
            // is 2.5.
            if (scaleW >= scaleH) {
                scaleRatio = scaleH
            }
            // 将原始Bitmap先裁剪，再拉伸到和中设定的getWidth,getHeight，就不变形了
            var oldNewWidth = targetWidth * scaleRatio
            // When the crop would span the whole width, it is set to the source width minus 4
            // pixels.
            if (oldNewWidth >= oldBmp.width) {
                oldNewWidth = oldNewWidth - (oldNewWidth - oldBmp.width) - 4
            }
            var oldNewHeight = targetHeight * scaleRatio
            if (oldNewHeight >= oldBmp.height) {
                oldNewHeight = oldNewHeight - (oldNewHeight - oldBmp.height) - 4
            }
            // For the 1000x500 to 200x200 case: the crop is 500 wide, the height of 500 becomes
            // 496, the offset is (250, 2), and the region taken is 500x496.
            val b = Bitmap.createBitmap(
                oldBmp, ((oldBmp.width - oldNewWidth) / 2).toInt(),
                ((oldBmp.height - oldNewHeight) / 2).toInt(), oldNewWidth.toInt(), oldNewHeight.toInt()
            )
            // The crop's aspect ratio may differ slightly from the target's, so each axis gets its
            // own factor: 200/500 = 0.4 and 200/496 ≈ 0.403.
            val mScaleW = targetWidth * 1f / b.width
            val mScaleH = targetHeight * 1f / b.height
            val newBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            val matrix = Matrix()
            matrix.postScale(mScaleW, mScaleH)
            // 在指定位置,按照给定的矩阵绘制
            canvas.drawBitmap(b, matrix, Paint())
            return newBitmap
        }

        fun saveBitmap(bitmap: Bitmap, filePath: String, formatStr: String): Boolean {
            var isSuccess = false
            val compressFormat: Bitmap.CompressFormat
            // Only the exact lowercase string "png" selects PNG; every other value, including
            // "PNG", saves as JPEG.
            compressFormat = if (formatStr == "png") {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            val file = File(filePath)
            // FileOutputStream creates or overwrites the file; an IOException is printed and
            // leaves the result false.
            try {
                FileOutputStream(file).use { fileOutputStream ->
                    bitmap.compress(compressFormat, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
                isSuccess = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return isSuccess
        }
    }
}
