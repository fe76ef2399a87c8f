/*
 * Shows Lorentz info cards in a RecyclerView, each with an image resource, a type label and a
 * description taken from one LorentzBean. The description view gets a touch listener that stops
 * the parent from intercepting touches while the finger is down. Touches on the description
 * therefore reach it instead of being taken by the parent.
 */
package com.evmero.zaltevia.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.LorentzBean;

import java.util.List;

public class LorentzAdapter extends RecyclerView.Adapter<LorentzAdapter.ViewHolder> {

    private List<LorentzBean> lorentzBeans;

    public LorentzAdapter(List<LorentzBean> lorentzBeans) {
        this.lorentzBeans = lorentzBeans;
    }

    @Override
    public int getItemCount() {
        return lorentzBeans.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.view_lorentz_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LorentzBean lorentzBean = lorentzBeans.get(position);
        holder.ivLorentz.setImageResource(lorentzBean.getLorentzRes());
        holder.tvLorentzDes.setText(lorentzBean.getDescription());
        holder.tvLorentzType.setText(lorentzBean.getLorentzType());
        // A new listener is set on each bind; it captures this holder, whose description view is
        // the one it is attached to.
        holder.tvLorentzDes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击的时候，让 父view 不拦截本view 的touch 事件
                holder.tvLorentzDes.getParent().requestDisallowInterceptTouchEvent(true);
                //拿开的时候，让父view，拦截 子view的触摸
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP gives interception back to the parent here.
                    holder.tvLorentzDes.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the TextView's own touch handling.
                return false;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivLorentz;
        public TextView tvLorentzType;
        public TextView tvLorentzDes;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLorentz = itemView.findViewById(R.id.ivLorentz);
            tvLorentzType = itemView.findViewById(R.id.tvLorentzType);
            tvLorentzDes = itemView.findViewById(R.id.tvLorentzDes);
        }
    }
}
