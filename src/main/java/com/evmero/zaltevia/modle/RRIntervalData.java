/*
 * Plain holder, not an ActiveAndroid model, for an int array with its TimeData, a block number out
 * of a total block count and a dayState value.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class RRIntervalData {

    private int[] data;
    private TimeData date;
    private int    blockNumber;
    private int    totalBlock;
    private int    dayState;

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    public TimeData getDate() {
        return date;
    }

    public void setDate(TimeData date) {
        this.date = date;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public int getTotalBlock() {
        return totalBlock;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    public int getDayState() {
        return dayState;
    }

    public void setDayState(int dayState) {
        this.dayState = dayState;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RRIntervalData{");
        sb.append("blockNumber=").append(blockNumber);
        sb.append(", totalBlock=").append(totalBlock);
        sb.append(", date=").append(date);
        sb.append(", data=");
        // Formatting of the int array is handed to SqlHelperFunctions.appendArrayAndString, which
        // also receives the label for the next field; dayState's value is appended right after the
        // call returns.
        SqlHelperFunctions.appendArrayAndString(data, sb, ", dayState=");
        sb.append(dayState);
        sb.append('}');
        return sb.toString();
    }
}
