/*
 * Binds a list of NotifyBean items to grid cells, each showing an icon and a text label.
 */
package app.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;

import java.util.List;

public final class NotifyGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must be assigned, along with context, before the grid queries the adapter, since getCount
     * reads its size and getView inflates from context.
     */
    public List<NotifyBean> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyItemViewHolder holder;
        // Inflates only when no recycled view is passed; the holder kept as the tag spares later
        // binds the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notify_grid, null);
            holder = new NotifyItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_notify_img);
            holder.label = (TextView) convertView.findViewById(R.id.item_notify_tv);
            convertView.setTag(holder);
        } else {
            holder = (NotifyItemViewHolder) convertView.getTag();
        }

        NotifyBean bean = items.get(position);
        // The icon is set on every bind, not only after inflation, because a recycled cell may
        // still show the previous item's image.
        if (bean.checked) {
            holder.icon.setImageResource(bean.checkedImageId);
        } else {
            holder.icon.setImageResource(bean.normalImageId);
        }
        holder.label.setText(bean.name);
        return convertView;
    }
}
