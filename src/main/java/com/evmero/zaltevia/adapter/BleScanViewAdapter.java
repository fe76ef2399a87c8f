/*
 * Shows found Bluetooth devices in a RecyclerView, one row each with name, address and signal
 * strength, and reports row taps by position to a listener. Each holder is bound through
 * ButterKnife when it is created, and the listener is read from the adapter only when a tap
 * happens.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BLEDevice;

import listener.RecycleItemClickListener;

import java.util.List;

public class BleScanViewAdapter extends
        RecyclerView.Adapter<BleScanViewAdapter.NormalTextViewHolder> {


    private final LayoutInflater mLayoutInflater;
    /**
     * The list is kept as given, not copied, so changes to it show up after the RecyclerView is
     * notified.
     */
    List<BLEDevice> itemData;
    RecycleItemClickListener mBleCallback;

    public BleScanViewAdapter(Context context, List<BLEDevice> itemData) {
        this.itemData = itemData;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null == itemData) ? 0 : itemData.size();
    }

    /**
     * Must be called before a row can be tapped, since the click handler calls mBleCallback
     * without a null check.
     */
    public void setBleItemOnclick(RecycleItemClickListener bleCallback) {
        this.mBleCallback = bleCallback;
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        holder.mBleName.setText(itemData.get(position).getName());
        holder.mBleAddress.setText(itemData.get(position).getAddress());

        // A signal strength of 0 is shown as blank text instead of "0".
        if (itemData.get(position).getRssi() == 0) {
            holder.mBleRssi.setText("");
        } else {
            holder.mBleRssi.setText(itemData.get(position).getRssi() + "");
        }

    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalTextViewHolder(mLayoutInflater.inflate(
                R.layout.item_connect_device, parent, false));
    }

    /**
     * Non-static, so each holder reaches the adapter's current mBleCallback at tap time.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ble_list_name)
        TextView mBleName;
        @BindView(R.id.ble_list_address)
        TextView mBleAddress;
        @BindView(R.id.ble_list_rssi)
        TextView mBleRssi;

        public NormalTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current position, not the one it was bound with, is passed, so
                    // a tap refers to where the row is now.
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });

        }
    }
}
