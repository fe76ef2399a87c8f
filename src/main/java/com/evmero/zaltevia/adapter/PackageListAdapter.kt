/*
 * Shows one row per PackageBean with an icon, a name and a toggle. getView reuses rows through a
 * ViewHolder kept in the view's tag and binds the bean at that position. A tap flips the toggle,
 * writes the new state back into the bean so later binds show it, and updates a comma-separated
 * package list saved under "notify_other_app" through SpUtil.
 */
package com.evmero.zaltevia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.PackageBean
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.view.TintToggleButton

class PackageListAdapter(var mPackageDataList: List<PackageBean>, var mContext: Context) : BaseAdapter() {

    val TAG = "PackageListAdapter"
    var layoutInflater: LayoutInflater? = null

    override fun getCount(): Int {
        return mPackageDataList.size
    }

    override fun getItem(position: Int): Any {
        return mPackageDataList[position]
    }

    /**
     * Ids are just positions, so they change whenever the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: ViewHolder? = null
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // child views are cached in a ViewHolder tag.
        if (convertView == null) {
            layoutInflater = LayoutInflater.from(mContext)
            convertView = layoutInflater?.inflate(R.layout.item_package_toggle, null)
            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val packageBean: PackageBean = mPackageDataList[position]
        holder.packageImg?.setImageDrawable(packageBean.imageId)
        holder.packageName?.setText(packageBean.appName)
        holder.packageIsOpen?.isChecked = packageBean.isSelect
        holder.packageIsOpen?.setChecked(packageBean.isSelect)
        // Each bind sets a new listener, so position and packageBean refer to the row bound at
        // that moment.
        holder.packageIsOpen?.setOnClickListener { it ->
            val ttb = it as TintToggleButton
            ttb.onToggle()
            Logger.t(TAG).i("ToggleButton app:" + packageBean.appName + " package: " + packageBean.packageName +" isChecked: "+ ttb.isChecked+" ")
            mPackageDataList.get(position).isSelect = ttb.isChecked
            saveNotifiactionState(packageBean.packageName,ttb.isChecked)
        }
        return convertView as View
    }

    /**
     * The saved value holds package names, each followed by a comma, e.g. "a,b,". Checking "c"
     * gives "a,b,c," unless it is already present. Unchecking "a" splits to [a, b, ""], drops
     * empty and matching entries, and rejoins to "b,".
     */
    private fun saveNotifiactionState(packageName: String, isChecked: Boolean) {
        val str: String = SpUtil.getString(mContext,"notify_other_app","")
        var realPck = "$packageName,"
        if (isChecked) {
            var savedVlaue: String = str
            // 如果不包含则添加
            if (!savedVlaue.split(",").contains(packageName)) {
                val sb = StringBuffer(savedVlaue).append(realPck)
                SpUtil.saveString(mContext,"notify_other_app",sb.toString())
            }
        } else {
            // 如果包含则删除
            if (str.split(",").contains(packageName)) {
                val result = str.split(",").filter { it.isNotEmpty() && it != packageName }.joinToString("") { "$it," }
                SpUtil.saveString(mContext,"notify_other_app",result)
            }
        }
    }



    /**
     * Looks up the three child views once per inflated row; any may be null if the id is missing.
     */
    class ViewHolder(view: View?) {

        var packageImg: ImageView? = null
        var packageName: TextView? = null
        var packageIsOpen: TintToggleButton? = null

        init {
            packageImg = view?.findViewById(R.id.package_img)
            packageName= view?.findViewById(R.id.package_name)
            packageIsOpen = view?.findViewById(R.id.package_open)
        }
    }
}
