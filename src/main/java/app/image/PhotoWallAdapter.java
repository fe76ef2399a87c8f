/*
 * List adapter that shows one photo per URI, loading each file in the background through a shared
 * ImageLoader. The first adapter builds that loader; getView tags each ImageView with its file
 * path, then either shows a cached bitmap at once or submits an ImageLoadTask and shows a
 * placeholder until the task posts the decoded image.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.dispatch3.CallbackDispatcher;

import com.evmero.zaltevia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class PhotoWallAdapter extends BaseAdapter {
    public final ImageLoader imageLoader;
    public final LayoutInflater inflater;
    public final List<Uri> photoUris;

    public static final class ViewHolder {
        public ImageView photo;
    }

    public PhotoWallAdapter(Context context, ArrayList photoUris) {
        this.photoUris = photoUris;
        // Only the first adapter creates the loader; later ones reuse its cache, pool and Handler.
        if (ImageLoader.instance == null) {
            ImageLoader imageLoader = new ImageLoader();
            // The no-argument Handler binds to the current thread's Looper, so this constructor
            // has to run on the UI thread for results to be applied there.
            imageLoader.mainHandler = new Handler();
            // The budget is an eighth of the heap limit in bytes, since BitmapCache counts bytes:
            // a 256 MB limit gives 33,554,432.
            int max = (int) (Runtime.getRuntime().maxMemory() / 8);
            imageLoader.memoryCache = new BitmapCache(max);
            imageLoader.executor = Executors.newFixedThreadPool(3);
            ImageLoader.instance = imageLoader;
        }
        this.imageLoader = ImageLoader.instance;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list shows as empty.
        return this.photoUris == null ? 0 : this.photoUris.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.photoUris.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        final Uri uri = this.photoUris.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.photo_wall_item, null);
            holder.photo = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Tagging before the load starts lets ImageLoadTask drop its result if this recycled view
        // is later tagged with another path.
        holder.photo.setTag(uri.getPath());
        final String path = uri.getPath();
        final ImageView photo = holder.photo;
        ImageLoader imageLoader = this.imageLoader;
        CallbackDispatcher callback = new CallbackDispatcher(11, photo);
        Bitmap bitmap = null;
        if (imageLoader.memoryCache.get(path) != null) {
            bitmap = (Bitmap) imageLoader.memoryCache.get(path);
        } else {
            Runnable task = new ImageLoadTask(imageLoader, path, callback);
            imageLoader.executor.submit(task);
        }
        if (bitmap != null) {
            if (photo.getTag().equals(path)) {
                photo.setImageBitmap(bitmap);
            }
        } else {
            photo.setImageResource(R.drawable.empty_photo);
        }
        return view;
    }
}
