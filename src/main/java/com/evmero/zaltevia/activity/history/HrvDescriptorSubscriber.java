/*
 * Receives an int array of HRV results and fills the activity's list with descriptor rows, or
 * shows the empty text view instead. Rows are built only from the middle elements. Each row's
 * title comes from HrvDescripterUtil's title array, and its info and level come from a lookup key
 * made from the index and the value. The rows are bound to the item layout by a SimpleAdapter, and
 * the activity itself becomes the click listener. Errors and completion are ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.SimpleAdapter;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.HrvDescripterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;
import rx.Subscriber;

public final class HrvDescriptorSubscriber extends Subscriber<int[]> {
    public final HRVHistoryActivity activity;


    public HrvDescriptorSubscriber(HRVHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(int[] data) {
        int ZERO = HRVHistoryActivity.ZERO;
        HRVHistoryActivity a = activity;
        // A first element of 0 selects the empty view and hides the list.
        if (data[0] == 0) {
            a.mTextView.setVisibility(View.VISIBLE);
            a.mListView.setVisibility(View.GONE);
        } else {
            a.mListView.setVisibility(View.VISIBLE);
            a.mTextView.setVisibility(View.GONE);
            List<Map<String, String>> maps = new ArrayList<>();
            if (data.length != 0) {
                HrvDescripterUtil hrvDescripterUtil = new HrvDescripterUtil(a);
                String[] title = hrvDescripterUtil.getRepoTitle();
                // The first and last elements are skipped. For example, an array of length 8
                // yields rows for i = 1 through 6, which is six rows.
                for (int i = 1; i < data.length - 1; i++) {
                    ArrayMap<String, String> map = new ArrayMap<String, String>();
                    // The lookup key is (i + 1) * 100 + value. For example, i = 2 with data[2] = 3
                    // gives 303, and the title is taken at that same index i.
                    int position = (i + 1) * 100 + data[i];
                    map.put("title", title[i]);
                    map.put("info", hrvDescripterUtil.getRepoInfo(position));
                    map.put("level", hrvDescripterUtil.getLevel(position));
                    maps.add(map);
                }
            }
            String[] from = {"title", "info", "level"};
            int[] to = {R.id.loren_descripe_title, R.id.loren_descripe_info, R.id.loren_descripe_level};
            SimpleAdapter simpleAdapter = new SimpleAdapter(a, maps, R.layout.item_loren_descripe, from, to);
            a.mListView.setAdapter(simpleAdapter);
            a.mListView.setOnItemClickListener(a);
            a.mListView.setFocusable(false);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
