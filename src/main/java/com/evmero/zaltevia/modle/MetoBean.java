/*
 * Maps one measurement to a row of an ActiveAndroid table, keyed by a flag string that the full
 * constructor builds from account, bind state, device address and the measurement time. A repeated
 * flag is ignored by the database, so saving the same account, device and time twice keeps the
 * first row. compareTo orders rows by time, latest first, and isValid limits the value to a fixed
 * range.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MetoBean")
public class MetoBean extends Model implements Comparable<MetoBean> {

    /**
     * With ConflictAction.IGNORE an insert whose flag already exists is dropped and the stored row
     * stays unchanged.
     */
    @Column(name = "flag", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    public String flag;//唯一标志
    @Column(name = "address")
    public String address;//设备内的蓝牙地址
    @Column(name = "date")
    public String date;//用于查询用
    @Column(name = "isBind")
    public boolean isBind;//是否绑定的设备上传的数据
    @Column(name = "account")
    public String account;//账号
    @Column(name = "meto")
    public float meto;//测量值
    @Column(name = "times")
    public TimeBean time;//测量具体的时间点


    /**
     * Chooses TimeBean's getClock or getClock12 by is24H; throws NullPointerException if time is
     * null.
     */
    public String getDetectTime(boolean is24H) {

        if (is24H) {
            return time.getClock();
        } else {
            return time.getClock12();
        }
    }


    @Override
    public String toString() {
        return "PressureBean{" +
                "flag='" + flag + '\'' +

                ", time=" + time +

                ", meto=" + meto+
                '}';
    }

    public MetoBean() {
        super();
    }

    public MetoBean(String address, String date, boolean isBind, String account, TimeBean time, float meto) {


        super();
        // The prefix is account, isBind and address joined by "-", so account a, bound, address x
        // gives "a-true-x"; CommonUtils.appendDbClock then produces the flag from it, a "-"
        // separator and time.
        StringBuilder builder = new StringBuilder();
        builder.append(account).append("-")
                .append(isBind).append("-")
                .append(address);
        this.flag = CommonUtils.appendDbClock(builder, "-", time);
        this.address = address;
        this.date = date;
        this.isBind = isBind;
        this.account = account;
        this.meto = meto;
        this.time = time;

    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }



    public float getMeto() {
        return meto;
    }

    public void setMeto(float meto) {
        this.meto = meto;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int compareTo(MetoBean pressureBean) {

        // A row with a missing time compares equal to anything, so it has no defined place in a
        // sort.
        if (pressureBean.getTime()==null||getTime() == null ) {
            return 0;
        }
        int comparedSeconds = pressureBean.getTime().getHMValue();
        int seconds = getTime().getHMValue();
        // compare(0, diff) reverses the usual sign: this 600 against 500 gives diff 100 and result
        // -1, so the larger value sorts first.
        return Integer.compare(0, seconds - comparedSeconds);
    }

    /**
     * The lower bound is inclusive and the upper exclusive: 0.9 passes, 20 fails.
     */
    public boolean isValid(){
        //不小于0.9且小于20认为是合理的值

        return meto>=0.9f&&meto<20;
    }
}
