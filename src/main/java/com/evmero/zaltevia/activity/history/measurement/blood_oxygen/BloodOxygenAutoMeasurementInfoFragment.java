/*
 * Shows one day's automatically measured blood-oxygen readings as a list and opens a detail dialog
 * when a row is tapped. onCreateView builds the view only once, reads the date from the "_DATE_"
 * argument and starts a UiTaskRunnable thread for that date. The static showList then installs the
 * list adapter, registers this fragment as the row-click listener and switches between the empty
 * and content views. onItemClick reads the adapter set by showList and originUtil, which this
 * class never assigns, so both must be set before a row is tapped.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.AnalysisDetailAdapter;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.ToastUtils;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import bloodoxygen.DismissItemListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class BloodOxygenAutoMeasurementInfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindColor(R.color.ananly_backgroud_spo2h)
    int mSpo2hBackColor;

    @BindView(R.id.spo2h_list_content_item_center)
    TextView spo2hListContentItemCenter;
    @BindView(R.id.spo2h_list_content_item_left)
    TextView spo2hListContentItemLeft;
    @BindView(R.id.spo2h_list_content_item_right)
    TextView spo2hListContentItemRigth;
    @BindView(R.id.spo2h_list)
    ListView spo2hList;

    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;

    @BindString(R.string.analysis_list_timesquare)
    String titleTimeSquare;
    @BindString(R.string.analysis_list_addValue)
    String titleAddValue;
    @BindString(R.string.alalysis_tilte_item_averge)
    String averge;

    public Spo2hOriginUtil originUtil;

    public static final int defaultType = 0;
    /**
     * Data kind passed to both adapters and to originUtil.getDetailList, and checked before a tap
     * opens the dialog.
     */
    public final int functionType = 5;
    public View view;
    /**
     * Refreshed from the system clock setting in onCreateView; showList and onItemClick pass it to
     * the adapters they build.
     */
    public boolean is24Hour = true;
    public AnalysisDetailAdapter adapter;
    /**
     * Held from onAttach until onDetach clears it, so showList and onItemClick called after
     * detachment see null.
     */
    public Context context;

    public ImageView emptyImage;
    public TextView noDataText;
    public View contentView;

    public String date;
    /**
     * Kept so that a later start can interrupt the previous loader before a new one replaces it.
     */
    public Thread loadThread;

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
        // The view is cached, so inflating, binding and starting the load happen only on the first
        // call; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.framgment_auto_measuement_blood_oxygen, null);
            ButterKnife.bind(this, view);

            emptyImage = view.findViewById(R.id.ivEmpty);
            noDataText = view.findViewById(R.id.tvNoData);
            contentView = view.findViewById(R.id.llContent);

            spo2hListContentItemCenter.setVisibility(View.VISIBLE);
            if (getArguments() != null) {
                date = getArguments().getString("_DATE_");
            }
            int spo2hBackColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
            int backLineColor = Color.parseColor("#3B479E");

            spo2hListContentItemLeft.setText(titleTimeSquare);
            spo2hListContentItemRigth.setText(averge + "(%)");
            String yesterday = DateUtil.getYesterday();

            boolean isConnected = SpUtil.getBoolean(context, "ble_is_binder", true);
            is24Hour = DateFormat.is24HourFormat(context);
            String connectedMac = SpUtil.getString(context, "ble_last_connect_address", "");

            // restart the background task for this date
            if (loadThread != null) {
                loadThread.interrupt();
            }
            // Hands this fragment and the date to UiTaskRunnable on a fresh thread, keeping the
            // load off the UI thread.
            loadThread = new Thread(new UiTaskRunnable(29, this, date));
            loadThread.start();
        }

        // The cached view can still belong to the container of an earlier view; Android rejects
        // adding a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Time value of the tapped row, which is later turned into a start index into the detailed
        // data.
        float positionTime = adapter.getItemTime(position);
        if (functionType == 5) {
            // A stored value of 5 under "_FUNCTION_VALUE_SPO" (default 1) ends the tap with only a
            // debug toast and no dialog.
            int value = SpUtil.getInt(context, "_FUNCTION_VALUE_SPO", 1);
            if (value == 5) {
                ToastUtils.showDebug("KH系列 血氧05标志位，不显示弹框");
                return;
            }
        }

        // Bucket width is 30 in all-day mode, otherwise 10. The float is cast to int before the
        // integer division, so a time of 95.5 gives 95 / 10 = 9, or 95 / 30 = 3.
        int timeSection = AppSPUtil.isAllDaySPO2() ? 30 : 10;
        int startPosition = (int) positionTime / timeSection; //指数据中的下标

        Logger.t("-血氧自动测量-").e("---------------------开始位置 = " + startPosition);

        List<Map<String, Float>> list = originUtil.getDetailList(functionType, startPosition);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(0);
        dialog.setTitle("");
        View textView = getLayoutInflater().inflate(R.layout.activity_history_spo2h_dialoglist, null);
        TextView diglogaverage = textView.findViewById(R.id.diglog_average);
        // The first element seeds both min and max, so negative readings are handled without
        // sentinel values.
        float tempMax = 0, tempMin = 0, sumSum = 0;
        for (int i = 0; i < list.size(); i++) {
            float value = list.get(i).get("value");
            if (i == 0) {
                tempMin = tempMax = value;
            } else {
                tempMax = tempMax < value ? value : tempMax;
                tempMin = tempMin > value ? value : tempMin;
            }
            sumSum += value;
        }
        // The mean is rounded to one decimal with HALF_UP and the int cast then drops that
        // decimal. Example: readings 97, 98, 98 give 97.67, which becomes 97.7 and then 97.
        BigDecimal mAddVl = new BigDecimal(sumSum / list.size());
        sumSum = (int) mAddVl.setScale(1, RoundingMode.HALF_UP).doubleValue();
        // Max, min and average are all shown as whole numbers, truncated by the int casts.
        diglogaverage.setText(strMax + "=" + (int) tempMax + ","
                + strMin + "=" + (int) tempMin + ","
                + strAve + "=" + (int) sumSum);
        dialog.setView(textView);

        ListView listView = (ListView) textView.findViewById(R.id.history_spo2h_dialog_list);
        // A local adapter for the dialog, separate from the list's field adapter; the false
        // argument and isNeedShowTimeInterval differ from the list's settings.
        AnalysisDetailAdapter adapter = new AnalysisDetailAdapter(context, list, is24Hour, functionType, false);
        adapter.isNeedShowTimeInterval = false;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        AlertDialog alertDialog = dialog.show();
        // Set after show() because DismissItemListener needs the AlertDialog instance that show()
        // returns.
        listView.setOnItemClickListener(new DismissItemListener(alertDialog));
    }


    /**
     * Touches the fragment's views, so it must run on the UI thread while the fragment has a view
     * and a context. It replaces the adapter on every call.
     */
    public static void showList(BloodOxygenAutoMeasurementInfoFragment fragment, List list) {
        fragment.adapter = new AnalysisDetailAdapter(fragment.context, list, fragment.is24Hour, fragment.functionType, true);
        fragment.spo2hList.setAdapter(fragment.adapter);
        fragment.spo2hList.setOnItemClickListener(fragment);
        fragment.adapter.notifyDataSetChanged();
        // An empty list shows the empty image and text. INVISIBLE rather than GONE keeps the
        // content's layout space.
        if (list.isEmpty()) {
            fragment.emptyImage.setVisibility(View.VISIBLE);
            fragment.noDataText.setVisibility(View.VISIBLE);
            fragment.contentView.setVisibility(View.INVISIBLE);
        } else {
            fragment.emptyImage.setVisibility(View.INVISIBLE);
            fragment.noDataText.setVisibility(View.INVISIBLE);
            fragment.contentView.setVisibility(View.VISIBLE);
        }
    }

}
