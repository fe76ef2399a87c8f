/*
 * Shows a list of integer ECG result codes as text rows built in code. `nameRes` turns a code into
 * a string resource. A code it does not know is shown as its number, and a tap sends the row's
 * position to the listener set by `setItemOnclick`.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;

import java.util.List;

import listener.RecycleItemClickListener;

/** List of ECG diagnosis codes (11 sinus tachycardia … 64 atrial escape) shown by name; a tap reports the row. */
public class EcgGloassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Integer> codes;
    /**
     * May be null or set after binding, because the click handler reads it only when a tap
     * happens.
     */
    private RecycleItemClickListener listener;

    public EcgGloassAdapter(Context context, List<Integer> codes) {
        this.context = context;
        this.codes = codes;
    }

    public void setItemOnclick(RecycleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 for any code not listed; 0 is never a valid resource id, so the caller uses it as
     * the "no name" signal.
     */
    private static int nameRes(int code) {
        switch (code) {
            case 11: return R.string.ai_sinus_tachycardia_title;
            case 12: return R.string.ai_sinus_bradycardia_title;
            case 13: return R.string.ai_sinus_arrhythmia_title;
            case 14: return R.string.ai_sinus_arrest_title;
            case 21: return R.string.ai_ventricular_premature_contraction_title;
            case 22: return R.string.ai_bigeminy_title;
            case 23: return R.string.ai_trigeminy_title;
            case 33: return R.string.ai_paroxysmal_ventricular_tachycardia_title;
            case 34: return R.string.ai_atrial_flutter_title;
            case 42: return R.string.ai_ventricular_flutter_title;
            case 52: return R.string.ai_myocardialz_ischemia_title;
            case 63: return R.string.ai_ventricular_escape_title;
            case 64: return R.string.ai_atrial_escape_title;
            default: return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int res = nameRes(codes.get(position));
        ((TextView) holder.itemView).setText(res == 0 ? String.valueOf(codes.get(position)) : context.getString(res));
        holder.itemView.setOnClickListener(v -> {
            // Taps before a listener is set are ignored. The position is read at click time, so it
            // follows rows that have moved.
            if (listener != null) listener.OnRecycleViewClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any codes exist.
        return codes == null ? 0 : codes.size();
    }
}
