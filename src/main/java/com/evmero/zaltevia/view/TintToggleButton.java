/*
 * An image view used as an on/off switch, always measured at 70 by 38 dp. setChecked stores the
 * state and swaps the drawable: the off state shows unCheckedRes as is, and the on state shows
 * checkedRes tinted either with the skin's app_background color in the green theme or with the
 * app's theme color. onToggle flips the state. The constructors do not call setChecked, so the
 * image is whatever the layout gives until the first call.
 */
package com.evmero.zaltevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.TintImgUtils;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import androidx.core.content.ContextCompat;

@SuppressLint({"AppCompatCustomView", "UseCompatLoadingForDrawables"})
public class TintToggleButton extends androidx.appcompat.widget.AppCompatImageView {

    // Public, but assigning it directly does not redraw; setChecked is what updates the image.
    public boolean isChecked = false;
    // Both drawable ids can be replaced before setChecked is called to use other artwork.
    public int unCheckedRes = R.drawable.myvp_close;
    public int checkedRes = R.drawable.oad_myvp_open_lk;

    public TintToggleButton(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size the parent measured and ignores the specs; at a display density of 3
        // this gives 210 by 114 px, with the cast dropping any fraction.
        setMeasuredDimension((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics()));
    }

    public void onToggle() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        if (!isChecked) {
            setImageDrawable(ContextCompat.getDrawable(getContext(), unCheckedRes));
        } else {

            // Only the on state is tinted, and the tint color depends on whether the green theme
            // is active.
            if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
                int tintColor = SkinResourcesUtils.getColor(R.color.app_background);
                ImageUtils.setTintColor(getContext(), TintToggleButton.this, checkedRes, tintColor);
            } else {
                TintImgUtils.Companion.getInstance().tintAppThemeColor(TintToggleButton.this, checkedRes);
            }
        }
    }

    public TintToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    public boolean isChecked() {
        return isChecked;
    }
}
