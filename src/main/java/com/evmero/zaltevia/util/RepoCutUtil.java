/*
 * Renders an ECG report off screen and saves it as a compressed JPEG. The constructors inflate a
 * layout and keep its top block, custom ECG view and bottom tip text in fields without adding them
 * to this LinearLayout. setData fills those views, measures each one against the screen width and
 * records their sizes. startCut depends on those sizes: it stacks the three parts into one bitmap,
 * pads it with a white margin, saves it through ImageUtil and compresses the saved file with
 * ImageCompressor. It returns the output path, or an empty string on an I/O failure.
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
import com.evmero.zaltevia.view.EcgRepoCutView;

import compress.ImageCompressor;

import java.io.File;
import java.io.IOException;

public class RepoCutUtil extends LinearLayout {

    private final static String TAG = RepoCutUtil.class.getSimpleName();
    Context mContext;
    View mCutRootView;
    TextView mCutNickTv;
    TextView mCutDateTv;
    TextView mCutResultTv1;
    TextView mCutResultTv2;
    TextView mCutResultTv3;
    TextView mCutBottomTipTv;
    LinearLayout mCutTopLinearlayou;
    EcgRepoCutView mCutRepoView;

    /**
     * Measured sizes of the top block, ECG view and bottom tip. setData sets them and startCut
     * reads them; they stay 0 until setData runs, and a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    private int heightTop;
    private int widthTop;
    private int heightMiddle;
    private int widthMiddle;
    private int heightBottom;
    private int widthBottom;
    /**
     * Screen width in pixels from PhoneUtil. It is the width of the combined image and the width
     * every part is resized to.
     */
    private int longPictureWidth;
    /**
     * Destination directory for the compressed file. Only the single-argument constructor fills
     * it; the other two constructors leave it empty.
     */
    private String file_path = "";

    /**
     * Starts as 20 dp and is converted to pixels once by init, for example 55 on a density-2.75
     * screen. startCut adds it on the left, the right and below the image.
     */
    private float margin = 20;
    /**
     * Target width for the compressor. startCut picks it from the saved image's ratio and halves
     * it on the out-of-memory retry.
     */
    private int finalCompressLongPictureWidth = 0;


    public RepoCutUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RepoCutUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RepoCutUtil(Context context) {
        super(context);
        init(context);
        // Resolves the directory that startCut later gives to the compressor as its destination.
        FileUtilQ mFileUtil = new FileUtilQ(mContext.getApplicationContext());
        file_path = mFileUtil.get_pack_files_hbands();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 20 dp at density 2.75 is 55.0,
     * then 55.5, stored as 55.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 100 px at density 3 is 33.33, plus 0.5 is 33.83,
     * truncated to 33.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void init(Context context) {
        mContext = context;
        longPictureWidth = PhoneUtil.getPhoneWid(mContext);
        // Replaces the dp default with its pixel value; from here on, margin is treated as pixels
        // everywhere.
        margin = dp2px(mContext, margin);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false, so these views are not children of this layout. They
        // are measured and drawn only through layoutView and the bitmap helpers.
        mCutRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_ecgrepo_shortcut, RepoCutUtil.this, false);
        mCutRepoView = (EcgRepoCutView) mCutRootView.findViewById(R.id.repo_middle);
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
     * Pushes the texts and the sample array into the inflated views, then measures every part. The
     * size fields are valid for startCut only after this call.
     */
    public void setData(String nickStr, String dateStr, String result1, String result2, String result3, int[] originSign) {
        mCutNickTv.setText(nickStr);
        mCutDateTv.setText(dateStr);
        mCutResultTv1.setText(result1);
        mCutResultTv2.setText(result2);
        mCutResultTv3.setText(result3);
        mCutRepoView.setOriginSign(originSign);

        Log.i(TAG, "nickStr=" + nickStr);
        Log.i(TAG, "dateStr=" + dateStr);
        Log.i(TAG, "result1Str=" + result1);
        Log.i(TAG, "result2Str=" + result2);
        Log.i(TAG, "result3Str=" + result3);
        // The three text views are laid out on their own first. Only the top block, the ECG view
        // and the bottom tip supply the sizes stored below.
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
     * Builds the image in two passes. The parts are stacked on a screen-wide bitmap, which is then
     * copied onto a larger white bitmap that adds margin on the left, the right and below. The
     * padded bitmap is saved, its ratio picks a compression width, and the compressed JPEG's path
     * is returned.
     */
    public String startCut() {
        // Twice the bottom height leaves a gap above the tip. With top 300, middle 900 and bottom
        // 60, the bitmap is 1320 tall, and the tip (resized to height 60) is drawn at y = 60 + 300
        // + 900 = 1260, ending at 1320.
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

        // Each part is drawn from its own off-screen bitmap, stretched to the screen width.
        Bitmap topBitmapTmp = getLinearLayoutBitmap(mCutTopLinearlayou, widthTop, heightTop);
        canvas.drawBitmap(topBitmapTmp, 0, 0, paint);
        canvas.save();
        canvas.restore();

        Bitmap midBitmapTmo = getCustomBitmap(mCutRepoView, widthMiddle, heightMiddle);
        // The ECG view is placed 20 dp below the top block. The tip's position below is computed
        // without this offset.
        canvas.drawBitmap(midBitmapTmo, 0, heightTop + dp2px(mContext, 20), paint);

        Bitmap bottomBitmapTmpp = getTextviewBitmap(mCutBottomTipTv, widthBottom, heightBottom);
        canvas.drawBitmap(bottomBitmapTmpp, 0, heightBottom + topBitmapTmp.getHeight() + midBitmapTmo.getHeight(), paint);

        Bitmap newFinalbitmap;
        try {
            // Padded size example: with width 1080, margin 55 and height 1320, the new bitmap is
            // 1190 by 1375.
            newFinalbitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), config);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            config = Bitmap.Config.RGB_565;
            newFinalbitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), config);
        }
        Canvas newCanvas = new Canvas(newFinalbitmap);
        newCanvas.drawColor(Color.WHITE);
        // Drawn at x = margin and y = 0, so the white border shows on the left, the right and the
        // bottom only.
        newCanvas.drawBitmap(finalbitmap, margin, 0, paint);
        newCanvas.save();
        newCanvas.restore();

        String result = "";
        try {
            // ImageUtil first writes the padded bitmap to a file; the compressor then reads that
            // file, not the bitmap.
            String livingBackPath = ImageUtil.saveBitmapBackPath(mContext, newFinalbitmap);
            float imageRatio = ImageUtil.getImageRatio(livingBackPath);
            // Taller images get a narrower target width: a ratio of 12 gives 750, a ratio of 7
            // gives 900, and a ratio of 3 keeps the screen width.
            if (imageRatio >= 10) {
                finalCompressLongPictureWidth = 750;
            } else if (imageRatio >= 5 && imageRatio < 10) {
                finalCompressLongPictureWidth = 900;
            } else {
                finalCompressLongPictureWidth = longPictureWidth;
            }
            // Names the output after the current system time from DateUtil.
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
                // These assignments override the 720 width, 960 height, first quality setting and
                // cache directory set above. The compressor therefore uses the chosen width, an
                // unbounded height, quality 80 and file_path.
                compressor.maxWidth = finalCompressLongPictureWidth;
                compressor.maxHeight = Integer.MAX_VALUE;
                compressor.quality = 80;
                compressor.fileName = livingBackName;
                compressor.compressFormat = Bitmap.CompressFormat.JPEG;
                compressor.destinationDirectoryPath = file_path;
                File file = compressor.compress(new File(livingBackPath));
                result = file.getAbsolutePath();
            } catch (OutOfMemoryError e) {
                // Retries once with a fresh compressor at half the target width and quality 50;
                // for example, 750 becomes 375.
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
            // On IOException the stack trace is printed and result stays empty, so the caller gets
            // "" instead of a path.
            e.printStackTrace();
        }
        Logger.t(TAG).i("result:" + result);
        return result;

    }

    /**
     * Draws the view at its measured size into an ARGB_8888 bitmap, then passes it to
     * ImageUtil.resizeImage with the screen width and the same height. The two helpers below do
     * the same for the top block and the ECG view.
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

    private Bitmap getCustomBitmap(EcgRepoCutView mCutELinearLayout, int width, int height) {
        Bitmap midBitmapTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas midCanvasTmp = new Canvas(midBitmapTmp);
        mCutELinearLayout.draw(midCanvasTmp);
        Bitmap displayEcgMidBitmapTmp = ImageUtil.resizeImage(midBitmapTmp, longPictureWidth, height);
        return displayEcgMidBitmapTmp;
    }

    /**
     * Lays the view out at screen size, measures it with an exact screen width and a bounded
     * height, then lays it out again at its measured size so that draw uses those bounds.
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
