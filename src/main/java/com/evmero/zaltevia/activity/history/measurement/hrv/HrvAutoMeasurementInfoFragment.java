/*
 * Fragment that shows automatic HRV measurements in an expandable list. Its view is inflated and
 * bound only once, then cached in rootView. Later onCreateView calls return the cached view after
 * detaching it from any previous parent. The list adapter receives the 24-hour flag from system
 * settings and the final childData and childGroups lists. The context is held only between attach
 * and detach.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.HrvExpandListAdapter;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HrvAutoMeasurementInfoFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;


    public View rootView;

    /**
     * Stays true until onCreateView reads the system setting through mContext.
     */
    public boolean is24Hour = true;

    @BindString(R.string.alalysis_tilte_item_averge)
    String averge;
    public HrvExpandListAdapter adapter = null;
    public final ArrayList groupData = new ArrayList<>();
    /**
     * The capacity of 48 only sizes the backing array, and the list starts empty.
     */
    public final ArrayList childData = new ArrayList<>(48);
    public final LinkedList<List<HrvChild>> childGroups = new LinkedList<>();
    /**
     * Set in onAttach(Context) and cleared in onDetach, so it is usable only while the fragment is
     * attached.
     */
    public Context mContext;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.vLabels)
    RelativeLayout vLabels;
    @BindView(R.id.nselvHrv)
    ExpandableListView nselvHrv;
    public String date;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The _DATE_ argument is read on every call, so date follows the current arguments even
        // when the cached view is reused.
        if (getArguments() != null) {
            date = getArguments().getString("_DATE_");
        }
        // The view, bindings and adapter are built only the first time. Later calls reuse them
        // unchanged.
        if (rootView == null) {
            // With a null parent, the layout root's own layout_ attributes are not applied. The
            // fragment manager adds the returned view to the container.
            rootView = inflater.inflate(R.layout.framgment_auto_measuement_hrv, null);
            // Binding must come before the nselvHrv calls below, because that field stays null
            // until ButterKnife assigns it.
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                date = getArguments().getString("_DATE_");
            }
            is24Hour = DateFormat.is24HourFormat(mContext);
            SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
            Color.parseColor("#3B479E");
            DateUtil.getYesterday();
            SpUtil.getBoolean(mContext, "ble_is_binder", true);
            is24Hour = DateFormat.is24HourFormat(mContext);//是否是24小时制显示
            SpUtil.getString(mContext, "ble_last_connect_address", "");


            adapter = new HrvExpandListAdapter(is24Hour, mContext, childData, childGroups);
            // A null group indicator removes the list's default expand and collapse arrow.
            nselvHrv.setGroupIndicator(null);
            nselvHrv.setAdapter(adapter);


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
