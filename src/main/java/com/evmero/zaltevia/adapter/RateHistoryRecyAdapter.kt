/*
 * Binds heart-rate history rows into a RecyclerView; each row shows a time, an activity-level
 * image and either a rate text or a wear image. onBindViewHolder picks the 24-hour or 12-hour
 * clock string by mModelIs24, then hands the row to setListView30 or setListView5 by its dataType.
 * Both methods map sportValue to one of five images, each with its own thresholds. setListView30
 * shows a single rate, while setListView5 joins the in-range readings of rateArr5 and falls back
 * on the wear flag when none remain.
 */
package com.evmero.zaltevia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.sql.SqlHelperFunctions

import java.util.ArrayList

class RateHistoryRecyAdapter(var mHalRateDataList: ArrayList<RateHistoryData>,var mModelIs24:Boolean, var mContext: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<RateHistoryRecyAdapter.ViewHolder>(){


    override fun getItemCount(): Int {
        return mHalRateDataList.size
    }


    private fun setListView30(data: RateHistoryData,holder:ViewHolder){
        val pressValue: Int = data.sportValue
        //设置图片
        val value = pressValue
        var valueImg: Int
        // Thresholds are inclusive upper bounds: up to 220 gives rest, 221 to 700 move, 701 to
        // 1400 moderrate, 1401 to 3200 mass, and anything above that strenuous.
        valueImg = if (value <= 220) {
            R.drawable.history_heart_rest
        } else if (value <= 700) {
            R.drawable.history_heart_move
        } else if (value <= 1400) {
            R.drawable.history_heart_moderrate
        } else if (value <= 3200) {
            R.drawable.history_heart_mass
        } else {
            R.drawable.history_heart_strenuous
        }
        holder.sportValue?.setImageResource(valueImg)
        val rate = data.rate30
        holder.wearImg?.visibility = View.GONE
        holder.vlaue?.visibility = View.VISIBLE
        // A rate of 0 means no reading and shows "-"; otherwise the rate is shown with the "(bpm)"
        // suffix.
        if (rate == 0) {
            holder.vlaue?.text = "-"
        } else {
            holder.vlaue?.let { SqlHelperFunctions.setTextConcatIntString(rate, "(bpm)", it) }
        }
    }

    private fun setListView5(data: RateHistoryData,holder:ViewHolder){
        val pressValue: Int = data.sportValue
        //设置图片
        val value = pressValue
        var valueImg: Int
        // Uses the same five images as setListView30 but lower cut-offs: 37, 117, 233 and 533.
        valueImg = if (value <= 37) {
            R.drawable.history_heart_rest
        } else if (value <= 117) {
            R.drawable.history_heart_move
        } else if (value <= 233) {
            R.drawable.history_heart_moderrate
        } else if (value <= 533) {
            R.drawable.history_heart_mass
        } else {
            R.drawable.history_heart_strenuous
        }
        holder.sportValue?.setImageResource(valueImg)
        val rateArr5 = data.rateArr5
        val buffer = StringBuffer()
        for (i in rateArr5) {
            // Only readings from 30 to 220 are kept, each followed by "/". For example, [0, 72,
            // 250, 80] builds "72/80/", and the trailing slash is then cut to give "72/80".
            if (i != 0 && 30 <= i && i < 221) {
                buffer.append("$i/")
            }
        }
        //删除最后一个"/"
        if (buffer.length > 0) {
            buffer.setLength(buffer.length - 1)
        }
        // With no valid reading, a wear value of 0 shows "-" as text; any other wear value hides
        // the text and shows wearImg instead.
        if (buffer.length == 0) {
            //如果没有数据，查看是不是佩戴问题。
            val wearState = data.wear
            //佩戴无问题，提示无数据
            if (wearState == 0) {
                holder.wearImg?.visibility = View.GONE
                holder.vlaue?.visibility = View.VISIBLE
                buffer.append("-")
                holder.vlaue?.text = buffer
            } else {
                //佩戴有问题
                holder.vlaue?.visibility = View.GONE
                holder.wearImg?.visibility = View.VISIBLE
            }
        } else {
            //有数据
            holder.vlaue?.visibility =  View.VISIBLE
            holder.wearImg?.visibility = View.GONE
            holder.vlaue?.text = buffer.toString()
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data: RateHistoryData = mHalRateDataList.get(position)
        if (mModelIs24) {
            viewHolder.time?.text = data.timeBean.clock
        } else {
            viewHolder.time?.text = data.timeBean.clock12
        }
        // Rows whose dataType is neither 30 nor 5 get only the time set.
        if (data.dataType == 30){
            setListView30(data,viewHolder)
        }else if (data.dataType == 5){
            setListView5(data,viewHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
        val viewHolder =
                LayoutInflater.from(mContext).inflate(R.layout.item_history_ratekt, parent, false)
        return ViewHolder(viewHolder)
    }


    class ViewHolder(viewHolder:View): androidx.recyclerview.widget.RecyclerView.ViewHolder(viewHolder){
        val time:TextView?
        val sportValue:ImageView?
        val vlaue:TextView?
        val wearImg:ImageView?

        init {
            time = viewHolder.findViewById<TextView>(R.id.history_rate_time)
            sportValue = viewHolder.findViewById<ImageView>(R.id.history_rate_sport_value)
            vlaue = viewHolder.findViewById<TextView>(R.id.history_rate_vlaue)
            wearImg = viewHolder.findViewById<ImageView>(R.id.history_wear_img)
        }

    }

}
