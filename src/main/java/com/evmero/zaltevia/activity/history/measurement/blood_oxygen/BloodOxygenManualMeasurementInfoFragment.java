/*
 * Shows one day's manually measured blood-oxygen records in a RecyclerView. On the first
 * onCreateView it inflates and caches the root, gives the adapter the dataList field itself,
 * empties that list and submits a ManualDataLoader for the "_DATE_" argument date to
 * HBThreadPools. Later calls skip all of this and return the cached root. The context stored in
 * onAttach is used for the layout manager, adapter and divider, and it is cleared in onDetach.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.DividerItemDecoration;

import bloodoxygen.ManualDataLoader;

import java.util.ArrayList;

public class BloodOxygenManualMeasurementInfoFragment extends Fragment {

    public RecyclerView recyclerView;

    public View mRoot;
    public Context context;

    public ImageView emptyImage;
    public TextView noDataText;
    public BloodOxygenManualMeasurementAdapter adapter = null;
    /**
     * Final, so the adapter and the loader work on one instance for the fragment's lifetime; it is
     * emptied before each load.
     */
    public final ArrayList dataList = new ArrayList();
    public String date;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            date = getArguments().getString("_DATE_");
        }
        // Inflation, adapter setup and the data load run only while no root has been cached.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_manual_measurement_rate, null);
            ButterKnife.bind(this, mRoot);
            emptyImage = mRoot.findViewById(R.id.ivEmpty);
            noDataText = mRoot.findViewById(R.id.tvNoData);

            recyclerView = mRoot.findViewById(R.id.rvHeart);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            ArrayList items = dataList;
            Context context = this.context;

            adapter = new BloodOxygenManualMeasurementAdapter(items, context);

            recyclerView.setAdapter(adapter);
            // Divider height is 10 dp converted to pixels for this device's density.
            recyclerView.addItemDecoration(new DividerItemDecoration(this.context, Color.parseColor("#F8F8F8"), ViewUtil.dp2px(this.context, 10.0F)));
            date = date;
            ArrayList list = dataList;
            // Emptied before the new load so rows from an earlier load do not stay in the list.
            list.clear();
            String date = this.date;
            Logger.t("-血氧手动测量-").e("-updateByDate- 开始更新数据 : 日期 = " + date);
            // The loader gets this fragment and the date and runs on the shared pool instead of
            // the UI thread.
            HBThreadPools.getInstance().executeWitSmartCall(new ManualDataLoader(this, date));
        }
        // The cached root may still sit in an old container; it is detached so the framework can
        // add it again.
        ViewGroup parent = (ViewGroup) mRoot.getParent();
        if (parent != null) {
            parent.removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

}
