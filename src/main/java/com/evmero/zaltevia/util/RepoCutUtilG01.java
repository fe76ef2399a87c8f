/*
 * Renders an ECG report, in the G01 layout, off screen and saves it as a compressed JPEG. The
 * constructors inflate a layout and keep its top block, ECG view and bottom tip in fields without
 * adding them to this LinearLayout. setData fills the texts, passes the samples, type values and
 * frequency to the ECG view, and records each part's measured size against the screen width.
 * startCut needs those sizes: it stacks the parts into one bitmap, adds a white margin, saves the
 * result through ImageUtil and compresses it with ImageCompressor. It returns the output path, or
 * "" if an IOException occurs.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.EcgRepoCutG01View;

import compress.ImageCompressor;

import java.io.File;
import java.io.IOException;

public class RepoCutUtilG01 extends LinearLayout {

    private final static String TAG = RepoCutUtilG01.class.getSimpleName();
    Context mContext;
    View mCutRootView;
    TextView mCutNickTv;
    TextView mCutDateTv;
    TextView mCutResultTv1;
    TextView mCutResultTv2;
    TextView mCutResultTv3;
    TextView mCutBottomTipTv;
    LinearLayout mCutTopLinearlayou;
    EcgRepoCutG01View mCutRepoView;

    /**
     * Part sizes filled in by setData. They are 0 before setData runs, which leaves startCut
     * without a valid bitmap size.
     */
    private int heightTop;
    private int widthTop;
    private int heightMiddle;
    private int widthMiddle;
    private int heightBottom;
    private int widthBottom;
    /**
     * Screen width from PhoneUtil. The combined image and every resized part share this width.
     */
    private int longPictureWidth;
    /**
     * Holds the ecgTyp argument of the last setData call; the same value is also passed to the ECG
     * view.
     */
    private int ecgTyp;
    /**
     * Target directory for the compressor. Only the single-argument constructor sets it; the
     * others leave it empty.
     */
    private String file_path = "";

    /**
     * A dp amount until init converts it to pixels, for example 60 at density 3. It pads the saved
     * image on both sides and at the bottom.
     */
    private float margin = 20;
    /**
     * Width cap handed to the compressor. startCut picks it from the image ratio and halves it
     * when it retries after out-of-memory.
     */
    private int finalCompressLongPictureWidth = 0;


    public RepoCutUtilG01(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RepoCutUtilG01(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RepoCutUtilG01(Context context) {
        super(context);
        init(context);
        FileUtilQ mFileUtil = new FileUtilQ(mContext.getApplicationContext());
        file_path = mFileUtil.get_pack_files_hbands();
    }

    /**
     * Adds 0.5 before the int cast to round: 20 dp at density 3.5 is 70.0, then 70.5, giving 70.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in reverse: 50 px at density 3 is 16.67, plus 0.5 is 17.17, giving 17.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void init(Context context) {
        mContext = context;
        longPictureWidth = PhoneUtil.getPhoneWid(mContext);
        // Converts margin to pixels once per instance; later arithmetic treats it as pixels.
        margin = dp2px(mContext, margin);
        initView();
    }

    private void initView() {
        // Not attached to this layout, so the views are only measured and drawn through layoutView
        // and the bitmap helpers.
        mCutRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_ecgrepo_shortcut_g, RepoCutUtilG01.this, false);
        mCutRepoView = (EcgRepoCutG01View) mCutRootView.findViewById(R.id.repo_middle);
        mCutTopLinearlayou = (LinearLayout) mCutRootView.findViewById(R.id.repo_top);
        mCutBottomTipTv = (TextView) mCutRootView.findViewById(R.id.repo_bottom);

        mCutResultTv1 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_1);
        mCutResultTv2 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_2);
        mCutResultTv3 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_3);
        mCutDateTv = (TextView) mCutRootView.findViewById(R.id.cut_repo_date);
        mCutNickTv = (TextView) mCutRootView.findViewById(R.id.cut_repo_nick);
        Log.i(TAG, "initView: heightTop=" + heightTop + ",widthTop=" + widthTop);
        Log.i(TAG, "initView: heightMiddle=" + heightTop + ",widthMiddle=" + widthTop);
        Log.i(TAG, "initView: heightBottom=" + heightTop + ",widthBottom=" + widthTop);

    }


    /**
     * Fills the texts and configures the ECG view, then measures each part. startCut needs the
     * sizes stored at the end of this method.
     */
    public void setData(int ecgType, int ecgTyp, String nickStr, String dateStr, String result1, String result2, String result3, int[] originSign, int[] originSignExtra, int freq) {
        this.ecgTyp = ecgTyp;
        mCutNickTv.setText(nickStr);
        mCutDateTv.setText(dateStr);
        mCutResultTv1.setText(result1);
        mCutResultTv2.setText(result2);
        mCutResultTv3.setText(result3);
        // Two type values arrive: ecgTyp goes to setEcgType, and ecgType goes to setOriginSign
        // together with both sample arrays.
        mCutRepoView.setEcgType(ecgTyp);
        mCutRepoView.setDrawFrequency(freq);
        mCutRepoView.setOriginSign(originSign, originSignExtra, ecgType);

        Log.i(TAG, "nickStr=" + nickStr);
        Log.i(TAG, "dateStr=" + dateStr);
        Log.i(TAG, "result1Str=" + result1);
        Log.i(TAG, "result2Str=" + result2);
        Log.i(TAG, "result3Str=" + result3);
        // The text views are laid out first. Only the top block, the ECG view and the tip provide
        // the stored sizes.
        layoutView(mCutNickTv);
        layoutView(mCutDateTv);
        layoutView(mCutResultTv2);
        layoutView(mCutTopLinearlayou);
        layoutView(mCutRepoView);
        layoutView(mCutBottomTipTv);
        heightTop = mCutTopLinearlayou.getMeasuredHeight();
        heightMiddle = mCutRepoView.getMeasuredHeight();
        heightBottom = mCutBottomTipTv.getMeasuredHeight();

        widthTop = mCutTopLinearlayou.getMeasuredWidth();
        widthMiddle = mCutRepoView.getMeasuredWidth();
        widthBottom = mCutBottomTipTv.getMeasuredWidth();
    }


    /**
     * Stacks the parts on a screen-wide bitmap, then copies it onto a larger white bitmap to add
     * margin on the left, the right and below. It then saves that bitmap, picks a compression
     * width from its ratio and returns the path of the compressed JPEG.
     */
    public String startCut() {
        // The tip's height is counted twice, which leaves a gap above it. With top 250, middle 800
        // and tip 50, the height is 1150, and the tip is drawn at y = 50 + 250 + 800 = 1100.
        int allBitmapHeight = heightTop + heightMiddle + 2 * heightBottom;
        Log.i(TAG, "startCut:allBitmapHeight=" + allBitmapHeight + ",longPictureWidth=" + longPictureWidth);
        Bitmap finalbitmap;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        try {
            finalbitmap = Bitmap.createBitmap(longPictureWidth, allBitmapHeight, config);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            config = Bitmap.Config.RGB_565;
            finalbitmap = Bitmap.createBitmap(longPictureWidth, allBitmapHeight, config);
        }
        Canvas canvas = new Canvas(finalbitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 防锯齿
        paint.setDither(true); // 防抖动
        paint.setFilterBitmap(true);// 对位图进行滤波处理

        // Each part is rendered into its own bitmap at the screen width before being drawn here.
        Bitmap topBitmapTmp = getLinearLayoutBitmap(mCutTopLinearlayou, widthTop, heightTop);
        canvas.drawBitmap(topBitmapTmp, 0, 0, paint);
        canvas.save();
        canvas.restore();

        Bitmap midBitmapTmo = getCustomBitmap(mCutRepoView, widthMiddle, heightMiddle);
        // The ECG view is drawn 20 dp below the top block; the tip's y position below does not
        // include this offset.
        canvas.drawBitmap(midBitmapTmo, 0, heightTop + dp2px(mContext, 20), paint);

        Bitmap bottomBitmapTmpp = getTextviewBitmap(mCutBottomTipTv, widthBottom, heightBottom);
        canvas.drawBitmap(bottomBitmapTmpp, 0, heightBottom + topBitmapTmp.getHeight() + midBitmapTmo.getHeight(), paint);

        Bitmap newFinalbitmap;
        try {
            // For example, width 1080 with margin 60 and height 1150 gives a 1200 by 1210 bitmap.
            newFinalbitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), config);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            config = Bitmap.Config.RGB_565;
            newFinalbitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), config);
        }
        Canvas newCanvas = new Canvas(newFinalbitmap);
        newCanvas.drawColor(Color.WHITE);
        // Drawing at x = margin and y = 0 puts white space on the left, the right and the bottom
        // only.
        newCanvas.drawBitmap(finalbitmap, margin, 0, paint);
        newCanvas.save();
        newCanvas.restore();

        String result = "";
        try {
            // The compressor works on the saved file, so the padded bitmap is written out first.
            String livingBackPath = ImageUtil.saveBitmapBackPath(mContext, newFinalbitmap);
            float imageRatio = ImageUtil.getImageRatio(livingBackPath);
            // A ratio of 15 gives width 750, a ratio of 6 gives 900, and a ratio of 2 keeps the
            // screen width.
            if (imageRatio >= 10) {
                finalCompressLongPictureWidth = 750;
            } else if (imageRatio >= 5 && imageRatio < 10) {
                finalCompressLongPictureWidth = 900;
            } else {
                finalCompressLongPictureWidth = longPictureWidth;
            }
            // Names the output file after the current system time from DateUtil.
            String livingBackName = "share_" + DateUtil.getSystemTimeSimple();
            try {
                ImageCompressor compressor = new ImageCompressor();
                compressor.maxWidth = 720; // 设置图片显示宽度
                compressor.maxHeight = 960;
                compressor.compressFormat = Bitmap.CompressFormat.JPEG; //压缩格式
                compressor.bitmapConfig = Bitmap.Config.ARGB_8888; //Bitmap.Config
                compressor.quality = 80; //质量(1~100)
                compressor.context = mContext;
                compressor.destinationDirectoryPath = mContext.getCacheDir().getPath()
                        + File.pathSeparator
                        + "CompressHelper";
                // These assignments override the 720, 960, cache-directory and first quality
                // settings above. The effective values are the chosen width, an unbounded height,
                // quality 80 and file_path.
                compressor.maxWidth = finalCompressLongPictureWidth;
                compressor.maxHeight = Integer.MAX_VALUE;
                compressor.quality = 80;
                compressor.fileName = livingBackName;
                compressor.compressFormat = Bitmap.CompressFormat.JPEG;
                compressor.destinationDirectoryPath = file_path;
                File file = compressor.compress(new File(livingBackPath));
                result = file.getAbsolutePath();
            } catch (OutOfMemoryError e) {
                // Retries once with a fresh compressor at half the width and quality 50; for
                // example, 900 becomes 450.
                e.printStackTrace();
                // retry with half the width and lower quality
                finalCompressLongPictureWidth /= 2;
                ImageCompressor compressor = new ImageCompressor();
                compressor.maxWidth = 720; // 设置图片显示宽度
                compressor.maxHeight = 960;
                compressor.compressFormat = Bitmap.CompressFormat.JPEG; //压缩格式
                compressor.bitmapConfig = Bitmap.Config.ARGB_8888; //Bitmap.Config
                compressor.quality = 80; //质量(1~100)
                compressor.context = mContext;
                compressor.destinationDirectoryPath = mContext.getCacheDir().getPath()
                        + File.pathSeparator
                        + "CompressHelper";
                compressor.maxWidth = finalCompressLongPictureWidth;
                compressor.maxHeight = Integer.MAX_VALUE;
                compressor.quality = 50;
                compressor.fileName = livingBackName;
                compressor.compressFormat = Bitmap.CompressFormat.JPEG;
                compressor.destinationDirectoryPath = file_path;
                File file = compressor.compress(new File(livingBackPath));

                result = file.getAbsolutePath();
            }
            //上参才是主角
        } catch (IOException e) {
            // result stays "" when saving or compressing throws IOException, and that empty string
            // is returned.
            e.printStackTrace();
        }
        Logger.t(TAG).i("result:" + result);
        return result;

    }

    /**
     * Draws the view at its measured size into an ARGB_8888 bitmap and resizes it to the screen
     * width at the same height. The next two helpers follow the same steps for the top block and
     * the ECG view.
     */
    private Bitmap getTextviewBitmap(TextView mTv, int width, int height) {
        Bitmap midBitmapTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas textCanvasTmp = new Canvas(midBitmapTmp);
        mTv.draw(textCanvasTmp);
        Bitmap displayEcgMidBitmapTmp = ImageUtil.resizeImage(midBitmapTmp, longPictureWidth, height);
        return displayEcgMidBitmapTmp;
    }

    private Bitmap getLinearLayoutBitmap(LinearLayout mCutLinearLayout, int width, int height) {
        Bitmap midBitmapTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas textCanvasTmp = new Canvas(midBitmapTmp);
        mCutLinearLayout.draw(textCanvasTmp);
        Bitmap displayEcgMidBitmapTmp = ImageUtil.resizeImage(midBitmapTmp, longPictureWidth, height);
        return displayEcgMidBitmapTmp;
    }

    private Bitmap getCustomBitmap(EcgRepoCutG01View mCutELinearLayout, int width, int height) {
        Bitmap midBitmapTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas midCanvasTmp = new Canvas(midBitmapTmp);
        mCutELinearLayout.draw(midCanvasTmp);
        Bitmap displayEcgMidBitmapTmp = ImageUtil.resizeImage(midBitmapTmp, longPictureWidth, height);
        return displayEcgMidBitmapTmp;
    }

    /**
     * Lays the view out at screen size, measures it with an exact screen width and a bounded
     * height, then lays it out at the measured size, which is the size draw uses.
     */
    private void layoutView(View view) {
        view.layout(0, 0, PhoneUtil.getPhoneWid(mContext), PhoneUtil.getPhoneHei(mContext));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(PhoneUtil.getPhoneWid(mContext), View.MeasureSpec.EXACTLY);
        // largest size a measure spec can carry, so the height is not limited
        int measuredHeight = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


}
