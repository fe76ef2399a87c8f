/*
 * Shows the photo wall. initData asks for storage and camera permission through
 * PermissionRequestUtil, using request code 121 and a ShowPicturePermissionListener. Every resume
 * reloads the DCIM image list into photoList, which backs the grid adapter. Tapping a cell opens
 * ImageDetailsActivity with the tapped position. A permission result with code 101 reloads the
 * photos when granted and otherwise shows a toast.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.ImageUtil;

import app.image.PhotoWallAdapter;
import app.image.ShowPicturePermissionListener;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public final ShowPictureActivity self = this;
    @BindView(R.id.photo_wall_grid)
    public GridView mPhotoWall;
    @BindString(R.string.title_camera_picture)
    String mStrHeadTitle;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.bleconnect_to_camera_str)
    String mStrPermissionContent;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;

    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;

    @BindString(R.string.ai_camera_permission_needed)
    String cameraPermissionTips;
    /**
     * loadPhotos refills this list in place. After the first load it only notifies the adapter
     * that was built with this list.
     */
    public final ArrayList<Uri> photoList = new ArrayList<>();
    public PhotoWallAdapter adapter;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        PermissionRequestUtil requestCommon = new PermissionRequestUtil();
        requestCommon.requestMultPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContent, mRecommandStr,
                mSettingStr, true, 121, new ShowPicturePermissionListener(this));
    }

    /**
     * An empty listing only logs a warning, and the grid is still cleared. An exception from the
     * listing is logged and leaves the previous contents in place. The item click listener is set
     * in either case.
     */
    public final void loadPhotos() {// 加载照片到照片墙
        try {
            List<Uri> img_list = ImageUtil.getImageURLListFromDCIM(getApplicationContext());
            if (img_list.isEmpty()) {
                Logger.t("ShowPictureActivity").w("未获取到图片，请检查相册是否有 ZalteVia 目录图片");
            }
            photoList.clear();
            photoList.addAll(img_list);
            if (adapter == null) {
                adapter = new PhotoWallAdapter(this, photoList);
                mPhotoWall.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.t("ShowPictureActivity").e("加载图片异常: " + e.getMessage());
            e.printStackTrace();
        }
        mPhotoWall.setOnItemClickListener(this);
    }

    @Override
    public final View initVew() {
        Logger.t("ShowPictureActivity").i("进入照片墙");
        View view = LayoutInflater.from(self).inflate(R.layout.activity_photo_wall, null);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPhotos();

    }

    // 点击图片进入图片显示
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // Only the grid position goes into the image_position extra; the URI itself is not sent.
        intent.putExtra("image_position", position);
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 is handled here, and only the first permission's result in grantResults is
        // checked.
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                Toast.makeText(this, mStrPermissionContent, Toast.LENGTH_LONG).show();
            }
        }

    }

}
