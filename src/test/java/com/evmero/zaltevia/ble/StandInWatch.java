package com.evmero.zaltevia.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the watch (test tree, not app code). Under Robolectric's Bluetooth shadows it
 * advertises its name, accepts the GATT connection on service F0080001 and answers each frame the
 * app writes to F0080003 with frames on F0080002, in the app's packet format, built from the
 * request and from what it was given: PIN, battery and five-minute records (day offset, time,
 * steps, heart rate) read from a small data file. Callbacks reach the app on one "radio" thread, as
 * binder callbacks do on a phone.
 */
public class StandInWatch {
    public final String address;
    public final String name;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private final List<int[]> records = new ArrayList<>();
    private final byte[] settings = new byte[20];
    private final byte[] messages = new byte[20];
    /** Contact records as the app wrote them (15-byte packet payloads, in order). */
    private final java.io.ByteArrayOutputStream contacts = new java.io.ByteArrayOutputStream();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in-radio");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private int pin;
    private int battery = 80;
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    private StandInWatch(String address, String name) {
        this.address = address;
        this.name = name;
        settings[0] = BleProfile.HEAD_PERSON_WATCH_SETTING;
        settings[1] = 0x02;
        settings[3] = 0x02;
        messages[0] = BleProfile.HEAD_DEVICE_MSG_FUNCTION;
        messages[1] = 0x02;
        for (int i = 2; i < 6; i++) {
            messages[i] = 0x01;
        }
    }

