/*
 * Packs the current track details and volume into fixed 20-byte packets, sends them to the watch
 * through a local broadcast, and turns watch replies into play, pause, skip and volume callbacks.
 * tellTheWatch filters repeats and the burst after a pause, getMusicByteList builds tagged fields
 * behind an 0xF0 header, and getByteArr cuts that into 16-byte slices behind a 4-byte packet
 * header. send schedules each packet on a Timer a few milliseconds apart, using
 * isSingleTaskSendComplete, cleared at start and set by the last packet's task, to hold a new
 * batch until the previous one has run. handler is the inbound path and acts only after
 * setOnMusicCallBack.
 */
package com.evmero.zaltevia.activity.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.callback.OnMusicCallBack;
import com.evmero.zaltevia.util.ConvertHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicHandler {

    /**
     * Used only to reach the LocalBroadcastManager for outgoing packets.
     */
    private Context mContext ;
    private Timer mTimer;
    /**
     * Last track handed to send, compared by toString to skip repeats; calls that are filtered out
     * never set it, so the same content is still sent by a later call.
     */
    private MusicBean previousMusic;
    private static final String TAG = "MusicHandler";
    /**
     * With clickPauseTime, marks a recent watch-side pause; clickPauseTime holds the wall-clock
     * millis of that pause and is -1 before any.
     */
    private boolean isClickPause = false ;
    long clickPauseTime = -1;
    private OnMusicCallBack mOnMusicCallBack;
    // 音乐播报相关
    private volatile boolean isSingleTaskSendComplete =true;
    private boolean isSendingMusicInfo = false;
    private int currentSendCount = 1;
    private int totalSendCount = 1;


    AudioManager audioManager;
    int currentVolumeType=AudioManager.STREAM_MUSIC;
    int maxVolume = 15;
    int currentVolume = 0;



    public MusicHandler(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnMusicCallBack(OnMusicCallBack mOnMusicCallBack) {
        this.mOnMusicCallBack = mOnMusicCallBack;
    }

    public  final static String ACTION_MUSIC_VOLUME_UP ="MUSIC_VOLUME_UP";
    public final static String ACTION_MUSIC_VOLUME_DOWN ="MUSIC_VOLUME_DOWN";
    // 当前行为为 数据中心代发的
    public final static String DISPATCH_MUSIC_EVENT ="【DISPATCH_MUSIC_EVENT】";
    // 当前 行为为 手表端控制发出的
    public final static String OPT_ACTION_DEVICE_PLAY ="【手表控制音乐app-播放】";
    public final static String OPT_ACTION_DEVICE_PAUSE ="【手表控制音乐app-暂停】";
    public final static String OPT_ACTION_DEVICE_PREVIOUS ="【手表控制音乐app-上一首】";
    public final static String OPT_ACTION_DEVICE_NEXT ="【手表控制音乐app-下一首】";

    /** 发送消息给手表 */
    public void tellTheWatchVolume(int volume) {
        // Sends only the volume field: the 3-byte 0xA4 field gets the 2-byte 0xF0 header, giving 5
        // bytes, and since 5 % 16 != 0 the count is 5 / 16 + 1 = 1 packet.
        List<Byte> volumn = getMusicVoiceLevel(volume);
        int length = volumn.size();
        byte[] contentCmd = new byte[2 + length];
        contentCmd[0] = (byte) 0xF0;
        contentCmd[1] = ConvertHelper.loUint16(((short) length));
        for (int i = 0; i < length; i++) {
            contentCmd[i + 2] = volumn.get(i);
        }
        List<Byte> volumnList = getByteFormArr(contentCmd);
        int contentSize = volumnList.size();
        int currentPackage = 1;
        int totalPackage = (contentSize % 16 == 0) ? (contentSize / 16) : (contentSize / 16 + 1);
        List<byte[]> sendCmdList = new ArrayList<>();
        while (currentPackage <= totalPackage) {
            sendCmdList.add(getByteArr(currentPackage, totalPackage, volumnList));
            currentPackage++;
        }
        try {
            send(sendCmdList);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * True when nothing has been sent yet or the toString forms differ, so two beans count as the
     * same exactly when their toString output matches.
     */
    private boolean isNeedSendMusic(MusicBean music) {
        if(previousMusic==null){
            return true;
        }else if(previousMusic.toString().equals(music.toString())){
            return false;
        }
        return true;
    }

    /**
     * Calls tagged DISPATCH_MUSIC_EVENT are dropped whatever their content; every other action
     * goes on to the pause check.
     */
    public void tellTheWatch(MusicBean music,String actionTAGREAl) {
        /**
         * 去除重复无效内容
         * 1、对比内容是否一致
         * 2、点击了暂停后800ms内不发送音乐变化
         */
        if(!isNeedSendMusic(music) || actionTAGREAl.equals(DISPATCH_MUSIC_EVENT)){
            Logger.t(TAG).e("【Music音乐发送】- "+actionTAGREAl+"-【重复内容不需要发送】 : "+music.toString());
            return;
        }
        // A pause from the watch is itself sent, and opens an 800 ms window in which other actions
        // are dropped; with a pause at t=1000, an update at t=1500 gives 500 <= 800 and is
        // dropped, while one at t=1900 gives 900, clears the flag and is sent.
        if (actionTAGREAl.equals(OPT_ACTION_DEVICE_PAUSE)){
            isClickPause = true ;
            clickPauseTime = System.currentTimeMillis();
        }else{
            if(isClickPause){ // 是否存在暂停事件
                if(System.currentTimeMillis()-clickPauseTime<=800){ //如果点击了暂停800ms内则不接受任何音乐内容变化
                    Logger.t(TAG).e("【Music音乐发送】- "+actionTAGREAl+"-【点击了暂停后800ms内不接受其他音乐变化】 : "+music.toString());
                    return;
                }
                isClickPause = false ;
            }
        }
        // 发出音乐变化
        Logger.t(TAG).e("【Music音乐发送】- "+actionTAGREAl+"-【不同内容需要发送】 : "+music.toString());
        List<byte[]> musicByteList = getMusicByteList(music);
        try {
            // Recorded even though SendContent may skip the packets while the watch face is
            // updating, so this content is then not sent again.
            previousMusic = music;
            send(musicByteList);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null track yields an empty list, which send ignores; fields go album, name, singer,
     * status, volume, and empty text fields drop out. With 35 content bytes, 35 % 16 = 3, so 35 /
     * 16 + 1 = 3 packets.
     */
    public List<byte[]> getMusicByteList(MusicBean music) {
        List<byte[]> sendCmdList = new ArrayList<>();
        if(music==null){
            return sendCmdList;
        }
        List<Byte> contentList = getMusicContentByte(getMusicAlbum(music.getMusicAlbum()),
                getMusicName(music.getMusicName()),
                getSingerName(music.getSingerName()),
                getPalyStatus(music.getPalyStatus()),
                getMusicVoiceLevel(music.getMusicVoiceLevel()));
        int contentSize = contentList.size();
        int totalPackage = (contentSize % 16 == 0) ? (contentSize / 16) : (contentSize / 16 + 1);
        int currentPackage = 1;
        while (currentPackage <= totalPackage) {
            sendCmdList.add(getByteArr(currentPackage, totalPackage, contentList));
            currentPackage++;
        }
        return sendCmdList;
    }

    /**
     * Builds one 20-byte packet: 0x99, 0x01, the 1-based packet number and the total, each as its
     * low byte, then up to 16 content bytes from offset (currentPackage - 1) * 16. For packet 3 of
     * 35 bytes, indices 32..34 fill result[4..6] and result[7..19] stay zero.
     */
    public static byte[] getByteArr(int currentPackage, int totalPackage,List<Byte> contentAndKey) {
        byte[] result = new byte[20];
        result[0] = (byte) 0x99;
        result[1] = 0x01;
        result[2] = ConvertHelper.loUint16(((short) currentPackage));
        result[3] = ConvertHelper.loUint16(((short) totalPackage));
        for (int i = 0; i < 16; i++) {
            int index = (currentPackage - 1) * 16 + i;
            if (index >= contentAndKey.size()) {
                break;
            }
            result[i + 4] = contentAndKey.get(index);
        }
        return result;
    }

    /**
     *  真正消息体提供
     */
    private List<Byte> getMusicContentByte(List<Byte> albumNamee,
                                           List<Byte> musicName,
                                           List<Byte> singerName,
                                           List<Byte> palyStatus,
                                           List<Byte> musicVoiceLevel) {
        // The outer header is 0xF0 then the low byte of the combined field length, so the result
        // is always two bytes longer than the fields.
        List<Byte> files = new ArrayList<>();
        //专辑
        files.addAll(albumNamee);
        //歌曲名
        files.addAll(musicName);
        //歌手名
        files.addAll(singerName);
        //音乐状态
        files.addAll(palyStatus);
        //播放声音大小
        files.addAll(musicVoiceLevel);
        int contentLength = files.size();
        byte[] contentCmd = new byte[contentLength + 2];
        contentCmd[0] = (byte) 0xF0;
        contentCmd[1] = ConvertHelper.loUint16(((short) contentLength));
        for (int i = 0; i < contentLength; i++) {
            contentCmd[i + 2] = files.get(i);
        }
        return getByteFormArr(contentCmd);
    }

    /**
     * 专辑名称
     */
    private List<Byte> getMusicAlbum(String albumNamee) {
        return getStringAndType(albumNamee, (byte) 0xA0);
    }

    /**
     * 歌曲名
     */
    private List<Byte> getMusicName(String musicName) {
        return getStringAndType(musicName, (byte) 0xA1);
    }

    /**
     * 歌手 名
     */
    private List<Byte> getSingerName(String singerName) {
        return getStringAndType(singerName, (byte) 0xA2);
    }

    /**
     * A text field is the type byte, the low byte of the UTF-8 byte count, then the bytes; the
     * count is in bytes, not characters, so a two-character Chinese title counts 6. Null or empty
     * text yields no field at all rather than a zero-length one.
     */
    private List<Byte> getStringAndType(String data, byte type) {
        if (isEmpty(data)) {
            return Collections.emptyList();
        }
        try {
            byte[] bytes = data.getBytes("UTF-8");
            byte[] result = new byte[bytes.length + 2];
            result[0] = type;
            result[1] = ConvertHelper.loUint16(((short) bytes.length));
            System.arraycopy(bytes, 0, result, 2, bytes.length);
            return getByteFormArr(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * 音乐播放状态
     */
    private List<Byte> getPalyStatus(int palyStatus) {
        // Fixed 3-byte field of type, length 1 and the status's low byte; getMusicVoiceLevel uses
        // the same layout with 0xA4.
        byte[] result = new byte[3];
        result[0] = (byte) 0xA3;
        result[1] = 0x01;
        result[2] = ConvertHelper.loUint16(((short) palyStatus));
        return getByteFormArr(result);
    }

    /**
     * 获取 音乐设定的音量大小
     */
    private List<Byte> getMusicVoiceLevel(int MusicVoiceLevel) {
        byte[] result = new byte[3];
        result[0] = (byte) 0xA4;
        result[1] = 0x01;
        result[2] = ConvertHelper.loUint16(((short) MusicVoiceLevel));
        return getByteFormArr(result);
    }


    private boolean isEmpty(String sn) {
        return sn == null || sn.length() == 0;
    }


    public static List<Byte> getByteFormArr(byte[] arr) {
        List<Byte> result = new ArrayList<>();
        for (byte a : arr) {
            result.add(a);
        }
        return result;
    }


    /**
     * 发送list给手表
     */
    public synchronized void send(List<byte[]> weatherList) throws InterruptedException {
        // Null or empty batches return before touching the timer or the completion flag.
        if (weatherList == null || weatherList.isEmpty()) {
            return;
        }
        // While the last packet of the previous batch has not run, this waits 30 ms and retries,
        // holding the object lock, so other send calls wait too.
        if(!isSingleTaskSendComplete){
            // 上一组尚未发完，稍等后重试
            SystemClock.sleep(30);
            send(weatherList) ;
            return;
        }
        int totalCount = weatherList.size();
        // Timer.cancel discards any of its tasks not yet run, so each batch gets a fresh Timer,
        // and the finally block makes one even if cancel throws.
        if(mTimer==null){
            mTimer = new Timer() ;
        }else{
            try {
                mTimer.cancel();
                mTimer = null ;
            }catch (RuntimeException e){
                e.printStackTrace();
            }finally {
                mTimer = new Timer();
            }
        }
        // Cleared before scheduling; only the task whose index equals the total sets it back, and
        // it is volatile because that write happens on the Timer thread.
        isSingleTaskSendComplete =false ;
        isSendingMusicInfo = true;
        currentSendCount =1;
        totalSendCount = totalCount;
        for (int i = 0; i < totalCount; i++) {
            //发出具体指令
            byte[] cmdContent = weatherList.get(i);
            SendContent task = new SendContent(cmdContent, i + 1, totalCount);
            // Packet i+1 runs 4 * (i+1) ms from now, so three packets go at 4, 8 and 12 ms, in
            // that order on the Timer's single thread.
            mTimer.schedule(task, 4 * (i+1));
            Logger.t(TAG).i("cmdlist->currentPackage=" + i + ",content=" + ConvertHelper.byte2HexForShow(cmdContent));
        }
    }


    /**
     * Carries one packet with its 1-based position, so the task for the last packet can mark the
     * batch done.
     */
    class SendContent extends TimerTask {
        private final byte[] smgCmd;

        private final int currentIndex;

        private final int totalCount;

        public SendContent(byte[] smgCmd, int currentIndex, int totalCount) {
            this.smgCmd = smgCmd;
            this.currentIndex = currentIndex;
            this.totalCount = totalCount;
        }

        @Override
        public void run() {
            // While the watch face is being updated the packet is skipped, yet completion is still
            // recorded below, so the batch ends as if it had been sent.
            if(!ZalteViaApplication.isUpdatingUI) {
                sendContentToWatch(smgCmd);
                Logger.t(TAG).e(" 非表盘UI传输过程中  | " +"发送音乐数据给手表");
            }else{
                Logger.t(TAG).e(" 表盘UI传输过程中  | " +"不发送音乐数据给手表");
            }
            isSingleTaskSendComplete = ( currentIndex == totalCount);
        }
    }

    /**
     * 发送音乐数据给手表
     */
    private void sendContentToWatch(byte[] smgCmd) {
        // A receiver registered for this action gets the raw packet under ble_cmd and a text
        // description under ble_optinon.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", smgCmd);
        intent.putExtra("ble_optinon", "发音乐信息给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 手表回复音乐操作之手表接力操作 诸如 播放/ 停止 上一曲 下一曲
     */
    public void handler(byte[] cmd) {
        // Replies shorter than 20 bytes are ignored; byte 1 picks the group, 0x02 for playback or
        // 0x03 for volume, and byte 2 the operation within it, and nothing happens while no
        // callback is set.
        Logger.t(TAG).e(" 收到手表音乐操作  | : " +  ConvertHelper.byte2HexForShow(cmd));
        if(cmd.length>=20){
            byte type = cmd[1];
            byte operateValue = cmd[2];
            if (type==0)return;
            switch (type) {
                case 0x02:
                    //播放状态
                    if(mOnMusicCallBack ==null){
                        return;
                    }
                    switch (operateValue) {
                        case 0x01://播放
                            Logger.t(TAG).e(" 收到手表音乐操作  | : 【播放】");
                            mOnMusicCallBack.onMusicPlay();
                            break;
                        case 0x02://暂停
                            Logger.t(TAG).e(" 收到手表音乐操作  | : 【暂停】");
                            mOnMusicCallBack.onMusicPause();
                            break;
                        case 0x03://上一首
                            Logger.t(TAG).e(" 收到手表音乐操作  | : 【上一首】");
                            mOnMusicCallBack.onMusicPre();
                            break;
                        case 0x04://下一首
                            Logger.t(TAG).e(" 收到手表音乐操作  | : 【下一首】");
                            mOnMusicCallBack.onMusicNext();
                            break;
                        default:
                            break;
                    }
                    break;
                case 0x03:
                    if(mOnMusicCallBack ==null){
                        return;
                    }
                    switch (operateValue) {
                        case 0x05://音乐增大
                            mOnMusicCallBack.onMusicVoiceUp();
                            break;
                        case 0x06://音量减小
                            mOnMusicCallBack.onMusicVoiceDown();
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /*************************    音量控制类相关    ********************************/

    private String getVolumeTypeDes(int volumeType){
        // Maps an AudioManager stream constant to a Chinese label, and any stream not listed gets
        // the generic label.
        String describle = "";
        switch (volumeType){
            case AudioManager.STREAM_VOICE_CALL:
                describle ="通话音量";
                break;
            case AudioManager.STREAM_SYSTEM:
                describle ="系统音量";

                break;
            case AudioManager.STREAM_RING:
                describle ="铃声音量";

                break;
            case AudioManager.STREAM_MUSIC:
                describle ="音乐音量";

                break;
            case AudioManager.STREAM_ALARM:
                describle ="警报音量";

                break;
            case AudioManager.STREAM_NOTIFICATION:
                describle ="通知音量";

                break;
            default:
                describle ="其他音量";
                break;
        }
        return describle;
    }

}
