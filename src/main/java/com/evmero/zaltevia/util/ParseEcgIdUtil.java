/*
 * Parses lists of ECG ids out of a list of received packets and keeps only the ids not yet stored
 * locally. The constructor cuts the first 4 bytes from each packet, joins the rest into one array
 * and scans it for blocks keyed 0xA2 or 0xA3. Each block is sliced by its length field, decoded
 * into one-byte or two-byte ids, cleared of empty ids and checked against two database tables. The
 * results sit in two fields that getManuallyId and getAutoId read back, so they only hold data
 * once the constructor has returned.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public class ParseEcgIdUtil {
    private final static String TAG = ParseEcgIdUtil.class.getSimpleName();
    /**
     * Result of the last 0xA2 block parsed; it stays null when none was found, and a later 0xA2
     * block in the same data replaces an earlier one.
     */
    private EcgByteModel A2ManuallyEcg = null;
    private EcgByteModel A3AutoEcg = null;

    /**
     * Any exception from parsing is printed and swallowed, so a malformed block keeps the results
     * of blocks before it and leaves later blocks unparsed.
     */
    public ParseEcgIdUtil(List<byte[]> bufferList) {
        byte[] bufferData = getByteData(bufferList);
        Logger.t(TAG).i("ParseEcgIdUtil:" + Arrays.toString(bufferData));
        try {
            parseEcgData(bufferData);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * One parsed block: the byte count of its id area (the length field minus the width byte), the
     * width in bytes of each id, and the ids left after filtering.
     */
    public static class EcgByteModel {
        int all_length;//总的字节长度
        int item_length;
        int[] ids;

        public EcgByteModel(int all_length, int item_length, int[] ids) {
            this.all_length = all_length;
            this.item_length = item_length;
            this.ids = ids;
        }

        @Override
        public String toString() {
            return "EcgByteModel{" +
                    "all_length=" + all_length +
                    ", item_length=" + item_length +
                    ", ids=" + Arrays.toString(ids) +
                    '}';
        }

        public int getAll_length() {
            return all_length;
        }

        public int[] getIds() {
            return ids;
        }

        public int getItem_length() {
            return item_length;
        }
    }

    private void getMap() {
        SimpleArrayMap map = new ArrayMap<>();
        map.put((byte) 0xA2, "ecg id manually");
        map.put((byte) 0xA3, "ecg id auto");

    }

    /**
     * 解析获取到的ecg id数据
     */
    public void parseEcgData(byte[] buffer) throws Exception {

        // Scans one byte at a time: any byte other than the two keys, including the zero padding
        // from getByteData, is skipped, and a key hands the buffer to getBlockContent, which moves
        // the position past the whole block before the loop checks it again.
        int len = buffer.length;
        // Byte order has no effect on the single-byte get() calls used here; wrap() keeps the
        // position equal to the index into buffer, which getBlockContent relies on when copying.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        while (byteBuffer.position() < len) {
            byte key = byteBuffer.get();
            switch (key) {
                case (byte) 0xA2:
                    A2ManuallyEcg = getBlockContent(byteBuffer, "0xA2", buffer);
                    Logger.t(TAG).i("parseEcgData: A2 ManuallyEcg=" + A2ManuallyEcg.toString());
                    break;
                case (byte) 0xA3:
                    A3AutoEcg = getBlockContent(byteBuffer, "0xA3", buffer);
                    Logger.t(TAG).i("parseEcgData: A3 AutoEcg=" + A3AutoEcg.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the block header after the key: two length bytes, combined by
     * ConvertHelper.twoByteToUnsignedInt with the second byte read passed first, then one byte
     * giving the id width.
     */
    private EcgByteModel getBlockContent(ByteBuffer byteBuffer, String key, byte[] bufferAllData) throws ArrayIndexOutOfBoundsException {
        Logger.t(TAG).i("--------" + key + "----------");
        byte key_len1_2 = byteBuffer.get();
        byte key_len_1 = byteBuffer.get();
        int len_int_2 = ConvertHelper.twoByteToUnsignedInt(key_len_1, key_len1_2);
        // The length field also counts the id-width byte, so one is taken off; a field value of 5
        // gives a 4-byte id area, which holds two ids of width 2.
        int length = len_int_2 - 1;//去除manually的后的字节数量(需要再减一个id长度的字节数量)
        Logger.t(TAG).i("getBlockContent: length=" + len_int_2);
        byte key_idlen_1 = byteBuffer.get();
        Logger.t(TAG).i("getBlockContent: length_id=" + key_idlen_1);
        int position = byteBuffer.position();
        // Moving past the id area here makes parseEcgData resume at the next key; a length that
        // reaches beyond the data makes position() throw, which ends parsing in the constructor.
        byteBuffer.position(position + length);

        byte[] bufferData = copyBlockContent(bufferAllData, length, position);
        Logger.t(TAG).i(bufferData.length + ":" + Arrays.toString(bufferData));
        int[] idArrays = getIdArrays(bufferData, key_idlen_1);
        Logger.t(TAG).e("<ECG-ID> 返回的ECG id列表 => " + Arrays.toString(idArrays));

        //过滤出来需要查询的ECG id
        int[] requestIds = filterIds(idArrays, key.equals("0xA2") ? "2" : "3");
        Logger.t(TAG).e("<ECG-ID> 要查询的ECG id列表 => " + Arrays.toString(requestIds));
        int[] ids = requestIds;
        EcgByteModel ecgByteModel = new EcgByteModel(length, key_idlen_1, ids);
        return ecgByteModel;
    }

    /**
     * Returns null when no 0xA2 block was parsed; an empty array instead means the block was
     * parsed but every id was empty or already stored.
     */
    public int[] getManuallyId() {
        if (A2ManuallyEcg != null) {
            return A2ManuallyEcg.getIds();
        }
        return null;
    }

    public int[] getAutoId() {
        if (A3AutoEcg != null) {
            return A3AutoEcg.getIds();
        }
        return null;
    }

    /**
     * The start index comes from the ByteBuffer position, which matches the array index because
     * that buffer wraps this array from index 0.
     */
    private byte[] copyBlockContent(byte[] bufferData, int length, int start) throws ArrayIndexOutOfBoundsException {
        byte[] bufferDataTemp = new byte[length];
        System.arraycopy(bufferData, start, bufferDataTemp, 0, length);
        return bufferDataTemp;
    }

    /**
     * Each packet's bytes after its first 4 go to offset item*16, so 20-byte packets join without
     * gaps, while a shorter packet leaves zero bytes up to the next slot. A packet under 4 bytes
     * contributes only a zeroed slot.
     */
    private byte[] getByteData(List<byte[]> bufferList) {
        if (bufferList.isEmpty()) {
            return new byte[0];
        }

        byte[] bufferData = new byte[bufferList.size() * 16];
        for (int item = 0; item < bufferList.size(); item++) {
            byte[] bytes = bufferList.get(item);
            if (bytes.length - 4 >= 0) {
                System.arraycopy(bytes, 4, bufferData, item * 16, bytes.length - 4);
            }
        }
        return bufferData;
    }

    /**
     * Only widths 1 and 2 are decoded and any other width yields an empty array; width-1 ids come
     * straight from ConvertHelper.byte2HexToIntArr without the positive-only pass, which filterIds
     * repeats later.
     */
    private int[] getIdArrays(byte[] bufferData, int lengthId) {
        Logger.t(TAG).i("getIdArrays: bufferData=" + Arrays.toString(bufferData));
        Logger.t(TAG).i("getIdArrays: length_id=" + lengthId);
        if (lengthId == 1) {
            int[] ids = ConvertHelper.byte2HexToIntArr(bufferData);
            return ids;
        } else if (lengthId == 2) {
            byte[] buffer = new byte[2];
            // Integer division drops a trailing odd byte; the pair FF,FF marks an empty slot and
            // becomes 0 so that getRealIds removes it.
            int itemId = bufferData.length / 2;
            int[] ids = new int[itemId];
            for (int i = 0; i < itemId; i++) {
                buffer[0] = bufferData[i * 2];
                buffer[1] = bufferData[i * 2 + 1];
                String idForB = ConvertHelper.byte2HexForShow(buffer);
                Logger.t(TAG).i("getIdArrays: id[" + i + "] = " + idForB);
                if (idForB.equalsIgnoreCase("FF,FF")) {
                    ids[i] = 0;
                } else {
                    // Same argument order as the block length: the byte at the odd index is passed
                    // first.
                    ids[i] = ConvertHelper.twoByteToUnsignedInt(bufferData[i * 2 + 1], bufferData[i * 2]);
                }
                Logger.t(TAG).i("getIdArrays: id[" + i + "] = " + idForB + " ====> " + ids[i]);
            }

            int[] realIds = getRealIds(ids);
            return realIds;
        }
        return new int[0];
    }

    /**
     * 只保留大于0的id
     */
    private int[] getRealIds(int[] ids) {
        // Keeps input order and duplicates and drops zero and negative values.
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (id > 0) {
                idList.add(id);
            }
        }
        int[] realIds = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            realIds[i] = idList.get(i);
        }

        return realIds;
    }

    /**
     * 要与数据库中id进行匹配去除已经存进的数据
     */
    private int[] filterIds(int[] ids, String editState) {
        // Two passes: ids found as EcgResultSql rows are dropped first, then ids found as
        // EcgDiagnosisSql rows. Both lists are loaded once for the given edit state, input order
        // is kept, duplicate ids stay duplicated, and ids at or below zero are removed.
        List<Integer> idList = new ArrayList<>();
        List<EcgResultSql> ecgResultWithConnect = SqlHelperUtil.getInstance().getEcgResultWithConnect(editState);
        List<EcgDiagnosisSql> ecgDiagnosisSqlWithConnect = SqlHelperUtil.getInstance().getEcgDiagnosisSqlWithConnect(editState);
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (id > 0) {
                boolean isExist = false;
                for (EcgResultSql ecgResult : ecgResultWithConnect) {
                    Logger.t(TAG).e("<ECG-ID> 数据库中的 id => " + ecgResult.getEcgId() + ", db length = " + ecgResultWithConnect.size());
                    Logger.t(TAG).e("<ECG-ID> 数据库中的 EcgResultSql =  " + ecgResult.toString());
                    if (ecgResult.getEcgId() == id) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    idList.add(id);
                }
            }
        }
        List<Integer> filterIdList = new ArrayList<>();
        for (int integer : idList) {
            if (integer > 0) {
                boolean isExit = false;
                for (EcgDiagnosisSql ecgDiagnosisSql : ecgDiagnosisSqlWithConnect) {
                    Logger.t(TAG).e("<ECG-ID> 数据库中的 id => " + ecgDiagnosisSql.getEcgId() + ", db length = " + ecgResultWithConnect.size());
                    Logger.t(TAG).e("<ECG-ID> 数据库中的 EcgDiagnosisSql =  " + ecgDiagnosisSql.toString());
                    if (ecgDiagnosisSql.getEcgId() == integer) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    filterIdList.add(integer);
                }
            }
        }
        int[] realIds = new int[filterIdList.size()];
        for (int i = 0; i < filterIdList.size(); i++) {
            realIds[i] = filterIdList.get(i);
        }

        return realIds;
    }


}
