/*
 * Shows one day's automatically measured heart-rate history: a percent bar plus two lists. The
 * date comes from the "_DATE_" argument. On the first onCreateView the layout is inflated and
 * cached, and a RateAutoLoadTask is queued on the shared thread pool with this fragment and that
 * date. bindDetail5List, bindDetail30List and updateProgress are public and are not called within
 * this file; they fill the views once data exists. The Context field lives from onAttach to
 * onDetach, and both bind methods fall back to getContext and return early when neither yields
 * one.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.RateHistoryRecyAdapter;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BlockPercentView;

import app.heartrate.RateAutoLoadTask;

import java.util.ArrayList;

public class RateAutoMeasurementInfoFragment extends Fragment {
    public BlockPercentView progressView;
    public RecyclerView detail5List;
    public RecyclerView detail30List;
    public ImageView emptyImage;
    public TextView emptyText;
    public View nestedScrollView;
    public Context context;

    public RateHistoryRecyAdapter adapter;
    public String date;
    public View rootView;
    public boolean loaded = false;
    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
    }

    public RateAutoMeasurementInfoFragment() {
        super();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read on every call, before the cached-view check, so date reflects the
        // current arguments even when the view is reused.
        if (getArguments() != null) {
            date = getArguments().getString("_DATE_");
        }
        // rootView survives view destruction, so inflation, view lookup and the load task run only
        // the first time; later calls return the same hierarchy without reloading.
        if (rootView == null) {
            // Inflating with a null parent means the container's layout params are not applied,
            // and the view is not attached here.
            rootView = inflater.inflate(R.layout.framgment_auto_measuement_rate, null);
            ButterKnife.bind(this, rootView);

            this.progressView = rootView.findViewById(R.id.rate_history_blockpercent);
            this.detail5List = rootView.findViewById(R.id.rate_hisotory_detail_5_list);
            this.detail30List = rootView.findViewById(R.id.rate_hisotory_detail_30_list);
            this.emptyImage = rootView.findViewById(R.id.ivEmpty);
            this.emptyText = rootView.findViewById(R.id.tvNoData);
            this.nestedScrollView = rootView.findViewById(R.id.rate_history_nestedscrool);

            if (getArguments() != null) {
                date = getArguments().getString("_DATE_");
            }
            date = date;
            // The load starts only for a non-empty date; a null or "" date leaves the lists and
            // bar unfilled.
            if (!TextUtils.isEmpty(date)) {
                HBThreadPools.getInstance().executeWitSmartCall(new RateAutoLoadTask(this, date));
            }
        }

        // A cached rootView can still be attached to the container of an earlier view; returning
        // it without detaching would make the fragment manager throw when it adds the view again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a fresh adapter on every call and stores it in the shared adapter field, so that
     * field holds whichever list was bound most recently. It needs an attached or obtainable
     * Context; without one it binds nothing. Nested scrolling is turned off so the list scrolls as
     * part of the enclosing scroll container rather than on its own.
     */
    public final void bindDetail30List(ArrayList<RateHistoryData> data) {
        if (context == null) {
            context = getContext();
        }

        if (context == null) {
            return;
        }
        boolean is24Hour = DateFormat.is24HourFormat(context);
        adapter = new RateHistoryRecyAdapter(data, is24Hour, context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        detail30List.addItemDecoration(new DividerItemDecoration(context, 1, true));
        detail30List.setHasFixedSize(true);
        detail30List.setFocusable(false);
        detail30List.setNestedScrollingEnabled(false);
        detail30List.setLayoutManager(manager);
        detail30List.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as bindDetail30List, applied to the 5-entry detail list; it overwrites the same
     * adapter field.
     */
    public final void bindDetail5List(ArrayList<RateHistoryData> data) {
        if (context == null) {
            context = getContext();
        }

        if (context == null) {
            return;
        }
        boolean is24Hour = DateFormat.is24HourFormat(context);
        adapter = new RateHistoryRecyAdapter(data, is24Hour, context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        detail5List.addItemDecoration(new DividerItemDecoration(context, 1, true));
        detail5List.setHasFixedSize(true);
        detail5List.setFocusable(false);
        detail5List.setNestedScrollingEnabled(false);
        detail5List.setLayoutManager(manager);
        detail5List.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the readings in five getSportValue ranges, 0–37, 38–117, 118–233, 234–533 and above
     * 533, then passes each count divided by the total to the bar. For example, values 30, 100, 40
     * and 600 give counts [1,2,0,0,1] and fractions [0.25,0.5,0,0,0.25]. historyData must not be
     * null. With an empty list every fraction is 0f/0, which is NaN.
     */
    public final void updateProgress(ArrayList<RateHistoryData> historyData) {
        if (progressView == null) {
            return;
        }

        // The counters are floats so the division below is floating point rather than integer
        // division.
        float[] progress = {0, 0, 0, 0, 0};

        float[] percent = new float[5];
        int sizeSource = historyData.size();
        for (int i = 0; i < sizeSource; i++) {
            RateHistoryData bean = historyData.get(i);
            int current = bean.getSportValue();
            if (current <= 37) {
                progress[0] = progress[0] + 1;
            } else if (current <= 117) {
                progress[1] = progress[1] + 1;
            } else if (current <= 233) {
                progress[2] = progress[2] + 1;
            } else if (current <= 533) {
                progress[3] = progress[3] + 1;
            } else {
                progress[4] = progress[4] + 1;
            }
        }
        for (int i = 0; i < progress.length; i++) {
            percent[i] = progress[i] / sizeSource;
        }

        progressView.setProgressArr(percent);
    }


}
