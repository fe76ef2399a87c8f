/*
 * Fills the HRV history screen's description list from an int array report. If the first element
 * is 0, the text view is shown and the list is hidden. Otherwise each element between the first
 * and the last becomes a row with a title, info and level from HrvDescripterUtil, and the rows are
 * bound to the list through a SimpleAdapter. Completion and errors are ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.SimpleAdapter;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.HrvDescripterUtil;

import java.util.ArrayList;

import androidx.collection.ArrayMap;
import androidx.collection.ArrayMap;
import rx.Subscriber;

/**
 * @description 描述数据加载
 */
public final class HrvDescriptionSubscriber extends Subscriber<int[]> {

    public final HRVLorenzHeatViewHistoryActivity activity;

    public HrvDescriptionSubscriber(HRVLorenzHeatViewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(int[] ppgRepo) {
        // A zero in the first element counts as no report. The placeholder text is shown, and no
        // adapter is set.
        if (ppgRepo[0] == 0) {
            activity.mTextView.setVisibility(View.VISIBLE);
            activity.mListView.setVisibility(View.GONE);
            return;
        } else {
            activity.mListView.setVisibility(View.VISIBLE);
            activity.mTextView.setVisibility(View.GONE);
        }
        ArrayList values = new ArrayList<>();
        if (ppgRepo.length != 0) {
            HrvDescripterUtil hrvDriver = new HrvDescripterUtil(activity);
            String[] title = hrvDriver.getRepoTitle();
            // The first and last elements are skipped. Each row's lookup value is (i + 1) * 100
            // plus the element, so i = 2 with a value of 3 gives 303. The title is taken from the
            // same index i.
            for (int i = 1; i < ppgRepo.length - 1; i++) {
                ArrayMap m = new ArrayMap<String, String>();
                int value = (i + 1) * 100 + ppgRepo[i];
                m.put("title", title[i]);
                m.put("info", hrvDriver.getRepoInfo(value));
                m.put("level", hrvDriver.getLevel(value));
                values.add(m);
            }
        }

        String[] from = new String[]{"title", "info", "level"};
        int[] to = new int[]{R.id.loren_descripe_title, R.id.loren_descripe_info, R.id.loren_descripe_level};
        // The keys title, info and level map by position to the three views in
        // item_loren_descripe.
        SimpleAdapter as = new SimpleAdapter(activity, values, R.layout.item_loren_descripe, from, to);
        activity.mListView.setAdapter(as);

        // The activity itself receives item clicks on the list.
        activity.mListView.setOnItemClickListener(activity);
        activity.mListView.setFocusable(false);
    }


}
