package com.evmero.zaltevia.modle;

// One in-progress ECG packet (bytes 1..13, the joined bytes 14-15 and byte 19 of the watch packet).
public class EcgAppDetect {
    private final int hr1, hr2, hrv, rr1, rr2, br1, br2, wear, qtc, qt, pr, qrs, st, signAdjust, progress;

    public EcgAppDetect(int hr1, int hr2, int hrv, int rr1, int rr2, int br1, int br2, int wear, int qtc, int qt, int pr, int qrs, int st,
                        int signAdjust, int progress) {
        this.hr1 = hr1;
        this.hr2 = hr2;
        this.hrv = hrv;
        this.rr1 = rr1;
        this.rr2 = rr2;
        this.br1 = br1;
        this.br2 = br2;
        this.wear = wear;
        this.qtc = qtc;
        this.qt = qt;
        this.pr = pr;
        this.qrs = qrs;
        this.st = st;
        this.signAdjust = signAdjust;
        this.progress = progress;
    }

    public int getHr1() {
        return hr1;
    }

    public int getHrv() {
        return hrv;
    }

    public int getRr1() {
        return rr1;
    }

    public int getBr1() {
        return br1;
    }

    /** 1 = lead off. */
    public int getWear() {
        return wear;
    }

    public int getQtc() {
        return qtc;
    }

    @Override
    public String toString() {
        return "EcgAppDetect{hr1=" + hr1 + ", hr2=" + hr2 + ", hrv=" + hrv + ", rr1=" + rr1 + ", rr2=" + rr2 + ", br1=" + br1 + ", br2=" + br2
                + ", wear=" + wear + ", qtc=" + qtc + ", qt=" + qt + ", pr=" + pr + ", qrs=" + qrs + ", st=" + st + ", signAdjust=" + signAdjust
                + ", progress=" + progress + "}";
    }
}
