package com.evmero.zaltevia.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Texts of the HRV report. Dimension i (1-based row) with grade g has the key i*100+g; its
 * explanation is the string resource "ai_hrv_repo_info_<key>", the dimension titles are
 * "ai_hrv_repo_<i>" (0 = report title). The level shows the grade as stars.
 */
public class HrvDescripterUtil {
    private final Context context;

    public HrvDescripterUtil(Context context) {
        this.context = context;
    }

    private String text(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String[] getRepoTitle() {
        List<String> titles = new ArrayList<>();
        for (String t; (t = text("ai_hrv_repo_" + titles.size())) != null; ) titles.add(t);
        return titles.toArray(new String[0]);
    }

    public String getRepoInfo(int key) {
        String t = text("ai_hrv_repo_info_" + key);
        return t == null ? "" : t;
    }

    public String getLevel(int key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key % 100; i++) sb.append('★');
        return sb.toString();
    }

    /** Every explanation there is, by key. */
    public Map<Integer, String> getInfoMap() {
        Map<Integer, String> map = new TreeMap<>();
        int rows = getRepoTitle().length;
        for (int i = 1; i <= rows; i++) {
            for (int g = 0; g < 10; g++) {
                String t = text("ai_hrv_repo_info_" + (i * 100 + g));
                if (t != null) map.put(i * 100 + g, t);
            }
        }
        return map;
    }
}
