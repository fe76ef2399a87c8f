/*
 * Backs a grid of theme previews. For each TUiTheme it reuses or inflates a cell, then sets the
 * progress bar from the theme's progress value. It loads the preview image from the theme's URL
 * through Universal Image Loader, and shows the check mark only on themes flagged as checked. The
 * cell layout starts as item_gridview_pretheme and can be switched by setServerDialConfig; reused
 * cells keep the layout they were inflated with.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.ServerDialConfig;
import com.evmero.zaltevia.httputil.bean.TUiTheme;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import image.transform.RoundedBitmapTransform;

import java.util.List;

public class ThemePreViewAdatper extends BaseAdapter {
    private Context mContext;
    private int dialRes = R.layout.item_gridview_pretheme;
    private LayoutInflater mLayoutInflater;
    private List<TUiTheme> mUiThemeList;
    private ServerDialConfig serverDialConfig;

    public ThemePreViewAdatper(Context context, List<TUiTheme> uiThemeList) {
        this.mContext = context;
        this.mUiThemeList = uiThemeList;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    /**
     * Each call builds a default loader configuration and display options with memory and disk
     * caching. The displayer hands every loaded bitmap and its target ImageView to
     * RoundedBitmapTransform instead of setting the bitmap directly. An exception from
     * displayImage is only printed, and the cell keeps whatever image it had.
     */
    private void setUiImg(ImageView img, String url) {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this.mContext);
        RoundedBitmapTransform transform = new RoundedBitmapTransform(false);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer((bitmap, imageAware, loadedFrom) -> transform.transform(bitmap, (ImageView) imageAware.getWrappedView())).build();
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(config);
        try {
            loader.displayImage(url, img, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return this.mUiThemeList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mUiThemeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHold localHolderImage;
        // A new cell stores its holder in the view tag, so a recycled convertView skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(this.dialRes, null);
            localHolderImage = new GridHold();
            localHolderImage.preView = (ImageView) convertView.findViewById(R.id.item_gridview_src);
            localHolderImage.progress = (ProgressBar) convertView.findViewById(R.id.item_gridview_progress);
            localHolderImage.check = (ImageView) convertView.findViewById(R.id.item_gridview_check);
            convertView.setTag(localHolderImage);
        } else {
            localHolderImage = (GridHold) convertView.getTag();
        }

        final TUiTheme uiTheme = this.mUiThemeList.get(position);
        final String previewUrl = uiTheme.getPreviewUrl();
        int currentProgress = uiTheme.getProgress();
        // Turning off indeterminate mode makes the bar draw the numeric progress set next.
        localHolderImage.progress.setIndeterminate(false);
        localHolderImage.progress.setProgress(currentProgress);
        this.setUiImg(localHolderImage.preView, previewUrl);
        // Both states are set because a recycled cell may still show the previous theme's check
        // mark.
        if (uiTheme.isCheck()) {
            localHolderImage.check.setVisibility(View.VISIBLE);
        } else {
            localHolderImage.check.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A null config leaves the current layout. A new layout id affects only cells inflated after
     * this call.
     */
    public void setServerDialConfig(ServerDialConfig config) {
        if (config != null) {
            this.dialRes = config.preLayoutRes;
        }

    }

    public static class GridHold {
        ImageView check;
        ImageView preView;
        ProgressBar progress;
    }
}
