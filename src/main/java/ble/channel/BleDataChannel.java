/*
 * Bridges a BleConnection and a byte channel: bytes from the ChannelWriter built in getWriter
 * leave through write, while events reaching a feed received bytes into sink and switch the sink
 * and writer on state events.
 */
package ble.channel;

import android.bluetooth.BluetoothGattCharacteristic;

import ble.BleCharacteristic;
import ble.BleConnection;
import channel.ByteWriter;
import channel.ChannelSink;
import com.ralmetro.ble.libble.v2.impl.BleRemoteDevice;
import com.ralmetro.ble.libcomx.event.Event;
import com.ralmetro.ble.libcomx.event.a_2;
import app.ringbuffer.RingBuffer;
import uuids.BleUuids;
import writer.ChannelWriter;

/**
 * Data channel over a BLE connection: writes data to the remote and
 * forwards received data to the sink.
 */
public final class BleDataChannel implements a_2, ByteWriter {
    public final BleConnection connection;
    public ChannelWriter writer;
    /**
     * Looked up by DATA_UUID in the constructor; events owned by it carry the two-byte enable
     * status checked at the end of a.
     */
    public BleCharacteristic statusMonitor = null;
    public ChannelSink sink;

    public BleDataChannel(BleConnection connection) {
        this.connection = connection;
        statusMonitor = this.connection.getCharacteristic(BleUuids.DATA_UUID);
    }

    @Override
    public void a(int id, Object owner, Object param) {
        // Event 106 carries a state; state 2 resyncs the sink and writer, and any other state
        // disables the sink.
        if (id == 106) {
            int newState = (int) param;
            if (newState == 2) {
                // clear the ringBuffer once reconnected.
                if (sink != null) {
                    synchronized (sink) {
                        RingBuffer buffer = sink.buffer;
                        // Setting readPos to writePos under the sink lock drops all unread bytes
                        // at once.
                        buffer.readPos = buffer.writePos;
                    }
                    sink.setEnabled(connection.isReady() || connection.isConnected());
                }
                if (writer != null) {
                    writer.setChunkSize(20);
                    writer.flush();
                }
            } else {
                if (sink != null) {
                    sink.setEnabled(false);
                }
            }
        }
        if (id == 103) {
            // The chunk payload is the value minus 3, so 23 gives 20-byte chunks and 247 gives
            // 244.
            int payloadSize = (int) param - 3;
            writer.setChunkSize(payloadSize);
        }
        if (id == 44) {
            if (owner == connection) {
                if (writer != null) {
                    writer.resume();
                }
            }
        }
        if (id == 55 || id == 66) {
            byte[] value = (byte[]) param;
            // Bytes from events 55 and 66 reach the sink only when this connection owns the event
            // and the payload is non-null.
            if (owner == connection) {
                if (sink != null) {
                    if (value != null) {
                        sink.push(value.length, value);
                    }
                }
            }
        }
        if (owner == statusMonitor) {
            if (id == 4354 || id == 4353) {
                if (sink != null) {
                    byte[] data = (byte[]) param;
                    // Only two bytes with a second byte of 0 count: {1,0} enables the sink, {0,0}
                    // disables it, and {1,1} is ignored.
                    if ((data != null) && (data.length == 2) && (data[1] == 0)) {
                        sink.setEnabled(data[0] != 0);
                    }
                }
            }
        }
    }

    public ChannelWriter getWriter() {
        // Built on the first call only, with 20-byte chunks over a 4096-byte ring buffer; the
        // chunk array is sized from chunkSize.
        if (writer == null) {
            ChannelWriter temp = new ChannelWriter();
            temp.chunkSize = 20;
            temp.busy = false;
            temp.output = this;
            temp.buffer = new RingBuffer(4096);
            temp.chunk = new byte[temp.chunkSize];
            writer = temp;

            BleRemoteDevice device = connection.getGatt().a;
            connection.getNotifyEvent().e(this);
            device.b().e(this);
            if (device.g == null) {
                synchronized (device) {
                    // Checked again inside the lock on device so that threads entering together do
                    // not each create device.g.
                    if (device.g == null) {
                        device.g = new Event<>(103, device);
                    }
                }
            }
            device.g.e(this);
        }
        return writer;
    }

    @Override
    public boolean write(byte[] data) {
        if (data == null) {
            return false;
        }

        if (data.length == 0) {
            return false;
        }

        // Null or empty data, or a false getGatt().a.c.w flag, returns false without sending.
        if (!connection.getGatt().a.c.w) {
            return false;
        }

        ((connection.getMtu() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE ? connection.writeWithoutResponse(data) : connection.write(data)).b(null, null);
        return true;
    }
}
