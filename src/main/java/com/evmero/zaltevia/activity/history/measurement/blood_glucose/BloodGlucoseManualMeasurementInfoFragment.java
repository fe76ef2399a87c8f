/*
 * Shows the manual blood glucose readings for one day as a list, with a unit label, and shows an
 * empty-state image and text when the day has none. The view is inflated and bound once and then
 * reused whenever the fragment's view is re-created, with the first day taken from the "_DATE_"
 * argument. updateByDate(date) clears the list and hands a loader to the thread pool, while
 * updateByDate(date, list) copies a supplied list in, refreshes the adapter and toggles the empty
 * state. The second form uses the adapter and views created in onCreateView, so it must not run
 * before the first view is made.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseManualMeasurementInfoFragment extends Fragment {

    public Context context;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.clListLabels)
    View clListLabels;
    @BindView(R.id.tvBGValue)
    TextView tvBGValue;
    @BindView(R.id.rvManualMeasurement)
    RecyclerView rvManualMeasurement;

    public View contentView;
    public BloodGlucoseManualMeasurementAdapter adapter = null;
    public String date;
    /**
     * The adapter is built on this same list, so the list must be refilled in place and never
     * replaced; notifyDataSetChanged then makes the adapter show the new contents.
     */
    public final ArrayList<BloodGlucoseManualData> dataList = new ArrayList<>();
    /**
     * Read from preferences only on the first inflation of this instance, so a later unit change
     * appears only in a new fragment.
     */
    public boolean mmolUnit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            date = arguments.getString("_DATE_");
        }

        // The first call inflates, binds and starts the first load; later calls return the cached
        // view, so these steps happen once per fragment instance.
        if (contentView == null) {

            contentView = inflater.inflate(R.layout.fragment_manual_measurement_blood_glucose, null);

            ButterKnife.bind(this, contentView);

            rvManualMeasurement.setLayoutManager(new LinearLayoutManager(context));
            this.adapter = new BloodGlucoseManualMeasurementAdapter(dataList, context);
            rvManualMeasurement.setAdapter(adapter);

            mmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();
            tvBGValue.setText("(" + (mmolUnit ? "mmol/L" : "mg/dL") + ")");

            updateByDate(date);
        }

        ViewGroup parent = (ViewGroup) contentView.getParent();
        // A cached view may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent, so it is detached before being returned.
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


    public void updateByDate(String date) {
        this.date = date;
        dataList.clear();
        Logger.t("-血氧手动测量-").e("-updateByDate- 开始更新数据 : 日期 = " + date);
        // 加载新数据
        HBThreadPools.getInstance().executeWitSmartCall(new BloodGlucoseManualDataLoader(BloodGlucoseManualMeasurementInfoFragment.this, date));
    }

    /**
     * list must not be null, since its size is read first; its items are copied into dataList, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void updateByDate(String date, List<BloodGlucoseManualData> list) {
        Logger.t("-血氧手动测量-").e("手动测量 - 数据库条数: " + list.size() + " ---> 日期 = " + date);
        this.date = date;
        dataList.clear();
        Logger.t("-血氧手动测量-").e("-updateByDate- 开始更新数据 : 日期 = " + date);
        if (list.size() > 0) {
            for (BloodGlucoseManualData data : list) {
                Logger.t("-血氧手动测量-").e("查询到的数据库血糖手动测量: " + data.toString());
            }
            if (list.size() > 0) {
                dataList.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
        // Example: an empty list shows the image and no-data text and hides the column labels with
        // INVISIBLE, which keeps their space in the layout.
        if (dataList.isEmpty()) {
            ivEmpty.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            clListLabels.setVisibility(View.INVISIBLE);
        } else {
            ivEmpty.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.INVISIBLE);
            clListLabels.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
