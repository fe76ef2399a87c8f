/*
 * Lists one day's manually measured heart-rate readings. On the first onCreateView it inflates the
 * layout, wires a HeartRateManualMeasurementAdapter to dataList, and queues a RateManualLoadTask
 * with this fragment and the date taken from the "_DATE_" argument. It keeps the Context from
 * onAttach until onDetach and uses it to build the list's layout manager, adapter and divider.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.DividerItemDecoration;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import app.heartrate.RateManualLoadTask;
import app.logging.StringFormatter;

import java.util.ArrayList;

public class RateManualMeasurementInfoFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public HeartRateManualMeasurementAdapter adapter = null;
    /**
     * Final, so the list passed to the adapter is the single instance for the fragment's lifetime;
     * it is cleared in place before each load.
     */
    public final ArrayList dataList = new ArrayList();
    public String date;
    public View rootView;


    public ImageView emptyImage;
    public TextView emptyText;

    public RateManualMeasurementInfoFragment() {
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

        if (getArguments() != null) {
            date = getArguments().getString("_DATE_");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_manual_measurement_rate, null);
            ButterKnife.bind(this, rootView);

            emptyImage = rootView.findViewById(R.id.ivEmpty);
            emptyText = rootView.findViewById(R.id.tvNoData);

            recyclerView = rootView.findViewById(R.id.rvHeart);
            // Uses the Context stored in onAttach, which the fragment lifecycle runs before
            // onCreateView.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new HeartRateManualMeasurementAdapter(this.dataList, this.context);
            recyclerView.setAdapter(adapter);
            // Adds a light-grey divider that is 10dp tall, converted to pixels for this context.
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.context, Color.parseColor("#F8F8F8"), ViewUtil.dp2px(this.context, 10f)));
            String dateKey = date;
            date = dateKey;
            // Unlike the automatic fragment, this one queues the load even when the date is null
            // or empty.
            this.dataList.clear();
            Logger.t("-心率手动测量-").e(StringFormatter.concat("-updateByDate- 开始更新数据 : 日期 = ", dateKey));
            HBThreadPools.getInstance().executeWitSmartCall(new RateManualLoadTask(this,dateKey));

        }

        // The cached view may still belong to an earlier container, and it must be detached before
        // it is returned to be added again.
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

}
