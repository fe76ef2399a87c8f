/*
 * Drives the home-screen blood-oxygen card in one of two layouts, chosen by the stored
 * "_FUNCTION_VALUE_SPO" setting. When the setting equals 224, the charts are hidden, only the last
 * saved reading is shown as text, and a tap opens the detection screen. Any other value shows the
 * charts, and a tap opens a history screen for the current day. The constructor sets up both
 * charts with the no-data text and then calls updateViews to pick the layout. setTitleAndRefresh
 * loads nothing in the 224 mode; otherwise it posts Spo2hClickBinder to the UI thread and hands
 * Spo2LoadTask to the shared thread pool.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.detect.SPDetectActivity;
import com.evmero.zaltevia.activity.history.AnalysisHistoryActivity;
import com.evmero.zaltevia.activity.history.AnalysisManualMeasurementHistoryActivity;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DisplayUtils;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.dispatch.BaseHolder;
import app.dispatch.Spo2LoadTask;

public class Spo2hViewHolder extends BaseHolder {
    @BindView(R.id.fragment_home_laster_breathlv)
    TextView mBreathlvRightLayoutValue;
    @BindView(R.id.fragment_home_lasterbreathlv_time)
    TextView mBreathlvRightLayoutTime;

    @BindView(R.id.fragment_home_breathlvview)
    LineChart mBreathlvChartView;
    @BindView(R.id.fragment_home_spo2h)
    View rootView;
    @BindView(R.id.fragment_home_spo2hcustomview)
    Spo2hLineHistoryView mChartViewSpo2h;
    @BindView(R.id.fgm_headimg_breathlv)
    ImageView mBreathlvHeadImg;
    @BindView(R.id.fgm_headimg_spo2h)
    ImageView mImgSp02h;
    @BindView(R.id.fragment_home_lay_breathlv)
    LinearLayout mBreathlvLayout;
    @BindView(R.id.fragment_home_lastlay_spo2h)
    LinearLayout mSpo2hLayoutLaseter;
    @BindView(R.id.fragment_home_lasterspo2h_time)
    TextView mAverSpo2hTvTime;
    @BindView(R.id.fragment_home_lastlaybreathlv)
    LinearLayout mBreathlvRightLayout;

    @BindView(R.id.tvSPOV)
    TextView tvSPOV;

    @BindView(R.id.fragment_home_lasterspo2h_spo2h)
    TextView mAverSpo2hTvspo2h;
    @BindView(R.id.fragment_home_lay_spo2h)
    LinearLayout mSpo2hLasterlayout;
    @BindView(R.id.fragment_home_lasterspo2h)
    TextView mAverSpo2hTv;

    @BindView(R.id.fragment_home_lasterbreathlv)
    TextView mBreathlvHeadTitle;


    /**
     * Shown by both charts when they have no data, and used in updateViews as the placeholder that
     * the stored reading is compared against.
     */
    @BindString(R.string.ai_dashboard_message_no_data)
    String noDataStr;
    @BindString(R.string.ai_dashboard_message_no_data)
    String stringNoData;
    @BindColor(R.color.app_color_helper_sp)
    int noDataColor;


    public Spo2hViewHolder(View view) {
        super(view);

        int[] thireds = new int[]{70, 94, 100};
        mBreathlvChartView.setNoDataText(noDataStr);
        mBreathlvChartView.setNoDataTextColor(SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath));

        mChartViewSpo2h.setEnabled(true);
        // Kept in the public spo2hColor field so it can be read outside the constructor; refresh
        // sets it again from the current skin.
        spo2hColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
        int spo2hColor2 = SkinResourcesUtils.getColor(R.color.app_color_helper_sp_50);
        mChartViewSpo2h.initProperty(thireds, noDataStr, true, spo2hColor, spo2hColor2);
        // Starts the history view from an empty TimeBean and a null list, before any load has run.
        mChartViewSpo2h.updateVlaue(new TimeBean(0, 0), null);
        // Chooses the layout once at creation; updateViews reads the setting afresh on each call,
        // so it can be called again after the setting changes.
        updateViews();
    }


    @Override
    public final void refresh() {
        // When this stored flag is true the method does nothing and the current text colour stays.
        // Otherwise it reloads spo2hColor from the skin and registers mAverSpo2hTv with the
        // fragment for the text colour resource.
        boolean fuction_spo2h_breathbreak_zero = SpUtil.getBoolean(appContext, "fuction_spo2h_breathbreak_zero", false);
        if (fuction_spo2h_breathbreak_zero) {//血氧暂停 不刷新颜色
        } else {
            int spo2hColor2 = SkinResourcesUtils.getColor(R.color.analysis_dot_spo2h_2);
            spo2hColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
            fragment.dynamicAddView(mAverSpo2hTv, "textColor", R.color.app_color_helper_sp);
        }

    }

    @Override
    public final void setTitleAndRefresh(String title, boolean animated) {
        super.setTitleAndRefresh(title, animated);
        // The setting is read again on each call rather than cached, so a change takes effect on
        // the next refresh without recreating the holder.
        int bloodOxyimetry = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
        if (bloodOxyimetry == 224) {
            return;//224 时不需要历史数据
        }
        // Both steps are skipped in the 224 layout, which shows only the stored last reading. The
        // click binder runs on the UI thread, and the load task runs on the pool with the animated
        // flag and the day title.
        activity.runOnUiThread(new Spo2hClickBinder(this));

        HBThreadPools.getInstance().execute(new Spo2LoadTask(this, animated, title));
    }

    /**
     * 根据用户选择是否展示UI ：实时的血氧，或者是历史的血氧
     */
    public final void updateViews() {
        // Reads the setting again and toggles the charts, the single-value text and the
        // latest-reading row, so that one of the two layouts is visible.
        int bloodOxyimetry = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
        if (bloodOxyimetry == 224) {//224：只显示最后一次血氧值
            mBreathlvChartView.setVisibility(View.GONE);
            mChartViewSpo2h.setVisibility(View.GONE);
            tvSPOV.setVisibility(View.VISIBLE);
            // An absent key falls back to the no-data text, and an empty value or the "--" marker
            // is replaced by it too, so all three cases show the same placeholder.
            String spo2h = SpUtil.getString(appContext, "_KEY_LAST_SPO_VALUE", noDataStr);

            if (TextUtils.isEmpty(spo2h) || spo2h.equals("--")) {
                spo2h = noDataStr;
            }
            // A real reading ends at size 18 and the placeholder at 14: setTextSize(float) takes
            // sp, and the second call in each branch sets the size that stays.
            if (!spo2h.equals(noDataStr)) {
                float value = DisplayUtils.sp2px(ZalteViaApplication.mContext, 20.0F);
                tvSPOV.setTextSize(value);//20
                tvSPOV.setTextSize(18);
            } else {
                float value = DisplayUtils.sp2px(ZalteViaApplication.mContext, 14.0F);
                tvSPOV.setTextSize(value);//14
                tvSPOV.setTextSize(14);
            }
            Logger.t("Spo2hViewHolder").e("获取最后一次血氧数据 --》 " + spo2h);
            tvSPOV.setText(spo2h);
            mSpo2hLayoutLaseter.setVisibility(View.GONE);

            // The card is given this click listener here only in the single-value layout; onClick
            // then opens the detection screen.
            rootView.setOnClickListener(this);
        } else {
            mBreathlvChartView.setVisibility(View.VISIBLE);
            tvSPOV.setVisibility(View.GONE);
            mChartViewSpo2h.setVisibility(View.VISIBLE);
            mSpo2hLayoutLaseter.setVisibility(View.VISIBLE);
        }

    }

    public int spo2hColor;

    @Override
    public final void onClick(View v) {
        // Taps repeated within the double-click window are dropped, so only one screen is started.
        if (DoubleClickCheckUtil.isFastDoubleClick()) return;
        // Any exception while building or starting the intent is printed and swallowed, so a
        // failed navigation does not crash the home screen.
        try {
            int bloodOxyimetry = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
            if (bloodOxyimetry == 224) {
                Intent intent = new Intent(activity, SPDetectActivity.class);
                activity.startActivity(intent);//血氧检测
            } else {
                // The manual-measurement history screen is used when the manager reports support
                // for manual oxygen measurement. Both history screens receive the current day
                // title under "day".
                if (ManualMeasurementReadManager.getInstance().isSupportSpoManualMeasurement()) {
                    Intent intent = new Intent(activity, AnalysisManualMeasurementHistoryActivity.class);//血氧
                    intent.putExtra("day", title);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, AnalysisHistoryActivity.class);//血氧
                    intent.putExtra("day", title);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
