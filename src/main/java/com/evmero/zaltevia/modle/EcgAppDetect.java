package com.evmero.zaltevia.modle;

/**
 * One live ("middle") packet of a single-lead ECG or PTT measurement, as EcgAppHandler.handlerTypeMiddle hands it over:
 * bytes 1-13 of the frame, bytes 14-15 joined (low byte first) and byte 19.
 * <pre>
 * byte 0      93                 the ECG command
 * byte 1      01                 \
 * byte 2      01 ECG, 03 PTT      } the header the screens match (93 01 01 01 / 93 01 03 01); no values
 * byte 3      01 (middle packet) /
 * byte 4      heart rate (bpm; 0 none)
 * byte 5      HRV (ms; 255 none)
 * byte 6      breaths a minute
 * byte 7      wear: 1 = a lead off
 * bytes 8-9   RR interval (ms), low byte first
 * bytes 10-11 QTc (ms; 0 none), low byte first
 * bytes 12-13 reserved
 * bytes 14-15 signal adjustment, low byte first
 * bytes 16-18 reserved
 * byte 19     progress (%)
 * </pre>
 */
public class EcgAppDetect {
    private final int hr1, hrv, br1, wear, rr1, qtc, signAdjust, progress;

    /** b1-b3: the header (bytes 1-3); b4-b13: bytes 4-13; signAdjust: bytes 14-15; progress: byte 19. */
    public EcgAppDetect(int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8, int b9, int b10, int b11, int b12, int b13,
                        int signAdjust, int progress) {
        this.hr1 = b4;
        this.hrv = b5;
        this.br1 = b6;
        this.wear = b7;
        this.rr1 = b8 | b9 << 8;
        this.qtc = b10 | b11 << 8;
        this.signAdjust = signAdjust;
        this.progress = progress;
    }

    /** Heart rate (bpm). */
    public int getHr1() {
        return hr1;
    }

    /** HRV (ms; 255 none). */
    public int getHrv() {
        return hrv;
    }

    /** RR interval (ms). */
    public int getRr1() {
        return rr1;
    }

    /** Breaths a minute. */
    public int getBr1() {
        return br1;
    }

    /** 1 = a lead off. */
    public int getWear() {
        return wear;
    }

    /** QTc (ms). */
    public int getQtc() {
        return qtc;
    }

    @Override
    public String toString() {
        return "EcgAppDetect{hr1=" + hr1 + ", hrv=" + hrv + ", br1=" + br1 + ", wear=" + wear + ", rr1=" + rr1 + ", qtc=" + qtc
                + ", signAdjust=" + signAdjust + ", progress=" + progress + "}";
    }
}
