/*
 * Loads the user's profile from the database, or starts an empty one carrying the stored account
 * name. It then fills the rows and builds three confirmation dialogs up front. Each tap goes
 * through onClickEvent to a dialog, an image chooser or a picker, and the number and date pickers
 * report back through onPopClick. The shared field picking tells onPopClick which value is being
 * edited. Edits change only the in-memory userBean and the views until saveProfile runs.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity;
import com.evmero.zaltevia.ble.readmanager.PersonHandle;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.HeadIconCircleImg;
import com.evmero.zaltevia.view.PopTime1;
import com.evmero.zaltevia.view.PopTime3;
import com.evmero.zaltevia.view.SkinSettingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import callback.OnPopClickCallback;
import listener.RecycleItemClickListener;
import retrofit2.Response;
import rx.Subscriber;
import settings.listeners.FemaleSexClickListener;
import settings.listeners.NoOpClickListener;
import settings.listeners.OpenWomenStatusClickListener;
import settings.listeners.ProfileDialogClickListener;
import settings.listeners.ResetWomenStatusClickListener;

/**
 * Profile editing: head icon, nickname, sex, birthday, weight, height (with BMI), skin colour and
 * the women's-health entry. Values are edited on the UserBean and stored, sent to the server
 * (logged-in accounts) and to a connected watch by the save button. Choosing female goes through
 * WomenCheckTask and the women dialogs.
 */
public class ProfileActivity extends BaseActivity implements OnPopClickCallback, RecycleItemClickListener {
    public final String tag = "ProfileActivity";
    /**
     * Points at the activity itself, so the anonymous Subscriber in saveProfile can reach it where
     * this would mean the subscriber.
     */
    public final ProfileActivity context = this;

    public HeadIconCircleImg mHeadIcon;
    public TextView contentNickname;
    public TextView contentSex;
    public TextView contentBirthday;
    public TextView contentWeight;
    public TextView contentHeight;
    public TextView contentBmi;
    public ImageView contentSkin;
    public ImageView mProfileWomenImg;
    public RelativeLayout mSkinColorLayout;
    public View mSkinColorLine;

    public String mStrHeadTitle;
    public String mStrsexF;
    public String mStrsexM;
    public String mStrNickName;
    public String mStrProfileyes;
    public String mStrProfileno;
    public String mStrpopsex;
    public String mStrpopbirthday;
    public String mStrpopweight;
    public String mStrpopheight;
    public String mNickNullTipSt;
    public String mStrPermissionCamera;
    public String mStrPermissionContentCamera;
    public String mStrPermissionStorage;
    public String mStrPermissionContentStorage;
    public String mRecommandStr;
    public String mKnowStr;
    public String mStringTitle;
    public String mStringContentF;
    public String mStringContentM;
    public String mStringOk;
    public String mStringNo;
    public String mWomanOpenNotify;
    public String mUpdateSuccess;
    public String mSettingFail;
    public String mStrUnUse;
    public String mCannotOverToday;
    public String updateImgSuccess;

