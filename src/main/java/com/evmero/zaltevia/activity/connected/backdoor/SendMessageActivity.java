/*
 * Builds notification payloads from the typed title and content and sends them to a watch as fixed
 * 20-byte packets over a local broadcast. A spinner position picks the category. sendSocail
 * dispatches to one of the static packet builders, then hands the list to a timer scheduler that
 * spaces sends 120 ms apart. Each timer task calls sendBytes, which broadcasts the packet unless a
 * data-read flag blocks it. The static MAX_SEND_PACKAGE cap, loaded from preferences, limits both
 * the packet count written into headers and how many packets are sent, and a second executor can
 * repeat the whole send at a fixed interval.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Every builder lays out a packet the same way. Index 0 holds 194, index 1 the category, indices 3
 * and 4 the count and the 1-based packet number, and index 5 a contact flag. Indices 6 to 19 carry
 * up to 14 payload bytes, and unused bytes stay zero.
 */
public class SendMessageActivity extends Activity {

    /**
     * Held so anonymous runnables and timer tasks can reach preferences and the broadcast manager
     * without qualifying the outer instance.
     */
    public final SendMessageActivity context = this;

    @BindView(R.id.title_socail)
    EditText editSocailText;

    @BindView(R.id.content_socail)
    EditText contentSocailText;

    @BindView(R.id.spinner1)
    Spinner spinner;
    /**
     * Spinner position as set by onItem, read by sendSocail to pick a category: 0 phone, 1
     * message, 15 remapped, and any other position used as the category byte.
     */
    public int selectedMode = 0;

    //每个命令最多能发几包, default为4包.
    public static int MAX_SEND_PACKAGE = 4;


    /**
     * Only records the position; nothing is sent until a send button is pressed.
     */
    @OnItemSelected(R.id.spinner1)
    public void onItem(AdapterView<?> parent, View v, int position, long id) {

        selectedMode = position;
    }

    @BindView(R.id.ed_loop_count)
    EditText mEdLoopCount;

    @BindView(R.id.ed_loop_diff)
    EditText mEdLoopDiff;


