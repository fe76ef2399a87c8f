/*
 * Shows saved QR code entries in a RecyclerView, each row with a title and a QR image built from
 * the entry's content every time the row is bound. An edit flag switches rows between browse mode,
 * which shows an arrow, and edit mode, which shows delete and move handles. Item and delete taps
 * are forwarded with the bound position and bean to an OnQuickQRCodeOptListener, and the static
 * invoke helpers reach the same handlers from outside the class. setEditModel only stores the
 * flag, so rows change after the caller notifies the adapter.
 */
package com.evmero.zaltevia.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.util.QrImageUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickQRCodeAdapter extends RecyclerView.Adapter<QuickQRCodeAdapter.QuickQRCodeHolder> {

    List<QuickQRCodeBean> data = new ArrayList<>();
    private boolean isEditModel;
    private OnQuickQRCodeOptListener listener;

    public QuickQRCodeAdapter(List<QuickQRCodeBean> data, OnQuickQRCodeOptListener listener) {
        // Replaces the field's empty list with the caller's list by reference, so caller changes
        // appear once the adapter is notified.
        this.data = data;
        isEditModel = false;
        this.listener = listener;
    }

    /**
     * Does nothing when no listener was given.
     */
    private void handleItemClick(int position, QuickQRCodeBean bean, View view) {
        if (listener != null) {
            listener.onItemClick(position, bean);
        }
    }

    private void handleDeleteClick(int position, QuickQRCodeBean bean, View view) {
        if (listener != null) {
            listener.onDeleteClick(position, bean);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(QuickQRCodeHolder holder, int position) {
        // Tap handlers capture this position and bean at bind time, so after moving or deleting
        // items the caller must rebind rows for taps to report current positions.
        final int finalPosition = position;
        final QuickQRCodeBean quickQRCodeBean = data.get(position);
        holder.tvTitle.setText(quickQRCodeBean.title);
        // Both branches set all three images, since holders are recycled; GONE also removes their
        // space from the row.
        if (isEditModel) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivMove.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivMove.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        // The bitmap is 250 dp square in pixels, truncated by the int cast: density 3.0 gives 750
        // by 750, density 2.625 gives 656 by 656. It is built again on every bind, including when
        // a row scrolls back into view.
        Bitmap qrCodeBitmap = QrImageUtil.createQRImage(ZalteViaApplication.instance, quickQRCodeBean.qrCodeContent, null, (int) (ZalteViaApplication.instance.getResources().getDisplayMetrics().density * 250), (int) (ZalteViaApplication.instance.getResources().getDisplayMetrics().density * 250));
        holder.ivQRCode.setImageBitmap(qrCodeBitmap);
        // Listeners are set again on every bind so a recycled holder never reports a previous
        // row's bean.
        holder.itemView.setOnClickListener(view -> handleItemClick(finalPosition, quickQRCodeBean, view));
        holder.ivDelete.setOnClickListener(view -> handleDeleteClick(finalPosition, quickQRCodeBean, view));
    }


    @Override
    public QuickQRCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickQRCodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_qrcode, parent, false));
    }


    public static class QuickQRCodeHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ImageView ivDelete;
        ImageView ivMove;
        ImageView ivQRCode;
        ImageView ivArrow;

        public QuickQRCodeHolder(View view) {
            super(view);
            ivArrow = view.findViewById(R.id.ivArrow);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivQRCode = view.findViewById(R.id.ivQRCode);
            ivMove = view.findViewById(R.id.ivMove);

        }
    }

    /**
     * Stores the flag only; rows already bound keep their old handles until rebound.
     */
    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
    }

    /**
     * Receives the bound position and bean for taps on a row or on its delete handle.
     */
    public interface OnQuickQRCodeOptListener {
        void onDeleteClick(int position, QuickQRCodeBean bean);

        void onItemClick(int position, QuickQRCodeBean bean);
    }

    /**
     * Let code outside the class trigger the same handlers a tap would, with the same
     * null-listener check.
     */
    public static void invokeItemClick(QuickQRCodeAdapter a, int position, QuickQRCodeBean bean, View view) { a.handleItemClick(position, bean, view); }
    public static void invokeDeleteClick(QuickQRCodeAdapter a, int position, QuickQRCodeBean bean, View view) { a.handleDeleteClick(position, bean, view); }
}