    /**
     * The profile being edited; initData ensures it is not null before onResume and the click
     * handlers read it.
     */
    public UserBean userBean;
    /**
     * The displayed sex label, not the stored code. saveProfile turns it back by comparing with
     * mStrsexM, so any other label saves as "F".
     */
    public String selectedSex;
    public AlertDialog dialog;
    public AlertDialog womenDialog;
    public AlertDialog womenSetupDialog;
    /**
     * Starts at NONE and is replaced by onWomenBeanLoaded.
     */
    public WomenStatus womenStatus = WomenStatus.NONE;
    public Subscriber iconUploadTask;
    public ImageLoader imageLoader;
    /** The picker whose value onPopClick takes: 0 birthday, 1 weight, 2 height. */
    public int picking;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_profile, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        userBean = SqlHelperUtil.getUserbean(this);
        // Without a stored profile a blank UserBean is used, keeping only the account name from
        // preferences, or "" if none is stored.
        if (userBean == null) {
            userBean = new UserBean();
            userBean.setAccount(SpUtil.getString(this, "info_account_name", ""));
        }
        // Any sex other than "M", including null, shows the female label.
        selectedSex = "M".equals(userBean.getSex()) ? mStrsexM : mStrsexF;
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is one shared instance, so it is configured only the first time.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // The skin-colour row and its divider show unless the "fuction_skin" preference is false;
        // the default is true.
        boolean haveSkin = SpUtil.getBoolean(this, "fuction_skin", true);
        mSkinColorLayout.setVisibility(haveSkin ? View.VISIBLE : View.GONE);
        mSkinColorLine.setVisibility(haveSkin ? View.VISIBLE : View.GONE);
        // dialog and womenDialog share a message and differ only in what the positive button does.
        womenDialog = buildDialog(mStringContentF, new FemaleSexClickListener(this), new NoOpClickListener());
        womenSetupDialog = buildDialog(mWomanOpenNotify, new OpenWomenStatusClickListener(this), new ResetWomenStatusClickListener(this));
        dialog = buildDialog(mStringContentF, new ProfileDialogClickListener(this), new NoOpClickListener());
        refreshViews();
        showHeadIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Women status is loaded on a pool thread only for "F"; for any other sex the women entry
        // image is hidden.
        if ("F".equals(userBean.getSex())) {
            HBThreadPools.getInstance().execute(new ProfileWomenStatusTask(this, 1));
        } else {
            mProfileWomenImg.setVisibility(View.GONE);
        }
    }

    /**
     * The dialogs can be closed neither by back nor by an outside touch, so the user must press
     * one of the two buttons.
     */
    private AlertDialog buildDialog(String message, android.content.DialogInterface.OnClickListener ok, android.content.DialogInterface.OnClickListener no) {
        AlertDialog d = new AlertDialog.Builder(this).setTitle(mStringTitle).setCancelable(false).setMessage(message)
                .setPositiveButton(mStringOk, ok).setNegativeButton(mStringNo, no).create();
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    public final void refreshViews() {
        float weight = BaseUtil.getFloatValue(userBean.getWeight());
        float height = BaseUtil.getFloatValue(userBean.getStature());
        contentNickname.setText(userBean.getNickname());
        contentSex.setText(selectedSex);
        contentBirthday.setText(userBean.getBirthDate());
        // Weight is kept in kg and converted only for display in lbs mode.
        contentWeight.setText(BaseUtil.isOpenWeigthInch(this) ? LButil.kgToLBKG(weight) + "lbs" : weight + "kg");
        int inches = LButil.cmToLBCM(height);
        // Inches become feet and inches, e.g. 70 gives 70/12 = 5 and 70%12 = 10, shown as 5'10";
        // in cm mode the value is cut to an int, so 175.6 shows as 175cm.
        contentHeight.setText(BaseUtil.isOpenLengthInch(this) ? inches / 12 + "'" + inches % 12 + "\"" : (int) height + "cm");
        // BMI stays blank until a height above zero is set.
        contentBmi.setText(height > 0 ? String.valueOf(SportUtil.getBMI(height, weight)) : "");
    }

    /** A picked or uploaded icon is kept as the local head picture; without one the default by sex. */
    public final void showHeadIcon() {
        // A local head picture wins over the icon URL, and only when both are absent is the
        // default picked by sex.
        File head = new File(new FileUtilQ(this).get_pack_files_zaltevia_toursiet_head_jpg());
        if (head.exists()) {
            mHeadIcon.setImageBitmap(BitmapFactory.decodeFile(head.getPath()));
        } else if (!TextUtils.isEmpty(userBean.getIcon())) {
            imageLoader.displayImage(userBean.getIcon(), mHeadIcon);
        } else {
            mHeadIcon.setImageResource("M".equals(userBean.getSex()) ? R.drawable.fgm_setting_male : R.drawable.fgm_setting_female);
        }
    }

    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.profile_headicon) {
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else if (id == R.id.profile_women) {
            startActivity(new Intent(this, SettingPerWomenActivity.class));
        } else if (id == R.id.profile_skincolor) {
            SkinSettingDialog skinDialog = new SkinSettingDialog(this);
            skinDialog.setOnDialogDismissListener(this, userBean.getSkinColor());
            skinDialog.show();
        } else if (id == R.id.profile_nickname) {
            final EditText editText = new EditText(this);
            editText.setText(userBean.getNickname());
            new AlertDialog.Builder(this).setTitle(mStrNickName).setView(editText)
                    .setPositiveButton(mStrProfileyes, (d, which) -> {
                        String nickname = editText.getText().toString().trim();
                        // A blank or spaces-only name is refused with a toast; the dialog still
                        // closes and the old name stays.
                        if (TextUtils.isEmpty(nickname)) {
                            Toast.makeText(this, mNickNullTipSt, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        userBean.setNickname(nickname);
                        refreshViews();
                    }).setNegativeButton(mStrProfileno, null).show();
        } else if (id == R.id.profile_sex) {
            new AlertDialog.Builder(this).setTitle(mStrpopsex).setItems(new String[]{mStrsexM, mStrsexF}, (d, which) -> {
                // Item 0 is male. Only this branch sets selectedSex and refreshes; the female
                // branch leaves the label to the women check on the pool thread.
                if (which == 0) {
                    new SexMaleClickListener(this).onClick(d, which);
                    selectedSex = mStrsexM;
                    refreshViews();
                } else {
                    new SexFemaleClickListener(this).onClick(d, which);
                    HBThreadPools.getInstance().execute(new WomenCheckTask(this));
                }
            }).show();
        } else if (id == R.id.profile_birthday) {
            picking = 0;
            // An empty birth date opens at 1990-01-01, split on "-" into year, month and day for
            // the picker.
            String birth = TextUtils.isEmpty(userBean.getBirthDate()) ? "1990-01-01" : userBean.getBirthDate();
            // The callback sets picking again because another picker may have changed it before
            // this one reports.
            new PopTime3(this, mStrpopbirthday, birth.split("-"), v -> { picking = 0; onPopClick(v); }).showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.profile_weight) {
            boolean lbs = BaseUtil.isOpenWeigthInch(this);
            float kg = BaseUtil.getFloatValue(userBean.getWeight());
            // The range depends on the unit, lbs 50..605 or kg 25..300, and the current value is
            // rounded, so 70.4 kg starts at 70.
            showNumberPicker(1, mStrpopweight, lbs ? 50 : 25, lbs ? 605 : 300, Math.round(lbs ? LButil.kgToLBKG(kg) : kg));
        } else if (id == R.id.profile_height) {
            boolean inch = BaseUtil.isOpenLengthInch(this);
            float cm = BaseUtil.getFloatValue(userBean.getStature());
            // The range is 20..98 in inches or 50..250 in cm.
            showNumberPicker(2, mStrpopheight, inch ? 20 : 50, inch ? 98 : 250, inch ? LButil.cmToLBCM(cm) : Math.round(cm));
        } else if (id == R.id.profile_but) {
            saveProfile();
        }
    }

    private void showNumberPicker(int row, String title, int from, int to, int current) {
        picking = row;
        ArrayList<String> values = new ArrayList<>();
        // Both ends are included, so 25..300 gives 276 choices.
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        ArrayList<PopDataBean> data = new ArrayList<>();
        data.add(new PopDataBean(String.valueOf(current), values));
        new PopTime1(this, title, data, v -> { picking = row; onPopClick(v); }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); // its OK comes 500 ms later: for this row
    }

    @Override
    public void onPopClick(String[] values) {
        if (picking == 0) {
            String birth = values[0] + "-" + values[1] + "-" + values[2];
            // A positive difference from today counts as a birth date after today; it is refused
            // and the profile keeps its old date.
            if (DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), birth) > 0) {
                Toast.makeText(this, mCannotOverToday, Toast.LENGTH_SHORT).show();
                return;
            }
            userBean.setBirthDate(birth);
        } else if (picking == 1) {
            float value = BaseUtil.getFloatValue(values[0]);
            // lbs input is converted back, so userBean always holds kg, and likewise stature
            // always holds cm.
            userBean.setWeight(String.valueOf(BaseUtil.isOpenWeigthInch(this) ? LButil.lbkgToKG(value) : value));
        } else {
            // Any picking other than 0 or 1 is treated as height.
            int value = BaseUtil.getInterValue(values[0]);
            userBean.setStature(String.valueOf(BaseUtil.isOpenLengthInch(this) ? LButil.lbcmToCM(value) : value));
        }
        refreshViews();
    }

    /** Skin colour 1..6 from SkinSettingDialog. */
    @Override
    public void OnRecycleViewClick(int skinColor) {
        // Kept only in memory until saveProfile stores it.
        userBean.setSkinColor(skinColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from request 1 that carries a content URI is handled.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The directory is created first so FileOutputStream can create the head file inside it.
        new File(new FileUtilQ(this).get_pack_files_zaltevia_toursiet()).mkdirs();
        // Both streams close however the block ends. An image that cannot be decoded leaves bitmap
        // null, and the resulting exception is caught and shown as a failure toast.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(new FileUtilQ(this).get_pack_files_zaltevia_toursiet_head_jpg())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Overwrites the head file at JPEG quality 90, and showHeadIcon prefers this file from
            // then on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            mHeadIcon.setImageBitmap(bitmap);
            Toast.makeText(this, updateImgSuccess, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, mSettingFail, Toast.LENGTH_SHORT).show();
        }
    }

    /** Confirm of the dialog shown after the women-notify setup: the female choice goes through. */
    public void onDialogConfirm() {
        // Runs the same female choice as the women dialog's confirm, with dialog and item 0.
        new FemaleSexClickListener(this).onClick(dialog, 0);
        refreshViews();
    }

    public static String getWomenKey(ProfileActivity activity) {
        // One key per last-connected watch address, under the preference
        // "ble_last_connect_address_wonmendetail".
        return "notify_" + SpUtil.getString(activity.context, "ble_last_connect_address_wonmendetail", "");
    }

    public static String getWomenStatusKey(ProfileActivity activity) {
        return getWomenKey(activity);
    }

    public static void onWomenBeanLoaded(ProfileActivity activity, WomenBean women) {
        // Maps the stored value to a WomenStatus, then runs ProfileWomenStatusTask mode 2 directly
        // on the caller's thread.
        activity.womenStatus = WomenStatus.getStatusByValue(women.getWomenstatus());
        new ProfileWomenStatusTask(activity, 2).run();
    }

    /**
     * Stores the edited profile; a logged-in account first sends it to the server and stores it
     * when the server accepts it.
     */
    public final void saveProfile() {
        // The sex code is set before the branch so that both the tourist path and the server path
        // save it.
        userBean.setSex(mStrsexM.equals(selectedSex) ? "M" : "F");
        // Tourist accounts skip the server and store at once.
        if (SpUtil.getBoolean(this, "account_is_tourist", false)) {
            storeProfile();
            return;
        }
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("NickName", userBean.getNickname());
        param.put("Sex", userBean.getSex());
        param.put("BirthDate", userBean.getBirthDate());
        param.put("Stature", userBean.getStature());
        param.put("Weight", userBean.getWeight());
        param.put("SkinColor", String.valueOf(userBean.getSkinColor()));
        // The same six fields go to the server, with skin colour sent as a string; storing happens
        // only in onNext.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(this)).updatePersonInfo(param, new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() -> Toast.makeText(context, mSettingFail, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                if (response.isSuccessful()) {
                    storeProfile();
                } else if (response.code() == 401) {
                    Toast.makeText(context, mStrUnUse, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    Toast.makeText(context, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void storeProfile() {
        // Saved both through the bean and through SqlHelperUtil, and pushed to the watch only when
        // the stored connect flag is true.
        userBean.save();
        SqlHelperUtil.saveUserBean(this, userBean);
        if (SpUtil.getBoolean(this, "ble_is_connect_device_success", false)) {
            new PersonHandle(this).setPerson();
        }
        Toast.makeText(this, mUpdateSuccess, Toast.LENGTH_SHORT).show();
        // Closing follows every successful store, so the page ends right after the success toast.
        finish();
    }
}
