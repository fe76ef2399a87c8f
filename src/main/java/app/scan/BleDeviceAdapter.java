/*
 * Backs a list view of scanned BLE devices, turning each device into a row that shows its name,
 * address and RSSI. The caller sets the public inflater and devices fields before the list is
 * shown. getCount treats a null list as empty, but getItem and getView need a non-null list. Rows
 * are recycled through a ViewHolder kept in each row view's tag.
 */
package app.scan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BLEDevice;

import java.util.List;

public final class BleDeviceAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<BLEDevice> devices;

    @Override
    public final int getCount() {
        List<BLEDevice> list = this.devices;
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        BleDeviceAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new BleDeviceAdapter.ViewHolder();
            itemView = this.inflater.inflate(R.layout.item_connect_device, null);
            holder.addressView = (TextView) itemView.findViewById(R.id.ble_list_address);
            holder.nameView = (TextView) itemView.findViewById(R.id.ble_list_name);
            holder.rssiView = (TextView) itemView.findViewById(R.id.ble_list_rssi);
            // Storing the holder in the tag lets a recycled row skip the three findViewById
            // lookups on later calls.
            itemView.setTag(holder);
        } else {
            holder = (BleDeviceAdapter.ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        List<BLEDevice> list = this.devices;
        // A position beyond the current list is not bound, so a recycled row is returned still
        // showing its previous text.
        if (position < list.size()) {
            BLEDevice device = list.get(position);
            holder.nameView.setText(device.getName());
            holder.addressView.setText(device.getAddress());
            // Concatenating with an empty string turns the RSSI into text, e.g. -67 shows as
            // "-67".
            holder.rssiView.setText("" + device.getRssi());
        }

        return itemView;
    }

    public static final class ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView rssiView;
    }
}
