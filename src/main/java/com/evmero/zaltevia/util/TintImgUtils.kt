/*
 * A singleton that caches whether the stored "theme_value" preference equals 2 and uses that flag
 * to choose how icons are applied. On the original theme, the resource is set on the view as is.
 * Otherwise the drawable is loaded, copied, mutated and tinted with the skin library's
 * app_background color before it is set. isGreenTheme() and resetThemeValue() refresh the cached
 * themeValue and isGreenTheme fields. isZalteViaOriginalTheme() and isNeedTintColor() only read
 * them, so the tint decision lags a preference change until one of the refreshing methods runs.
 * The tintDetect* methods skip the theme check and tint with a caller-supplied color.
 */
package com.evmero.zaltevia.util

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import solid.ren.skinlibrary.utils.SkinResourcesUtils
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R

class TintImgUtils private constructor() {
    /**
     * Read once, when Holder first builds the instance, so later writes to the preference are not
     * seen until isGreenTheme() or resetThemeValue() runs.
     */
    private var themeValue = SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0)
    private var isGreenTheme = themeValue == 2

    /**
     * Reads the preference fresh on every call and leaves the cached fields untouched, so it can
     * disagree with isZalteViaOriginalTheme() after a theme change.
     */
    fun isChangeBg(context: Context): Boolean {
        val theme = SpUtil.getInt(context, "theme_value", 0)
        return theme == 2
    }

    fun isGreenTheme(): Boolean {
        // This early return leaves themeValue and isGreenTheme as they were, so
        // isZalteViaOriginalTheme() still reflects the last cached value.
        if (ZalteViaApplication.isZalteVia2_0()) return true // ZalteVia2.0 始终视为绿色主题
        themeValue = SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0)
        isGreenTheme = themeValue == 2
        return isGreenTheme
    }

    /**
     * Depends only on the cached isGreenTheme flag, not on the preference or the ZalteVia2_0 check
     * in isGreenTheme().
     */
    fun isNeedTintColor(): Boolean {
        return !isZalteViaOriginalTheme()
    }

    fun tintAppThemeColor(img: ImageView, resId: Int) {
        // 原主题，不需要处理
        if (!isNeedTintColor()) {
            img.setImageResource(resId)
            return
        }
        try {
            val drawable = ContextCompat.getDrawable(
                ZalteViaApplication.mContext, resId
            )
            if (drawable != null) {
                // Copying from the constant state and mutating keeps the tint on this copy instead
                // of on other drawables that share the cached state for resId. A null
                // constantState throws here, and the catch below swallows it, leaving the view
                // unchanged.
                val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
                // The color is looked up through the skin library at call time, so it follows
                // whichever skin is active.
                DrawableCompat.setTint(mutableDrawable, SkinResourcesUtils.getColor(R.color.app_background))
                img.setImageDrawable(mutableDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun tintAppThemeColor2View(img: View, resId: Int) {
        // 原主题，不需要处理
        if (!isNeedTintColor()) {
            img.setBackgroundResource(resId)
            return
        }
        try {
            val drawable = ContextCompat.getDrawable(
                ZalteViaApplication.mContext, resId
            )
            if (drawable != null) {
                val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
                DrawableCompat.setTint(mutableDrawable, SkinResourcesUtils.getColor(R.color.app_background))
                img.setBackgroundDrawable(mutableDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same loading and tinting as tintAppThemeColor, but it tints even on the original theme.
     */
    fun tintAppThemeColor_(img: ImageView, resId: Int) {
        try {
            val drawable = ContextCompat.getDrawable(
                ZalteViaApplication.mContext, resId
            )
            if (drawable != null) {
                val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
                DrawableCompat.setTint(mutableDrawable, SkinResourcesUtils.getColor(R.color.app_background))
                img.setImageDrawable(mutableDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unlike the theme methods, this one has no try/catch, so a null constantState throws to the
     * caller.
     */
    fun tintDetectPause(img: ImageView, color: Int) {
        val drawable = ContextCompat.getDrawable(
            ZalteViaApplication.mContext, R.drawable.icon_detect_pause
        )
        if (drawable != null) {
            val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
            DrawableCompat.setTint(mutableDrawable, color)
            img.setImageDrawable(mutableDrawable)
        }
    }

    fun tintDetectRetry(img: ImageView, color: Int) {
        val drawable = ContextCompat.getDrawable(
            ZalteViaApplication.mContext, R.drawable.icon_detect_retry
        )
        if (drawable != null) {
            val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
            DrawableCompat.setTint(mutableDrawable, color)
            img.setImageDrawable(mutableDrawable)
        }
    }

    fun tintDetectStart(img: ImageView, color: Int) {
        val drawable = ContextCompat.getDrawable(
            ZalteViaApplication.mContext, R.drawable.icon_detect_start
        )
        if (drawable != null) {
            val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
            DrawableCompat.setTint(mutableDrawable, color)
            img.setImageDrawable(mutableDrawable)
        }
    }

    fun tintDetectStop(img: ImageView, color: Int) {
        val drawable = ContextCompat.getDrawable(
            ZalteViaApplication.mContext, R.drawable.icon_detect_stop
        )
        if (drawable != null) {
            val mutableDrawable = drawable.constantState!!.newDrawable().mutate()
            DrawableCompat.setTint(mutableDrawable, color)
            img.setImageDrawable(mutableDrawable)
        }
    }

    /**
     * 非绿色主题即为原主题
     */
    fun isZalteViaOriginalTheme(): Boolean {
        // Reads only the cached flag, so a theme changed elsewhere is reflected only after
        // isGreenTheme() or resetThemeValue().
        return !isGreenTheme
    }

    /**
     * 重置主题值
     */
    fun resetThemeValue(themeValue: Int) {
        // Sets both fields together so the cached flag matches the value. Nothing is written back
        // to the preference.
        this.themeValue = themeValue
        this.isGreenTheme = this.themeValue == 2
    }

    companion object {
        val instance: TintImgUtils
            get() = Holder.instance

        const val TAG = "-主题着色-"
    }

    /**
     * The object is created on first access, so the single TintImgUtils instance, and its first
     * preference read, is made when instance is first used.
     */
    object Holder {
        val instance: TintImgUtils = TintImgUtils()
    }
}
