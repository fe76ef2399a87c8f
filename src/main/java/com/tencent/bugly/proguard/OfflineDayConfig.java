/*
 * Holds crash-reporting settings as mutable fields with getters and setters. The constructor fills
 * in defaults, some from CrashConstants. Most accessors are synchronized on the instance, so reads
 * and writes from different threads see each other. toString gives a short summary of oDay, merged
 * and tag for debugging.
 */
package com.tencent.bugly.proguard;

import java.util.Locale;

public class OfflineDayConfig {
    public String version;
    public int oDay;
    public boolean active;
    public boolean merged;
    public int period;
    public String tag;
    public boolean debugEnabled;
    public String label;
    public int maxSize;
    public int limit;
    public boolean check;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public int mask;
    public boolean flagO;
    public PolicySource.Policy policy;
    public boolean flagQ;
    public StorageSource.Storage storage;
    public StrategyConfig config;
    /**
     * Filled with oDay, merged and tag in that order; the defaults give
     * "[ODay:10,isMerged:false,tag:null]".
     */
    public static final String DEBUG_FORMAT = "[ODay:%d,isMerged:%b,tag:%s]";


    /**
     * Defaults: oDay 10; active, check and flags K, M, O and Q on; flag L and merged off; mask 31;
     * no tag, label or strategy config; period, maxSize and limit from CrashConstants. version,
     * policy and storage stay null.
     */
    public OfflineDayConfig() {
        this.oDay = 10;
        this.active = true;
        this.check = true;
        this.flagK = true;
        this.flagL = false;
        this.flagM = true;
        this.flagO = true;
        this.flagQ = true;
        this.merged = false;
        this.mask = 31;
        this.config = null;
        this.period = CrashConstants.DEFAULT_PERIOD;
        this.tag = null;
        this.debugEnabled = false;
        this.label = null;
        this.maxSize = CrashConstants.DEFAULT_MAX_SIZE;
        this.limit = CrashConstants.DEFAULT_LIMIT;
    }

    @Deprecated
    public synchronized int getODay() {
        return oDay;
    }

    @Deprecated
    public synchronized void setODay(int oDay) {
        // Zero or negative values are ignored and the previous value stays (10 by default).
        if(oDay > 0) {
            this.oDay = oDay;
        }
    }

    @Deprecated
    public synchronized boolean getMerged() {
        return merged;
    }

    @Deprecated
    public synchronized void setMerged(boolean merged) {
        this.merged = merged;
    }

    public synchronized void setPolicy(PolicySource.Policy policy) {
    }

    public synchronized PolicySource.Policy getPolicy() {
        return null;
    }

    public synchronized void setStorage(StorageSource.Storage storage) {
    }

    public synchronized StorageSource.Storage getStorage() {
        return null;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }


    public synchronized boolean isFlagK() {
        return flagK;
    }

    public synchronized void setFlagK(boolean flagK) {
        this.flagK = flagK;
    }

    public synchronized boolean isCheck() {
        return check;
    }

    public synchronized void setCheck(boolean check) {
        this.check = check;
    }

    public synchronized boolean isFlagQ() {
        return flagQ;
    }

    public synchronized void setFlagQ(boolean flagQ) {
        this.flagQ = flagQ;
    }

    /**
     * Returns flagL, the value set by setFlagL, not the merged field used by getMerged, setMerged
     * and toString.
     */
    public boolean isMerged() {
        return flagL;
    }

    public void setFlagL(boolean flagL) {
        this.flagL = flagL;
    }

    @Deprecated
    public void setPeriod(int period) {
        this.period = period;
    }

    @Deprecated
    public int getPeriod() {
        return this.period;
    }

    @Deprecated
    public synchronized String getTag() {
        return tag;
    }

    @Deprecated
    public synchronized void setTag(String tag) {
        this.tag = tag;
    }

    @Deprecated
    public synchronized boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Deprecated
    public synchronized void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Deprecated
    public synchronized String getLabel() {
        return label;
    }

    @Deprecated
    public synchronized void setLabel(String label) {
        this.label = label;
    }

    @Deprecated
    public synchronized int getMaxSize() {
        return maxSize;
    }

    @Deprecated
    public synchronized void setMaxSize(int maxSize) {
        // As in setODay, non-positive sizes are ignored; setLimit below has no such check and
        // accepts any int.
        if(maxSize > 0) {
            this.maxSize = maxSize;
        }
    }

    @Deprecated
    public synchronized int getLimit() {
        return limit;
    }

    @Deprecated
    public synchronized void setLimit(int limit) {
        this.limit = limit;
    }

    @Deprecated
    public synchronized boolean isFlagM() {
        return flagM;
    }

    @Deprecated
    public synchronized void setFlagM(boolean flagM) {
        this.flagM = flagM;
    }

    @Deprecated
    public synchronized int getMask() {
        return mask;
    }

    @Deprecated
    public synchronized void setMask(int mask) {
        // The mask is stored as given, with no range check.
        this.mask = mask;
    }

    @Deprecated
    public synchronized boolean isFlagO() {
        return flagO;
    }

    @Deprecated
    public synchronized void setFlagO(boolean flagO) {
        this.flagO = flagO;
    }

    @Override
    public synchronized String toString() {
        try {
            // Locale.US keeps the output the same whatever the device locale is.
            return String.format(Locale.US, DEBUG_FORMAT, this.oDay, this.merged, this.tag);
        } catch(Throwable e) {
            // warnThrowable returns false when the WARN level is filtered out, and only then is
            // the trace printed to standard error.
            if(!CrashLog.warnThrowable(e)) {
                e.printStackTrace();
            }
        }
        // Reached only when formatting threw.
        return "error";
    }
}
