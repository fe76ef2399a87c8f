/*
 * Feeds an ExpandableListView with ECG records: each EcgGroupBean in groupData becomes a group row
 * whose title and icon follow its EcgItemShowType, and each EcgItemsBean in that group's item list
 * becomes a child row with time, heart rate, HRV and QT values. Child rows mark out-of-range
 * values with low or high icons and show "--" for sentinel readings. The disease icon comes from
 * getResult8, which isViewable splits into 2-bit fields through getDiseaseArr and getBitValue and
 * then tests with fliterDisease. Row views are recycled through holder objects kept in each view's
 * tag.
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

public class EcgExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Read on every call rather than copied, so counts and rows follow whatever list is assigned
     * here; a null list means no groups.
     */
    public List<EcgGroupBean> groupData;
    /**
     * The four group titles are looked up once in the constructor, not on every getGroupView call.
     */
    String pttRecordeStr;
    String pttErrorStr;
    String appEcgTestStr;
    String deviceTestStr;

    private static final String TAG = EcgExpandableListAdapter.class.getSimpleName();

    /**
     * Two-digit codes that count as a disease. The tens digit is the 1-based position of an entry
     * in the result array, and the units digit is the 1-based 2-bit field inside that entry.
     * Because the tens digits only run from 1 to 6, entries past the sixth never match.
     */
    private int[] disease = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    public EcgExpandableListAdapter(Context context, List<EcgGroupBean> list) {
        this.groupData = list;
        this.context = context;
        pttRecordeStr = context.getResources().getString(R.string.ai_ecg_ptt_record_data);
        pttErrorStr= context.getResources().getString(R.string.ai_ecg_ptt_abnormal_data);
        appEcgTestStr= context.getResources().getString(R.string.ai_ecg_app_test);
        deviceTestStr = context.getResources().getString(R.string.ai_ecg_device_test);
    }

    /**
     * Drops the last digit of a getDiseaseArr code and reports whether the rest is listed in
     * disease; 112 gives 11, which is listed. A zero field yields a bare base such as 100, and its
     * prefix 10 is never listed.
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
        // Each code is (index + 1) * 100, plus (field + 1) * 10 and the field value when that
        // value is non-zero. For example, index 0 with 0xB4 gives fields 2, 3, 1, 0 and codes 112,
        // 123, 131, 100.
        int baseIndex = (index + 1) * 100;
        int[] diseaseNum = new int[4];
        for (int i = 0; i < 4; i++) {
            int t = getBitValue(disease, i);
            diseaseNum[i] = baseIndex + (t == 0 ? 0 : (i + 1)) * 10 + t;
        }
        return diseaseNum;
    }

    /**
     * Index 0 takes everything from bit 6 up, which for a value in 0..255 is the top two bits.
     * Indexes 1 to 3 take bits 5-4, 3-2 and 1-0, and any other index gives 0.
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
    private int isViewable(int[] result){
        // Gives INVISIBLE rather than GONE, so the icon keeps its space; an empty array also gives
        // INVISIBLE. The break leaves only the inner loop, but nothing clears the flag once it is
        // set.
        boolean viewable=false;
        for(int i=0;i<result.length;i++){
            int r=result[i];
             // For {0x00, 0x10}, entry 1 field 1 is 1, giving 221; its prefix 22 is listed, so the
             // icon shows.
             int[] diseaseArr =getDiseaseArr(r,i);
             for(int j=0;j<diseaseArr.length;j++){
                 int dis = diseaseArr[j];
                 if(fliterDisease(dis)){
                     viewable=true;
                     break;
                 }
             }
        }
        if(viewable){
            return View.VISIBLE;
        }else{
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
        // A group whose item list is null has no children.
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
        // Child ids are positions inside their own group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that the position-based ids stay bound to the same rows when the
        // data changes.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;

        // Only a fresh row is inflated and searched; a recycled row brings its holder back from
        // the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_ecg_group, null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.ecg_group_headimg);
            holder.mTitle = (TextView) convertView.findViewById(R.id.ecg_group_title);
            holder.mCount = (TextView) convertView.findViewById(R.id.ecg_group_value);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        EcgGroupBean ecgGroupBean = groupData.get(groupPosition);
        EcgItemShowType type = ecgGroupBean.getType();
        // The app and multi-lead app kinds share the app title. The device-handle kind and both
        // multi-lead device kinds share the device title. The two PTT strings go with different
        // PTT icons.
        switch (type) {
            case APP_HANDLER_TEST:
                holder.mTitle.setText(appEcgTestStr);
                holder.mImg.setImageResource(R.drawable.ecg_app_handle);
                break;
            case DEVICE_HANDLE_TEST:
                holder.mTitle.setText(deviceTestStr);
                holder.mImg.setImageResource(R.drawable.ecg_device_handle);
                break;
            case PTT_TEST:
                holder.mTitle.setText(pttRecordeStr);
                holder.mImg.setImageResource(R.drawable.ecg_record_ptticon);
                break;
                case DEVICE_AUTO_TEST_HAVE_DISEASE:
                holder.mTitle.setText(pttErrorStr);
                holder.mImg.setImageResource(R.drawable.ecg_record_ptticon2);
                break;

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
        // Appending to "" turns the count into text; setText with a bare int would be read as a
        // resource id.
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
            convertView = View.inflate(context, R.layout.item_ecg_child, null);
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

        // Read without the null checks that getChild uses, so both positions must lie within the
        // counts reported above.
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
            // Must follow the range check: -1 and 0 are below 60 and would keep the low icon. This
            // step swaps the number for "--" and hides the icon.
            if (heartValue == -1 || heartValue == 0) {
                holder.mHeartTv.setText("--");
                holder.mHeartImg.setVisibility(View.GONE);
            }
            int hrvValue = ecgItemsBean.getHrvValue(); // hrv
            SqlHelperFunctions.setTextConcatIntString(hrvValue, "", holder.mHrvTv);
            if (hrvValue < 0) {
                holder.mHrvImg.setVisibility(View.GONE);
            } else if (hrvValue > 230) {
                holder.mHrvImg.setVisibility(View.VISIBLE);
                holder.mHrvImg.setImageResource(R.drawable.ecg_detail_item_high);
            } else {
                holder.mHrvImg.setVisibility(View.GONE);
            }

            // Checked last because 255 is above 230 and would otherwise show the high icon.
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

            // Checked last because -1 and 0 are below 300 and would otherwise keep the low icon.
            if (qtValue == -1 || qtValue == 0) {
                holder.mQtTv.setText("--");
                holder.mQtImg.setVisibility(View.GONE);
            }

        Logger.t(TAG).i("EcgExpandableListAdapter getChildView");
        return convertView;
    }

    /**
     * Caches the child row's eight views; being static, it holds no adapter reference.
     */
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
