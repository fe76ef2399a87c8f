/*
 * Shows a list of app languages with one row checked and stores the user's choice in shared
 * preferences. initData builds eighteen ELanguage entries and picks the checked row from the
 * "language_is_sys" flag or the stored "language_str" code. It then hands LanguageForAdapter rows
 * to LanguageAdapter. Tapping a row saves the choice, calls LocaleUtils.updateLocale, and calls
 * BatteryHandler.settingLanguage when the stored connection flag is set; the screen is then
 * finished and relaunched. Both the header back button and the system back key relaunch
 * MainActivity in a cleared task.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.adapter.LanguageAdapter;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.modle.ELanguage;
import com.evmero.zaltevia.modle.LanguageForAdapter;
import com.evmero.zaltevia.util.LocaleUtils;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindString(R.string.ai_change_language)
    String mStrHeadTitle;

    @BindView(R.id.language_style_list)
    ListView languageListView;

    /**
     * Built in initData over languageInfos. onItemClick flips the check flags in that list and
     * then calls notifyDataSetChanged on this adapter.
     */
    public LanguageAdapter languageAdapter;

    public final LanguageActivity activity = this;
    /**
     * Raw ELanguage values in display order. Its indexes match languageInfos and the ListView
     * positions, which onItemClick relies on.
     */
    public final ArrayList languageList = new ArrayList();
    public ArrayList languageInfos;
    /**
     * Filled from SpUtil "language_str", falling back to Locale.getDefault().getLanguage() when
     * nothing is stored. It is compared with getLowStr only when the follow-system flag is false.
     */
    public String currentLanguage = "sys";
    /**
     * Index of the checked row. It stays 0, the SYS row, when no entry matches the stored code.
     */
    public int selectedPosition = 0;

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_language, null);
        return view;
    }

    @Override
    public final void initData() {

        initHeadView(mStrHeadTitle);

        String loadDefaultLanguage = Locale.getDefault().getLanguage();

        currentLanguage = SpUtil.getString(activity, "language_str", loadDefaultLanguage);

        languageList.add(ELanguage.SYS);
        languageList.add(ELanguage.ZH);
        languageList.add(ELanguage.ZH_HANT);
        languageList.add(ELanguage.EN);
        languageList.add(ELanguage.JA);
        languageList.add(ELanguage.KO);
        languageList.add(ELanguage.DE);
        languageList.add(ELanguage.RU);
        languageList.add(ELanguage.ES);
        languageList.add(ELanguage.IT);
        languageList.add(ELanguage.FR);
        languageList.add(ELanguage.VI);
        languageList.add(ELanguage.PT);
        languageList.add(ELanguage.PL);
        languageList.add(ELanguage.TR);
        languageList.add(ELanguage.CS);
        languageList.add(ELanguage.HU);
        languageList.add(ELanguage.SK);

        languageInfos = new ArrayList();
        // A missing "language_is_sys" key counts as true. On first use the SYS row at index 0 is
        // therefore checked, whatever currentLanguage holds.
        boolean isSys = SpUtil.getBoolean(this, "language_is_sys", true);
        for (int i = 0; i < languageList.size(); i++) {
            ELanguage le = (ELanguage) languageList.get(i);
            String lowStr = le.getLowStr();
            if (isSys) {
                if (le == ELanguage.SYS) {
                    selectedPosition = i;
                    languageInfos.add(new LanguageForAdapter(le, getLanguageTitle(le), true));
                } else {
                    languageInfos.add(new LanguageForAdapter(le, getLanguageTitle(le), false));
                }
            } else {
                // When the flag is false, each entry whose getLowStr equals currentLanguage is
                // checked. If several match, the last index is kept; if none match, no row is
                // checked and selectedPosition stays 0.
                if (lowStr.equals(currentLanguage)) {
                    selectedPosition = i;
                    languageInfos.add(new LanguageForAdapter(le, getLanguageTitle(le), true));
                } else {
                    languageInfos.add(new LanguageForAdapter(le, getLanguageTitle(le), false));
                }
            }
        }

        languageAdapter = new LanguageAdapter(activity, languageInfos);
        languageListView.setAdapter(languageAdapter);
        languageListView.setOnItemClickListener(this);

        Logger.t("LanguageActivity").i("smoothScrollToPosition=" + selectedPosition);
        // Only positions past 10 are scrolled to. For example, a stored code matching PL (index 13
        // in the order above) gives setSelection(13), while FR at index 10 leaves the list at its
        // top.
        if (selectedPosition > 10) {
            languageListView.setSelection(selectedPosition);
        }

    }

    /**
     * Maps each ELanguage to its display string. SYS and any value without its own case fall to
     * ai_follow_system, so every path replaces the empty initial title.
     */
    public final String getLanguageTitle(ELanguage elanguage) {
        String title = "";
        switch (elanguage) {
            case ZH:
                title = getResources().getString(R.string.ai_zh_hans);
                break;
            case EN:
                title = getResources().getString(R.string.ai_en);
                break;
            case JA:
                title = getResources().getString(R.string.ai_ja);
                break;
            case KO:
                title = getResources().getString(R.string.ai_ko);
                break;
            case RU:
                title = getResources().getString(R.string.ai_ru);
                break;
            case DE:
                title = getResources().getString(R.string.ai_de);
                break;
            case FR:
                title = getResources().getString(R.string.ai_fr);
                break;
            case ES:
                title = getResources().getString(R.string.ai_es);
                break;
            case IT:
                title = getResources().getString(R.string.ai_it);
                break;
            case VI:
                title = getResources().getString(R.string.ai_vi);
                break;
            case ZH_HANT:
                title = getResources().getString(R.string.ai_zh_hant);
                break;
            case PT:
                title = getResources().getString(R.string.ai_pt);
                break;
            case PL:
                title = getResources().getString(R.string.ai_pl);
                break;
            case TR:
                title = getResources().getString(R.string.ai_tr);
                break;
            case CS:
                title = getResources().getString(R.string.ai_cs);
                break;
            case HU:
                title = getResources().getString(R.string.ai_hu);
                break;
            case SK:
                title = getResources().getString(R.string.ai_sk);
                break;
            case SYS:
            default:
                title = getResources().getString(R.string.ai_follow_system);
                break;

        }
        return title;
    }

    @OnClick(R.id.head_img_left)
    public void onBack() {
        Logger.t("LanguageActivity").i("onBack");
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task before MainActivity
        // starts, so MainActivity becomes its only screen; finish then ends this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    @Override
    public final void onBackPressed() {
        // The inherited back handling runs first, then MainActivity is launched with the same
        // cleared-task flags as in onBack.
        super.onBackPressed();

        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes languageInfos directly, which holds entries in the same order as
        // languageList.
        selectedPosition = position;
        // The loop unchecks every other row and saves only the tapped one, which leaves exactly
        // one row checked.
        for (int i = 0; i < languageInfos.size(); i++) {
            LanguageForAdapter lanInfo = (LanguageForAdapter) languageInfos.get(i);
            if (i == position) {
                lanInfo.setCheck(true);

                ELanguage eLanguage = lanInfo.geteLanguage();
                String save = "";
                // Choosing SYS sets the flag and copies the "language_str_sys" value into
                // "language_str", or an empty string when that key is unset. Any other choice
                // stores its getLowStr code.
                if (eLanguage == ELanguage.SYS) {
                    SpUtil.saveBoolean(activity, "language_is_sys", true);
                    save = SpUtil.getString(getApplicationContext(), "language_str_sys", "");
                    Logger.t("LanguageActivity").i("sysLanguage=" + save);
                } else {
                    SpUtil.saveBoolean(activity, "language_is_sys", false);
                    save = eLanguage.getLowStr();
                }
                // Saved before LocaleUtils.updateLocale is called, so the preferences already hold
                // the new choice by then.
                SpUtil.saveString(activity, "language_str", save);

                Logger.t("LanguageActivity").i("手动修改app语言是:" + save);
                //更新语言
                LocaleUtils.updateLocale(this);

                // The device is told about the change only when the stored connection flag is
                // true. A new BatteryHandler is created on each tap.
                boolean connected = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
                if (connected) {
                    final BatteryHandler batteryHandler = new BatteryHandler(activity);
                    batteryHandler.settingLanguage();
                }
            } else {
                lanInfo.setCheck(false);
            }
        }

        // Redraws the rows with the new check flags before this instance is finished and replaced.
        languageAdapter.notifyDataSetChanged();

        // 刷新语言设置界面
        activity.finish();
        // A new LanguageActivity replaces the finished one.
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);//屏蔽启动和关闭时的动画
    }

    @Override
    public final void onResume() {
        // LocaleUtils.updateLocale runs on every resume, not only after a selection, and the
        // status bar style is set again each time.
        super.onResume();
        //更新语言
        LocaleUtils.updateLocale(this);
        BaseActivity.setLightStatusBar(this, false);
    }
}
