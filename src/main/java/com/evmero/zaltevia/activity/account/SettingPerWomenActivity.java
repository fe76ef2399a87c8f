/*
 * Shows a list of women-status entries and opens the settings screen that matches the tapped
 * entry. If the tapped entry differs from womenStatus, a confirmation dialog comes first. Only the
 * dialog's positive button changes womenStatus, refreshes the row icons, opens the screen and
 * finishes this one. settingItems is the same list instance handed to WomanSettingAdapter, so
 * updateStatusImages edits rows in place and then asks the adapter to redraw. initData must have
 * built the adapter before updateStatusImages runs, because that method dereferences it. Each
 * resume queues two background jobs that receive this activity.
 */
package com.evmero.zaltevia.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.WomanSettingAdapter;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import listener.RecycleItemClickListener;
import app.dispatch2.DispatchRunnable;

import java.util.ArrayList;

/**
 * 女性状态切换
 */
public class SettingPerWomenActivity extends BaseActivity implements RecycleItemClickListener {
    /**
     * Alias for this, used as the Context for the dialog builder, layout manager, adapter and
     * divider.
     */
    public final SettingPerWomenActivity activity = this;
    /**
     * Passed by reference to the adapter, so changes to these items show after
     * notifyDataSetChanged; the capacity of 4 fits the four status texts the click handler and
     * updateStatusImages recognise.
     */
    public final ArrayList<SettingItemContent> settingItems = new ArrayList<>(4);
    public WomanSettingAdapter adapter;

    /**
     * Holds the latest dialog from showChangeStatusDialog; the negative button dismisses through
     * this field.
     */
    public AlertDialog dialog;

    @BindView(R.id.settinginfo_women)
    RecyclerView mSettingRecycleView;

    @BindString(R.string.head_title_women)
    String mStrHeadTitle;
    @BindString(R.string.settingper_women_title)
    String mStrWomenTitle;