    /**
     * Repeats sendSocail every loopDiff ms until loopCount sends have happened or the connection
     * preference turns false. For example, count 3 and diff 1000 sends at 0, 1000 and 2000 ms, and
     * at 3000 ms the task sees loopIndex == 3 and shuts the executor down.
     */
    @OnClick(R.id.btn_onto_socail_loop)
    public void sendSocailMult() {
        int loopCount = 0;
        int loopDiff = 1000;
        try {
            // If parsing fails here, loopCount stays 0 and the first tick shuts the executor down
            // at once. If only the interval fails to parse, it keeps the 1000 ms default.
            loopCount = Integer.parseInt(mEdLoopCount.getText().toString());
            loopDiff = Integer.parseInt(mEdLoopDiff.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less, so
        // such input returns before any executor is touched.
        if (loopDiff <= 0)
            return;

        // Only one loop runs at a time. Shutting down a scheduled pool created by Executors
        // cancels its periodic task by default, so the earlier loop stops.
        if (executor != null)
            executor.shutdown();
        loopIndex = 0;

        final int count = loopCount;
        executor = Executors.newScheduledThreadPool(1);
        // The task runs on the executor's own thread, so sendSocail and the builders it calls run
        // off the UI thread here.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Checked on every tick, so a disconnect mid-loop ends the loop and resets the
                // counter instead of queuing more sends.
                if (SpUtil.getBoolean(context, "ble_is_connect_device_success", false)) {
                    // count is captured as a final copy. Editing the loop-count field during a run
                    // has no effect until the button is pressed again.
                    if (loopIndex < count) {
                        sendSocail();
                        loopIndex++;
                    } else {
                        if (executor != null)
                            executor.shutdown();
                        loopIndex = 0;
                    }
                } else {
                    if (executor != null)
                        executor.shutdown();
                    loopIndex = 0;
                }

            }
        }, 0, loopDiff, TimeUnit.MILLISECONDS);

    }

    /**
     * Number of sends done by the current loop. It is reset to 0 whenever the loop ends, is
     * stopped, or is restarted.
     */
    public int loopIndex = 0;
    /**
     * Executor for the repeat loop. It is replaced, never reused, on each start, and shut down by
     * stop, by the loop itself and by onDestroy.
     */
    public ScheduledExecutorService executor;

    /**
     * Stops only the repeat loop. Packets already queued on the timer still go out.
     */
    @OnClick(R.id.btn_loop_stop)
    public void stop() {
        if (executor != null)
            executor.shutdown();
        loopIndex = 0;
    }

    /**
     * Also called from the repeat loop. It reads both text fields at call time, so each repetition
     * sends whatever the fields hold then.
     */
    @OnClick(R.id.btn_onto_socail)
    public void sendSocail() {
        String title = editSocailText.getText().toString();
        String content = contentSocailText.getText().toString();
        switch (selectedMode) {
            case 0: //电话
                // nickname_post_number decides the phone layout. 0 means a single title packet;
                // any other value is the number of packets the name may span.
                int postNumberPhone = SpUtil.getInt(context, "nickname_post_number", 0);
                sendBytes(BleProfile.PHONE_CMD);

                // With no title, the content is sent in the title's place and the contact flag is
                // cleared, so the watch receives the text with flag 0 instead of 1.
                boolean isHavePhoneContactName = true;
                if (TextUtils.isEmpty(title)) {
                    title = content;
                    isHavePhoneContactName = false;
                }
                try {
                    Logger.t("SendMessageActivity").e("取发送内容：" + title);
                    Logger.t("SendMessageActivity").e("NICKNAME_POST_NUMBER=" + postNumberPhone);

                    // PHONE_CMD has already been broadcast synchronously above. The title packet
                    // is delayed 500 ms on the shared timer so it follows that command.
                    if (postNumberPhone == 0) {//单独发 标题 包
                        byte[] bytes = buildTitlePacket(isHavePhoneContactName, title);
                        if (timer == null) {
                            timer = new Timer();
                        }
                        timer.schedule(new SendMessageTask(context, bytes), 500);
                        Logger.t("SendMessageActivity").e("最终发送byte:" + ConvertHelper.byte2HexForShow(bytes));
                    } else {
                        // Here postNumberPhone both fixes the count written into the headers and
                        // caps how many of the built packets are scheduled.
                        ArrayList<byte[]> cmdListPhone = buildContentPacketsLimited(isHavePhoneContactName, title, postNumberPhone);
                        scheduleSendsLimited(cmdListPhone, postNumberPhone);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1://消息
                // For messages the contact flag in the first packet reflects whether content is
                // present, not the title.
                boolean isHaveContactName = true;
                if (TextUtils.isEmpty(content)) { //内容为空
                    isHaveContactName = false;
                }
                try {
                    int postNumberContent = SpUtil.getInt(context, "nickname_post_number", 0);
                    Logger.t("SendMessageActivity").e("NICKNAME_POST_NUMBER=" + postNumberContent);

                    // Both branches cap sending at MAX_SEND_PACKAGE. Extra packets built beyond it
                    // are dropped by the scheduler, not by the builder.
                    if (postNumberContent == 0) {//标题+内容 发送
                        ArrayList<byte[]> cmdList_od = buildTitleContentPackets(isHaveContactName, title, content);
                        scheduleSendsLimited(cmdList_od, MAX_SEND_PACKAGE);
                    } else {
                        ArrayList<byte[]> cmdList = buildNickContentPackets(isHaveContactName, title, content, postNumberContent);
                        scheduleSendsLimited(cmdList, MAX_SEND_PACKAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Position 15 is sent with category byte 17 rather than its own position.
            case 15:
                sendMessage((byte) 17, title, content);
                break;
            default: //其余消息
                // Every remaining position becomes the category byte through sendMessage, which
                // joins title and content into one text.
                sendMessage(ConvertHelper.loUint16((short) selectedMode), title, content);
        }


    }

    /**
     * Splits the UTF-8 bytes of content into 14-byte segments, one packet each, with the contact
     * flag fixed at 2. Empty content gives an empty list.
     */
    public static ArrayList<byte[]> buildContentPackets(byte category, String content) throws Exception {
        byte[] buffer = content.getBytes("UTF-8");
        int byteLength = buffer.length;//总字节数
        // Ceiling division. For 30 bytes, 30 / 14 = 2 with remainder 2, so 3 packets carrying 14,
        // 14 and 2 bytes.
        int allPackage = byteLength / 14;
        if (byteLength % 14 != 0) allPackage = allPackage + 1;

        // The header count is capped at MAX_SEND_PACKAGE, but the loop still builds every packet.
        // For 70 bytes, 5 packets are built, and scheduleSends sends at most the cap.
        int readsendAllPackage = allPackage;
        if (allPackage > MAX_SEND_PACKAGE)
            readsendAllPackage = MAX_SEND_PACKAGE;

        Logger.t("SendMessageActivity").i("cmdlist->" + "content = " + content);
        Logger.t("SendMessageActivity").i("cmdlist->" + "data = " + ConvertHelper.byte2HexForShow(buffer));
        Logger.t("SendMessageActivity").i("cmdlist->" + "byteLength=" + byteLength + ",allPackage=" + allPackage + ",readsendAllPackage=" + readsendAllPackage);

        // Initial capacity only; the list grows as packets are added.
        ArrayList<byte[]> cmdList = new ArrayList<>(allPackage);

        int currentPackage = 1; // 每个包的编号
        while (currentPackage <= allPackage) {
            // A fresh array is used per packet, so unused trailing bytes of a short last segment
            // stay zero.
            final byte[] cmd = new byte[20];
            int z = 0;
            cmd[z++] = (byte) 194;
            cmd[z++] = category;
            cmd[z++] = 0; //内容长度 ，最多14+，如果不够填0;
            cmd[z++] = ConvertHelper.loUint16((short) readsendAllPackage);
            cmd[z++] = ConvertHelper.loUint16((short) currentPackage);
            //联系人是否存在;
            cmd[z++] = 2;
            // The last packet takes the remainder. For 30 bytes it starts at offset 28 and copies
            // 2 bytes.
            if (currentPackage == allPackage) {//最后一个包
                int content_length = byteLength - (currentPackage - 1) * 14; //最后一个数据段长度
                // z is 6 here, so z - 3 addresses index 3. The segment length is written over the
                // count stored there a few lines up, and index 2 keeps its zero.
                cmd[z - 3] = ConvertHelper.loUint16((short) content_length);
                System.arraycopy(buffer, (currentPackage - 1) * 14, cmd, z, ConvertHelper.loUint16((short) content_length));
            } else {
                cmd[z - 3] = ConvertHelper.loUint16((short) 14);
                System.arraycopy(buffer, (currentPackage - 1) * 14, cmd, z, 14);
            }
            cmdList.add(cmd);
            currentPackage++;
        }
        return cmdList;
    }


    /**
     * Produces one title packet followed by content packets, all with category 1. Packet 1 carries
     * the title bytes and the contact flag; later packets carry 14-byte content segments with flag
     * 2.
     */
    public static ArrayList<byte[]> buildTitleContentPackets(boolean isHaveContactPhone, String title, String content) throws Exception {
        byte[] titleByte = ConvertHelper.getNickByte(title, 12);
        int byteTitleLenght = titleByte.length;

        byte[] buffer = content.getBytes("UTF-8");
        int byteContentLenght = buffer.length;//总字节数
        int allPackage = byteContentLenght / 14;

        // One packet is added for the title before the remainder rounds up. For 20 content bytes:
        // 20 / 14 = 1, plus 1 for the title is 2, plus 1 for the remainder is 3. Empty content
        // gives 1, a title-only list.
        allPackage = allPackage + 1;//+头
        if (byteContentLenght % 14 != 0) allPackage = allPackage + 1;
        int readsendAllPackage = allPackage;
        if (allPackage > MAX_SEND_PACKAGE)
            readsendAllPackage = MAX_SEND_PACKAGE;

        Logger.t("SendMessageActivity").e("cmdlist->" + "byteTitleLenght=" + byteTitleLenght + ",byteContentLenght=" + byteContentLenght + ",allPackage=" + allPackage);
        Logger.t("SendMessageActivity").e("cmdlist->" + "byteTitle=" + title + ",byteTitleArray=" + ConvertHelper.byte2HexForShow(titleByte));
        Logger.t("SendMessageActivity").e("cmdlist->" + "byteContent=" + content + ",byteContentArray=" + ConvertHelper.byte2HexForShow(buffer));

        ArrayList<byte[]> cmdList = new ArrayList<>(allPackage);

        int currentPackage = 1; // 每个包的编号
        while (currentPackage <= allPackage) {
            final byte[] cmd = new byte[20];
            int z = 0;
            cmd[z++] = (byte) 194;
            cmd[z++] = 1;
            cmd[z++] = 0; //内容长度 ，最多14+，如果不够填0;
            cmd[z++] = ConvertHelper.loUint16((short) readsendAllPackage);
            cmd[z++] = ConvertHelper.loUint16((short) currentPackage);
            //联系人是否存在;
            cmd[z++] = 2;
            // Packet 1 is always the title. z is 6, so z - 1 is the flag at index 5 and z - 3 is
            // index 3, which receives the title length.
            if (currentPackage == 1) {
                if (isHaveContactPhone)
                    cmd[z - 1] = 1;
                else
                    cmd[z - 1] = 0;
                cmd[z - 3] = ConvertHelper.loUint16((short) byteTitleLenght);
                System.arraycopy(titleByte, 0, cmd, z, byteTitleLenght);
            } else {
                // Content packets are offset by 2: packet 1 is the title, and numbering is
                // 1-based. Packet 2 reads from byte 0 and packet 3 from byte 14.
                if (currentPackage == allPackage) {//最后一个包
                    // For 20 content bytes the last packet is number 3: 20 - (3 - 2) * 14 = 6
                    // bytes copied from offset 14.
                    int lastPackageLenght = byteContentLenght - (currentPackage - 2) * 14; //最后一个数据段长度
                    cmd[z - 3] = ConvertHelper.loUint16((short) lastPackageLenght);
                    System.arraycopy(buffer, (currentPackage - 2) * 14, cmd, z, ConvertHelper.loUint16((short) lastPackageLenght));
                } else {
                    System.arraycopy(buffer, (currentPackage - 2) * 14, cmd, z, 14);
                    cmd[z - 3] = ConvertHelper.loUint16((short) 14);
                }
            }
            cmdList.add(cmd);
            currentPackage++;
        }

        for (int i = 0; i < cmdList.size(); i++) {
            Logger.t("SendMessageActivity").e("cmdlist->" + i + "," + ConvertHelper.byte2HexForShow(cmdList.get(i)));
        }
        return cmdList;
    }

    /**
     * A single phone-call packet. Category 0 and packet number 1 are fixed, and the title bytes
     * come from getNickByte with a limit of 12.
     */
    public static byte[] buildTitlePacket(boolean isHaveContactPhone, String title) throws Exception {
        byte[] titleByte = ConvertHelper.getNickByte(title, 12);
        int byteTitleLenght = titleByte.length;
        final byte[] cmd = new byte[20];
        int z = 0;
        cmd[z++] = (byte) 194;
        cmd[z++] = 0;//来电
        cmd[z++] = 0; //内容长度 ，最多14+，如果不够填0;
        // Index 3 starts as 1 but is replaced below by the title length, because z - 3 addresses
        // index 3 once z has reached 6.
        cmd[z++] = 1;
        cmd[z++] = 1;
        //联系人是否存在;
        cmd[z++] = 2;
        if (isHaveContactPhone)
            cmd[z - 1] = 1;
        else
            cmd[z - 1] = 0;
        // The title length written here is also the number of bytes copied after index 5, so
        // titleByte must not exceed the 14 free bytes.
        cmd[z - 3] = ConvertHelper.loUint16((short) byteTitleLenght);
        Logger.t("SendMessageActivity").e("最终发送内容[byte]：" + ConvertHelper.byte2HexForShow(titleByte));
        Logger.t("SendMessageActivity").e("最终发送内容[byte], byteLength：" + byteTitleLenght);
        System.arraycopy(titleByte, 0, cmd, z, byteTitleLenght);
        return cmd;
    }

    /**
     * Like buildContentPackets, but with category 0 and a chosen contact flag, and limitNumber
     * replacing MAX_SEND_PACKAGE as the header-count cap. The caller passes the same limit to
     * scheduleSendsLimited.
     */
    public static ArrayList<byte[]> buildContentPacketsLimited(boolean isHaveContactName, String content, int limitNumber) throws UnsupportedEncodingException {
        byte[] buffer = content.getBytes("UTF-8");
        int byteLength = buffer.length;//总字节数
        int allPackage = byteLength / 14;
        if (byteLength % 14 != 0) allPackage = allPackage + 1;

        // Only the header value is capped. For 40 bytes and a limit of 2, 3 packets are still
        // built and the scheduler sends the first 2.
        int readsendAllPackage = allPackage;
        if (allPackage > limitNumber)
            readsendAllPackage = limitNumber;

        Logger.t("SendMessageActivity").i("cmdlist->" + content + ", byteLength=" + byteLength + ",allPackage=" + allPackage + ",content=" + ConvertHelper.byte2HexForShow(buffer));
        ArrayList<byte[]> cmdList = new ArrayList<>(allPackage);

        int currentPackage = 1; // 每个包的编号
        while (currentPackage <= allPackage) {
            final byte[] cmd = new byte[20];
            int z = 0;
            cmd[z++] = (byte) 194;
            cmd[z++] = 0;//类型
            cmd[z++] = 0; //内容长度 ，最多14+，如果不够填0;
            cmd[z++] = ConvertHelper.loUint16((short) readsendAllPackage);
            cmd[z++] = ConvertHelper.loUint16((short) currentPackage);

            // Unlike the other multi-packet builders, every packet here carries the same flag, not
            // only the first.
            if (isHaveContactName)
                cmd[z++] = 1;//联系人是否存在;
            else
                cmd[z++] = 0;
            if (currentPackage == allPackage) {//最后一个包
                int content_length = byteLength - (currentPackage - 1) * 14; //最后一个数据段长度
                cmd[z - 3] = ConvertHelper.loUint16((short) content_length);
                System.arraycopy(buffer, (currentPackage - 1) * 14, cmd, z, ConvertHelper.loUint16((short) content_length));
            } else {
                cmd[z - 3] = ConvertHelper.loUint16((short) 14);
                System.arraycopy(buffer, (currentPackage - 1) * 14, cmd, z, 14);
            }
            cmdList.add(cmd);
            currentPackage++;
        }
        return cmdList;
    }

    /**
     * Spreads the title over up to nickNameTitleNumber packets, then fills the remaining packets
     * up to MAX_SEND_PACKAGE with content, shortened with "..." if needed. All packets use
     * category 1, title packets carry the contact flag, and content packets carry 2.
     */
    public static ArrayList<byte[]> buildNickContentPackets(boolean isHaveContactPhone, String title, String content, int
            nickNameTitleNumber) throws Exception {
        Logger.t("SendMessageActivity").i("***************************************");
        Logger.t("SendMessageActivity").i("nickNameTitleNumber=" + nickNameTitleNumber);
        Logger.t("SendMessageActivity").i("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE);
        Logger.t("SendMessageActivity").i("isHaveContactName=" + isHaveContactPhone);
        Logger.t("SendMessageActivity").i("title=" + title);
        Logger.t("SendMessageActivity").i("content=" + content);
        Logger.t("SendMessageActivity").i("***************************************");
        //title
        byte[] titleByte = ConvertHelper.getNickByte(title, 14 * nickNameTitleNumber);
        int byteTitleLenght = titleByte.length;

        // Title packets are rounded up, then capped at nickNameTitleNumber. For a 20-byte title
        // and a limit of 2: 20 / 14 = 1, plus 1 for the remainder, giving 2.
        int titlePackage = byteTitleLenght / 14;
        if (byteTitleLenght % 14 != 0) titlePackage = titlePackage + 1;
        if (titlePackage > nickNameTitleNumber)
            titlePackage = nickNameTitleNumber;


        //content
        int byteContentLenght = content.getBytes().length;
        // The content budget is what the title leaves free. With MAX 4 and one title packet that
        // is 14 * 3 = 42 bytes; with no room left the budget is zero or negative, no prefix fits,
        // and content is left as is.
        if (byteContentLenght > 14 * (MAX_SEND_PACKAGE - titlePackage)) {
            //截短内容并加上"..."，使其不超过剩余包的字节数
            int nickPackagesLimiteNumber = 14 * (MAX_SEND_PACKAGE - titlePackage);
            int structureLenght = "...".getBytes().length;

            // Drops one character at a time so multi-byte characters are never split. For 50 ASCII
            // bytes and a 42-byte budget it stops at 39 characters, and 39 + 3 = 42 bytes are
            // kept.
            for (int i = content.length() - 1; i > 0; i--) {
                String contentShort = content.substring(0, i);
                if ((contentShort.getBytes().length + structureLenght) <= nickPackagesLimiteNumber) {
                    content = contentShort + "...";
                    break;
                }

            }
        }//content 裁切完毕
        Logger.t("SendMessageActivity").i("titlePackage=" + titlePackage);
        Logger.t("SendMessageActivity").i("ti=" + new String(titleByte, "UTF-8"));
        byte[] buffer = content.getBytes("UTF-8");
        int byteContentLength = buffer.length;
        int contentPackage = byteContentLength / 14;
        if (byteContentLength % 14 != 0) contentPackage = contentPackage + 1;
        Logger.t("SendMessageActivity").i("contentPackage=" + contentPackage);

        // readsendAllPackage is capped at MAX_SEND_PACKAGE but never below the title count. With
        // MAX 4 and 4 title packets it stays 4, and the content loop below runs zero times.
        int allPackage = titlePackage + contentPackage;
        int readsendAllPackage = allPackage;
        if (allPackage > MAX_SEND_PACKAGE)
            readsendAllPackage = MAX_SEND_PACKAGE;
        // Keeps every title packet numbered within the advertised total when the title alone
        // exceeds the cap.
        if (titlePackage > readsendAllPackage)
            readsendAllPackage = titlePackage;

        Logger.t("SendMessageActivity").i("readsendAllPackage=" + readsendAllPackage);
        Logger.t("SendMessageActivity").i("titleByte->" + ConvertHelper.byte2HexForShow(titleByte));
        ArrayList<byte[]> cmdList = new ArrayList<>(allPackage);

        int currentPackage = 1; // 每个包的编号
        // Title packets come first and are numbered 1 to titlePackage. Each carries up to 14 bytes
        // of titleByte in order.
        while (currentPackage <= titlePackage) {
            final byte[] cmd = new byte[20];
            int z = 0;
            cmd[z++] = (byte) 194;
            cmd[z++] = 1;
            cmd[z++] = 0; //内容长度
            cmd[z++] = ConvertHelper.loUint16((short) readsendAllPackage);
            cmd[z++] = ConvertHelper.loUint16((short) currentPackage);
            if (isHaveContactPhone)
                cmd[z++] = 1; //联系人是否存在;
            else
                cmd[z++] = 0;
            // The cap at 14 keeps the copy inside the packet when the title bytes exceed
            // titlePackage * 14, which can happen once titlePackage has been capped.
            if (currentPackage == titlePackage) {
                //最后一个数据段长度
                int title_length = byteTitleLenght - (currentPackage - 1) * 14;
                if (title_length > 14) title_length = 14;
                cmd[z - 3] = ConvertHelper.loUint16((short) title_length);
                System.arraycopy(titleByte, (currentPackage - 1) * 14, cmd, z, ConvertHelper.loUint16((short) title_length));
            } else {
                cmd[z - 3] = ConvertHelper.loUint16((short) 14);
                System.arraycopy(titleByte, (currentPackage - 1) * 14, cmd, z, 14);
            }
            cmdList.add(cmd);
            currentPackage++;
        }
        for (int i = 0; i < cmdList.size(); i++) {
            Logger.t("SendMessageActivity").i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdList.get(i)));
        }

        Logger.t("SendMessageActivity").i("----------");


        Logger.t("SendMessageActivity").i("contentByte->" + ConvertHelper.byte2HexForShow(buffer));
        //传输内容
        for (currentPackage = titlePackage + 1; currentPackage <= readsendAllPackage; currentPackage++) {
            // Content packets are numbered after the title but read content from offset 0. Packet
            // titlePackage + 1 starts at byte 0, the next at byte 14.
            Logger.t("SendMessageActivity").i("position->" + (currentPackage - titlePackage - 1));
            final byte[] cmd = new byte[20];
            int z = 0;
            cmd[z++] = (byte) 194;
            cmd[z++] = 1;
            cmd[z++] = 0; //内容长度
            cmd[z++] = ConvertHelper.loUint16((short) readsendAllPackage);
            cmd[z++] = ConvertHelper.loUint16((short) currentPackage);

            cmd[z++] = 2; //联系人是否存在;
            if (currentPackage == readsendAllPackage) {//最后一个包
                Logger.t("SendMessageActivity").i("contentByteLength->" + byteContentLength);
                Logger.t("SendMessageActivity").i("titlePackage->" + titlePackage);
                // Remainder after the full content packets before the last. For 42 content bytes
                // with 1 title packet and a total of 4: 42 - (4 - 1 - 1) * 14 = 14.
                int lastPackageLenght = byteContentLength - ((readsendAllPackage - titlePackage - 1) * 14); //最后一个数据段长度
                if (lastPackageLenght > 14)
                    lastPackageLenght = 14;
                cmd[z - 3] = ConvertHelper.loUint16((short) lastPackageLenght);
                // Same offset formula as the non-final branch, so the last segment starts right
                // after the previous full one.
                int starBytePositionForLast = (currentPackage - titlePackage - 1) * 14;
                Logger.t("SendMessageActivity").i("lastPackageLenght->" + lastPackageLenght);
                System.arraycopy(buffer, starBytePositionForLast, cmd, z, ConvertHelper.loUint16((short) lastPackageLenght));
            } else {
                cmd[z - 3] = ConvertHelper.loUint16((short) 14);
                int starBytePosition = (currentPackage - titlePackage - 1) * 14;
                System.arraycopy(buffer, starBytePosition, cmd, z, 14);
            }
            cmdList.add(cmd);
        }
        for (int i = 0; i < cmdList.size(); i++) {
            Logger.t("SendMessageActivity").i("cmdlistn->" + i + "," + ConvertHelper.byte2HexForShow(cmdList.get(i)));
        }
        return cmdList;
    }

    /**
     * TimerTask bound to this activity. It runs on the Timer's thread, so sendBytes may be called
     * off the UI thread.
     */
    public final class SendTask extends TimerTask {
        public final byte[] sendBytes;

        public SendTask(byte[] bytes) {
            this.sendBytes = bytes;
        }

        @Override
        public final void run() {
            SendMessageActivity.this.sendBytes(sendBytes);
        }
    }

    /**
     * Sends the first maxPackage packets, or fewer, at 0, 120, 240 ms and so on, on the shared
     * timer. Unlike scheduleSends it keeps the existing timer, so tasks already queued still run.
     */
    public final void scheduleSendsLimited(ArrayList<byte[]> cmdList, int maxPackage) throws InterruptedException {
        if (cmdList.isEmpty()) return;
        //限制发包数量
        int sendpackCount = cmdList.size();
        // Packets beyond the cap are never sent. Four built and a cap of 2 means packets 1 and 2
        // go out.
        if (sendpackCount > maxPackage) sendpackCount = maxPackage;


        Logger.t("SendMessageActivity").e("MAX_SEND_PACKAGE=" + maxPackage + ",sendpackCount：" + sendpackCount);
        if (timer == null) {
            timer = new Timer();
        }
        for (int currentPackage = 0; currentPackage < sendpackCount; currentPackage++) {  // [发送任务]
            final byte[] sendBytes = cmdList.get(currentPackage);
            // send command every 120ms
            long delay = currentPackage * 120;
            // Delays are relative to the moment of scheduling. Calls made in quick succession
            // interleave on the single timer thread.
            timer.schedule(new SendTask(sendBytes), delay);
        }
    }

    /**
     * 执行发送任务
     */
    public Timer timer;

    /**
     * Sends up to MAX_SEND_PACKAGE packets at 120 ms intervals. It first replaces any existing
     * timer, so pending sends from earlier calls of either scheduler, or from the 500 ms phone
     * task, are dropped.
     */
    public final void scheduleSends(ArrayList<byte[]> cmdList) throws InterruptedException {
        if (cmdList.isEmpty()) return;
        int sendpackCount = cmdList.size();
        // Reloads the static cap from msgPostNumber, default 4, so the builders called afterwards
        // use the new value too.
        MAX_SEND_PACKAGE = SpUtil.getInt(context, "msgPostNumber", 4);
        if (sendpackCount > MAX_SEND_PACKAGE) sendpackCount = MAX_SEND_PACKAGE;

        Logger.t("SendMessageActivity").e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount：" + sendpackCount);
        // A cancelled Timer cannot accept new tasks, so a new one is always created, in the
        // finally block even if cancel throws.
        if (timer == null) {
            timer = new Timer();
        } else {
            try {
                timer.cancel();
                timer = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                timer = new Timer();
            }
        }

        for (int currentPackage = 0; currentPackage < sendpackCount; currentPackage++) {  // [发送任务]
            final byte[] sendBytes = cmdList.get(currentPackage);
            // send command every 120ms
            long delay = currentPackage * 120;
            // The loop reads only the capped count of entries from cmdList, so longer lists never
            // overrun it.
            timer.schedule(new SendTask(sendBytes), delay);
            Logger.t("SendMessageActivity").i("cmdlist->" + "currentPackage=" + currentPackage + ",content=" + ConvertHelper.byte2HexForShow(sendBytes));
        }
    }

    /**
     * Broadcasts a fixed close command, which is not shaped by the packet builders.
     */
    @OnClick(R.id.btn_home_send)
    public void onClose() {
        sendBytes(BleProfile.MSG_PHONE_CLOSE_CMD);
    }

    /**
     * Final step for every packet. When neither flag is set, the bytes go out in a local broadcast
     * with extras ble_cmd and ble_optinon, and only receivers registered in this process receive
     * them.
     */
    public final void sendBytes(byte[] bytes) {
        // If either static flag is set, the packet is not queued for later. It is dropped, and the
        // toast asks the user to resend later.
        if (!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable()) {
            Intent commandIntent = CommonUtils.logAndCreateIntent(Logger
                    .t("SendMessageActivity"), "发内容给手表", new Object[0], "bbc_batter_server");
            commandIntent.putExtra("ble_cmd", bytes);
            commandIntent.putExtra("ble_optinon", "发内容给手表");
            LocalBroadcastManager.getInstance(context).sendBroadcast(commandIntent);
        } else {
            // Usually called from a Timer or executor thread, so the toast must be posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SendMessageActivity.this, "正在读取数据，一会发", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
    }

    /**
     * Joins title, a colon and content into one text, shortens it to fit MAX_SEND_PACKAGE packets,
     * then builds and sends it with the given category byte.
     */
    public final void sendMessage(byte category, String title, String content) {

        int nickNamePostNumber = SpUtil.getInt(context, "nickname_post_number", 0);
        Logger.t("SendMessageActivity").e("NICKNAME_POST_NUMBER=" + nickNamePostNumber);


        final StringBuilder contentbf;
        // With nickname_post_number 0 the title is limited to 12; otherwise to 14 bytes per
        // allowed packet, so a value of 2 gives 28.
        if (nickNamePostNumber == 0)
            contentbf = new StringBuilder(ConvertHelper.getNickString(title, 12)).append(":");
        else
            contentbf = new StringBuilder(ConvertHelper.getNickString(title, nickNamePostNumber * 14)).append(":");
        contentbf.append(content.toString());

        String contentMsg = contentbf.toString();
        Logger.t("SendMessageActivity").i("contentMsg->" + contentMsg);

        int byteContentLenght = contentMsg.getBytes().length;
        // The whole text, title included, must fit 14 * MAX_SEND_PACKAGE bytes; with MAX 4 that is
        // 56. Longer text is cut one character at a time until its bytes plus 3 for "..." fit.
        if (byteContentLenght > 14 * (MAX_SEND_PACKAGE)) {
            //截短内容并加上"..."，使其不超过全部包的字节数
            int nickPackagesLimiteNumber = 14 * (MAX_SEND_PACKAGE);
            int structureLenght = "...".getBytes().length;

            // i stops above 0, so if no prefix fits the text is left unchanged.
            for (int i = contentMsg.length() - 1; i > 0; i--) {
                String contentShort = contentMsg.substring(0, i);
                if ((contentShort.getBytes().length + structureLenght) <= nickPackagesLimiteNumber) {
                    contentMsg = contentShort + "...";
                    break;
                }

            }
        }//content 裁切完毕
        if (TextUtils.isEmpty(contentMsg))
            return;
        try {
            // MAX_SEND_PACKAGE is read here before scheduleSends reloads it, so a preference
            // change takes effect in headers only from the next send.
            ArrayList<byte[]> cmdList = buildContentPackets(category, contentMsg);
            scheduleSends(cmdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only finishes the activity; onDestroy then stops the loop and the timer.
     */
    @OnClick(R.id.lay_back_home)
    public void onBack() {
        finish();
    }

    /**
     * ButterKnife.bind must run after setContentView, or the bound fields and click handlers stay
     * unset.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmessage);
        ButterKnife.bind(this);
        // Loaded before any button can be pressed, so the static builders see the stored cap from
        // the first send.
        MAX_SEND_PACKAGE = SpUtil.getInt(context, "msgPostNumber", 4);

        // Order matters: each index is the spinner position stored in selectedMode, and from
        // position 2 on it is the category byte sent, except position 15.
        String[] mItems = {"phone", "msg", "Wechat", "QQ", "Sina", "Facebook", "Twiiter", "Flickr", "Linkin", "Whatsapp", "Line", "Instagram", "Snapchat", "Skype", "Gmail", "钉钉", "企业微信", "其他", "tiktok", "telegram", "connected2", "KakaoTalk", "警右", "messager", "zalo", "viber"};
        //创建一个数组适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        spinner.setAdapter(adapter);

    }

    /**
     * Stops both background sources so no packet is broadcast after the activity is gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shutdown cancels the periodic loop task; loopIndex is cleared for symmetry with stop.
        if (executor != null)
            executor.shutdown();
        loopIndex = 0;
        // Cancelling discards every packet still queued by either scheduler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
