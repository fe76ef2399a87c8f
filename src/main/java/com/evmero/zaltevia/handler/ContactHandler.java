/*
 * Single instance, reached through the holder, that frames contact requests into 20-byte packets
 * broadcast to "bbc_batter_server" and parses the watch's answers in handler. Read answers are
 * buffered until their last index, then parsed, mirrored in contactList and saved as JSON under
 * "contact_list". Add, delete and change answers store the watch's contact CRC. Listener callbacks
 * are posted to the main thread and read the public listener fields only when they run.
 */
package com.evmero.zaltevia.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.util.CUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Contacts and SOS on the watch (head 0x72). Byte 1 is the command: 1 add, 2 read, 3 move,
 * 4 delete, 5 SOS call times (byte 2: 1 set, 2 read), 6 change. A contact travels as
 * A0 len(2) A1 01 id A2 n name A3 n number [A4 01 sos], 15 bytes a packet from byte 5
 * (72 cmd 00 index total); a read answer has the same layout with status 1 in byte 2 (index and total
 * 0: no contacts). Other answers: 72 cmd status crc(2), and 72 05 kind status times min max.
 * The watch's answers come from BluetoothService and reach the listeners on the main thread.
 */
public class ContactHandler {
    /**
     * Only three kinds are reported; answers to a change (command 6) are reported as ADD.
     */
    public enum ContactOpt {ADD, MOVE, DELETE}

    public interface ContactOptListener {
        void onContactOpResult(ContactOpt opt);

        void onContactOpFailed(ContactOpt opt);

        void onContactsLoaded(ArrayList contacts);

        void onContactsFailed();
    }

    public interface ContactReadListener {
        void onReadSuccess(int current, int min, int max);

        void onReadFailed();

        void onSetSuccess(int current, int min, int max);

        void onSetFail();
    }

    public static final class ContactHandlerHolder {
        public static final ContactHandler INSTANCE = new ContactHandler();
    }

    private static final byte HEAD = 0x72;
    public ContactOptListener optListener;
    public ContactReadListener sosCallTimesListener;
    /** The watch's contacts as last read. */
    public final ArrayList<Contact> contactList = new ArrayList<>();
    private final List<byte[]> packets = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static void sendCommand(byte[] command) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", command);
        intent.putExtra("ble_optinon", "联系人");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    /**
     * The remaining bytes stay zero, and each value keeps only its low 8 bits, e.g. command(5, 2)
     * gives 72 05 02 followed by zeros.
     */
    private static byte[] command(int cmd, int... bytes) {
        byte[] command = new byte[20];
        command[0] = HEAD;
        command[1] = (byte) cmd;
        for (int i = 0; i < bytes.length; i++) {
            command[2 + i] = (byte) bytes[i];
        }
        return command;
    }

    public static void readSosCallTimes() {
        sendCommand(command(5, 2));
    }

    public void readContacts() {
        // Clearing before the request keeps packets from an interrupted read out of the next
        // parse.
        packets.clear();
        sendCommand(command(2));
    }

    public void addContact(Contact contact) {
        write(1, contact);
    }

    public void updateContact(Contact contact) {
        write(6, contact);
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(type);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private void write(int cmd, Contact contact) {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        // The id is cast to a single byte, so ids above 255 wrap around.
        field(fields, 0xA1, new byte[]{(byte) (int) contact.getContactId()});
        field(fields, 0xA2, contact.getNickname().getBytes(StandardCharsets.UTF_8));
        field(fields, 0xA3, contact.getTel().getBytes(StandardCharsets.UTF_8));
        if (contact.isSupportSOSFunction()) {
            field(fields, 0xA4, new byte[]{(byte) (contact.isSOS() ? 1 : 0)});
        }
        byte[] body = fields.toByteArray();
        byte[] record = new byte[3 + body.length];
        record[0] = (byte) 0xA0;
        // The two-byte length is big-endian and counts the fields only, not the 3-byte A0 header.
        record[1] = (byte) (body.length >> 8);
        record[2] = (byte) body.length;
        System.arraycopy(body, 0, record, 3, body.length);
        // Ceiling division into 15-byte chunks: name "Al" and number "123" give fields of 3+4+5=12
        // bytes, a 15-byte record and one packet; a 16-byte record would take two, the second
        // carrying one byte.
        int total = (record.length + 14) / 15;
        for (int i = 0; i < total; i++) {
            // The header is 72 cmd 00 index total, and the record chunk fills bytes 5 to 19.
            byte[] packet = command(cmd, 0, i + 1, total);
            System.arraycopy(record, i * 15, packet, 5, Math.min(15, record.length - i * 15));
            sendCommand(packet);
        }
    }

    /** An answer of the watch (head 0x72). */
    public void handler(byte[] data) {
        // Seven bytes are required because the SOS branch reads up to data[6].
        if (data.length < 7 || data[0] != HEAD) {
            return;
        }
        boolean ok = data[2] == 1;
        switch (data[1]) {
            case 2:
                if (!ok) {
                    main.post(() -> {
                        if (optListener != null) optListener.onContactsFailed();
                    });
                } else if (data[3] == 0 || data[3] == data[4]) {
                    packets.add(data);
                    List<Contact> list = data[3] == 0 ? new ArrayList<>() : new ContactParse().parseContactByteList(new ArrayList<>(packets));
                    packets.clear();
                    contactList.clear();
                    contactList.addAll(list);
                    // An empty list is saved as an empty string rather than as a JSON array.
                    SpUtil.saveString(ZalteViaApplication.mContext, "contact_list", list.isEmpty() ? "" : new Gson().toJson(list));
                    ArrayList<Contact> loaded = new ArrayList<>(list);
                    main.post(() -> {
                        if (optListener != null) optListener.onContactsLoaded(loaded);
                    });
                } else {
                    // Index 1 starts a new read, so leftovers from an earlier, incomplete read are
                    // discarded.
                    if (data[3] == 1) packets.clear();
                    packets.add(data);
                }
                break;
            case 5:
                int current = data[4], min = data[5], max = data[6];
                // Byte 2 is the kind here (1 set, 2 read), not a status, and byte 3 holds the
                // success flag.
                boolean set = data[2] == 1;
                boolean success = data[3] == 1;
                main.post(() -> {
                    ContactReadListener l = sosCallTimesListener;
                    if (l == null) return;
                    if (set && success) l.onSetSuccess(current, min, max);
                    else if (set) l.onSetFail();
                    else if (success) l.onReadSuccess(current, min, max);
                    else l.onReadFailed();
                });
                break;
            default:
                // Command 3 maps to MOVE and 4 to DELETE; every other command, including 1 add and
                // 6 change, maps to ADD.
                ContactOpt opt = data[1] == 3 ? ContactOpt.MOVE : data[1] == 4 ? ContactOpt.DELETE : ContactOpt.ADD;
                // The CRC in bytes 3-4 is saved only after a successful operation that is not a
                // move.
                if (ok && opt != ContactOpt.MOVE) {
                    SpUtil.saveInt(ZalteViaApplication.mContext, "contact_crc_form_device", CUtil.getTwoByteToInt(data[3], data[4]));
                }
                main.post(() -> {
                    if (optListener == null) return;
                    if (ok) optListener.onContactOpResult(opt);
                    else optListener.onContactOpFailed(opt);
                });
        }
    }
}
