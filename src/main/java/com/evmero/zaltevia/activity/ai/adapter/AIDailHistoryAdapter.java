/*
 * Lists AI picture history entries in a RecyclerView, with one row for each PrilaBexHistoryBean in
 * items. An entry whose style is -1 shows a placeholder drawable and "no image" text. Any other
 * entry decodes its Base64 picture into a rounded bitmap and shows a "view image >" label. Tapping
 * a row, including a placeholder row, passes its bean to listener.
 */
package com.evmero.zaltevia.activity.ai.adapter;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.peldevo.commons.util.CommonUtils;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.util.ImageUtil;

import java.util.ArrayList;

public final class AIDailHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds PrilaBexHistoryBean entries. It must be set before the list is laid out, because
     * getItemCount reads it directly.
     */
    public ArrayList items;
    /**
     * Receives the tapped bean. Rows call it directly, so it must be set before the user can tap a
     * row.
     */
    public HistoryItemListener listener;

    /**
     * Decodes the Base64 text with DEFAULT flags into bytes and then into a bitmap, and rounds its
     * corners with a value of 20 through ImageUtil. If any exception is thrown, for example on
     * malformed Base64, the stack trace is printed and the image view is not changed.
     */
    public static void loadBase64Image(ImageView imageView, String base64) {
        try {
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            imageView.setImageBitmap(ImageUtil.getRoundedCornerBitmap(
                    BitmapFactory.decodeByteArray(decode, 0, decode.length), 20));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PrilaBexHistoryHolder prilaBexHistoryHolder = (PrilaBexHistoryHolder) viewHolder;
        PrilaBexHistoryBean item = (PrilaBexHistoryBean) items.get(position);

        // A style of -1 marks an entry that has no picture.
        if (item.style == -1) {
            prilaBexHistoryHolder.ivAIPic.setImageResource(R.drawable.picture);
            prilaBexHistoryHolder.tvDetail.setText(R.string.ai_ai_no_image);
        } else {
            prilaBexHistoryHolder.tvDetail.setText(ZalteViaApplication.instance.getString(R.string.ai_ai_view_image) + " >");
            String aiPicContentBase64 = item.aiPicContentBase64;
            loadBase64Image(prilaBexHistoryHolder.ivAIPic, aiPicContentBase64);
        }
        // The lambda captures this row's bean, so each rebind replaces the row's click target with
        // the newly bound entry.
        prilaBexHistoryHolder.itemView.setOnClickListener(v -> listener.onHistoryItemClick(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrilaBexHistoryHolder(CommonUtils.inflateLayout(parent, R.layout.item_ai_dial_history, parent, false));
    }

    public static class PrilaBexHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAIPic)
        public ImageView ivAIPic;
        @BindView(R.id.tvDetail)
        public TextView tvDetail;

        public PrilaBexHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface HistoryItemListener {
        void onHistoryItemClick(PrilaBexHistoryBean item);
    }

}
