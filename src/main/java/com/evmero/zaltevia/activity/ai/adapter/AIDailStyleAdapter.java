/*
 * Shows the selectable drawing styles in a RecyclerView, with one row for each PrilaBexStyleBean
 * in styles. Binding a row draws the style's drawable resource into a bitmap, rounds its corners,
 * and shows it with the style name and a check mark for the checked bean. A tap marks only the
 * tapped bean as checked, refreshes the whole list and then notifies listener. The selection is
 * therefore held in each bean's isChecked flag, not in the adapter.
 */
package com.evmero.zaltevia.activity.ai.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.peldevo.commons.util.CommonUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.PrilaBexStyleBean;
import com.evmero.zaltevia.util.ImageUtil;

import java.util.ArrayList;

public final class AIDailStyleAdapter extends RecyclerView.Adapter {

    /**
     * Holds PrilaBexStyleBean entries and must be set before the list is laid out.
     */
    public ArrayList styles;
    public StyleClickListener listener;

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AIDailStyleHolder aiDailStyleHolder = (AIDailStyleHolder) viewHolder;
        PrilaBexStyleBean styleBean = (PrilaBexStyleBean) styles.get(position);
        // Image, name and check mark are set only for beans with a positive imgRes. Otherwise the
        // row's views keep whatever they last showed, but the row can still be clicked.
        if (styleBean.imgRes > 0) {
            Drawable drawable = aiDailStyleHolder.itemView.getResources().getDrawable(styleBean.imgRes);
            // The bitmap matches the drawable's intrinsic size, so a 200x300 drawable gives a
            // 200x300 ARGB_8888 bitmap. This lets the result be passed to getRoundedCornerBitmap,
            // which takes a Bitmap.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            // The bounds are set to cover the whole canvas so that the drawable fills the bitmap
            // it is drawn into.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 20);
            aiDailStyleHolder.ivAIPic.setImageBitmap(bitmap);
            aiDailStyleHolder.tvPrilaBexStyle.setText(styleBean.dialStyle);
            aiDailStyleHolder.ivCheck.setVisibility(!styleBean.isChecked ? View.INVISIBLE : View.VISIBLE);
        }
        aiDailStyleHolder.itemView.setOnClickListener(v -> {
            // Every bean's flag is recomputed by reference comparison. For example, tapping the
            // third of four beans leaves the flags as false, false, true, false.
            for (Object style : styles) ((PrilaBexStyleBean) style).isChecked = style == styleBean;
            // The whole list is refreshed because the previously checked row may be anywhere in
            // it.
            notifyDataSetChanged();
            // The listener is optional; a tap still updates the check marks when it is null.
            if (listener != null) listener.onStyleClick(styleBean);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AIDailStyleHolder(CommonUtils.inflateLayout(parent, R.layout.item_ai_dial, parent, false));
    }

    public static class AIDailStyleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAIPic)
        public ImageView ivAIPic;
        @BindView(R.id.ivCheck)
        public ImageView ivCheck;
        @BindView(R.id.tvPrilaBexStyle)
        public TextView tvPrilaBexStyle;

        public AIDailStyleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface StyleClickListener {
        void onStyleClick(PrilaBexStyleBean data);
    }

}
