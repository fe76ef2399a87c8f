/*
 * A TextView that applies the font asset font/DINCondensed-Medium.ttf from every constructor. The
 * font is loaded again for each view instance.
 */
package com.evmero.zaltevia.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Dincondmediumfont extends AppCompatTextView {

    public Dincondmediumfont(Context context) {
        super(context);
        applyFont();
    }

    public Dincondmediumfont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public Dincondmediumfont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public final void applyFont(){
        // Skipped in the layout editor's preview, where the real app assets are not loaded.
        if(!isInEditMode()){
            AssetManager assertManager = getContext().getAssets();
            Typeface font = Typeface.createFromAsset(assertManager,
                    "font/DINCondensed-Medium.ttf");
            setTypeface(font);
        }
    }
}
