/*
 * Shows BLE command packages as a selectable list of package numbers. A tap first reports the
 * tapped package to the listener. It then marks only that row as selected in the shared list and
 * redraws every row. The selected row is painted white on a brown background, and the other rows
 * black on white.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;

import java.util.List;

public class PackageNumberAdapter extends RecyclerView.Adapter<PackageNumberAdapter.A7B8ViewHolder> {

    private List<BleCMDPackage> packageNumbers = null;
    private OnPackagerNumberSelectListener listener;

    public PackageNumberAdapter(List<BleCMDPackage> packageNumbers, OnPackagerNumberSelectListener listener) {
        this.packageNumbers = packageNumbers;
        this.listener = listener;
    }


    @Override
    public A7B8ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_number, parent, false);
        return new A7B8ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final A7B8ViewHolder holder, final int position) {
        final BleCMDPackage blePackageNumber = packageNumbers.get(position);
        holder.tvPackageNumber.setText("" + blePackageNumber.packageNumber);
        holder.tvPackageNumber.setTextColor(blePackageNumber.isSelect ? Color.WHITE : Color.BLACK);
        holder.tvPackageNumber.setBackgroundColor(blePackageNumber.isSelect ? Color.parseColor("#c49080") : Color.WHITE);
        holder.tvPackageNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener may be null; the selection still updates without it.
                if (listener != null) {
                    listener.onPackagerNumberSelect(blePackageNumber);
                }

                // Selection state lives in the beans, not the adapter, so this loop clears every
                // other flag; with three packages and position 1 tapped, the flags become false,
                // true, false.
                for (int i = 0; i < packageNumbers.size(); i++) {
                    packageNumbers.get(i).isSelect = i == position;
                }
                // A full refresh is needed because the previously selected row, at an unknown
                // position, must also be rebound to lose its highlight.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return packageNumbers.size();
    }


    static class A7B8ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackageNumber;

        public A7B8ViewHolder(View view) {
            super(view);
            tvPackageNumber = (TextView) view.findViewById(R.id.tvPackageNumber);
        }


    }


    public interface OnPackagerNumberSelectListener {
        void onPackagerNumberSelect(BleCMDPackage bleCMDPackage);
    }

}
