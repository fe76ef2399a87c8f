/*
 * Syncs ECG records from the watch by asking for the IDs of stored manual records, then auto
 * records, collecting each multi-packet ID reply and having the manual reader and then the auto
 * reader fetch their records. Commands go out as local broadcasts, and replies come back through
 * handlerGetId for ID lists and handlerUseId for record packets. The two isReading flags keep
 * manual and auto reads from overlapping. When nothing is left to read, the registered callback
 * and SynDataCompleteManager are told the ECG step is done. The instance, the two readers and the
 * context are held statically, so every caller shares one sync state.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ParseEcgIdUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EcgDeviceManager {
    private static final String TAG=EcgDeviceManager.class.getSimpleName();
    public final static byte ECG_TYPE_MANUALLY=2;
    public final static byte ECG_TYPE_AUTO=3;

    /**
     * Replaced each time an ID request for that type is sent, so record packets are routed to the
     * reader made for the latest request.
     */
    static EcgDevcieAuto ecgDevcieAuto;
    static EcgDeviceManually ecgDeviceManually;
    private boolean isReadingECGAuto;//标记为false，手动可以读
    private boolean isReadingECGManually;//标记为false,自动可以读

    private BindDataBean bindDataBean;

    static Context mContext;
    /**
     * Double-checked locking relies on this field being volatile so other threads never see a
     * half-built instance.
     */
    volatile static EcgDeviceManager ecgDeviceManager;

    /**
     * Must be set through setFinishCallBack before any read that can report completion, because
     * the finish paths call it without a null check.
     */
    OnReadFinishCallBack onBleCallBack=null;

    /**
     * When true, each finished or skipped read reports completion, and
     * MainActivity.isReadTenMinuteData no longer blocks reads.
     */
    private boolean isAfterTen=false;

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored.
     */
    public static EcgDeviceManager getInstance(Context context) {
        if (ecgDeviceManager==null){
            synchronized (EcgDeviceManager.class){
                if (ecgDeviceManager==null){
                    ecgDeviceManager=new EcgDeviceManager();
                    mContext=context;
                }
            }

        }
        return ecgDeviceManager;
    }

    ParseEcgIdUtil parseEcgIdUtil;
    public void setBindDataBean(BindDataBean bindDataBean) {
        this.bindDataBean = bindDataBean;
    }

    public boolean isReadingECGAuto() {
        return isReadingECGAuto;
    }

    public void setReadingECGAuto(boolean readingECGAuto) {
        isReadingECGAuto = readingECGAuto;
    }

    public boolean isReadingECGManually() {
        return isReadingECGManually;
    }

    //1.读自动id，读自动数据2.读手动id，读手动数据，读自动id，读自动数据
    OnReadFinishCallBack onReadAutoFinishCallBack=new OnReadFinishCallBack() {
        @Override
        public void readFinish(Oprate optn) {
            // Runs when the auto reader finishes; auto is the last step of the sequence, so
            // nothing else is started from here.
            Logger.t(TAG).i("ecg->读取自动ID的数据，结束");
            isReadingECGAuto=false;
            Logger.t(TAG).e("ecg->读取自动ECG的数据，结束 isReadingECGAuto = false");
                if (isAfterTen){
                    onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                    SynDataCompleteManager.getInstance().sendSaveECGDataCompleteMsg(-1);
                }

        }
    };
    /**
     * Runs when the manual reader finishes and hands over to the auto read if the ID reply listed
     * any auto records.
     */
    OnReadFinishCallBack onReadManuallyFinishCallBack=new OnReadFinishCallBack() {
        @Override
        public void readFinish(Oprate optn) {
            Logger.t(TAG).i("ecg->读取手动ID的数据，结束");
            // Cleared before readECGAutoData so that isCanReadAuto lets the auto read start.
            isReadingECGManually=false;
            Logger.t(TAG).e("ecg->读取手动ECG数据结束, isHaveDataECGHandler = false  isReadingECGManually = false");
                if (autoIds!=null&&autoIds.length!=0) {
                    readECGAutoData(autoIds);
                }else {
                    if (isAfterTen){
                        onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                        SynDataCompleteManager.getInstance().sendSaveECGDataCompleteMsg(-1);
                    }
                }

        }
    };



    public void setFinishCallBack(OnReadFinishCallBack callBack) {
        onBleCallBack=callBack;
    }


    public void setAfterTen(boolean isAfterTen) {
        this.isAfterTen = isAfterTen;
    }

    /**
     * Given IDs, the manual reader fetches those records; given null or empty, it first requests
     * the manual ID list, which leads back here through handlerGetId and startReadECGData.
     */
    public void readECGManuallyData(int[] ids){
        Logger.t(TAG).i("ecg->读取手动数据 ECG : id = "+Arrays.toString(ids));
        if (isCanReadManually()) {
            isReadingECGManually=true;
            if (ids!=null&&ids.length!=0){
                Logger.t(TAG).i("读取手动Data");
                ecgDeviceManually.readData(ids);

            }else {
                Logger.t(TAG).i("readECGManuallyData(ids = null) -> 读取手动ECG ID列表");
                readECGManuallyId();

            }
        }else {
            // A blocked read still reports completion when isAfterTen is set, so the sync does not
            // stall waiting for a callback.
            if (isAfterTen){
                Logger.t(TAG).i("read 自动 ecg DATA 结束");
                onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                SynDataCompleteManager.getInstance().sendSaveECGDataCompleteMsg(-1);
            }
        }
    }

    /**
     * The request asks for IDs newer than the time getLasterTimeBean picks for type 3, or an
     * all-zero time when no row qualifies.
     */
    public void readECGAutoId(){
        TimeBean timeBean=getLasterTimeBean(ECG_TYPE_AUTO+"");//最近日期3
        Logger.t(TAG).i("ecg->获取自动ID");
            // A new reader is created before the request goes out, so its record packets have
            // somewhere to go.
            ecgDevcieAuto=new EcgDevcieAuto(mContext,onReadAutoFinishCallBack,bindDataBean);
            sendCmd(getCmdECGId(ECG_TYPE_AUTO,timeBean),"获取自动ID");
    }

    /**
     * Mirrors readECGManuallyData for auto records: with no IDs it requests the auto ID list
     * instead of reading.
     */
    public void readECGAutoData(int[] ids){
        Logger.t(TAG).i( "ecg->读取自动数据,ECG");
        if (isCanReadAuto()) {
            isReadingECGAuto=true;
            Logger.t(TAG).i("正在ecg auto数据");

            if (ids!=null&&ids.length!=0){
                Logger.t(TAG).i("read 自动 ecg DATA");
                ecgDevcieAuto.readData(ids);
            }else {
                Logger.t(TAG).i("无AUTO ID");
                readECGAutoId();
            }
        }else {
            Logger.t(TAG).i("无需ecg auto数据");
            if (isAfterTen){
                Logger.t(TAG).i("read 自动 ecg DATA 结束");
                onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                SynDataCompleteManager.getInstance().sendSaveECGDataCompleteMsg(-1);
            }

        }
    }

    /**
     * Requests the manual ID list; when it arrives, handlerGetId goes on to request the auto list,
     * so one call fetches both lists in turn.
     */
    public void readECGManuallyId(){
        TimeBean timeBean=getLasterTimeBean(ECG_TYPE_MANUALLY+"");//最近日期2
        Logger.t(TAG).i("ecg->获取手动ID");
            ecgDeviceManually=new EcgDeviceManually(mContext,onReadManuallyFinishCallBack,bindDataBean);
            sendCmd(getCmdECGId(ECG_TYPE_MANUALLY,timeBean),"获取手动ID");
    }

    /**
     * data[1] is the record type (2 manual, 3 auto) and data[2] is the packet state: 1 starts a
     * reply, 2 continues it, 3 ends it, and 4 means no IDs. Packets are assumed to arrive in
     * order.
     */
    public void handlerGetId(byte[] data){
        int type=data[1];
        int state=data[2];
        Logger.t(TAG).i("ecg->id="+ Arrays.toString(data));
        if (state==0x01){
            Logger.t(TAG).i("ecg->start get id");
            // Clearing here drops any leftover packets from an earlier reply before a new one is
            // collected.
            bytesArray.clear();
            bytesArray.add(data);
        }else if (state==0x02){
            bytesArray.add(data);
        }else if (state==0x03){
            parseEcgIdUtil=new ParseEcgIdUtil(bytesArray);
            if (type==ECG_TYPE_MANUALLY){
                manuallyIds=parseEcgIdUtil.getManuallyId();
                Logger.t(TAG).e("===> :: 解析获取【手动】ID:"+ Arrays.toString(manuallyIds));

                // A manual list is always followed by the auto ID request, so data is read only
                // after both lists are known.
                readECGAutoId();
            }else if (type==ECG_TYPE_AUTO){
                autoIds=parseEcgIdUtil.getAutoId();
                Logger.t(TAG).e("===> :: 解析获取【自动】ID:"+ Arrays.toString(autoIds));
                // Both flags are reset so the following read is not blocked by a previous pass.
                isReadingECGAuto=false;
                isReadingECGManually=false;
                startReadECGData();
            }
        }else if (state==0x04){
            // State 4 takes the same route as state 3, with an empty list for that type.
            Logger.t(TAG).i("ecg->no id get");
            //id中没有ECG类型的数据，无需读取数据
            if (type==ECG_TYPE_MANUALLY){
                manuallyIds=null;
                readECGAutoId();
            }else if (type==ECG_TYPE_AUTO) {
                autoIds=null;
                isReadingECGAuto=false;
                isReadingECGManually=false;
                startReadECGData();
                //当获取得为空的时候，表示没有数据
            }
        }
    }

    /**
     * Holds the packets of the ID reply being collected, together with the two parsed ID lists
     * that startReadECGData and the manual finish callback read.
     */
    List<byte[]> bytesArray=new ArrayList<>();
    int[] manuallyIds;
    int[] autoIds;

    /**
     * Manual IDs are read first; the manual finish callback then starts the auto read. With
     * neither list present, completion is reported at once. Any exception is printed and
     * swallowed.
     */
    private void startReadECGData() {
        try {
            Logger.t(TAG).i("ecg->处理ID（自动+手动),manuallyIds="
                    +Arrays.toString(manuallyIds)+",autoIds="+Arrays.toString(autoIds));
            if (manuallyIds!=null
                    &&manuallyIds.length>0){
                readECGManuallyData(manuallyIds);
            }else if (autoIds!=null
                    &&autoIds.length>0
                    ){
                readECGAutoData(autoIds);
            }else {
                //没有需要读取的手动和自动数据，则停止读取
                onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                SynDataCompleteManager.getInstance().sendSaveECGDataCompleteMsg(-1);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void handlerUseId(byte[] data) {
        // Record packets shorter than 20 bytes are dropped. Otherwise data[1] selects the reader,
        // and a type whose reader was never created is ignored.
        if (data.length<20) {
            return;
        }
        if (ecgDeviceManually!=null&&data[1]==ECG_TYPE_MANUALLY){
            ecgDeviceManually.getHandlerData(data);
        }
        if (ecgDevcieAuto!=null&&data[1]==ECG_TYPE_AUTO){
            ecgDevcieAuto.getAutoData(data);
        }

    }

    /**
     * Wraps the command in a local broadcast with action bbc_batter_server, with extras ble_cmd
     * holding the bytes and ble_optinon holding the log label.
     */
    public void sendCmd(byte[] cmd,String cmdname) {
        Logger.t(TAG).i("ecg->"+cmdname+",发送指令:"+ Arrays.toString(cmd));
        Intent intent=new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", cmdname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * 获取最后保存的时间，需要和当前时间做比较
     */
    private TimeBean getLasterTimeBean(String type){
        // The all-zero default is returned when the table has no rows of this type, or no row
        // passes the comparison.
        TimeBean lasterTimeBean=new TimeBean(0,0,0,
                0,0,0);
        List<EcgResultSql> results=SqlHelperUtil.getInstance().getEcgResultTime(type);
        if (!results.isEmpty()){
            TimeBean currentTimeBean=new TimeBean();
            currentTimeBean.setCurrentTime();
            for (int i=0;i<results.size();i++){
                EcgResultSql sql=results.get(i);
                TimeBean dbTimeBean=sql.getTimeBean();
                // Returns the first row, in query order, for which DateUtil.comparteTime against
                // the current time is positive.
                if (DateUtil.comparteTime(dbTimeBean,currentTimeBean)>0){
                    lasterTimeBean=dbTimeBean;
                    return lasterTimeBean;
                }
            }
            return lasterTimeBean;
        }
        return lasterTimeBean;
    }
    /**
     * Builds a 20-byte request: opcode 0x96, the type in byte 1 (1, 2 or 3), then year, month,
     * day, hour, minute and second; bytes 9 to 19 stay zero.
     */
    private byte[] getCmdECGId(byte type,TimeBean timeBean){
        short year = (short) timeBean.getYear();
        short month = (short) timeBean.getMonth();
        short day = (short) timeBean.getDay();
        short hour = (short) timeBean.getHour();
        short min = (short) timeBean.getMinute();
        short sec = (short) timeBean.getSecond();
        byte[] cmd=new byte[20];
        cmd[0]=(byte) 0x96;
        cmd[1]=type;
        //年份占两个字节
        cmd[2]=ConvertHelper.loUint16(year);
        // The year takes two bytes, loUint16 first then hiUint16; every other field fits in one
        // byte.
        cmd[3]=ConvertHelper.hiUint16(year);
        cmd[4]=ConvertHelper.loUint16(month);
        cmd[5]=ConvertHelper.loUint16(day);
        cmd[6]=ConvertHelper.loUint16(hour);
        cmd[7]=ConvertHelper.loUint16(min);
        cmd[8]=ConvertHelper.loUint16(sec);
        return cmd;
    }
    private boolean isCanReadAuto() {
        // With isAfterTen set, only a running manual read blocks. Otherwise MainActivity.isReadTenMinuteData
        // blocks as well.
        if (isAfterTen){
            if (!isReadingECGManually){
                Logger.t(TAG).i("ecg->isCanReadAuto 10分钟后:"+!isReadingECGManually+",isReadingECGManually="+isReadingECGManually);
                return true;
            }else{
                Logger.t(TAG).i("ecg->isCanReadAuto 10分钟后:"+!isReadingECGManually+",isReadingECGManually="+isReadingECGManually);
                return false;
            }
        }else {
            if (!MainActivity.isReadTenMinuteData&&!isReadingECGManually){
                Logger.t(TAG).i("ecg->isCanReadAuto 非10分钟后:"+true);
                return true;
            }else {
                Logger.t(TAG).i("ecg->isCanReadAuto 非10分钟后:"+false);
                return false;
            }
        }
    }

    /**
     * Mirror of isCanReadAuto: with isAfterTen set, only a running auto read blocks; otherwise
     * MainActivity.isReadTenMinuteData blocks too.
     */
    private boolean isCanReadManually() {
        if (!isAfterTen){
            if (!MainActivity.isReadTenMinuteData&&!isReadingECGAuto){
                Logger.t(TAG).i("ecg->isCanReadManually 非10分钟后:"+true);
                return true;
            }else {
                Logger.t(TAG).i("ecg->isCanReadManually 非10分钟后:"+false);
                return false;
            }
        }else {
            if (!isReadingECGAuto){
                Logger.t(TAG).i("ecg->isCanReadManually 10分钟后:"+true);
                return true;
            }else {
                Logger.t(TAG).i("ecg->isCanReadManually 10分钟后:"+false);
                return false;
            }
        }
    }

    /**
     * Creates both readers up front and sends type 1, asking for manual and auto IDs in one
     * request starting at the given time.
     */
    public void readAllECGId(TimeBean timeBean){
        ecgDevcieAuto=new EcgDevcieAuto(mContext,onReadAutoFinishCallBack,bindDataBean);
        ecgDeviceManually=new EcgDeviceManually(mContext,onReadManuallyFinishCallBack,bindDataBean);
        Logger.t(TAG).i("ecg->获取（手动+自动）ID");
        sendCmd(getCmdECGId((byte) 1,timeBean),"获取（手动+自动）ID");
    }
}
