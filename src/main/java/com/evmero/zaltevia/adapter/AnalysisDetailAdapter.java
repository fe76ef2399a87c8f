/*
 * Feeds a list view with one row per measurement map, each holding a start value under "time" and
 * a reading under "value". getView turns the start into a time string or range through DateUtil,
 * then picks how to show the value from the type code: type 7 shows the reading with a differently
 * colored "ms" suffix, type 5 also shows the "breahbreakvalue" count, and other types show the
 * plain number. Clock mode, half-hour mode and the arrow flag are fixed in the constructor, while
 * isNeedShowTimeInterval may be changed later and is read each time a row is bound.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DateUtil;

import app.logging.StringFormatter;

import java.util.List;
import java.util.Map;

public class AnalysisDetailAdapter extends BaseAdapter {
    /**
     * Rows in display order; each map must hold "time" and "value", and "breahbreakvalue" when
     * type is 5, because a missing key unboxes null into a float and throws.
     */
    List<Map<String, Float>> spo2hValue;//data
    LayoutInflater mLayoutInflater;
    /**
     * Resolved color ints: tvOne colors the "ms" suffix and hrvColor the rest of the text when
     * type is 7.
     */
    int tvOne;
    int hrvColor;
    boolean mModelIs24;
    /**
     * Read on every getView call, so changing it affects rows as they are next drawn.
     */
    public boolean isNeedShowTimeInterval = true;
    int type;
    private boolean isHalfHourData;

    public AnalysisDetailAdapter(Context cx, List<Map<String, Float>> spo2hValue,
                                 boolean mModelIs24, int type, boolean isShowArrow) {
        mLayoutInflater = (LayoutInflater) cx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hrvColor = cx.getResources().getColor(R.color.app_color_helper_hrv);
        this.tvOne = cx.getResources().getColor(R.color.text_one);
        this.spo2hValue = spo2hValue;

        this.mModelIs24 = mModelIs24;
        this.type = type;
        // Read once here, so a later change to the stored setting needs a new adapter to change
        // the row span.
        isHalfHourData = AppSPUtil.isAllDaySPO2();
        this.isShowArrow = isShowArrow;
    }

    @Override
    public int getCount() {
        return spo2hValue.size();
    }

    public Object getItem(int position) {
        return spo2hValue.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the row's start value from its "time" key, the same value getView formats as the
     * start of the row.
     */
    public float getItemTime(int position) {
        return spo2hValue.get(position).get("time");
    }

    private boolean isShowArrow = true;

    /**
     * Reuses the recycled view's Spo2hHolder when one exists, so each branch below sets both text
     * and visibility to clear what the previous row left.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Spo2hHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_sp_child_detail, null);
            holder = new Spo2hHolder();
            holder.spTime = (TextView) convertView
                    .findViewById(R.id.item_sp_child_detail_time);
            holder.spValue = (TextView) convertView
                    .findViewById(R.id.item_sp_child_detail_value);
            holder.spBreathTime = (TextView) convertView
                    .findViewById(R.id.item_sp_child_detail_breathcount);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            convertView.setTag(holder);
        } else {
            holder = (Spo2hHolder) convertView.getTag();
        }

        //下面是根据实际的值进行展示
        float sptime = spo2hValue.get(position).get("time");//每条的开始时间
        float spv = spo2hValue.get(position).get("value");//每条hrv结果

        String formatTimeStart = DateUtil.getSpo2hTimeString((int) sptime, mModelIs24);//开始时间
        // The end is the start plus 30 in half-hour mode, else plus 10; with a start of 600 in the
        // default mode, the end is formatted from 610.
        String formatTimeEnd = DateUtil.getSpo2hTimeString((int) (sptime + (isHalfHourData ? 30 : 10)), mModelIs24);//结束时间

        if (isNeedShowTimeInterval) {
            holder.spTime.setText(formatTimeStart + "-" + formatTimeEnd);//设置时间
        } else {
            holder.spTime.setText(formatTimeStart);//设置时间
        }
        String valueStrOriginal = StringFormatter.appendTo(new StringBuilder(), (int) spv, "");//hrv结果值

        String vauleStr = valueStrOriginal;//hrv结果值
        // A zero reading shows "--" for types 5 and 7; other types show "0".
        if (type == 5 && spv == 0) {
            vauleStr = "--";
        }
        if (type == 7 && spv == 0) {
            vauleStr = "--";
        }

        // Type 7 builds its own text in setSpan and so ignores vauleStr, and the base color set
        // next covers the number while the span keeps the suffix in tvOne.
        if (type == 7) {
            setSpan(holder.spValue, (int) spv);
            holder.spValue.setTextColor(hrvColor);
        } else {
            holder.spValue.setText(vauleStr);//hrv结果值
        }
        if (type == 5) {
            holder.spBreathTime.setVisibility(View.VISIBLE);
            float spbreath = spo2hValue.get(position).get("breahbreakvalue");//每条呼吸暂停结果
            String valueStrbreath = StringFormatter.appendTo(new StringBuilder(), (int) spbreath, "");//呼吸暂停结果值
            // A breath count of 0 or above 100 is treated as no result and shows "--".
            if (spbreath == 0 || spbreath > 100) {
                valueStrbreath = "--";
            }
            holder.spBreathTime.setText(valueStrbreath);
        } else {
            holder.spBreathTime.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the arrow's space, so rows stay aligned whether or not the arrow shows.
        holder.ivArrow.setVisibility(isShowArrow ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Writes the value, or "--" when it is zero, followed by "ms" colored with tvOne.
     */
    private void setSpan(TextView textView, int spv) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (spv == 0) {
            builder.append("--");
        } else {
            builder.append(spv + "");
        }

        // The span starts after the number: for 45 the text is "45ms" and the color covers indexes
        // 2 to 4.
        int start = builder.length();
        builder.append("ms");
        builder.setSpan(new ForegroundColorSpan(tvOne), start, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

    }

    public static class Spo2hHolder {
        TextView spTime;
        TextView spValue;
        TextView spBreathTime;
        ImageView ivArrow;
    }
}
