/*
 * Shows a preview of the watch face: a background picture in watchFaceView plus, at one chosen
 * position, a column of three element images (upper function, middle edit image, lower function)
 * tinted in one colour. onCreateView inflates the layout for the saved watch UI type once, binds
 * either the three centre columns or the four corner columns, then fills the current and last*
 * fields from the saved custom dial data and calls loadLocalDial. loadLocalDial chooses between
 * the default face, a replayed video or GIF dial through VideoFramesManager, the saved picture
 * path, or a picture found in dialFilesDir by crc. Other screens drive it through the public
 * methods; updateWatchUiView and the loaders need onCreateView to have run, since they use the
 * bound views and watchUIType.
 */
package com.evmero.zaltevia.activity.ai.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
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

import java.io.File;

public class DialFaceFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; SpUtil and FileUtilQ read it, so the loaders and
     * onCreateView must run while the fragment is attached.
     */
    public Context context;
    /**
     * Kept across view recreation so the layout is inflated and bound only once; onCreateView
     * detaches it from any old parent before handing it back.
     */
    public View rootView;

    //type 全
    public RoundedImageView watchFaceView;

    //type1 : tcb
    public LinearLayout centerTopLayout;
    /**
     * The centre-top column's upper element, middle edit image and lower element; the centre views
     * are bound only when the watch UI type reports isTCBPosition, otherwise they stay null.
     */
    public ImageView centerTopUpView;
    public ImageView centerTopView;
    public ImageView centerTopDownView;

    public LinearLayout centerCenterLayout;
    public ImageView centerCenterUpView;
    public ImageView centerCenterView;
    public ImageView centerCenterDownView;

    public LinearLayout centerBottomLayout;
    public ImageView centerBottomUpView;
    public ImageView centerBottomView;
    public ImageView centerBottomDownView;


    //type2 : wsdc
    public LinearLayout topLeftLayout;
    /**
     * Corner columns, bound only for UI types that are not TCB; for TCB types these fields stay
     * null, which tintTypeViews relies on to skip drawing.
     */
    public ImageView topLeftUpView;
    public ImageView topLeftView;
    public ImageView topLeftDownView;

    public LinearLayout topRightLayout;
    public ImageView topRightUpView;
    public ImageView topRightView;
    public ImageView topRightDownView;

    public LinearLayout bottomLeftLayout;
    public ImageView bottomLeftUpView;
    public ImageView bottomLeftView;
    public ImageView bottomLeftDownView;

    public LinearLayout bottomRightLayout;
    public ImageView bottomRightUpView;
    public ImageView bottomRightView;
    public ImageView bottomRightDownView;


    /**
     * A null bitmap stays null; circle types get the circular crop from ImageUtil, all others are
     * returned unchanged, so callers only need one null check.
     */
    public static Bitmap applyWatchShape(Bitmap bitmap, EWatchUIType uiType) {
        if (bitmap == null) return null;
        return uiType.isCircle ? ImageUtil.getCircularBitmap(bitmap) : bitmap;
    }

    /**
     * When true, loadLocalDial shows only the default face and leaves any video playback alone;
     * set from the custom data's uiType == 1 or by setInfo and setDefaultUI.
     */
    public boolean isSpecialUi = false;
    /**
     * Read from AppSPUtil in onCreateView and possibly replaced there by the custom data's UI
     * type; loadDefaultDial refills it when still null.
     */
    public EWatchUIType watchUIType = null;
    public UIDataCustom customData = null;
    /**
     * 自定义文件夹路径
     */
    public String dialFilesDir = "";

    /* 上次表盘的时间位置 */
    public UIGravity lastTimePosition = null;
    public UIType lastTimeUpType = null;
    public UIType lastTimeDownType = null;

    /**
     * The position whose column is currently shown; setTypeView reads this field, so
     * updateWatchUiView stores it before drawing.
     */
    public UIGravity timePosition = null;
    // 时间布局的下面
    public UIType timeDownType = null;
    // 时间布局的上面
    public UIType timeUpType = null;

    /**
     * Colours converted by WatchFaceElementUtils.getAppColor from the stored 888 colour and the
     * circle flag; uiColor is also the tint restoreWatchFace reuses.
     */
    public int lastColor = 0;
    public int uiColor = 0;

    // 在表盘目录中查找当前设备、文件名中带有该 crc 的表盘文件；名称格式不对的文件会被删除
    public final String findLocalDialFile(long crc) {
        // Colons become underscores so the connected device's address can be matched inside file
        // names.
        String address = ZalteViaApplication.getLastConnectAddress().replace(":", "_");
        File file = new File(dialFilesDir);
        if (file.exists()) {
            // listFiles gives null when the path is not a readable directory, in which case
            // nothing is searched and null is returned.
            File[] files = file.listFiles();
            if (files != null) {
                for (File fl : files) {
                    String name = fl.getName();
                    if (name.contains(address)) {
                        Logger.t("-DialFaceFragment-").i("找到当前的设备表盘 : " + name + " ， crc = " + crc);
                        // The name is cut at underscores and one part must equal the absolute crc
                        // plus ".png"; for crc -1234 that is "1234.png", so a name ending
                        // "_1234.png" matches and its path is returned at once.
                        String[] split = name.split("_");
                        String str = Math.abs(crc) + ".png";
                        if (split.length >= 2) {
                            for (String a : split) {
                                if (a != null && a.equals(str)) {
                                    Logger.t("-DialFaceFragment-").i("找到当前设备上次传输的表盘:" + name + " crc = " + crc);
                                    return fl.getAbsolutePath();
                                }
                            }
                        } else {
                            // A file naming this device but holding no underscore cannot carry a
                            // crc part, so it is removed from the folder.
                            Logger.t("-DialFaceFragment-").i("delete getName:" + name);
                            fl.delete();
                        }
                    }
                }
            }
        }
        // Reached when the folder is missing or no file for this device carries the crc.
        return null;
    }

    public final void loadDefaultDial() {
        try {
            // Falls back to the saved UI type; any exception while setting the resource is printed
            // and swallowed, leaving the previous image.
            watchUIType = watchUIType == null ? AppSPUtil.getWatchUIType() : watchUIType;
            if (watchUIType != null) {
                int drawable = watchUIType.defaultWatchFace;
                watchFaceView.setImageResource(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadLocalDial() {
        //本地表盘
        String localDialPath = SpUtil.getString(context, "PIC_DIAL_PATH", "");
        String lastConnectAddress = SpUtil.getString(context, "ble_last_connect_address", "").replace(":", "_");
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    默认的表盘背景 = " + localDialPath);

        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    =========================上次的表盘信息================");
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    lastTimePosition = " + lastTimePosition);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    lastTimeUpType = " + lastTimeUpType);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    lastTimeDownType = " + lastTimeDownType);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    lastColor = " + lastColor);

        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    =========================当前的表盘信息================");
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    timePosition = " + timePosition);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    timeUpType = " + timeUpType);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    timeDownType = " + timeDownType);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    uiColor = " + uiColor);
        Logger.t("-DialFaceFragment-").e("-loadLocalGalreBex-    crc = " + (null == customData ? "null" : customData.getCrc()));

        // Special UI only shows the default face; the video and picture checks below are skipped.
        if (isSpecialUi) {
            loadDefaultDial();
        } else {
            VideoFramesManager framesManager = VideoFramesManager.getInstance();
            // Frames still playing are stopped before the video-dial checks, whichever branch is taken.
            framesManager.stopPlayVideoFrame();
            //如果当前表盘已经设置好了，那么直接返回
            if (AppSPUtil.isHaveVideoDial()) {
                //判断最后数据是什么？
                //情况1 本地视频表盘，直接重新本地视频表盘进行重置
                if (framesManager.getLastDialType() == VideoFramesManager.LastDialType.PICTURE) {
                    // 图片表盘按下面的本地图片加载
                } else {
                    // A local video dial is replayed from its saved frames, any other non-picture
                    // type plays the bundled GIF; both draw into watchFaceView.
                    if (framesManager.getLastDialType() == VideoFramesManager.LastDialType.LOCAL_VIDEO) {
                        framesManager.playHistoryLocalVideoDial(watchFaceView);
                    } else {
                        framesManager.playAssentsGif(watchFaceView);
                    }

                    // Returning here keeps the picture code below from overwriting the video
                    // frames.
                    return;
                }

            }
            //本地表盘
            if (!TextUtils.isEmpty(localDialPath)) {
                // The saved path is used only when it contains this device's address, that is when
                // it was stored for the watch now connected; otherwise the crc search picks the
                // picture.
                if (localDialPath.contains(lastConnectAddress)) {
                    // A stored path whose file is gone falls back to the default face; a file that
                    // fails to decode leaves the current image in place.
                    if (cn.peldevo.commons.util.CommonUtils.fileExists(localDialPath)) {
                        Bitmap bitmap = applyWatchShape(BitmapFactory.decodeFile(localDialPath), watchUIType);
                        if (null != bitmap) {
                            watchFaceView.setImageBitmap(bitmap);
                        }
                    } else {
                        Logger.t("-DialFaceFragment-").e("-setDefaultImg-  文件不存在 ：" + localDialPath);
                        loadDefaultDial();
                    }
                } else {
                    // customData may be null on this path and the one below; the default face is shown then.
                    String localFilePath = customData == null ? null : findLocalDialFile(customData.getCrc());
                    if (TextUtils.isEmpty(localFilePath)) {
                        loadDefaultDial();
                    } else {
                        Bitmap bitmap = applyWatchShape(BitmapFactory.decodeFile(localFilePath), watchUIType);
                        if (null != bitmap) {
                            watchFaceView.setImageBitmap(bitmap);
                        }
                    }
                }
            } else {
                // No stored picture path at all: the same crc search and default fallback as
                // above.
                String localFilePath = customData == null ? null : findLocalDialFile(customData.getCrc());
                if (TextUtils.isEmpty(localFilePath)) {
                    loadDefaultDial();
                } else {
                    Bitmap bitmap = applyWatchShape(BitmapFactory.decodeFile(localFilePath), watchUIType);
                    if (null != bitmap) {
                        watchFaceView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Upper and lower images are hidden with INVISIBLE, which keeps their space, when their type
     * is NONE; the middle image is always visible with the edit drawable DialResourceMapper picks
     * for the UI type and timePosition field.
     */
    public final void setTypeView(ImageView imageView, ImageView imageView1, ImageView imageView2, UIType uiTypeUp, UIType uiTypeDown) {
        imageView.setVisibility(uiTypeUp == UIType.NONE ? View.INVISIBLE : View.VISIBLE);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(uiTypeDown == UIType.NONE ? View.INVISIBLE : View.VISIBLE);
        Logger.t("-DialFaceFragment-").e("-setTypeView- watchUIType = " + watchUIType + " , timePosition = " + timePosition + " , uiTypeUp = " + uiTypeUp + " , uiTypeDown = " + uiTypeDown);
        if (uiTypeUp != UIType.NONE) {
            int res = DialResourceMapper.getFunctionWidgetDrawable(watchUIType, timePosition, uiTypeUp);
            Logger.t("-DialFaceFragment-").i(uiTypeUp + ",uiTypeUp img:" + res);
            imageView.setImageResource(res);
        }
        int res = DialResourceMapper.getEditFunctionDrawable(watchUIType, timePosition);
        imageView1.setImageResource(res);
        if (uiTypeDown != UIType.NONE) {
            int res2 = DialResourceMapper.getFunctionWidgetDrawable(watchUIType, timePosition, uiTypeDown);
            Logger.t("-DialFaceFragment-").i(uiTypeDown + ",uiTypeDown img:" + res2);
            imageView2.setImageResource(res2);
        }
    }

    /**
     * A null first view means the gravity belongs to the other layout family, whose views were
     * never bound, so nothing is drawn.
     */
    public final void tintTypeViews(final UIType uiTypeUp, final UIType uiTypeDown, int color, ImageView imageView, ImageView imageView1, ImageView imageView2) {
        if (imageView == null) {
            return;
        }
        setTypeView(imageView, imageView1, imageView2, uiTypeUp, uiTypeDown);
        // Tinting follows setTypeView because setImageResource replaces the drawables that setTint
        // acts on.
        DrawableCompat.setTint(imageView.getDrawable(), color);
        DrawableCompat.setTint(imageView1.getDrawable(), color);
        DrawableCompat.setTint(imageView2.getDrawable(), color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(imageView, imageView1, imageView2, uiTypeUp, uiTypeDown);
            DrawableCompat.setTint(imageView.getDrawable(), color);
            DrawableCompat.setTint(imageView1.getDrawable(), color);
            DrawableCompat.setTint(imageView2.getDrawable(), color);
        }
    }

    /**
     * A null gravity is ignored and leaves timePosition and the layouts unchanged.
     */
    public final void updateWatchUiView(UIGravity gravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        if (gravity == null) {
            return;
        }
        // Stored first because setTypeView builds its drawable lookups from this field.
        timePosition = gravity;

        // Only the layouts of the bound family are toggled: the one matching gravity becomes
        // VISIBLE and the rest GONE. For a TCB type given LEFT_TOP all three centre layouts are
        // hidden and, with topLeftUpView null, tintTypeViews draws nothing.
        if (watchUIType.isTCBPosition()) {
            centerTopLayout.setVisibility(gravity == UIGravity.CENTER_TOP ? View.VISIBLE : View.GONE);
            centerCenterLayout.setVisibility(gravity == UIGravity.CENTER_CENTER ? View.VISIBLE : View.GONE);
            centerBottomLayout.setVisibility(gravity == UIGravity.CENTER_BOTTOM ? View.VISIBLE : View.GONE);
        } else {
            topLeftLayout.setVisibility(gravity == UIGravity.LEFT_TOP ? View.VISIBLE : View.GONE);
            topRightLayout.setVisibility(gravity == UIGravity.RIGHT_TOP ? View.VISIBLE : View.GONE);
            bottomLeftLayout.setVisibility(gravity == UIGravity.LEFT_BOTTOM ? View.VISIBLE : View.GONE);
            bottomRightLayout.setVisibility(gravity == UIGravity.RIGHT_BOTTOM ? View.VISIBLE : View.GONE);
        }
        Logger.t("-DialFaceFragment-").e("gravity = " + gravity + " , uiTypeUp = " + uiTypeUp + " , uiTypeDown = " + uiTypeDown);
        switch (gravity) {
            case CENTER_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, color, centerTopUpView, centerTopView, centerTopDownView);
                break;

            case CENTER_CENTER:
                tintTypeViews(uiTypeUp, uiTypeDown, color, centerCenterUpView, centerCenterView, centerCenterDownView);
                break;

            case CENTER_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, color, centerBottomUpView, centerBottomView, centerBottomDownView);
                break;

            case LEFT_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, color, topLeftUpView, topLeftView, topLeftDownView);
                break;

            case RIGHT_TOP:
                tintTypeViews(uiTypeUp, uiTypeDown, color, topRightUpView, topRightView, topRightDownView);
                break;

            case LEFT_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, color, bottomLeftUpView, bottomLeftView, bottomLeftDownView);
                break;

            case RIGHT_BOTTOM:
                tintTypeViews(uiTypeUp, uiTypeDown, color, bottomRightUpView, bottomRightView, bottomRightDownView);
                break;
        }
    }

    /**
     * A chosen picture (isChangeWatchFace) is not the default UI; once a dial is on the watch
     * (isChangeWatchFace false) the shown elements become the last sent ones.
     */
    public final void setInfo(boolean isDefaultUI, boolean isChangeWatchFace) {
        isSpecialUi = isDefaultUI;
        // Only when the dial has been sent do the current position, types and colour become the
        // last* values.
        if (!isChangeWatchFace) {
            lastTimePosition = timePosition;
            lastTimeUpType = timeUpType;
            lastTimeDownType = timeDownType;
            lastColor = uiColor;
        }
    }

    /**
     * Video frames are stopped first so a still playing dial does not paint over the bitmap.
     */
    public final void setNormalDialBitmap(Bitmap bitmap) {
        VideoFramesManager.getInstance().stopPlayVideoFrame();
        watchFaceView.setImageBitmap(bitmap);
    }

    /**
     * Passing false only clears the flag; no image is reloaded.
     */
    public final void setDefaultUI(boolean isDefaultUI) {
        isSpecialUi = isDefaultUI;
        if (isDefaultUI) loadDefaultDial();
    }

    /** The picture dial was removed: the saved elements and the default face are shown again. */
    public final void restoreWatchFace() {
        // The saved elements are redrawn in the current uiColor, not the stored colour; with no
        // saved data only the default face is restored.
        customData = AppSPUtil.getUIDataCustom();
        if (customData != null) {
            updateWatchUiView(UIGravity.getUIGravityByValue(customData.getTimePosition()),
                    UIType.getUITypeByValue(customData.getUpTimeType()), UIType.getUITypeByValue(customData.getDownTimeType()), uiColor);
        }
        // Playback is stopped before the default face is set so a running video cannot replace it.
        VideoFramesManager.getInstance().stopPlayVideoFrame();
        loadDefaultDial();
    }

    /**
     * Stopping the previous frames first keeps two dials from drawing into watchFaceView.
     */
    public final void loadServerVideoDial() {
        VideoFramesManager.getInstance().stopPlayVideoFrame();
        VideoFramesManager.getInstance().setServerGifDial(watchFaceView);
    }

    public final void loadLocalVideoDial() {
        VideoFramesManager.getInstance().stopPlayVideoFrame();
        VideoFramesManager.getInstance().playHistoryLocalVideoDial(watchFaceView);
    }

    /** The watch set an AI dial: the dial saved for this device is shown. */
    public final void loadWatchWithPrilaBexAction() {
        isSpecialUi = false;
        // The custom data is re-read so loadLocalDial's crc search uses the values just saved.
        customData = AppSPUtil.getUIDataCustom();
        loadLocalDial();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.t("-DialFaceFragment-").e("-onAttach- context");
        // The stored context is the one the preference and file helpers use until onDetach clears
        // it.
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.t("-DialFaceFragment-").e("-onAttach- activity");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.t("-DialFaceFragment-").e("-onCreateView-");
        // Inflation and binding happen only on the first call; later calls skip to detaching and
        // return the same view.
        if (rootView == null) {
            watchUIType = AppSPUtil.getWatchUIType();
            // Inflated with no parent, so the caller attaches it; the layout resource depends on
            // the saved watch UI type.
            rootView = inflater.inflate(DialResourceMapper.getDialLayout(watchUIType), null);
            ButterKnife.bind(this, rootView);

            if (null != rootView) {


                if (watchUIType.isTCBPosition()) {
                    centerTopLayout = rootView.findViewById(R.id.llCenterTop);
                    centerTopUpView = rootView.findViewById(R.id.ivCenterTopUp);
                    centerTopView = rootView.findViewById(R.id.ivCenterTop);
                    centerTopDownView = rootView.findViewById(R.id.ivCenterTopDown);

                    centerCenterLayout = rootView.findViewById(R.id.llCenterCenter);
                    centerCenterUpView = rootView.findViewById(R.id.ivCenterCenterUp);
                    centerCenterView = rootView.findViewById(R.id.ivCenterCenter);
                    centerCenterDownView = rootView.findViewById(R.id.ivCenterCenterDown);

                    centerBottomLayout = rootView.findViewById(R.id.llCenterBottom);
                    centerBottomUpView = rootView.findViewById(R.id.ivCenterBottomUp);
                    centerBottomView = rootView.findViewById(R.id.ivCenterBottom);
                    centerBottomDownView = rootView.findViewById(R.id.ivCenterBottomDown);

                } else {
                    topLeftLayout = rootView.findViewById(R.id.llTopLeft);
                    topLeftUpView = rootView.findViewById(R.id.ivTopLeftUp);
                    topLeftView = rootView.findViewById(R.id.ivTopLeft);
                    topLeftDownView = rootView.findViewById(R.id.ivTopLeftDown);

                    topRightLayout = rootView.findViewById(R.id.llTopRight);
                    topRightUpView = rootView.findViewById(R.id.ivTopRightUp);
                    topRightView = rootView.findViewById(R.id.ivTopRight);
                    topRightDownView = rootView.findViewById(R.id.ivTopRightDown);

                    bottomLeftLayout = rootView.findViewById(R.id.llBottomLeft);
                    bottomLeftUpView = rootView.findViewById(R.id.ivBottomLeftUp);
                    bottomLeftView = rootView.findViewById(R.id.ivBottomLeft);
                    bottomLeftDownView = rootView.findViewById(R.id.ivBottomLeftDown);

                    bottomRightLayout = rootView.findViewById(R.id.llBottomRight);
                    bottomRightUpView = rootView.findViewById(R.id.ivBottomRightUp);
                    bottomRightView = rootView.findViewById(R.id.ivBottomRight);
                    bottomRightDownView = rootView.findViewById(R.id.ivBottomRightDown);
                }

                watchFaceView = rootView.findViewById(R.id.ivWatchFace);
                // Corner radius comes from the UI type, so round and square faces clip the picture
                // differently.
                watchFaceView.setRadius(watchUIType.roundedCorner);
            }

            // dialFilesDir must be set before loadLocalDial, whose crc search lists this folder.
            dialFilesDir = new FileUtilQ(context).get_pack_files_zaltevia_ui_select();
            customData = AppSPUtil.getUIDataCustom();
            // Only when both server and custom UI data are saved does the preview switch to the
            // custom UI type and draw its elements.
            if (AppSPUtil.getUIDataServer() != null && customData != null) {
                watchUIType = EWatchUIType.getEWatchUIType(customData.getCustomUIType());
                int downType = customData.getDownTimeType();
                int upType = customData.getUpTimeType();
                int timePositionValue = customData.getTimePosition();
                Logger.t("-DialFaceFragment-").e("timePositionValue = " + timePositionValue);
                isSpecialUi = customData.getUiType() == 1;
                // On first creation the saved position and types are used; if timePosition was
                // already set, fixed defaults CENTER_CENTER with DISTANCE above and HEART below
                // are shown instead.
                if (timePosition == null) {
                    timePosition = UIGravity.getUIGravityByValue(timePositionValue);
                    timeUpType = UIType.getUITypeByValue(upType);
                    timeDownType = UIType.getUITypeByValue(downType);
                } else {
                    timePosition = UIGravity.CENTER_CENTER;
                    timeUpType = UIType.DISTANCE;
                    timeDownType = UIType.HEART;
                }

                uiColor = WatchFaceElementUtils.getAppColor(customData.getColor888(), watchUIType.isCircle);
                updateWatchUiView(timePosition, timeUpType, timeDownType, uiColor);
            }

            // The last* fields take the same saved values, so after creation current and last
            // describe the same dial until the user edits it.
            if (customData != null) {
                int downType = customData.getDownTimeType();
                int upType = customData.getUpTimeType();
                int timePositionValue = customData.getTimePosition();

                isSpecialUi = customData.getUiType() == 1;

                lastTimePosition = UIGravity.getUIGravityByValue(timePositionValue);
                lastTimeUpType = UIType.getUITypeByValue(upType);
                lastTimeDownType = UIType.getUITypeByValue(downType);

                // The saved watch UI type is the fallback when the custom data left watchUIType
                // null, since isCircle is read right after.
                watchUIType = watchUIType == null ? AppSPUtil.getWatchUIType() : watchUIType;
                lastColor = WatchFaceElementUtils.getAppColor(customData.getColor888(), watchUIType.isCircle);
            }
            loadLocalDial();
        }
        // A reused rootView may still sit in a previous container; adding a view that already has
        // a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.t("-DialFaceFragment-").e("-onViewCreated-");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //释放资源
        WatchFaceTransferManager.getInstance().resetData();
        this.context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t("-DialFaceFragment-").e("-onPause-");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t("-DialFaceFragment-").e("-onResume-");
    }


}
