/*
 * Runnable that repeats the size and percentage arithmetic of DownloadProgressRunnable, with
 * newMax as the part and progress as the whole, and touches no view.
 */
package com.evmero.zaltevia.activity.connected.oad;

import com.evmero.zaltevia.util.BigDecimalUtil;

import app.logging.StringFormatter;

public final class ProgressCalcRunnable implements Runnable{
    public final long newMax;
    public final long progress;
    public ProgressCalcRunnable(long newMax, long progress){
       this.newMax = newMax;
       this.progress = progress;
    }
    @Override
    public final void run() {
        double dowmSize = newMax / 1024.0;
        StringBuilder builder =  new StringBuilder("");
        dowmSize =BigDecimalUtil.getDownDouble(StringFormatter.divide(dowmSize,1 << 10,builder),2);
        double downTotal = progress / 1024.0;
        StringBuilder builders =  new StringBuilder("");
        downTotal = BigDecimalUtil.getDownDouble(StringFormatter.divide(downTotal,1 << 10,builders),2);
        // With newMax 300 and progress 1200 this gives 30000 / 1200 = 25; progress must not be
        // zero, or the division throws.
        final long res_progress= newMax * 100 / progress;
      }  
    }