    @BindString(R.string.women_status_menes)
    String mStrWomenMenes;
    @BindString(R.string.women_status_preready)
    String mStrWomenPreready;
    @BindString(R.string.women_status_preing)
    String mStrWomenPreing;
    @BindString(R.string.women_status_mamami)
    String mStrWomenMamami;


    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.setting_women_ischangestatus)
    String mChangeContent;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;

    /**
     * Until something assigns it, this stays NONE, which equals none of the four targets, so every
     * tap goes through the confirmation dialog.
     */
    public WomenStatus womenStatus = WomenStatus.NONE;
    public static final int defaultStatus = 0;

    /**
     * Matches the tapped row's content0 against the four bound status strings; TextUtils.equals
     * also accepts null. Example: with womenStatus MENES, tapping the menses row starts its screen
     * at once and finishes, while tapping the preready row shows the dialog instead. A text
     * matching none of the four does nothing. A position outside settingItems makes ArrayList.get
     * throw.
     */
    @Override
    public final void OnRecycleViewClick(int position) {
        SettingItemContent content = settingItems.get(position);
        final String content0 = content.getContent0();
        Intent intent = null;
        WomenStatus goStatus = null;
        if (TextUtils.equals(content0, mStrWomenMenes)) {// 月经期
            intent = new Intent(this, SettingPerMensesActivity.class);
            goStatus = WomenStatus.MENES;
            // MENES and PREREADY open the same SettingPerMensesActivity, which can only tell them
            // apart by this extra.
            intent.putExtra("womenstatusvalue", goStatus.getValue());

            if (womenStatus == goStatus) {
                startActivity(intent);
                finish();
            } else {
                showChangeStatusDialog(content0, intent, goStatus);
            }

        } else if (TextUtils.equals(content0, mStrWomenPreready)) {// 准备期
            intent = new Intent(this, SettingPerMensesActivity.class);
            goStatus = WomenStatus.PREREADY;
            intent.putExtra("womenstatusvalue", goStatus.getValue());

            if (womenStatus == goStatus) {
                startActivity(intent);
                finish();
            } else {
                showChangeStatusDialog(content0, intent, goStatus);
            }
        } else if (TextUtils.equals(content0, mStrWomenPreing)) {// 怀孕期
            // The PREING and MAMAMI intents carry no status extra; their target class alone
            // separates them.
            intent = new Intent(this, SettingPerPreingActivity.class);
            goStatus = WomenStatus.PREING;
            if (womenStatus == goStatus) {
                startActivity(intent);
                finish();
            } else {
                showChangeStatusDialog(content0, intent, goStatus);
            }
        } else if (TextUtils.equals(content0, mStrWomenMamami)) {// 哺乳期
            intent = new Intent(this, SettingMaMaMiActivity.class);

            goStatus = WomenStatus.MAMAMI;
            if (womenStatus == goStatus) {
                startActivity(intent);
                finish();
            } else {
                showChangeStatusDialog(content0, intent, goStatus);
            }
        }

    }

    /**
     * Builds a dialog whose message is mChangeContent followed by the tapped text. It cannot be
     * cancelled with back or by an outside touch, so one of the two buttons must be pressed.
     * Declining leaves womenStatus and the icons unchanged.
     */
    public final void showChangeStatusDialog(String content0, final Intent intent, final WomenStatus status) {
        // Drops the reference to any earlier dialog without dismissing it; the new dialog takes
        // its place in the field below.
        if (dialog != null) {
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 直接写入对话框参数
        builder.setTitle(mStringTitle);
        builder.setCancelable(false);
        builder.setMessage(mChangeContent + content0);
        builder.setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Must be assigned before updateStatusImages, which reads womenStatus to choose
                // the selected icon.
                womenStatus = status;
                updateStatusImages(SettingPerWomenActivity.this);
                SettingPerWomenActivity.this.startActivity(intent);
                SettingPerWomenActivity.this.finish();
            }
        });
        builder.setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the field, which at this point holds the dialog created below.
                SettingPerWomenActivity.this.dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Styles the header inherited from BaseActivity (title, hidden right image, women colour) and
     * then builds the list.
     */
    @Override
    public final void initData() {

        this.baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        mHeadLayout.setBackgroundColor(getResources().getColor(R.color.app_color_helper_women));
        initRecyleView();

    }

    /**
     * Registering this activity as the item listener sends row taps to OnRecycleViewClick; the
     * adapter is created here, so updateStatusImages must not run before this.
     */
    public final void initRecyleView() {
        mSettingRecycleView.setLayoutManager(new LinearLayoutManager(activity));


        adapter = new WomanSettingAdapter(activity, settingItems);
        adapter.setBleItemOnclick(this);


        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again.
        mSettingRecycleView.setHasFixedSize(true);
        mSettingRecycleView.setAdapter(adapter);
        mSettingRecycleView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(
                activity,
                1, true);
        mSettingRecycleView.addItemDecoration(divider);

    }

    @Override
    public final View initVew() {
        // Inflated with a null parent, so layout parameters from the XML root are not applied
        // against any container.
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_perinfo_women, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Colours the status bar again on every resume, since other screens may set a different
        // colour.
        BaseUtil.setWindowStatusColor(this, getResources().getColor(R.color.app_color_helper_women));

        // Queues two jobs on the HBThreadPools instance: a DispatchRunnable with code 21 and a
        // WomenStatusLoader, both given this activity.
        HBThreadPools.getInstance().execute(new DispatchRunnable(21, this));
        HBThreadPools.getInstance().executeWitSmartCall(new WomenStatusLoader(this));

    }

    /**
     * Static and given the activity explicitly, so it can be called with any instance. Each row
     * whose text matches a status gets its selected drawable if that status equals womenStatus,
     * and its _unselect drawable otherwise. Example: with womenStatus PREING, the preing row gets
     * register_preing and the other three get their unselected images. Rows matching no status
     * text keep their image.
     */
    public static void updateStatusImages(SettingPerWomenActivity activity) {
        for (SettingItemContent item :
                activity.settingItems) {
            if (item.getContent0().equals(activity.mStrWomenMenes)) {
                if (activity.womenStatus == WomenStatus.MENES) {
                    item.setImgId(R.drawable.register_menes);
                } else {
                    item.setImgId(R.drawable.register_menes_unselect);
                }
            } else if (item.getContent0().equals(activity.mStrWomenPreready)) {
                if (activity.womenStatus == WomenStatus.PREREADY) {
                    item.setImgId(R.drawable.register_menes_preready);
                } else {
                    item.setImgId(R.drawable.register_menes_preready_unselect);
                }
            } else if (item.getContent0().equals(activity.mStrWomenPreing)) {
                if (activity.womenStatus == WomenStatus.PREING) {
                    item.setImgId(R.drawable.register_preing);
                } else {
                    item.setImgId(R.drawable.register_preing_unselect);
                }
            } else if (item.getContent0().equals(activity.mStrWomenMamami)) {
                if (activity.womenStatus == WomenStatus.MAMAMI) {
                    item.setImgId(R.drawable.register_mamami);
                } else {
                    item.setImgId(R.drawable.register_mamami_unselect);
                }
            }

        }
        // One full redraw after all rows are updated; it needs adapter, which initRecyleView
        // creates.
        activity.adapter.notifyDataSetChanged();
    }
}
