/*
 * Text view that, from every constructor, sets its typeface to the SemiBold font file bundled in
 * the app assets, except in the layout editor preview.
 */
package com.evmero.zaltevia.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BarlowSemiCondensedfont extends AppCompatTextView {

    public BarlowSemiCondensedfont(Context context) {
        super(context);
        applyFont();
    }

    public BarlowSemiCondensedfont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public BarlowSemiCondensedfont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public final void applyFont(){
        // Assets are not loaded in edit mode, so the preview keeps the default typeface.
        if(!isInEditMode()){
            AssetManager assertManager = getContext().getAssets();
            // A new Typeface is built for each view instance. Typeface.createFromAsset throws if
            // the path, relative to the assets folder, does not exist.
            Typeface font = Typeface.createFromAsset(assertManager,
                    "font/BarlowSemiCondensed-SemiBold.ttf");
            setTypeface(font);
        }
    }
}
