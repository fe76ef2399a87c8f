/*
 * Keeps the six unit choices of the settings screen in `units`, one slot per row, where 0 means
 * the row's first option and 1 its second. `initData` fills the slots from storage and shows the
 * temperature, glucose, uric acid and blood fats rows only when the watch supports them. A row
 * click calls `pick`, which records the row in `picking` and opens a `PopTime1` picker.
 * `onPopClick` then maps the chosen label back to 0 or 1 for that same row, so `pick` must always
 * run before the picker's answer arrives. `OnClick` writes every slot back to storage, broadcasts
 * the two watch packets and closes the screen.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;

import java.util.ArrayList;
import java.util.Arrays;

import callback.OnPopClickCallback;

/**
 * Units of the settings tab: length, weight, and where the watch reports them, temperature, blood
 * glucose, uric acid and blood fats. Save stores them (format_* and the AppSPUtil unit flags) and
 * sends both B8 packets to the watch.
 */
public class SettingInchsActivity extends BaseActivity implements OnPopClickCallback {
    public TextView mWeightTv;
    public TextView mDistanceTv;
    public TextView mTemptrueTv;
    public View vTemperature;
    public View vTempLine;
    public TextView tvBloodGlucoseUnit;
    public View vUnitBloodGlucose;
    public View vBloodGlucoseLine;
    public TextView tvUricAcidUnit;
    public View vUnitUricAcid;
    public View vUricAcidLine;
    public TextView tvBloodFatsUnit;
    public View vUnitBloodFats;
    public View vBloodFatsLine;

    /**
     * Colours handed to each picker: `mTextColor` for its title and `mOkTextColor` for its OK
     * button.
     */
    public int mTextColor;
    public int mOkTextColor;
    public String mStrHeadTitle;
    public String mGZStr;
    public String mGZmStr;
    public String mGZkmStr;
    public String mGZkgStr;
    public String mInchStr;
    public String mInchFeetStr;
    public String mInchMileStr;
    public String mInchLbsStr;
    public String mTemptureDataC;
    public String mTemptureDataF;
    public String mTemptureDataUnitC;
    public String mTemptureDataUnitF;
    public String mTemptureUnitStr;
    public String strBloodGlucoseUnit;
    public String strUricAridUnit;
    public String strBloodFatsUnit;
    public String mWeightUnitStr;
    public String mLengthUnitStr;

