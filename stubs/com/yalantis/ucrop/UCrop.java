// Stand-in for uCrop's UCrop: builds the crop request for UCropActivity (an automatic centred crop, no crop UI).
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static UCropImageEngine imageEngine;
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Several sources: only {@code source} is cropped by this stand-in; the list travels along in the extras. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        UCrop crop = new UCrop(source, destination);
        crop.extras.putStringArrayList("com.yalantis.ucrop.CropTotalDataSource", dataSource);
        return crop;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    /** Loads the source bitmap for the crop; without one the source is decoded with BitmapFactory. */
    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static class Options {
        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            bundle.putStringArray("com.yalantis.ucrop.SkipCropMimeType", mimeTypes);
        }

        /** Colors of a crop screen; this stand-in shows none, so they are only carried along. */
        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }
    }
}
