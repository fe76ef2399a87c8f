/*
 * Takes a map from slot index to that slot's MetoBeans and, for each slot, writes the max and min
 * meto of its valid beans into the loader's arrays, adds one chart point to the activity's list
 * and stores the valid beans as that slot's group.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.view.MetoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/** 梅脱历史页 - 分组结果: per half-hour slot the max and min of the valid metos, its chart point and its beans. */
public final class MetoGroupAction implements Action1 {
    public final MetoDataLoader loader;

    public MetoGroupAction(MetoDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        Map<Integer, Collection<MetoBean>> map = (Map<Integer, Collection<MetoBean>>) o;
        MetoHistoryActivity activity = loader.activity;
        for (Integer slot : map.keySet()) {
            Collection<MetoBean> beans = map.get(slot);
            List<MetoBean> valid = new ArrayList<>();
            float max = 0f, min = 0f;
            for (MetoBean bean : beans) {
                if (!bean.isValid()) continue;
                // The first valid bean seeds both max and min because valid is still empty; valid
                // metos 3.2 then 1.5 give max 3.2, min 1.5, and a slot with no valid bean keeps 0
                // and 0.
                max = valid.isEmpty() ? bean.meto : Math.max(max, bean.meto);
                min = valid.isEmpty() ? bean.meto : Math.min(min, bean.meto);
                valid.add(bean);
            }
            loader.maxArr[slot] = max;
            loader.minArr[slot] = min;
            activity.metoValueDataList.add(new MetoView.MetoViewData(max, min, slot, beans.size() == 1));
            // set needs metoBeanGroups to hold more than slot entries already; a slot with no
            // valid bean keeps its old entry.
            if (!valid.isEmpty()) activity.metoBeanGroups.set(slot, valid);
        }
    }
}