    /**
     * Chosen option per row (0 length, 1 weight, 2 temperature, 3 glucose, 4 uric acid, 5 blood
     * fats): 0 is the first option of options(row), 1 the second.
     */
    public final int[] units = new int[6];
    /**
     * Row whose picker is open; `onPopClick` has no row argument and relies on this value set by
     * `pick`.
     */
    public int picking;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_inchs, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // A stored true selects the second (inch) option, so a missing key falls back to metric,
        // slot 0.
        units[0] = SpUtil.getBoolean(this, "format_length_inch", false) ? 1 : 0;
        units[1] = SpUtil.getBoolean(this, "format_weight_inch", false) ? 1 : 0;
        // Only the exact string "F" selects the second option; any other stored value shows the
        // first.
        units[2] = "F".equals(AppSPUtil.getTempUnit()) ? 1 : 0;
        // Only a stored `mg_dL` selects index 1, which is the second label of `options(3)`; every
        // other stored value counts as 0.
        units[3] = AppSPUtil.getBloodGlucoseUnit() == AppSPUtil.mg_dL ? 1 : 0;
        units[4] = AppSPUtil.getUricAcidUnit() == AppSPUtil.mg_dL ? 1 : 0;
        units[5] = AppSPUtil.getBloodFatsUnit() == AppSPUtil.mg_dL ? 1 : 0;
        // Hidden rows still keep a slot value, and `OnClick` still saves it unchanged.
        showRow(vTemperature, vTempLine, SpUtil.getBoolean(this, "fuction_tempture_unit", false));
        showRow(vUnitBloodGlucose, vBloodGlucoseLine, AppSPUtil.isSupportBloodGlucoseUnit());
        showRow(vUnitUricAcid, vUricAcidLine, AppSPUtil.isSupportUricAcidUnit());
        showRow(vUnitBloodFats, vBloodFatsLine, AppSPUtil.isSupportBloodFatsUnit());
        refreshUnits();
    }

    private static void showRow(View row, View line, boolean show) {
        row.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a fresh pair of labels for a row from the current string fields. Rows 3 and 5 share
     * the default branch, and only row 4 has a different first label. The index stored in `units`
     * selects from this array, so each branch must return exactly two entries.
     */
    public final String[] options(int row) {
        switch (row) {
            case 0:
                return new String[]{mGZStr + "(" + mGZmStr + "," + mGZkmStr + ")", mInchStr + "(" + mInchFeetStr + "," + mInchMileStr + ")"};
            case 1:
                return new String[]{mGZStr + "(" + mGZkgStr + ")", mInchStr + "(" + mInchLbsStr + ")"};
            case 2:
                return new String[]{mTemptureDataC + "(" + mTemptureDataUnitC + ")", mTemptureDataF + "(" + mTemptureDataUnitF + ")"};
            case 4:
                return new String[]{AppSPUtil.UNIT_μmol_dL, AppSPUtil.UNIT_mg_dL};
            default:
                return new String[]{AppSPUtil.UNIT_mmol_L, AppSPUtil.UNIT_mg_dL};
        }
    }

    public final void refreshUnits() {
        // The array order must match the row numbering of `units` and `options`: view i shows
        // `options(i)[units[i]]`.
        TextView[] views = {mDistanceTv, mWeightTv, mTemptrueTv, tvBloodGlucoseUnit, tvUricAcidUnit, tvBloodFatsUnit};
        for (int i = 0; i < views.length; i++) {
            views[i].setText(options(i)[units[i]]);
        }
    }

    private void pick(int row, String title) {
        picking = row;
        String[] options = options(row);
        ArrayList<PopDataBean> data = new ArrayList<>();
        // The picker gets one column: the row's current label as its selection plus every option
        // of the row.
        data.add(new PopDataBean(options[units[row]], Arrays.asList(options)));
        PopTime1 popup = new PopTime1(this, title, data, this);
        popup.setTitleColor(mTextColor);
        popup.setOktvColor(mOkTextColor);
        // Shown at the bottom centre of the window's decor view, with no offset.
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        // The picked label is compared with the row's second option. For example, choosing the
        // `mInchStr + "(" + mInchLbsStr + ")"` entry on row 1 gives `units[1] = 1`, and any other
        // label gives 0.
        units[picking] = values[0].equals(options(picking)[1]) ? 1 : 0;
        refreshUnits();
    }

    public void clickLength(View v) {
        pick(0, mLengthUnitStr);
    }

    public void clickWeight(View v) {
        pick(1, mWeightUnitStr);
    }

    public void clickTempture(View v) {
        pick(2, mTemptureUnitStr);
    }

    public void clickBloodGlucose(View v) {
        pick(3, strBloodGlucoseUnit);
    }

    public void clickUricAcid(View v) {
        pick(4, strUricAridUnit);
    }

    public void clickBloodFats(View v) {
        pick(5, strBloodFatsUnit);
    }

    /** Save: packet 1 carries the length unit (byte 2), packet 2 the others (bytes 5, 10, 12, 13). */
    public void OnClick(View v) {
        // Slots 0 and 1 go back as booleans under the same keys `initData` reads, so 1 means true.
        SpUtil.saveBoolean(this, "format_length_inch", units[0] == 1);
        SpUtil.saveBoolean(this, "format_weight_inch", units[1] == 1);
        // Passes true when row 2 is on its first option (the °C label) and false for the second.
        AppSPUtil.setTempUnit(units[2] == 0);
        // Index 1 stores `mg_dL` and index 0 stores the other unit. Uric acid's other unit is
        // `μmol_L`, while glucose and blood fats use `mmol_L`.
        AppSPUtil.saveBloodGlucoseUnit(units[3] == 1 ? AppSPUtil.mg_dL : AppSPUtil.mmol_L);
        AppSPUtil.saveUricAcidUnit(units[4] == 1 ? AppSPUtil.mg_dL : AppSPUtil.μmol_L);
        AppSPUtil.saveBloodFatsUnit(units[5] == 1 ? AppSPUtil.mg_dL : AppSPUtil.mmol_L);
        // The two packets are built only after the values above have been stored, and are
        // broadcast in order: first packet 1, then packet 2.
        for (byte[] cmd : new byte[][]{BleInfoUtil.getB8Cmd(this), BleInfoUtil.getB8Cmd_2(this)}) {
            // The service listening on this action writes the bytes under "ble_cmd" to the watch;
            // "ble_optinon" is only the label it logs.
            Intent intent = new Intent("bbc_batter_server");
            intent.putExtra("ble_cmd", cmd);
            intent.putExtra("ble_optinon", "手表个性化设置");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // The screen closes right after sending, without waiting for the watch to answer.
        finish();
    }
}
