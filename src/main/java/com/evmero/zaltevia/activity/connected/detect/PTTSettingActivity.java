/*
 * Settings screen for PTT alerts, with five toggles and a no-disturb time range kept in
 * preferences through SpUtil. initData tints the row icons, makes this activity the click listener
 * of each toggle, restores each toggle from its stored boolean and shows the saved range. onClick
 * and onCheckedChanged write a toggle's new state under the same key initData reads, and the
 * no-disturb toggle also shows or hides the time row. showPopWindow opens a two-column hour
 * picker, and onPopClick saves and displays the chosen range.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import callback.OnPopClickCallback;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.PopTime2;
import com.evmero.zaltevia.view.TintToggleButton;

import java.util.ArrayList;

public class PTTSettingActivity extends BaseActivity implements OnPopClickCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Row icons that initData tints to the app theme colour; ButterKnife fills these fields from
     * the layout.
     */
    @BindView(R.id.item_connnect_img0)
    ImageView item_connnect_img0;
    @BindView(R.id.item_connnect_img2)
    ImageView item_connnect_img2;
    @BindView(R.id.item_connnect_img3)
    ImageView item_connnect_img3;
    @BindView(R.id.item_connnect_img4)
    ImageView item_connnect_img4;
    @BindView(R.id.item_connnect_img5)
    ImageView item_connnect_img5;
    @BindView(R.id.item_connnect_img6)
    ImageView item_connnect_img6;
    /**
     * Time-range row and its divider, visible only while the no-disturb toggle is on.
     */
    @BindView(R.id.nodisturb_time_lay)
    RelativeLayout mDisturbLayout;
    @BindView(R.id.nodisturb_time_lay_line)
    View mDisturbLine;
    @BindString(R.string.ai_all_day)
    String mStrAllDay;
    @BindString(R.string.ai_remind_setting)
    String mStrHeadTitle;
    @BindView(R.id.ptt_disconnent_device)
    TintToggleButton mToggleDisConDevice;
    @BindView(R.id.ptt_nodisturb)
    TintToggleButton mToggleDisturb;
    @BindView(R.id.ptt_alert_exitptt)
    TintToggleButton mToggleExitPtt;
    @BindView(R.id.ptt_heartalert)
    TintToggleButton mToggleHeartLert;
    @BindView(R.id.ptt_alert_leadoff)
    TintToggleButton mToggleLeadOff;
    @BindView(R.id.nodisturb_time_tv)
    TextView timeTv;
    @BindView(R.id.ptt_setting_layout)
    LinearLayout view;
    /**
     * The activity itself, used as the Context for SpUtil and the layout inflater.
     */
    public final PTTSettingActivity activity = this;
    /**
     * Stored range in "start-end" form, read in initData; showPopWindow splits it to preselect
     * both picker columns.
     */
    public String timeDisturb;
    public final int requestCode = 0x1F2;

    /**
     * Indexes 0 and 1 hold the two picked values, which are saved as "start-end" before the label
     * is chosen. Equal, non-empty ends show the all-day text, e.g. "08:00" and "08:00", while
     * "23:00" and "08:00" shows "23:00-08:00".
     */
    @Override
    public void onPopClick(String[] strArr) {
        String string = strArr[0] + "-" + strArr[1];
        SpUtil.saveString(activity, "time_disturb", string);
        if (TextUtils.isEmpty(strArr[0]) || !strArr[0].equals(strArr[1])) {
            timeTv.setText(string);
        } else {
            timeTv.setText(this.mStrAllDay);
        }
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        DateFormat.is24HourFormat(activity);
        BaseUtil.isAm(requestCode);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img2, R.drawable.switch_nodisturb);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img4, R.drawable.switch_hralert);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img6, R.drawable.switch_leadoff);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img0, R.drawable.ecg_ptt_switch_disconnect);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img5, R.drawable.ecg_ptt_switch_pttexit);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(item_connnect_img3, R.drawable.switch_nodisturb_time);
        // Toggle clicks come back to onClick in this activity, which flips and saves each one.
        mToggleDisturb.setOnClickListener(this);
        mToggleHeartLert.setOnClickListener(this);
        mToggleDisConDevice.setOnClickListener(this);
        mToggleExitPtt.setOnClickListener(this);
        mToggleLeadOff.setOnClickListener(this);
        // Each toggle defaults to off when nothing is saved; these keys must match, spelling
        // included, those written in onClick and onCheckedChanged.
        boolean zBoolean = SpUtil.getBoolean(activity, "state_toggle_disturb", false);
        boolean zBoolean2 = SpUtil.getBoolean(activity, "state_heartleat", false);
        boolean zBoolean3 = SpUtil.getBoolean(activity, "state_disconnectdevice", false);
        boolean zBoolean4 = SpUtil.getBoolean(activity, "state_exitptt", false);
        boolean zBoolean5 = SpUtil.getBoolean(activity, "state_toggle_leadoff", false);
        mToggleDisturb.setChecked(zBoolean);
        mToggleHeartLert.setChecked(zBoolean2);
        mToggleDisConDevice.setChecked(zBoolean3);
        mToggleExitPtt.setChecked(zBoolean4);
        mToggleLeadOff.setChecked(zBoolean5);
        // The time row's visibility follows the stored no-disturb state, so it matches the toggle
        // when first shown.
        if (zBoolean) {
            mDisturbLayout.setVisibility(View.VISIBLE);
            mDisturbLine.setVisibility(View.VISIBLE);
        } else {
            mDisturbLayout.setVisibility(View.GONE);
            mDisturbLine.setVisibility(View.GONE);
        }
        // With nothing saved the range defaults to "23:00-08:00", which splits into two unequal
        // parts and is shown as is; a value that does not split into exactly two parts leaves
        // timeTv's text unchanged.
        timeDisturb = SpUtil.getString(activity, "time_disturb", "23:00-08:00");
        String[] strArrSplit = timeDisturb.split("-");
        if (strArrSplit.length == 2) {
            if (TextUtils.isEmpty(strArrSplit[0]) || !strArrSplit[0].equals(strArrSplit[1])) {
                timeTv.setText(timeDisturb);
            } else {
                timeTv.setText(this.mStrAllDay);
            }
        }
    }

    @Override
    public View initVew() {
        // Inflated with a null parent, so the view comes back unattached and the inflater applies
        // no parent layout parameters to its root.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_pttsetting, null);
        return inflate;
    }

    /**
     * Saves a toggle's checked state under the key for its id and ignores every other id. Turning
     * no-disturb on also shows the time row and divider, and turning it off hides them.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (compoundButton.getId()) {
            case R.id.ptt_alert_exitptt:
                SpUtil.saveBoolean(activity, "state_exitptt", z);
                break;
            case R.id.ptt_alert_leadoff:
                SpUtil.saveBoolean(activity, "state_toggle_leadoff", z);
                break;
            case R.id.ptt_disconnent_device:
                SpUtil.saveBoolean(activity, "state_disconnectdevice", z);
                break;
            case R.id.ptt_heartalert:
                SpUtil.saveBoolean(activity, "state_heartleat", z);
                break;
            case R.id.ptt_nodisturb:
                SpUtil.saveBoolean(activity, "state_toggle_disturb", z);
                if (z) {
                    mDisturbLayout.setVisibility(View.VISIBLE);
                    mDisturbLine.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mDisturbLayout.setVisibility(View.GONE);
                    mDisturbLine.setVisibility(View.GONE);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Handles only TintToggleButton views: onToggle() runs first and isChecked() is read
     * afterwards, so the saved value is the state after the flip.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TintToggleButton) {
           ((TintToggleButton) view).onToggle();
           boolean z = ((TintToggleButton) view).isChecked();
            // Same id-to-key mapping and time-row handling as onCheckedChanged.
            switch (view.getId()) {
                case R.id.ptt_alert_exitptt:
                    SpUtil.saveBoolean(activity, "state_exitptt", z);
                    break;
                case R.id.ptt_alert_leadoff:
                    SpUtil.saveBoolean(activity, "state_toggle_leadoff", z);
                    break;
                case R.id.ptt_disconnent_device:
                    SpUtil.saveBoolean(activity, "state_disconnectdevice", z);
                    break;
                case R.id.ptt_heartalert:
                    SpUtil.saveBoolean(activity, "state_heartleat", z);
                    break;
                case R.id.ptt_nodisturb:
                    SpUtil.saveBoolean(activity, "state_toggle_disturb", z);
                    if (z) {
                        mDisturbLayout.setVisibility(View.VISIBLE);
                        mDisturbLine.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mDisturbLayout.setVisibility(View.GONE);
                        mDisturbLine.setVisibility(View.GONE);
                        break;
                    }
                default:
                    break;
            }
        }

    }

    /**
     * Builds two picker columns over one list of 24 hour labels, preselecting the start and end
     * parts of timeDisturb. This activity is passed as the last PopTime2 argument, and onPopClick
     * is its OnPopClickCallback handler.
     */
    @OnClick({2131298534})
    public void showPopWindow() {
        String[] strArrSplit = timeDisturb.split("-");
        String start = strArrSplit[0];
        String end = strArrSplit[1];
        ArrayList<PopDataBean> columns = new ArrayList<>();
        ArrayList<String> hours = new ArrayList<>();
        // Hours 0 to 9 are zero-padded here, e.g. 7 becomes "07:00"; hours 10 to 23 go through
        // SqlHelperFunctions.addConcatIntString with the ":00" suffix.
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hours.add("0" + i + ":00");
            } else {
                SqlHelperFunctions.addConcatIntString(i, ":00", hours);
            }
        }
        // Both columns reference the same hours list instance.
        columns.add(new PopDataBean(start, hours));
        columns.add(new PopDataBean(end, hours));
        PopTime2 popTime2 = new PopTime2(this, "", columns, this);
        // Shown at the bottom, centred horizontally with no offset, using the settings layout as
        // the anchor view.
        popTime2.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
