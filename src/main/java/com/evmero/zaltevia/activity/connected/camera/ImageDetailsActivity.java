/*
 * Shows the images returned by ImageUtil.getImageURLListFromDCIM in a ViewPager, opening at the
 * position passed as the image_position extra, with a 1-based "n/total" counter. onCreate loads
 * the Uri list and its count once; PageAdapter reads both to size the pager and build each page,
 * and onPageSelected refreshes the counter.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsActivity extends Activity implements
        ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public TextView pageText;
    public List<Uri> imageUris = new ArrayList<Uri>();
    /**
     * Placeholder only: onCreate replaces it with the size of the loaded list, which
     * PageAdapter.getCount returns.
     */
    public int imageCount=10;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_details);
        imageUris = ImageUtil.getImageURLListFromDCIM(getApplicationContext());
        imageCount = imageUris.size();
        // Defaults to the first image when the extra is absent.
        int index = getIntent().getIntExtra("image_position", 0);
        pageText = (TextView) findViewById(R.id.page_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        PageAdapter adapter = new PageAdapter();
        viewPager.setAdapter(adapter);
        // The starting page is set before the listener is attached, so onPageSelected does not
        // fire for it and the counter is written by hand below; index 2 of 5 images shows 3/5.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        pageText.setText((index + 1) + "/" + imageCount);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
    	pageText.setText((position + 1) + "/" + imageCount);
    }

    public final class PageAdapter extends PagerAdapter {
        /**
         * 销毁条目
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 返回视图数量
         */
        @Override
        public final int getCount() {
            return imageCount;
        }

        /**
         * 初始化条目
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each page is built on demand for its position; the inflated layout itself is
            // returned as the page key, which isViewFromObject compares by identity.
            Uri imageUri = imageUris.get(position);
            ImageView imageView = null;
            Bitmap bitmap = null;
            View view = LayoutInflater.from(ImageDetailsActivity.this)
                    .inflate(R.layout.image_detail_fill, null);
            try {
                imageView = (ImageView) view.findViewById(R.id.img);
                bitmap = ImageUtil.getBitmap(ImageDetailsActivity.this.getApplication(), imageUri);
                // A Uri that yields no bitmap shows the empty_photo drawable instead.
                bitmap = bitmap == null ? BitmapFactory.decodeResource(ImageDetailsActivity.this.getResources(), R.drawable.empty_photo) : bitmap;
                imageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            container.addView(view);
            return view;
        }

        /**
         * 判断视图和条目是否关联
         */
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
