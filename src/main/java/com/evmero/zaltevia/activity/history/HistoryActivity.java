/*
 * Shows the history summary: bar charts for sport, heart and sleep and, when a blood-pressure
 * device has been connected, a blood-pressure view. A week/month/year tab picks the period. Each
 * tab change stores the period in dateType, retints the tab background and labels, and calls
 * loadData. loadData shows the progress bar and requests that period's data for the stored account
 * name, passing a HistoryDataSubscriber bound to this activity. The three bar animators are built
 * in initData and kept as public fields.
 */
package com.evmero.zaltevia.activity.history;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.HistoryBarView;
import com.evmero.zaltevia.view.HistoryBpView;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * @description 历史数据界面
 */
public class HistoryActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    @BindView(R.id.history_tab)
    LinearLayout mHistoryTable;
    @BindView(R.id.history_sportview)
    HistoryBarView mHistorySport;
    @BindView(R.id.history_heartview)
    HistoryBarView mHistoryHeart;
    @BindView(R.id.history_sleepview)
    HistoryBarView mHistorySleep;
    @BindView(R.id.history_bpview)
    HistoryBpView mHistoryBp;
    @BindView(R.id.history_type_year)
    TextView mTypeYear;
    @BindView(R.id.history_type_month)
    TextView mTypeMonth;
    @BindView(R.id.history_type_week)
    TextView mTypeWeek;
    @BindView(R.id.history_progress)
    ProgressBar mProgress;

    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.head_title_history)
    String mStrHeadTitle;

    /**
     * Read from preferences in initData before the first load; an empty string is the default when
     * nothing is stored.
     */
    public String accountName = "";
    /**
     * Starting period; initData loads it and tints the tab with the left segment, matching what
     * onTypeClick does for week.
     */
    public String dateType = "week";
    public final HistoryActivity activity = this;

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);

        // Each bar view's barAnimaProgress runs from 0 to 1 over one second; only the interpolator
        // differs between sport, heart and sleep.
        sportAnimator = ObjectAnimator.ofFloat(mHistorySport, "barAnimaProgress", 0f, 1f).setDuration(1000);
        sportAnimator.setInterpolator(new AccelerateInterpolator());

        heartAnimator = ObjectAnimator.ofFloat(mHistoryHeart, "barAnimaProgress", 0f, 1f).setDuration(1000);
        heartAnimator.setInterpolator(new LinearInterpolator());

        sleepAnimator = ObjectAnimator.ofFloat(mHistorySleep, "barAnimaProgress", 0f, 1f).setDuration(1000);
        sleepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        HistoryActivity activity = this.activity;

        accountName = SpUtil.getString(activity, "info_account_name", "");
        // The flag defaults to false, so the blood-pressure view stays hidden unless a device was
        // recorded as connected.
        boolean isHaveConnectBpDevice = SpUtil.getBoolean(activity, "is_have_connect_bp_device", false);

        Logger.t("HistoryActivity").e("isHaveConnectBpDevice=" + isHaveConnectBpDevice);
        if (isHaveConnectBpDevice)
            mHistoryBp.setVisibility(View.VISIBLE);
        else
            mHistoryBp.setVisibility(View.GONE);

        loadData(dateType);

        TintImgUtils.Companion.getInstance().tintAppThemeColor2View(mHistoryTable, R.drawable.history_tab_left);

    }


    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_history, null);
    }

    @OnClick({R.id.history_type_year, R.id.history_type_month, R.id.history_type_week})
    public void onTypeClick(View view) {
        int id = view.getId();
        // All three labels are reset to the skin's background colour, then the chosen one turns
        // white; week, month and year tint the tab with its left, middle and right segment.
        int selColor = SkinResourcesUtils.getColor(R.color.app_background);
        int norColor = getResources().getColor(R.color.white);

        mTypeYear.setTextColor(selColor);
        mTypeMonth.setTextColor(selColor);
        mTypeWeek.setTextColor(selColor);
        switch (id) {
            case R.id.history_type_month:
                dateType = "month";
                TintImgUtils.Companion.getInstance().tintAppThemeColor2View(mHistoryTable, R.drawable.history_tab_middle);
                mTypeMonth.setTextColor(norColor);

                break;
            case R.id.history_type_week:
                dateType = "week";
                TintImgUtils.Companion.getInstance().tintAppThemeColor2View(mHistoryTable, R.drawable.history_tab_left);
                mTypeWeek.setTextColor(norColor);

                break;
            case R.id.history_type_year:
                dateType = "year";
                TintImgUtils.Companion.getInstance().tintAppThemeColor2View(mHistoryTable, R.drawable.history_tab_right);
                mTypeYear.setTextColor(norColor);

                break;
        }
        // Reloads even when the already selected tab is clicked again.
        loadData(dateType);
    }

    /** Bar label of a server date: the date without its year ("2024-01-15" gives "01-15"). */
    public static String formatDate(String date) {
        // With no '-' in the string, indexOf gives -1 and substring(0) returns the whole string.
        return date == null ? "" : date.substring(date.indexOf('-') + 1);
    }

    private void loadData(String dateType) {
        // The progress bar is shown here before the request is made.
        mProgress.setVisibility(View.VISIBLE);
        HistoryDataSubscriber subscriber = new HistoryDataSubscriber(this);
        // The client instance is obtained with the app version, and the subscriber holds this
        // activity for the response.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).getHistoryData(accountName, dateType, subscriber);
    }

    /**
     * Created in initData, so they are null until it has run.
     */
    public ObjectAnimator sportAnimator;
    public ObjectAnimator heartAnimator;
    public ObjectAnimator sleepAnimator;


    @Override
    public final void onResume() {
        super.onResume();
    }

    public static String toMonthDay(String time) {
        // For strings of 10 or more characters, returns characters 5 to 9, the "MM-dd" part of a
        // "yyyy-MM-dd..." value; shorter strings come back unchanged and null throws
        // NullPointerException.
        return time.length() >= 10 ? time.substring(5, 10) : time;
    }


}
