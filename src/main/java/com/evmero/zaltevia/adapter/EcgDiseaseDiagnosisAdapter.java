/*
 * Lists the diseases found in a multi-lead ECG test, one collapsible row each, showing the disease
 * name, a text built from getLen and, when expanded, a six-second waveform snippet cut from the
 * shared EcgMultiLeadBean with a clock span derived from the test start. onBindViewHolder sets the
 * text and expand state from the EcgDiseaseInfo item and rebuilds the waveform. applyExpandToggle
 * flips the item's flag so the state survives recycling.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgDiseaseInfo;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.view.EcgMultiLead6WaveformView;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class EcgDiseaseDiagnosisAdapter extends RecyclerView.Adapter<EcgDiseaseDiagnosisAdapter.DiseaseDiagnosisViewHolder> {
    Context context;
    List<EcgDiseaseInfo> des; // 数据集合
    String[] diagnosis27; // 疾病诊断
    TimeBean testTime; // 测量开始时间
    LayoutInflater mLayoutInflater;
    private EcgMultiLeadBean ecgMultiLeadBean;
    private NestedScrollView nestedScrollView;
    /**
     * Only the first waveform view this adapter creates gets logging turned on; the flag then
     * stays false for the adapter's lifetime.
     */
    private boolean isShowLog = true;

    public EcgDiseaseDiagnosisAdapter(NestedScrollView scrollView, Context context, List<EcgDiseaseInfo> des, TimeBean testTime, EcgMultiLeadBean ecgMultiLeadBean) {
        mLayoutInflater = LayoutInflater.from(context);
        diagnosis27 = context.getResources().getStringArray(R.array.multi_lead_27diagnosis);
        this.des = des;
        this.context = context;
        this.testTime = testTime;
        this.ecgMultiLeadBean = ecgMultiLeadBean;
        this.nestedScrollView = scrollView;
    }

    @Override
    public int getItemCount() {
        return des.size();
    }

    @Override
    public void onBindViewHolder(DiseaseDiagnosisViewHolder holder, int position) {
        EcgDiseaseInfo info = des.get(position);
        // Disease type values start at 1, so value 1 reads diagnosis27[0]; a value of 0 or above
        // the array length throws.
        holder.tvDiseaseName.setText(diagnosis27[info.getType().getValue() - 1]);
        String unit = String.format(holder.itemView.getContext().getString(R.string.analysis_list_time));
        String str = "{0}{1}";
        holder.tvDiseaseTimes.setText(MessageFormat.format(str, info.getLen(), unit));
        // Visibility and icon come from the stored flag on each bind, so a recycled row never
        // keeps another item's expand state.
        holder.llEcgViewContainer.setVisibility(info.isExpand() ? View.VISIBLE : View.GONE);
        holder.ivExpandable.setImageResource(info.isExpand() ? R.drawable.blc_detail_list_open : R.drawable.blc_detail_list_close);
        holder.vTop.setOnClickListener(v ->
                applyExpandToggle(info, holder, v)
        );

        Logger.t("-ECG多导联-").e(" 疾病位置 = " + Arrays.toString(info.getPosition()));
        int[] arr = info.getPosition();
        int start = 0;
        // Takes the last positive entry of the position array as the start sample, e.g. [0, 500,
        // 1200, 0] gives 1200; an empty or all-nonpositive array leaves 0, so no waveform is
        // added.
        for (int i = arr.length - 1; i >= 0; i--) {
            if (arr[i] > 0) {
                start = arr[i];
                break;
            }
        }
        // Each bind clears the container, then adds a waveform view when start > 0.
        holder.llEcgViewContainer.removeAllViews();
        if (start > 0)
            initEcgMultiLead6WaveformView(holder.llEcgViewContainer, start);
    }

    @Override
    public DiseaseDiagnosisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiseaseDiagnosisViewHolder(mLayoutInflater.inflate(R.layout.item_ecg_multi_lead_disease_diagnosis, parent, false));
    }

    /**
     * 显示疾病时间段的6导联数据
     */
    private void initEcgMultiLead6WaveformView(LinearLayout containerView, int start) {
        int interval = 6;
        // Inflated without a parent, so it is attached only by the addView call below; the view is
        // built even while the row is collapsed.
        View view = LayoutInflater.from(mLayoutInflater.getContext()).inflate(R.layout.view_disease_diagnosis_waveform, null);
        EcgMultiLead6WaveformView diseaseReportView = view.findViewById(R.id.vEcgReport);
        if (isShowLog) {
            diseaseReportView.isShowLog = true;
            isShowLog = false;
        }
        // 250 samples per second, 6 seconds of waveform
        diseaseReportView.setData(ecgMultiLeadBean, 10, start,
                start + 1500);
        diseaseReportView.setNestedScrollView(nestedScrollView);
        containerView.addView(view);
        TextView tvDurationDate = view.findViewById(R.id.tvDurationDate);
        // Integer division turns the sample index into whole seconds, e.g. 1200 / 250 = 4, so the
        // label spans 4 to 10 seconds after testTime; the start shows date and clock, the end the
        // clock only.
        int second = start / 250;
        TimeBean startDate = TimeBean.addSecond(testTime, second);
        TimeBean endDate = TimeBean.addSecond(testTime, second + interval);
        String start_date = startDate.getDateAndClockAndSecondForDb();
        String end_date = endDate.getClockAndSecond();
        tvDurationDate.setText(start_date + " - " + end_date);
    }


    /**
     * Flips expand on the data item first, then sets the icon and container to match, so a later
     * rebind shows the same state.
     */
    private static void applyExpandToggle(EcgDiseaseInfo info, DiseaseDiagnosisViewHolder holder, View view) {
        info.setExpand(!info.isExpand());
        holder.ivExpandable.setImageResource(info.isExpand() ? R.drawable.blc_detail_list_open : R.drawable.blc_detail_list_close);
        holder.llEcgViewContainer.setVisibility(info.isExpand() ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry for code outside the adapter to toggle a row the same way the header click
     * does.
     */
    public static void toggleDiagnosisExpand(EcgDiseaseInfo item, DiseaseDiagnosisViewHolder holder, View it) {
        applyExpandToggle(item, holder, it);
    }

    public static class DiseaseDiagnosisViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDiseaseName)
        TextView tvDiseaseName;
        @BindView(R.id.tvDiseaseTimes)
        TextView tvDiseaseTimes;
        @BindView(R.id.ivExpandable)
        ImageView ivExpandable;
        @BindView(R.id.llEcgViewContainer)
        LinearLayout llEcgViewContainer;
        @BindView(R.id.vTop)
        ConstraintLayout vTop;
        @BindView(R.id.vLine)
        View vLine;

        public DiseaseDiagnosisViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
