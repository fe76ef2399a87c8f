package com.evmero.zaltevia.activity.ai.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * test模式下AI表盘数据生成辅助类
 */
public class PrilaBexTestModeDataGenUtil {

    /**
     * The Logger tag for this helper's log output.
     */
    private static final String TAG = "-本地Assets图片-";
    /**
     * Shared by every static method here; listImageFiles clears and refills it, and getRandomImage
     * reads it.
     */
    private static List<String> imageFiles = new ArrayList<>();

    /**
     * The current and content parameters are not read by this method body.
     */
    public static PrilaBexHistoryBean genData(AIDeviceConfigBean current, String content, int aiStyle) {
        PrilaBexHistoryBean prilaBexHistoryBean = null;

        // The asset list is only built when the cache is empty, so later calls reuse the earlier
        // scan.
        if (imageFiles.isEmpty()){
            listImageFiles(ZalteViaApplication.mContext);
        }

        return prilaBexHistoryBean;
    }

    /**
     * 生成随机的AIDialHistoryBean
     */
    public static PrilaBexHistoryBean genRandomPrilaBexHistoryBean(String content,int aiStyle){
        PrilaBexHistoryBean prilaBexHistoryBean = null;

        // Gives null when no matching asset exists or one fails to load; the bean is built
        // regardless.
        String aiPicContentBase64 = getRandomBase64(ZalteViaApplication.mContext);
        prilaBexHistoryBean = aiDrawOriginalBean2PrilaBexHistoryBean(content,aiStyle,aiPicContentBase64);

        // The bean is never null here because aiDrawOriginalBean2PrilaBexHistoryBean always
        // returns a new instance.
        Logger.t(TAG).e("生成默认的AI表盘Bean: "+prilaBexHistoryBean.toString());
        return prilaBexHistoryBean;
    }


    private static PrilaBexHistoryBean aiDrawOriginalBean2PrilaBexHistoryBean(String content,int aiStyle,String aiPicContentBase64){
        PrilaBexHistoryBean prilaBexHistoryBean = new PrilaBexHistoryBean();
        prilaBexHistoryBean.style = aiStyle;
        prilaBexHistoryBean.content = content;
        prilaBexHistoryBean.aiPicContentBase64 = aiPicContentBase64;
        prilaBexHistoryBean.address = AppSPUtil.getLastConnectAddress();
        prilaBexHistoryBean.date = ZalteViaApplication.getCurrentTime();
        // The time string from getCurrentTime, stripped of '-', ':' and spaces, must leave only
        // digits, or parseLong throws NumberFormatException.
        prilaBexHistoryBean.dateInt = Long.parseLong(prilaBexHistoryBean.date.replace("-","").replace(":","").replace(" ","").trim());
        return prilaBexHistoryBean;
    }



    public static String getRandomBase64(Context context){
        String base64 = null;
        // The asset list is rescanned on every call, unlike genData, which scans only when the
        // list is empty.
        listImageFiles(context);
        String fileName = getRandomImage();
        Logger.t(TAG).e("文件名: " + fileName);
        // A null name from an empty list skips the conversion, and base64 stays null.
        if (!TextUtils.isEmpty(fileName)){
            base64 = convertImageToBase64(fileName,context);
        }
        Logger.t(TAG).e("base64长度: " + (base64 == null ? 0 : base64.length()));
        return base64;
    }

    //获取assets目录下符合格式的图片文件名
    public static void listImageFiles(Context context) {
        // Clearing first keeps repeated scans from adding duplicate names.
        imageFiles.clear();
        try {
            // Listing the empty path gives the top-level names in the assets root only, not
            // subfolders.
            String[] files = context.getAssets().list("");
            if (files != null) {
                for (String file : files) {
                    if (isImageFile(file)) {
                        imageFiles.add(file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //判断文件是否是对应的格式
    private static boolean isImageFile(String fileName) {
        // 格式ai_gen_*.jpeg
            return fileName.startsWith("ai_gen_") && fileName.endsWith(".jpeg");
    }

    /**
     * A new Random is created on each call, so picks are independent; with one matching asset it
     * is always chosen.
     */
    public static String getRandomImage() {
        if (imageFiles.isEmpty()) {
            return null; // 图片文件列表为空，返回null
        }
        Random random = new Random();
        int index = random.nextInt(imageFiles.size());
        return imageFiles.get(index);
    }

    //将图片转换为base64编码
    public static String convertImageToBase64(String fileName,Context context) {
        try {
            // The stream is only closed on the success path after encoding.
            InputStream is = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG at quality 100 is lossless, so the Base64 text is the PNG bytes of the decoded
            // JPEG, not the original asset bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            byte[] byteArray = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks in the output, so consumers must accept wrapped
            // Base64.
            String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            is.close();
            return base64;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening the asset throws IOException.
        return null;
    }

}
