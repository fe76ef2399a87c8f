/*
 * Applies one themed attribute to a view, chosen by kind: 0 sets the background, 1 sets an
 * ImageView's image, and in day styling any other value sets a TextView's text color. Day styling
 * pulls values through SkinResourcesUtils or, for text, through ThemeResources, resolving the same
 * resource entry name in its package. Night styling acts only for kinds 0 and 2: it looks for a
 * resource named like the original plus _night and falls back to the original when none exists.
 * resType, resId and resName come from ThemeAttrBase.
 */
package themeattr;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import themebase.ThemeAttrBase;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import app.logging.StringFormatter;

import themeres.ThemeResources;

public final class ThemeAttrApplier extends ThemeAttrBase {
    
    // 0：背景，1：ImageView 图片，2：文字颜色
    public final int kind;
    
    public ThemeAttrApplier(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void applyTheme(View view) {
        if (this.kind == 0) {
            if ("color".equals(resType)) {
                view.setBackgroundColor(SkinResourcesUtils.getColor(resId));
            } else {
                // Non-color backgrounds are only applied while isNightMode() is true.
                if (isNightMode()) {
                    view.setBackgroundDrawable(SkinResourcesUtils.getDrawable(resId));
                }
            }
        } else if (kind == 1) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (isNightMode()) {
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(resId));
                } else {
                    // Outside night mode only a color resource is shown, wrapped in a
                    // ColorDrawable.
                    if ("color".equals(this.resType)) {
                        imageView.setImageDrawable(new ColorDrawable(SkinResourcesUtils.getColor(resId)));
                    }
                }
            }
        } else {
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                if ("color".equals(resType)) {
                    final ThemeResources instance = ThemeResources.getInstance();
                    final String entryName = instance.context.getResources().getResourceEntryName(resId);
                    // When the theme resources are a fallback or absent, the color comes from the
                    // app's own resources.
                    if (instance.fallback || instance.resources == null) {
                        textView.setTextColor(ContextCompat.getColorStateList(instance.context, resId));
                    } else {
                        // Resolves the same entry name as a color in the theme package; 0 means it
                        // is not defined there.
                        final int res = instance.resources.getIdentifier(entryName, "color", instance.packageName);
                        if (res == 0) {
                            textView.setTextColor(ContextCompat.getColorStateList(instance.context, resId));
                        } else {
                            // A color state list keeps state-dependent colors such as pressed or
                            // disabled text.
                            textView.setTextColor(instance.resources.getColorStateList(res));
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void applyNightTheme(View view) {
        if (this.kind == 0) {
            if ("color".equals(resType)) {
                final ThemeResources instance = ThemeResources.getInstance();
                // For an entry named text_main the night lookup is text_main_night.
                String colorName = StringFormatter.concat(
                        instance.context.getResources().getResourceEntryName(resId), "_night");
                int night = instance.resources.getIdentifier(colorName, "color", instance.packageName);
                // 0 from getIdentifier means no night variant, so the app's own color for resId is
                // used.
                int nightColor = night == 0 ? ContextCompat.getColor(instance.context, resId)
                        : instance.resources.getColor(night);
                view.setBackgroundColor(nightColor);
            } else {
                if (isNightMode()) {
                    final ThemeResources instance = ThemeResources.getInstance();
                    // The night name is resName plus _night; drawable then mipmap is searched for
                    // it, and if neither has it, the same two for the plain name, unlike color
                    // lookups which derive the name from resId.
                    String drawableName = resName + "_night";
                    // 先找夜间资源，找不到时退回原资源
                    int night = instance.resources.getIdentifier(drawableName, "drawable", instance.packageName);
                    if (night == 0) {
                        night = instance.resources.getIdentifier(drawableName, "mipmap", instance.packageName);
                    }
                    Drawable drawable;
                    if (night == 0) {
                        int normal = instance.resources.getIdentifier(resName, "drawable", instance.packageName);
                        if (normal == 0) {
                            normal = instance.resources.getIdentifier(resName, "mipmap", instance.packageName);
                        }
                        drawable = instance.resources.getDrawable(normal);
                    } else {
                        drawable = instance.resources.getDrawable(night);
                    }
                    view.setBackgroundDrawable(drawable);
                }
            }
        } else if (kind == 2) {
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                if ("color".equals(resType)) {
                    final ThemeResources instance = ThemeResources.getInstance();
                    String colorName = StringFormatter.concat(
                            instance.context.getResources().getResourceEntryName(resId), "_night");
                    int night = instance.resources.getIdentifier(colorName, "color", instance.packageName);
                    // Without a night color the app's own color state list is kept.
                    if (night == 0) {
                        textView.setTextColor(ContextCompat.getColorStateList(instance.context, resId));
                    } else {
                        textView.setTextColor(instance.resources.getColorStateList(night));
                    }
                }
            }
        }
    }
}