    /**
     * Lines: "name N", "address A", "pin 0000", "battery 80" and records "dayOffset hh:mm steps
     * heartRate"; '#' starts a comment.
     */
    public static StandInWatch parse(String data) {
        String name = "ZV-Watch", address = "D0:1A:2B:3C:4D:5E";
        List<String[]> rows = new ArrayList<>();
        for (String line : data.split("\n")) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f[0].equals("name")) name = f[1];
            else if (f[0].equals("address")) address = f[1];
            else if (!f[0].isEmpty()) rows.add(f);
        }
        StandInWatch watch = new StandInWatch(address, name);
        for (String[] f : rows) {
            if (f[0].equals("pin")) watch.pin = Integer.parseInt(f[1]);
            else if (f[0].equals("battery")) watch.battery = Integer.parseInt(f[1]);
            else {
                String[] hm = f[1].split(":");
                watch.records.add(new int[]{Integer.parseInt(f[0]), Integer.parseInt(hm[0]), Integer.parseInt(hm[1]),
                        Integer.parseInt(f[2]), Integer.parseInt(f[3])});
            }
        }
        return watch;
    }

    /** The watch described by the test resource stand-in-watch.txt. */
    public static StandInWatch fromResource() throws IOException {
        try (InputStream in = StandInWatch.class.getResourceAsStream("/stand-in-watch.txt")) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Switches Bluetooth on, names the device and starts advertising (a report a second on the main
     * looper: drive it with idle()/idleFor(), not runToEndOfTasks()); connections come to this watch.
     */
    public StandInWatch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        main.post(this::advertise);
        return this;
    }

    public int stepsOfDay(int day) {
        int steps = 0;
        for (int[] r : records) {
            steps += r[0] == day ? r[3] : 0;
        }
        return steps;
    }

    /** Last frame the app wrote with this head, or null. */
    public byte[] lastReceived(byte head) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i)[0] == head) return received.get(i);
            }
        }
        return null;
    }

    public boolean hasReceived(byte[] frame) {
        return hasReceived(f -> java.util.Arrays.equals(f, frame));
    }

    public boolean hasReceived(java.util.function.Predicate<byte[]> match) {
        synchronized (received) {
            for (byte[] f : received) {
                if (match.test(f)) return true;
            }
        }
        return false;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** Sends a frame of the watch's own accord (a report), as the radio would. */
    public void push(int... bytes) {
        radio.execute(() -> send(frame(bytes)));
    }

    /** Heart rate of the latest record of today. */
    public int currentHeartRate() {
        int rate = 0;
        for (int[] r : records) {
            rate = r[0] == 0 ? r[4] : rate;
        }
        return rate;
    }

    /** One advertising report a second to each running scan, in the form the scan screens read. */
    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[9 + n.length];
        System.arraycopy(new byte[]{2, 1, 6, 3, 3, (byte) 0xE7, (byte) 0xFE, (byte) (n.length + 1), 9}, 0, record, 0, 9);
        System.arraycopy(n, 0, record, 9, n.length);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (gatt == null && adapter.isEnabled()) {
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -58, SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans())) {
                ScanCallback callback = scan.scanCallback();
                if (callback == null) continue;
                if (scan.scanSettings() != null && scan.scanSettings().getReportDelayMillis() > 0) {
                    callback.onBatchScanResults(Collections.singletonList(result));
                } else {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -58, record);
            }
        }
        main.postDelayed(this::advertise, 1000);
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleProfile.BATTERY_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BleProfile.BATTERY_READ_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleProfile.DEC_2, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleProfile.BATTERY_CONFIG_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Air());
        gatt = newGatt;
        radio.execute(() -> {
            try {
                Thread.sleep(100); // link set-up time; connectGatt has returned by then
            } catch (InterruptedException e) {
                return;
            }
            shadow.notifyConnection(address);
        });
    }

    /** Takes the shadow's callbacks and hands them to the app on the radio thread. */
    private class Air extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
            }
            radio.execute(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.execute(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.execute(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            radio.execute(() -> app.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            radio.execute(() -> {
                app.onCharacteristicWrite(g, characteristic, status);
                answer(frame);
            });
        }
    }

    private void send(byte... frame) {
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify, frame);
    }

    private static byte[] frame(int... bytes) {
        byte[] f = new byte[20];
        for (int i = 0; i < bytes.length; i++) f[i] = (byte) bytes[i];
        return f;
    }

    private void answer(byte[] f) {
        received.add(f);
        switch (f[0]) {
            case BleProfile.HEAD_PWD: {
                int given = (f[1] & 0xFF) | (f[2] & 0xFF) << 8;
                int result;
                if (f[3] == 0x01) {
                    result = given == pin ? 0x01 : 0x00;
                } else {
                    pin = given;
                    result = 0x03;
                }
                // bytes 11, 18, 19: turn-wrist unsupported, find-phone and wear check supported, off
                byte[] reply = frame(0xA1, f[1], f[2], result);
                reply[11] = 2;
                reply[18] = 2;
                reply[19] = 2;
                send(reply);
                break;
            }
            case BleProfile.HEAD_DEVICE_FUNCTION:
                // package 1: sedentary reminder, 4 message packets; 2: three days of data, protocol 0;
                // 3: cpu type 0 (Nordic)
                byte[] p1 = frame(0xA7, 0, 0, 1);
                p1[9] = 4;
                p1[19] = 1;
                byte[] p2 = frame(0xA7, 0, 3);
                p2[19] = 2;
                byte[] p3 = frame(0xA7);
                p3[19] = 3;
                send(p1);
                send(p2);
                send(p3);
                break;
            case BleProfile.HEAD_PERSON_WATCH_SETTING:
                if (f[1] == 0x01) {
                    System.arraycopy(f, 2, settings, 2, 17);
                }
                send(settings.clone());
                break;
            case BleProfile.HEAD_DEVICE_MSG_FUNCTION:
                if (f[1] == 0x01) {
                    System.arraycopy(f, 2, messages, 2, 18);
                }
                send(messages.clone());
                break;
            case BleProfile.HEAD_READ_BATTERY:
                send(frame(0xA0, 0, 0, 0, battery / 25, 1, battery, battery < 20 ? 2 : 1));
                break;
            case BleProfile.HEAD_SPORT_CURRENT_READ: {
                int steps = stepsOfDay(0);
                send(frame(0xA8, steps >>> 24, steps >>> 16, steps >>> 8, steps));
                break;
            }
            case BleProfile.HEAD_ORIGAL:
                // 4 bytes: a day from its first packet; 20 bytes: today from a packet position
                if (f.length < 20) {
                    sendDay(f[3], 1);
                } else {
                    sendDay(0, (f[1] & 0xFF) | (f[2] & 0xFF) << 8);
                }
                break;
            case BleProfile.HEAD_SLEEP:
                send(frame(0xE0, 0, 0, f[1]));
                break;
            case BleProfile.HEAD_RATE_CURRENT_READ:
                if (f[1] == 1) {
                    send(frame(0xD0, currentHeartRate()));
                }
                break;
            case BleProfile.HEAD_ALARM_MULTI: {
                // B9 status total index operate; plain alarms (operate 0-2) echo the alarm from byte 5
                boolean text = f[1] >= 0x10;
                byte[] reply = frame(0xB9, 1, text ? f[2] : 1, text ? f[3] : 1, f[1]);
                if (!text) {
                    System.arraycopy(f, 2, reply, 5, 10);
                }
                send(reply);
                break;
            }
            case BleProfile.HEAD_CONTACT:
                contact(f);
                break;
            case BleProfile.HEAD_DISCONNECT_WATCH:
                BluetoothGatt g = gatt;
                gatt = null;
                shadowOf(g).notifyDisconnection(address);
                break;
            case BleProfile.HEAD_PHONE_MESSAGE:
            case BleProfile.HEAD_SEND_CONTENT_TO_WATCH:
            case (byte) 0xA5:
                break;
            default:
                // a setting frame: head, success, then the request's values
                byte[] echo = new byte[Math.min(20, f.length + 1)];
                echo[0] = f[0];
                echo[1] = 1;
                System.arraycopy(f, 1, echo, 2, echo.length - 2);
                send(echo);
        }
    }

    /** 72 01 adds a contact, 72 02 reads them all back (15 bytes a packet); other requests fail. */
    private void contact(byte[] f) {
        if (f[1] == 1) {
            contacts.write(f, 5, 15);
            send(frame(0x72, 1, 1, 0, contacts.size()));
        } else if (f[1] == 2) {
            byte[] all = contacts.toByteArray();
            int total = (all.length + 14) / 15;
            if (total == 0) {
                send(frame(0x72, 2, 1, 0, 0));
            }
            for (int i = 0; i < total; i++) {
                byte[] packet = frame(0x72, 2, 1, i + 1, total);
                System.arraycopy(all, i * 15, packet, 5, Math.min(15, all.length - i * 15));
                send(packet);
            }
        } else {
            send(frame(0x72, f[1], 0));
        }
    }

    /**
     * D1 day read: one packet per five-minute record - position and total (LE), day offset, day of
     * month, hour, minute, steps (BE), sport, heart rate, blood pressure, wear. An empty day is one
     * packet with position and total 0. A resumed read starts at packet `from` and always sends
     * the last packet, which ends the day.
     */
    private void sendDay(int day, int from) {
        List<int[]> dayRecords = new ArrayList<>();
        for (int[] r : records) {
            if (r[0] == day) dayRecords.add(r);
        }
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -day);
        int total = dayRecords.size();
        if (total == 0) {
            send(frame(0xD1, 0, 0, 0, 0, day));
            return;
        }
        for (int i = Math.min(from, total) - 1; i < total; i++) {
            int[] r = dayRecords.get(i);
            int position = i + 1;
            send(frame(0xD1, position, position >> 8, total, total >> 8, day, 0, date.get(Calendar.DAY_OF_MONTH),
                    r[1], r[2], r[3] >> 8, r[3], 0, r[3] / 100, r[4], 0, 0, 1));
        }
    }
}
