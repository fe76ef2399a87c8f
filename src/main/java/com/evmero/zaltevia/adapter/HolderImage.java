package com.evmero.zaltevia.adapter;

import android.widget.ImageView;

/**
 * Plain holder with a single ImageView field and no behavior.
 */
class HolderImage {
    ImageView image;

    public HolderImage() {}
}
