/*
 * Feeds an ExpandableListView with multi-lead ECG records, using the multi-lead layouts: groups
 * come from groupData and children from each group's item list. Only the three multi-lead kinds
 * set a group title and icon, taken from the app and device strings. Child rows show time, heart
 * rate, HRV and QT with low or high markers, and "--" for sentinel values. A disease icon is
 * driven by isViewable, which decodes getResult8 into 2-bit fields via getDiseaseArr and
 * getBitValue and matches them with fliterDisease. Views are recycled through holders kept in each
 * row's tag.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.EcgGroupBean;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.EcgItemShowType;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.List;

public class EcgMultiLeadExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Not copied: the getters read it live, and getGroupCount and getChildrenCount treat null as
     * empty.
     */
    public List<EcgGroupBean> groupData;
    /**
     * Resolved once in the constructor, so binding a group row needs no resource lookup.
     */
    String appEcgTestStr;
    String deviceTestStr;

    private static final String TAG = EcgMultiLeadExpandableListAdapter.class.getSimpleName();

    /**
     * Codes counted as disease, read as tens digit = entry position in the result array plus one,
     * and units digit = 2-bit field plus one. For example, 42 is entry 3, field 1, and 64 is entry
     * 5, field 3.
     */
    private int[] disease = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    public EcgMultiLeadExpandableListAdapter(Context context, List<EcgGroupBean> list) {
        this.groupData = list;
        this.context = context;
        appEcgTestStr= context.getResources().getString(R.string.ai_ecg_app_test);
        deviceTestStr = context.getResources().getString(R.string.ai_ecg_device_test);
    }

    /**
     * Compares the code without its last digit. A field of 0 yields a multiple of 100 whose prefix
     * ends in 0 and so never matches; for example, 300 gives 30.
     */
    private boolean fliterDisease(int code) {
        boolean isEqu = false;
        int code1 = code / 10;
        for (int i = 0; i < disease.length; i++) {
            if (disease[i] == code1) {
                isEqu = true;
            }
        }

        return isEqu;
    }

    // 按照两位为间隔，将int类型转换为2bit数字，按照最高位到最低位的顺序依次取出。
    private int[] getDiseaseArr(int disease, int index) {
        // Builds one code per field: the base (index + 1) * 100, then (field + 1) * 10 plus the
        // value only when the value is non-zero. Index 2 with 0x07 gives fields 0, 0, 1, 3 and
        // codes 300, 300, 331, 343.
        int baseIndex = (index + 1) * 100;
        int[] diseaseNum = new int[4];
        for (int i = 0; i < 4; i++) {
            int t = getBitValue(disease, i);
            diseaseNum[i] = baseIndex + (t == 0 ? 0 : (i + 1)) * 10 + t;
        }
        return diseaseNum;
    }

    /**
     * Returns bits 6 and up for index 0, then bits 5-4, 3-2 and 1-0 for indexes 1 to 3, each
     * shifted down to the low bits; other indexes give 0.
     */
    private int getBitValue(int b, int index) {
        int format;
        switch (index) {
            case 0:
                // mask keeps every bit above the low six
                format = (b & 0xffffffc0) >> 6;
                break;
            case 1:
                format = (b & 0x30) >> 4;
                break;
            case 2:
                format = (b & 0x0c) >> 2;
                break;
            case 3:
                format = b & 0x03;
                break;
            default:
                format = 0;
        }
        return format;
    }

    /**
     * 是否需要显示疾病检测结果
     */
    private int isViewable(int[] result) {
        // The result is a View visibility constant for the disease icon, and INVISIBLE keeps its
        // space. The array {0, 0, 0x07} matches through codes 331 and 343, so it yields VISIBLE;
        // an empty array yields INVISIBLE.
        boolean viewable = false;
        for (int i = 0; i < result.length; i++) {
            int r = result[i];
            int[] diseaseArr = getDiseaseArr(r, i);
            for (int j = 0; j < diseaseArr.length; j++) {
                int dis = diseaseArr[j];
                if (fliterDisease(dis)) {
                    viewable = true;
                    break;
                }
            }
        }
        if (viewable) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }

    }

    @Override
    public int getGroupCount() {
        if (groupData == null) {
            return 0;
        }
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupData == null) {
            return null;
        }

        return groupData.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupData == null) {
            return 0;
        }
        List<EcgItemsBean> beanList = groupData.get(groupPosition).getEcgItemsBeanList();
        if (beanList == null) {
            return 0;
        }

        return beanList.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupData == null) {
            return null;
        }
        List<EcgItemsBean> beanList = groupData.get(groupPosition).getEcgItemsBeanList();
        if (beanList == null) {
            return null;
        }

        return beanList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group, since it is the child's position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False, so the list view does not rely on these position ids to follow rows across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        // Inflating and view lookup happen only for a new row; reused rows fetch their holder from
        // the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_ecg_multi_lead_group, null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.ecg_group_headimg);
            holder.mTitle = (TextView) convertView.findViewById(R.id.ecg_group_title);
            holder.mCount = (TextView) convertView.findViewById(R.id.ecg_group_value);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        EcgGroupBean ecgGroupBean = groupData.get(groupPosition);
        EcgItemShowType type = ecgGroupBean.getType();
        // The device-handle and device-auto multi-lead kinds share the device title and icon; the
        // app kind gets its own pair.
        switch (type) {
            case MULTI_LEAD_BY_DEVICE_HANDLE_TEST:
            case MULTI_LEAD_BY_DEVICE_AUTO_TEST:
                holder.mTitle.setText(deviceTestStr);
                holder.mImg.setImageResource(R.drawable.multilead_icon_record_device);
                break;
            case MULTI_LEAD_BY_APP_HANDLE_TEST:
                holder.mTitle.setText(appEcgTestStr);
                holder.mImg.setImageResource(R.drawable.multilead_icon_record_app);
                break;

        }
        // Concatenation turns the count into text; an int passed to setText would be treated as a
        // string resource id.
        holder.mCount.setText(ecgGroupBean.getCount() + "");
        Logger.t(TAG).i("EcgExpandableListAdapter getGroupView type=" + type + "," + "size=" + groupData.size());
        return convertView;
    }

    public static class GroupHolder {
        ImageView mImg;
        TextView mTitle;
        TextView mCount;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {

            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_ecg_multi_lead_child, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.ecg_child_time); // 时间
            holder.mEcgDiseaseImg = (ImageView) convertView.findViewById(R.id.ecg_child_disease); // 疾病

            holder.mHeartImg = (ImageView) convertView.findViewById(R.id.ecg_child_heart_img); // 心跳
            holder.mHrvImg = (ImageView) convertView.findViewById(R.id.ecg_child_hrv_img); // hrv
            holder.mQtImg = (ImageView) convertView.findViewById(R.id.ecg_child_qt_img); // qt

            holder.mHeartTv = (TextView) convertView.findViewById(R.id.ecg_child_heart_value);
            holder.mHrvTv = (TextView) convertView.findViewById(R.id.ecg_child_hrv_value);
            holder.mQtTv = (TextView) convertView.findViewById(R.id.ecg_child_qt_value);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Indexes straight into the lists, so the positions must be within getGroupCount and
        // getChildrenCount.
        EcgItemsBean ecgItemsBean = groupData.get(groupPosition).getEcgItemsBeanList().get(childPosition);
        String time = ecgItemsBean.getTime(); // 时间
        holder.mTime.setText(time);
        int heartValue = ecgItemsBean.getHeartValue(); // 心跳
        holder.mHeartTv.setText(heartValue+"");
        int[] result8 = ecgItemsBean.getResult8();// 疾病
        // Without a result array the disease icon is hidden but keeps its space.
        if (result8 != null) {
            int viewable=isViewable(result8);
            holder.mEcgDiseaseImg.setVisibility(viewable);
        } else {
            holder.mEcgDiseaseImg.setVisibility(View.INVISIBLE);
        }

        if (heartValue < 60) {
            holder.mHeartImg.setVisibility(View.VISIBLE);
            holder.mHeartImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (heartValue > 100) {
            holder.mHeartImg.setVisibility(View.VISIBLE);
            holder.mHeartImg.setImageResource(R.drawable.sleep_day_list_high);
        } else {
            holder.mHeartImg.setVisibility(View.GONE);
        }
        // The sentinel check comes after the range check because 0 and -1 are under 60; without it
        // they would show the low icon.
        if (heartValue == -1 || heartValue == 0) {
            holder.mHeartTv.setText("--");
            holder.mHeartImg.setVisibility(View.GONE);
        }
        int hrvValue = ecgItemsBean.getHrvValue(); // hrv
        SqlHelperFunctions.setTextConcatIntString(hrvValue, "", holder.mHrvTv);
        // Negative values and 0 to 230 show no icon; only values above 230 are flagged high.
        if (hrvValue < 0) {
            holder.mHrvImg.setVisibility(View.GONE);
        } else if (hrvValue > 230) {
            holder.mHrvImg.setVisibility(View.VISIBLE);
            holder.mHrvImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            holder.mHrvImg.setVisibility(View.GONE);
        }

        // 255 would otherwise pass the > 230 branch and show the high icon, so it and -1 are shown
        // as "--".
        if (hrvValue == -1 || hrvValue == 255) {
            holder.mHrvTv.setText("--");
            holder.mHrvImg.setVisibility(View.GONE);
        }

        int qtValue = ecgItemsBean.getQtValue(); // qt
        SqlHelperFunctions.setTextConcatIntString(qtValue, "", holder.mQtTv);
        if (qtValue < 300) {
            holder.mQtImg.setVisibility(View.VISIBLE);
            holder.mQtImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (qtValue > 450) {
            holder.mQtImg.setVisibility(View.VISIBLE);
            holder.mQtImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            holder.mQtImg.setVisibility(View.GONE);
        }

        // Placed after the range check because -1 and 0 are below 300 and would keep the low icon.
        if (qtValue == -1 || qtValue == 0) {
            holder.mQtTv.setText("--");
            holder.mQtImg.setVisibility(View.GONE);
        }

        Logger.t(TAG).i("EcgExpandableListAdapter getChildView");
        return convertView;
    }

    public static class ChildHolder {
        TextView mTime;

        ImageView mEcgDiseaseImg;

        ImageView mHeartImg;
        TextView mHeartTv;

        ImageView mHrvImg;
        TextView mHrvTv;

        ImageView mQtImg;
        TextView mQtTv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
