/*
 * Renders the watch-face preview for the dial settings screen: a background image plus one visible
 * time block, whose upper, centre and lower icons are tinted with the chosen colour. On first
 * creation it inflates a layout picked by the watch UI type and binds either the three centre
 * containers or the four corner containers. It then loads the saved custom UI data as both the
 * current edit state and the last-applied baseline, and picks the background. Later edits arrive
 * through updateGravityLayout, which stores the position and redraws only the matching block. The
 * built view is kept in rootView and handed back on later onCreateView calls.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.WatchFaceElementUtils;
import com.evmero.zaltevia.view.RoundedImageView;

import app.galrebex.DialResourceMapper;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;

public class WatchFaceFragment extends Fragment {

    public View rootView;
    public RoundedImageView watchFaceImage;
    public LinearLayout centerTopLayout;
    public ImageView centerTopUp;
    public ImageView centerTop;
    public ImageView centerTopDown;
    public LinearLayout centerCenterLayout;
    public ImageView centerCenterUp;
    public ImageView centerCenter;
    public ImageView centerCenterDown;
    public LinearLayout centerBottomLayout;
    public ImageView centerBottomUp;
    public ImageView centerBottom;
    public ImageView centerBottomDown;
    public LinearLayout topLeftLayout;
    public ImageView topLeftUp;
    public ImageView topLeft;
    public ImageView topLeftDown;
    public LinearLayout topRightLayout;
    public ImageView topRightUp;
    public ImageView topRight;
    public ImageView topRightDown;
    public LinearLayout bottomLeftLayout;
    public ImageView bottomLeftUp;
    public ImageView bottomLeft;
    public ImageView bottomLeftDown;
    public LinearLayout bottomRightLayout;
    public ImageView ivBottomRightUp;
    public ImageView ivBottomRight;
    public ImageView ivBottomRightDown;
    public Context context;

    /**
     * True when the stored custom UI data has uiType 1; loadLocalGalreBex then shows the built-in
     * default face instead of any saved picture or video.
     */
    public boolean isCustomDial = false;

    // 手表UI类型
    public EWatchUIType watchUIType = null;

    // 自定义UI数据
    public UIDataCustom uiDataCustom = null;
    // 本地表盘文件路径
    public String dialDirPath = "";
    // 上一次的时间位置
    public UIGravity lastTimePosition = null;
    // 上一次的上方类型
    public UIType lastTimeUpType = null;
    // 上一次的下方类型
    public UIType lastTimeDownType = null;
    // 表盘时间位置
    public UIGravity timePosition = null;
    // 表盘 时间下方 UIType
    public UIType timeDownType = null;
    // 表盘 时间上方 UIType
    public UIType timeUpType = null;
    // 手表上一次的颜色
    public int lastColor = 0;
    // UI 颜色 app内使用的颜色
    public int uiColor = 0;


    /**
     * Returns null for a null bitmap, a circular crop for round watch types, and the same bitmap
     * otherwise. Callers skip setImageBitmap on null, so a failed decode leaves the current image
     * in place.
     */
    public static Bitmap toWatchFaceBitmap(Bitmap bitmap, EWatchUIType eWatchUIType) {
        if (bitmap == null) {
            return null;
        }
        if (eWatchUIType.isCircle) {
            return ImageUtil.getCircularBitmap(bitmap);
        } else {
            return bitmap;
        }
    }

    /**
     * Searches dialDirPath for a file whose name contains the last connected address, with colons
     * turned into underscores, and has an underscore-separated part equal to the absolute crc plus
     * .png. For example, address AA:BB and crc -123 match AA_BB_123.png, since the split gives AA,
     * BB and 123.png. Returns the absolute path of the first match in listing order, or null when
     * the folder is missing, cannot be listed, or holds no match.
     */
    public final String findLocalDialPath(long crc) {
        String lastAddress = ZalteViaApplication.getLastConnectAddress().replace(":", "_");
        File picDir = new File(dialDirPath);
        if (picDir.exists()) {
            File[] files = picDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    // 找到上次连接的设备的本地文件
                    if (fileName.contains(lastAddress)) {
                        Logger.t("-WatchFaceFragment-").i("找到当前的设备表盘 : " + fileName + " ， crc = " + crc);
                        String[] arr = fileName.split("_");

                        // A name that contains the address but splits into fewer than two parts is
                        // deleted and skipped.
                        if (arr.length < 2) {
                            Logger.t("-WatchFaceFragment-").i("delete getName:" + fileName);
                            file.delete();
                            continue;
                        }
                        // Using the absolute value lets a crc of 123 and a crc of -123 look up the
                        // same file name.
                        String targetCrc = Math.abs(crc) + ".png";

                        for (int i = 0; i < arr.length; i++) {
                            String s = arr[i];
                            if (s != null && s.equals(targetCrc)) {
                                Logger.t("-WatchFaceFragment-").i("找到当前设备上次传输的表盘:" + fileName + " crc = " + crc + " path = " + file.getAbsolutePath());
                                return file.getAbsolutePath();
                            }
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Shows the built-in face for the watch UI type and loads that type from preferences when it
     * is not yet set. If no type is found, the image is left as it is. Any exception is printed
     * and swallowed.
     */
    public final void showDefaultDial() {
        try {
            if (watchUIType == null) {
                watchUIType = AppSPUtil.getWatchUIType();
            }
            if (watchUIType != null) {
                watchFaceImage.setImageResource(watchUIType.defaultWatchFace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the preview background in priority order. Custom dials get the default face.
     * Otherwise a video dial is played, from local history or from an asset GIF, when one exists
     * and the last dial was not a picture. Failing that, the saved picture path is used, and with
     * no saved path a file is looked up by crc. Every lookup that finds nothing ends in
     * showDefaultDial.
     */
    public final void loadLocalGalreBex() {
        String dialPath = SpUtil.getString(context, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(context, "ble_last_connect_address", "").replace(":", "_");
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    默认的表盘背景 = " + dialPath);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    =========================上次的表盘信息================");
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    lastTimePosition = " + lastTimePosition);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    lastTimeUpType = " + lastTimeUpType);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    lastTimeDownType = " + lastTimeDownType);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    lastColor = " + lastColor);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    =========================当前的表盘信息================");
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    timePosition = " + timePosition);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    timeUpType = " + timeUpType);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    timeDownType = " + timeDownType);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    uiColor = " + uiColor);
        Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-    crc = " + (uiDataCustom == null ? "null" : uiDataCustom.getCrc()));
        if (isCustomDial) {
            showDefaultDial();
            return;
        }
        VideoFramesManager videoFramesManager = VideoFramesManager.getInstance();
        // Frame playback is stopped before every non-custom choice, including just before a new
        // video is started below.
        videoFramesManager.stopPlayVideoFrame();
        if (AppSPUtil.isHaveVideoDial() && VideoFramesManager.getLastDialType() != VideoFramesManager.LastDialType.PICTURE) {
            if (VideoFramesManager.getLastDialType() == VideoFramesManager.LastDialType.LOCAL_VIDEO) {
                videoFramesManager.playHistoryLocalVideoDial(watchFaceImage);
            } else {
                videoFramesManager.playAssentsGif(watchFaceImage);
            }
        } else if (!TextUtils.isEmpty(dialPath)) {
            //判断上次保存的路径是否包含本地手环地址
            if (!dialPath.contains(address)) {
                // 上次的默认表盘不是上次连接的设备表盘，查找本地表盘
                Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-: | 上一次的默认表盘不包含本设备地址，重新获取");
                // The saved path belongs to another device, so the file for the stored crc is
                // looked up instead. Without custom data there is no crc, and the default face is
                // shown.
                String path = uiDataCustom == null ? null : findLocalDialPath(uiDataCustom.getCrc());
                Logger.t("-WatchFaceFragment-").e("-loadLocalGalreBex-: | 从uiselect重新获取的表盘 = " + path);
                if (TextUtils.isEmpty(path)) {
                    // 找不到之前的crc表盘，没办法，只能给默认的咯
                    showDefaultDial();
                } else {
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    bmp = toWatchFaceBitmap(bmp, watchUIType);
                    if (bmp != null) {
                        watchFaceImage.setImageBitmap(bmp);
                    }
                }
            } else {
                // The saved path belongs to this device but the file may be gone, hence the
                // existence check before decoding.
                if (cn.peldevo.commons.util.CommonUtils.fileExists(dialPath)) {
                    Bitmap bmp = BitmapFactory.decodeFile(dialPath);
                    bmp = toWatchFaceBitmap(bmp, watchUIType);
                    if (bmp != null) {
                        watchFaceImage.setImageBitmap(bmp);
                    }

                } else {
                    Logger.t("-WatchFaceFragment-").e("-setDefaultImg-  文件不存在 ：" + dialPath);
                    showDefaultDial();
                }
            }
        } else {
            // No saved path at all: the same crc lookup as above, with the default face as
            // fallback.
            String path = uiDataCustom == null ? null : findLocalDialPath(uiDataCustom.getCrc());
            if (TextUtils.isEmpty(path)) {
                showDefaultDial();
            } else {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                bmp = toWatchFaceBitmap(bmp, watchUIType);
                if (bmp != null) {
                    watchFaceImage.setImageBitmap(bmp);
                }
            }
        }
    }


    /**
     * Shows a block's three icons: the centre icon every time, and the upper or lower icon only
     * when its type is not NONE. INVISIBLE rather than GONE keeps the hidden icon's space, so the
     * centre icon does not shift. Drawables come from DialResourceMapper, keyed by watch type,
     * timePosition and element type, so timePosition must already hold the position being drawn.
     */
    public final void setTypeView(ImageView topImageView, ImageView centerImageView, ImageView downImageView, UIType uiTypeUp, UIType uiTypeDown) {
        topImageView.setVisibility(uiTypeUp == UIType.NONE ? View.INVISIBLE : View.VISIBLE);
        centerImageView.setVisibility(View.VISIBLE);
        downImageView.setVisibility(uiTypeDown == UIType.NONE ? View.INVISIBLE : View.VISIBLE);
        Logger.t("-WatchFaceFragment-").e("-setTypeView- watchUIType = " + watchUIType + " , timePosition = " + timePosition + " , uiTypeUp = " + uiTypeUp + " , uiTypeDown = " + uiTypeDown);

        // 上方
        if (uiTypeUp != UIType.NONE) {
            int resId = DialResourceMapper.getFunctionWidgetDrawable(watchUIType, timePosition, uiTypeUp);
            Logger.t("-WatchFaceFragment-").i(uiTypeUp + ",uiTypeUp img:" + resId);
            topImageView.setImageResource(resId);
        }

        // 中间
        centerImageView.setImageResource(DialResourceMapper.getEditFunctionDrawable(watchUIType, timePosition));

        // 下方
        if (uiTypeDown != UIType.NONE) {
            int resId = DialResourceMapper.getFunctionWidgetDrawable(watchUIType, timePosition, uiTypeDown);
            Logger.t("-WatchFaceFragment-").i(uiTypeDown + ",uiTypeDown img:" + resId);
            downImageView.setImageResource(resId);
        }
    }

    /**
     * Redraws the icons and then tints them. The tint has to come after setTypeView because
     * setImageResource replaces each drawable. A null upper view means the block belongs to the
     * position family that onCreateView did not bind for this watch type, so nothing is drawn.
     */
    public final void tintTypeViews(UIType uiTypeUp, UIType uiTypeDown, int tint, ImageView topImageView, ImageView centerImageView, ImageView downImageView) {
        if (topImageView == null) {
            return;
        }
        setTypeView(topImageView, centerImageView, downImageView, uiTypeUp, uiTypeDown);
        // 着色
        DrawableCompat.setTint(topImageView.getDrawable(), tint);
        DrawableCompat.setTint(centerImageView.getDrawable(), tint);
        DrawableCompat.setTint(downImageView.getDrawable(), tint);

        if (uiTypeUp == uiTypeDown) {
            setTypeView(topImageView, centerImageView, downImageView, uiTypeUp, uiTypeDown);
            // 着色
            DrawableCompat.setTint(topImageView.getDrawable(), tint);
            DrawableCompat.setTint(centerImageView.getDrawable(), tint);
            DrawableCompat.setTint(downImageView.getDrawable(), tint);
        }
    }


    /**
     * Ignores a null position and otherwise stores it first, because setTypeView reads
     * timePosition to pick drawables. Only the containers of the bound family are touched:
     * centre-layout watches show the one of three that matches and hide the rest with GONE, and
     * corner watches do the same with four. A position from the other family hides every bound
     * container and, since its views are null, draws nothing.
     */
    public final void updateGravityLayout(UIGravity position, UIType uiTypeUp, UIType uiTypeDown, int tint) {
        if (position == null) {
            return;
        }
        this.timePosition = position;
        if (watchUIType.isTCBPosition()) {
            centerTopLayout.setVisibility(position == UIGravity.CENTER_TOP ? View.VISIBLE : View.GONE);
            centerCenterLayout.setVisibility(position == UIGravity.CENTER_CENTER ? View.VISIBLE : View.GONE);
            centerBottomLayout.setVisibility(position == UIGravity.CENTER_BOTTOM ? View.VISIBLE : View.GONE);
        } else {
            topLeftLayout.setVisibility(position == UIGravity.LEFT_TOP ? View.VISIBLE : View.GONE);
            topRightLayout.setVisibility(position == UIGravity.RIGHT_TOP ? View.VISIBLE : View.GONE);
            bottomLeftLayout.setVisibility(position == UIGravity.LEFT_BOTTOM ? View.VISIBLE : View.GONE);
            bottomRightLayout.setVisibility(position == UIGravity.RIGHT_BOTTOM ? View.VISIBLE : View.GONE);
        }
        Logger.t("-WatchFaceFragment-").e("gravity = " + position + " , uiTypeUp = " + uiTypeUp + " , uiTypeDown = " + uiTypeDown);
        // Each case passes the matching block's upper, centre and lower views to tintTypeViews;
        // for example, RIGHT_BOTTOM uses the ivBottomRight trio.
        switch (position) {
            case CENTER_CENTER:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, centerCenterUp, centerCenter, centerCenterDown);
                break;
            case CENTER_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, centerTopUp, centerTop, centerTopDown);
                break;
            case CENTER_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, centerBottomUp, centerBottom, centerBottomDown);
                break;
            case LEFT_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, topLeftUp, topLeft, topLeftDown);
                break;
            case RIGHT_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, topRightUp, topRight, topRightDown);
                break;
            case LEFT_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, bottomLeftUp, bottomLeft, bottomLeftDown);
                break;
            case RIGHT_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, tint, ivBottomRightUp, ivBottomRight, ivBottomRightDown);
                break;
            default:
                break;
        }


    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Logger.t("-WatchFaceFragment-").e("-onAttach- context");
        this.context = context;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.t("-WatchFaceFragment-").e("-onAttach- activity");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t("-WatchFaceFragment-").e("-onCreateView-");
        if (rootView == null) {

            watchUIType = AppSPUtil.getWatchUIType();
            // Inflated without a parent; the caller attaches the returned view.
            rootView = inflater.inflate(DialResourceMapper.getDialLayout(watchUIType), null);
            ButterKnife.bind(this, rootView);
            if (rootView != null) {
                // Only one family of view fields is bound, so the other family stays null for the
                // life of this fragment.
                if (watchUIType.isTCBPosition()) {
                    centerTopLayout = rootView.findViewById(R.id.llCenterTop);
                    centerTopUp = rootView.findViewById(R.id.ivCenterTopUp);
                    centerTop = rootView.findViewById(R.id.ivCenterTop);
                    centerTopDown = rootView.findViewById(R.id.ivCenterTopDown);
                    centerCenterLayout = rootView.findViewById(R.id.llCenterCenter);
                    centerCenterUp = rootView.findViewById(R.id.ivCenterCenterUp);
                    centerCenter = rootView.findViewById(R.id.ivCenterCenter);
                    centerCenterDown = rootView.findViewById(R.id.ivCenterCenterDown);
                    centerBottomLayout = rootView.findViewById(R.id.llCenterBottom);
                    centerBottomUp = rootView.findViewById(R.id.ivCenterBottomUp);
                    centerBottom = rootView.findViewById(R.id.ivCenterBottom);
                    centerBottomDown = rootView.findViewById(R.id.ivCenterBottomDown);
                } else {
                    topLeftLayout = rootView.findViewById(R.id.llTopLeft);
                    topLeftUp = rootView.findViewById(R.id.ivTopLeftUp);
                    topLeft = rootView.findViewById(R.id.ivTopLeft);
                    topLeftDown = rootView.findViewById(R.id.ivTopLeftDown);
                    topRightLayout = rootView.findViewById(R.id.llTopRight);
                    topRightUp = rootView.findViewById(R.id.ivTopRightUp);
                    topRight = rootView.findViewById(R.id.ivTopRight);
                    topRightDown = rootView.findViewById(R.id.ivTopRightDown);
                    bottomLeftLayout = rootView.findViewById(R.id.llBottomLeft);
                    bottomLeftUp = rootView.findViewById(R.id.ivBottomLeftUp);
                    bottomLeft = rootView.findViewById(R.id.ivBottomLeft);
                    bottomLeftDown = rootView.findViewById(R.id.ivBottomLeftDown);
                    bottomRightLayout = rootView.findViewById(R.id.llBottomRight);
                    ivBottomRightUp = rootView.findViewById(R.id.ivBottomRightUp);
                    ivBottomRight = rootView.findViewById(R.id.ivBottomRight);
                    ivBottomRightDown = rootView.findViewById(R.id.ivBottomRightDown);
                }
                watchFaceImage = rootView.findViewById(R.id.ivWatchFace);
                // The corner radius comes from the watch type so that the preview matches the face
                // shape.
                watchFaceImage.setRadius(watchUIType.roundedCorner);
            }


            // 获取UI地址
            FileUtilQ fileUtilQ = new FileUtilQ(context);
            // The folder has to be known before loadLocalGalreBex runs its crc lookup.
            dialDirPath = fileUtilQ.get_pack_files_zaltevia_ui_select();
            uiDataCustom = AppSPUtil.getUIDataCustom();
            // 获取服务器数据
            if (AppSPUtil.getUIDataServer() != null && uiDataCustom != null) {
                watchUIType = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
                // 下方
                int downType = uiDataCustom.getDownTimeType();
                // 上方
                int upType = uiDataCustom.getUpTimeType();
                // 时间位置
                int timePositionValue = uiDataCustom.getTimePosition();
                Logger.t("-WatchFaceFragment-").e("timePositionValue = " + timePositionValue);
                isCustomDial = uiDataCustom.getUiType() == 1;
                // On a first build timePosition is null, so the position and both element types
                // come from the stored values.
                if (timePosition == null) {
                    timePosition = UIGravity.getUIGravityByValue(timePositionValue);
                    // 获取上方方块类型
                    timeUpType = UIType.getUITypeByValue(upType);
                    // 获取下方方块类型
                    timeDownType = UIType.getUITypeByValue(downType);
                } else {
                    timePosition = UIGravity.CENTER_CENTER;
                    timeUpType = UIType.DISTANCE;
                    timeDownType = UIType.HEART;
                }
                // Converts the stored RGB888 value to the colour used in the app, passing whether
                // the face is round.
                int colorValue = uiDataCustom.getColor888();
                // 获取颜色
                uiColor = WatchFaceElementUtils.getAppColor(colorValue, watchUIType.isCircle);
                // Draws the loaded state right away so that the preview starts out matching the
                // stored data.
                updateGravityLayout(timePosition, timeUpType, timeDownType, uiColor);
            }


            // The same stored values become the last-applied baseline. This is set whenever custom
            // data exists, even without server data.
            if (uiDataCustom != null) {
                // 下方
                int downType = uiDataCustom.getDownTimeType();
                // 上方
                int upType = uiDataCustom.getUpTimeType();
                // 时间位置
                int timePositionValue = uiDataCustom.getTimePosition();
                isCustomDial = uiDataCustom.getUiType() == 1;
                // 获取上次的 UI
                lastTimePosition = UIGravity.getUIGravityByValue(timePositionValue);
                lastTimeUpType = UIType.getUITypeByValue(upType);
                lastTimeDownType = UIType.getUITypeByValue(downType);
                // watchUIType is loaded from preferences here if it is still unset, because
                // getAppColor needs its isCircle value.
                if (watchUIType == null) {
                    watchUIType = AppSPUtil.getWatchUIType();
                }
                lastColor = WatchFaceElementUtils.getAppColor(uiDataCustom.getColor888(), watchUIType.isCircle);
            }

            // Runs last, after dialDirPath, uiDataCustom, isCustomDial and watchUIType are set,
            // because the background choice reads all of them.
            loadLocalGalreBex();
        }
        final ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        // When the fragment leaves its host, it resets the shared transfer manager's data and
        // drops the stored context.
        super.onDetach();
        WatchFaceTransferManager.getInstance().resetData();
        this.context = null;
    }


    @Override
    public final void onPause() {
        super.onPause();
        Logger.t("-WatchFaceFragment-").e("-onPause-");


    }


    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("-WatchFaceFragment-").e("-onResume-");


    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.t("-WatchFaceFragment-").e("-onViewCreated-");


    }


}
