/*
 * Caches a grid cell's icon and label views so NotifyGridAdapter can reuse them.
 */
package app.scan;

import android.widget.ImageView;
import android.widget.TextView;

public final class NotifyItemViewHolder {
    public ImageView icon;
    public TextView label;
}
