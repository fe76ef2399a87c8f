/*
 * Shows detailed blood-oxygen samples as a flat list with one row per map in spo2hValue. Each map
 * is read by the keys "time" and "value". The time is truncated to an int and formatted by
 * DateUtil.getSpo2hTimeString according to mModelIs24, and the value is shown followed by a
 * percent sign. Row views are recycled through a holder kept in each view's tag.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 血氧D详情列表
 *
 */

public class Spo2hDetailAdapter extends BaseAdapter {
    List<Map<String, Float>> spo2hValue;
    boolean mModelIs24;
    LayoutInflater mLayoutInflater;

    public Spo2hDetailAdapter(Context context, List<Map<String, Float>> spo2hValue, boolean modelIs24) {
        this.spo2hValue = spo2hValue;
        this.mModelIs24 = modelIs24;
        // The inflater is fetched once here, and every later getView call uses it.
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return spo2hValue.size();
    }

    @Override
    public Object getItem(int position) {
        return spo2hValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Spo2hHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_sp_child_detail, null);
            holder = new Spo2hHolder();
            holder.spTime = (TextView) convertView.findViewById(R.id.item_sp_child_detail_time);
            holder.spValue = (TextView) convertView.findViewById(R.id.item_sp_child_detail_value);
            convertView.setTag(holder);
        }else {
            holder = (Spo2hHolder)convertView.getTag();
        }
        // Unboxing the Float throws NullPointerException if the map lacks the "time" or "value"
        // key.
        float timePos = (float)spo2hValue.get(position).get("time");
        float valuePos = (float)spo2hValue.get(position).get("value");
        getImgId(valuePos);
        // The int cast truncates toward zero, so a time of 12.9 is passed as 12.
        String time = DateUtil.getSpo2hTimeString((int) timePos, mModelIs24);
        holder.spTime.setText(time);
        // Float concatenation keeps the decimal part, so a value of 97 shows as "97.0%".
        holder.spValue.setText(valuePos+"%");
        return convertView;
    }

    private int getImgId(float sp2hValue) {
       int imgId = 0;
       if (sp2hValue < 70){
           imgId = R.drawable.sp_level_0_err;
       }else if (sp2hValue < 90){
           imgId = R.drawable.sp_level_1_toolow;
       }else if (sp2hValue < 95){
           imgId = R.drawable.sp_level_2_low;
       }else {
           imgId = R.drawable.sp_level_3_normal;
       }
       return imgId;
    }

    public static class Spo2hHolder {
        TextView spTime;
        ImageView splevelImg;
        TextView spValue;
    }
}
