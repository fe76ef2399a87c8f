package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.FiveMinuteBean;
import com.evmero.zaltevia.modle.SportFiveMinuteBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the packets of one DF day read into five-minute records. The first packet of a day (byte 3
 * = 0) and the end packet (bytes 1-2 = FF FF) carry no record; every other packet is one record of
 * 24 bytes: 1-2 block number, 3 record flag, 4 hour, 5 minute, 6-7 steps, 8-9 sport, 10-11 distance,
 * 12-13 kcal (all little-endian), 14 heart rate, 15 pulse rate (each for all five minutes), 16-17
 * blood pressure high/low, 18 wear, 19 pose, or the blood glucose risk level when the watch rates it
 * in DF, 20 stress (1-99), 21 METs in tenths, 22-23 blood glucose in hundredths of mmol/L (little-endian,
 * 0 none).
 */
public class FiveMinuteHandler {

    public List<FiveMinuteBean> handlerDayBytesList(List<byte[]> dayPackets, boolean isCacluttionHeart, int date) {
        List<FiveMinuteBean> list = new ArrayList<>();
        String day = DateUtil.getOffsetDay(-date);
        for (byte[] p : dayPackets) {
            if (p.length < 24) {
                continue;
            }
            boolean isEnd = p[1] == -1 && p[2] == -1;
            int hour = p[4] & 0xFF, minute = p[5] & 0xFF;
            if (p.length < 24 || isEnd || p[3] == 0 || hour > 23 || minute > 59) {
                continue;
            }
            TimeBean time = DateUtil.getDateBean(day);
            time.setHour(hour);
            time.setMinute(minute);
            int pose = isCacluttionHeart ? 0 : p[19] & 0xFF;
            SportFiveMinuteBean sport = new SportFiveMinuteBean(le(p, 6), le(p, 8), le(p, 10), le(p, 12), pose, p[18] & 0xFF);
            FiveMinuteBean bean = new FiveMinuteBean(time, sport, null, minutes(p[15] & 0xFF), minutes(p[14] & 0xFF),
                    null, new int[]{p[16] & 0xFF, p[17] & 0xFF}, le(p, 22), null, null);
            bean.setPressure(p[20] & 0xFF);
            bean.setMeto((p[21] & 0xFF) / 10f);
            if (isCacluttionHeart) {
                bean.setBloodGlucoseRiskLevel(p[19] & 0xFF);
            }
            list.add(bean);
        }
        return list;
    }

    /** The record's rate for each of its five minutes: its rate rows (type 5) hold one a minute. */
    private static int[] minutes(int rate) {
        return new int[]{rate, rate, rate, rate, rate};
    }

    private static int le(byte[] p, int i) {
        return (p[i] & 0xFF) | (p[i + 1] & 0xFF) << 8;
    }
}
