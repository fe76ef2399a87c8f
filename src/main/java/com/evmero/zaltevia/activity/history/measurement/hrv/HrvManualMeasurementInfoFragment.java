/*
 * Fragment that lists manual HRV measurements in a vertical RecyclerView. It inflates and binds
 * its view only once and caches it in rootView. Before returning the cached view again, it
 * detaches the view from any old parent. The adapter is built over the final items list, and rows
 * are separated by a light grey divider sized at 10 dp.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.view.DividerItemDecoration;


import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HrvManualMeasurementInfoFragment extends Fragment {


    public View rootView;


    public HrvManualMeasurementAdapter adapter = null;
    /**
     * Final, so the list handed to the adapter stays the same object for the fragment's whole
     * life.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Set in onAttach(Context) and nulled in onDetach, so it is valid only while attached.
     */
    public Context mContext;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rvHrv)
    RecyclerView rvHrv;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().getString("_DATE_");
        }
        // Setup runs only on the first call, so repeated view creation does not stack extra item
        // decorations or replace the adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_manual_measurement_hrv, null);
            ButterKnife.bind(this, rootView);


            // Given only a context, LinearLayoutManager lays rows out vertically.
            rvHrv.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new HrvManualMeasurementAdapter(items, mContext);
            rvHrv.setAdapter(adapter);

            // ViewUtil.dp2px converts the 10 dp size to pixels for the current screen before it is
            // passed to the divider.
            DividerItemDecoration decoration = new
                    DividerItemDecoration(mContext, Color.parseColor("#F8F8F8"), ViewUtil.dp2px(mContext, 10));
            rvHrv.addItemDecoration(decoration);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        //先移除RootView
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

    }


}
