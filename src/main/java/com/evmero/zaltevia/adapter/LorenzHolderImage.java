package com.evmero.zaltevia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Static fields mean all instances share one image and one text reference.
 */
class LorenzHolderImage {
    static ImageView image = null;
    static TextView text = null;

    public LorenzHolderImage() {}
}
