/*
 * Shows package numbers in a RecyclerView and highlights the selected one. onBindViewHolder writes
 * each PackageItem's packageIndex into its row and colours it by the selected flag. It also
 * attaches a PackageClickListener that carries the item and its position. That listener changes
 * the selection through the shared items list and the listener field, so items must be set before
 * binding.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.List;

public final class PackageAdapter extends RecyclerView.Adapter {
    public List<PackageItem> items;
    /**
     * When null, a tap still moves the highlight but reloads no command list.
     */
    public PackageAdapter.PackageSelectListener listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        PackageAdapter.PackageViewHolder packageViewHolder = (PackageAdapter.PackageViewHolder) viewHolder;
        PackageItem item = items.get(i);
        TextView textView = packageViewHolder.numberView;
        SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), item.packageIndex, "", textView);

        // A selected row gets white text on the highlight colour, and any other row black text on
        // white.
        int color = item.selected ? Color.WHITE : Color.BLACK;
        packageViewHolder.numberView.setTextColor(color);

        int backgroundColor = item.selected ? Color.parseColor("#c49080") : Color.WHITE;
        packageViewHolder.numberView.setBackgroundColor(backgroundColor);

        // A new listener is created on each bind so it captures the row's current position.
        packageViewHolder.numberView.setOnClickListener(new PackageClickListener(this, item, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateLayout = cn.peldevo.commons.util.CommonUtils.inflateLayout(viewGroup, R.layout.item_package_number, viewGroup, false);
        return new PackageAdapter.PackageViewHolder(inflateLayout);
    }

    /**
     * Declares no methods, and PackageClickListener casts whatever is registered to
     * A7B8InfoActivity, so any other implementation fails on click.
     */
    public interface PackageSelectListener {
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            this.numberView = itemView.findViewById(R.id.tvPackageNumber);
        }
    }
}
