/*
 * Feeds an expandable list of workout history, where each group is a month and each child is one
 * recorded session. groupData holds one map per month, with the month label under
 * "group_text_month" and the total under "group_text_sum_distace". childData is indexed in
 * parallel, one list of SportModelHeadBean per group. getGroupView turns the month into a label
 * through getMonthStr and getAbbreviationForMonth. getChildView fills a recycled row with start
 * time, duration, average rate, steps, calories and a type icon from getTypeImg. Unit strings are
 * resolved once in the constructor and reused on every bind.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 历史记录的adapter
 *
 */
public class SportModelExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * 日志显示
     */
    String TAG = "SportModelExpandableListAdapter";
    /**
     * Starts false and changes only through setVisibilityFlag and setInVisibilityFlag; getFlag
     * reports it, and no view binding in this adapter reads it.
     */
    private boolean visiblityFlag = false;
    Context context;
    /**
     * One map per month group, read at each group bind rather than copied. Edits made through this
     * public reference are seen the next time a row is bound.
     */
    public List<Map<String, String>> groupData;
    /**
     * The outer index must line up with groupData, so childData.get(i) holds the sessions of group
     * i. A shorter outer list is tolerated by getChildrenCount, which reports 0 for the missing
     * groups.
     */
    public List<List<SportModelHeadBean>> childData;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener;// CheckBox的listener
    private View.OnClickListener onclickListener;
    private int type;

    /**
     * 英制单位
     */
    private boolean isOnch;

    /**
     * Resolved from resources once at construction, so binding never looks them up again. A locale
     * change after the adapter is built is not reflected until a new adapter is made.
     */
    private String mStrKcal;
    /**
     * Used as a String.format pattern whose single argument is the day of month as a String, so
     * the resource must consume it with %s.
     */
    private String mStrMoriing;
    /**
     * Same contract as mStrMoriing: a format pattern taking the day as its only string argument.
     */
    private String mStrAfternoon;
    private String mStrYearMonth;
    private String mStrMonth;
    /**
     * Unit text handed to StringFormatter.setText next to the step count in each child row.
     */
    private String mStrStep;

    /**
     * Reads the length-unit preference and all display strings from the given context before
     * storing the references. The two data lists are kept by reference, not copied.
     */
    public SportModelExpandableListAdapter(Context context, List<Map<String, String>> groupData,
                                           List<List<SportModelHeadBean>> childData,
                                           CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener,
                                           View.OnClickListener onclickListener, int type) {
        isOnch = BaseUtil.isOpenLengthInch(context);
        mStrKcal = context.getString(R.string.ai_kcal);
        mStrMoriing = context.getString(R.string.sport_model_moring);
        mStrAfternoon = context.getString(R.string.sport_model_after);
        mStrYearMonth = context.getString(R.string.sport_model_yearamonth);
        mStrMonth = context.getString(R.string.sport_model_month);
        mStrStep = context.getString(R.string.fgm_home_step_unit);

        // The caller still owns these lists; the adapter reads them on every count and bind call.
        this.childData = childData;
        this.groupData = groupData;
        this.context = context;
        this.onCheckedChangeclickListener = onCheckedChangeclickListener;
        this.onclickListener = onclickListener;
        this.type = type;
    }

    /**
     * 其他国家月份的缩写
     *
     * @param month 月份索引，从0开始
     */

    public static String getAbbreviationForMonth(int month) {

        // Filled by whichever language branch matches below; the Chinese and Japanese branch
        // returns before it is ever set.
        String[] shortMonthNames;
        // Reads the JVM default locale at call time rather than the context's configuration. Only
        // the language prefix picks the branch, so for example zh_TW and zh_CN behave the same.
        String language = Locale.getDefault().getLanguage();
        if (language.startsWith("zh") || language.startsWith("ja")) {// 中文和日文
            // Returns a numeric label instead of an abbreviation, e.g. month 2 gives "03月".
            // Locale.US keeps the digits ASCII whatever the device locale is. Because no array is
            // indexed here, an out-of-range month such as 12 yields "13月" rather than an
            // exception.
            return String.format(Locale.US, "%02d月", month + 1);
        }
        // French, German and Hungarian each get a 12-entry table in calendar order; any other
        // language falls through to the English table.
        if (language.startsWith("fr")) {// 法文
            shortMonthNames = new String[]{"Jan", "Fév", "Mar", "Avr", "Mai", "Juin", "Juil", "Aoû", "Sep", "Oct", "Nov", "Déc"};
        } else if (language.startsWith("de")) {// 德文
            shortMonthNames = new String[]{"Jan", "Feb", "Mär", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};
        } else if (language.startsWith("hu")) {// 匈牙利
            shortMonthNames = new String[]{"Jan", "Febr", "Márc", "Ápr", "Máj", "Jún", "Júl", "Aug", "Szept", "Okt", "Nov", "Dec"};
        } else {
            // English is the default value
            shortMonthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        }
        // Expects a 0-based index from 0 to 11. For example, 3 gives "Apr" in English and "Avr" in
        // French. Any index outside that range throws ArrayIndexOutOfBoundsException in these
        // table branches.
        return shortMonthNames[month];
    }

    /**
     * Turns a "year-month" string into a header label. A month in the current year gets a short
     * name, e.g. "<current year>-04" parses "04" to 4, minus 1 gives 3, which is "Apr". Any other
     * year is shown as year/month, such as "<year>/04 ", with the trailing space kept. Input with
     * no "-" comes back unchanged. A non-numeric month part in the current year throws
     * NumberFormatException.
     */
    private String getMonthStr(String month) {
        String[] items = month.split("-");
        if (items.length >= 2) {
            // The comparison is textual against the year printed as a plain decimal, so a year
            // part with padding or extra spaces never counts as the current year.
            if (items[0].equals(TimeBean.getSysYear() + "")){
                //今年的
                return getAbbreviationForMonth(Integer.parseInt(items[1]) - 1);
            }else{
                // Uses the raw text of both parts, so the month keeps any leading zero the data
                // had.
                return String.format(Locale.US,"%1$s/%2$s ",items[0],items[1]);
            }
        }
        return month;
    }

    /**
     * Maps a sport type to its history-cell drawable, where types 2 to 188 each have their own
     * image. Type 1, zero, negatives and anything above 188 all fall through to cell_01.
     */
    private int getTypeImg(int sportType) {
        // Logs at error level on every call, which means once per child row bound.
        Logger.t(TAG).e("^^^^^^^^^^^^^^^^^^^^ sportType = " + sportType);
        switch (sportType) {
            case 2:
                return R.drawable.device_sport_history_cell_02;
            case 3:
                return R.drawable.device_sport_history_cell_03;
            case 4:
                return R.drawable.device_sport_history_cell_04;

            case 5:
                return R.drawable.device_sport_history_cell_05;
            case 6:
                return R.drawable.device_sport_history_cell_06;
            case 7:
                return R.drawable.device_sport_history_cell_07;
            case 8:
                return R.drawable.device_sport_history_cell_08;

            case 9:
                return R.drawable.device_sport_history_cell_09;
            case 10:
                return R.drawable.device_sport_history_cell_10;
            case 11:
                return R.drawable.device_sport_history_cell_11;
            case 12:
                return R.drawable.device_sport_history_cell_12;

            case 13:
                return R.drawable.device_sport_history_cell_13;
            case 14:
                return R.drawable.device_sport_history_cell_14;
            case 15:
                return R.drawable.device_sport_history_cell_15;
            case 16:
                return R.drawable.device_sport_history_cell_16;

            case 17:
                return R.drawable.device_sport_history_cell_17;
            case 18:
                return R.drawable.device_sport_history_cell_18;
            case 19:
                return R.drawable.device_sport_history_cell_19;
            case 20:
                return R.drawable.device_sport_history_cell_20;

            case 21:
                return R.drawable.device_sport_history_cell_21;
            case 22:
                return R.drawable.device_sport_history_cell_22;
            case 23:
                return R.drawable.device_sport_history_cell_23;
            case 24:
                return R.drawable.device_sport_history_cell_24;

            case 25:
                return R.drawable.device_sport_history_cell_25;
            case 26:
                return R.drawable.device_sport_history_cell_26;
            case 27:
                return R.drawable.device_sport_history_cell_27;
            case 28:
                return R.drawable.device_sport_history_cell_28;

            case 29:
                return R.drawable.device_sport_history_cell_29;
            case 30:
                return R.drawable.device_sport_history_cell_30;
            case 31:
                return R.drawable.device_sport_history_cell_31;
            case 32:
                return R.drawable.device_sport_history_cell_32;
            case 33:
                return R.drawable.device_sport_history_cell_33;
            case 34:
                return R.drawable.device_sport_history_cell_34;
            case 35:
                return R.drawable.device_sport_history_cell_35;
            case 36:
                return R.drawable.device_sport_history_cell_36;
            case 37:
                return R.drawable.device_sport_history_cell_37;
            case 38:
                return R.drawable.device_sport_history_cell_38;
            case 39:
                return R.drawable.device_sport_history_cell_39;
            case 40:
                return R.drawable.device_sport_history_cell_40;
            case 41:
                return R.drawable.device_sport_history_cell_41;
            case 42:
                return R.drawable.device_sport_history_cell_42;
            case 43:
                return R.drawable.device_sport_history_cell_43;
            case 44:
                return R.drawable.device_sport_history_cell_44;
            case 45:
                return R.drawable.device_sport_history_cell_45;
            case 46:
                return R.drawable.device_sport_history_cell_46;
            case 47:
                return R.drawable.device_sport_history_cell_47;
            case 48:
                return R.drawable.device_sport_history_cell_48;
            case 49:
                return R.drawable.device_sport_history_cell_49;
            case 50:
                return R.drawable.device_sport_history_cell_50;
            case 51:
                return R.drawable.device_sport_history_cell_51;
            case 52:
                return R.drawable.device_sport_history_cell_52;
            case 53:
                return R.drawable.device_sport_history_cell_53;
            case 54:
                return R.drawable.device_sport_history_cell_54;
            case 55:
                return R.drawable.device_sport_history_cell_55;
            case 56:
                return R.drawable.device_sport_history_cell_56;
            case 57:
                return R.drawable.device_sport_history_cell_57;
            case 58:
                return R.drawable.device_sport_history_cell_58;
            case 59:
                return R.drawable.device_sport_history_cell_59;
            case 60:
                return R.drawable.device_sport_history_cell_60;
            case 61:
                return R.drawable.device_sport_history_cell_61;
            case 62:
                return R.drawable.device_sport_history_cell_62;
            case 63:
                return R.drawable.device_sport_history_cell_63;
            case 64:
                return R.drawable.device_sport_history_cell_64;
            case 65:
                return R.drawable.device_sport_history_cell_65;
            case 66:
                return R.drawable.device_sport_history_cell_66;
            case 67:
                return R.drawable.device_sport_history_cell_67;
            case 68:
                return R.drawable.device_sport_history_cell_68;
            case 69:
                return R.drawable.device_sport_history_cell_69;
            case 70:
                return R.drawable.device_sport_history_cell_70;
            case 71:
                return R.drawable.device_sport_history_cell_71;
            case 72:
                return R.drawable.device_sport_history_cell_72;
            case 73:
                return R.drawable.device_sport_history_cell_73;
            case 74:
                return R.drawable.device_sport_history_cell_74;
            case 75:
                return R.drawable.device_sport_history_cell_75;
            case 76:
                return R.drawable.device_sport_history_cell_76;
            case 77:
                return R.drawable.device_sport_history_cell_77;
            case 78:
                return R.drawable.device_sport_history_cell_78;
            case 79:
                return R.drawable.device_sport_history_cell_79;
            case 80:
                return R.drawable.device_sport_history_cell_80;
            case 81:
                return R.drawable.device_sport_history_cell_81;
            case 82:
                return R.drawable.device_sport_history_cell_82;
            case 83:
                return R.drawable.device_sport_history_cell_83;
            case 84:
                return R.drawable.device_sport_history_cell_84;
            case 85:
                return R.drawable.device_sport_history_cell_85;
            case 86:
                return R.drawable.device_sport_history_cell_86;
            case 87:
                return R.drawable.device_sport_history_cell_87;
            case 88:
                return R.drawable.device_sport_history_cell_88;
            case 89:
                return R.drawable.device_sport_history_cell_89;
            case 90:
                return R.drawable.device_sport_history_cell_90;
            case 91:
                return R.drawable.device_sport_history_cell_91;
            case 92:
                return R.drawable.device_sport_history_cell_92;
            case 93:
                return R.drawable.device_sport_history_cell_93;
            case 94:
                return R.drawable.device_sport_history_cell_94;
            case 95:
                return R.drawable.device_sport_history_cell_95;
            case 96:
                return R.drawable.device_sport_history_cell_96;
            case 97:
                return R.drawable.device_sport_history_cell_97;
            case 98:
                return R.drawable.device_sport_history_cell_98;
            case 99:
                return R.drawable.device_sport_history_cell_99;
            case 100:
                return R.drawable.device_sport_history_cell_100;
            case 101:
                return R.drawable.device_sport_history_cell_101;
            case 102:
                return R.drawable.device_sport_history_cell_102;
            case 103:
                return R.drawable.device_sport_history_cell_103;
            case 104:
                return R.drawable.device_sport_history_cell_104;
            case 105:
                return R.drawable.device_sport_history_cell_105;
            case 106:
                return R.drawable.device_sport_history_cell_106;
            case 107:
                return R.drawable.device_sport_history_cell_107;
            case 108:
                return R.drawable.device_sport_history_cell_108;
            case 109:
                return R.drawable.device_sport_history_cell_109;
            case 110:
                return R.drawable.device_sport_history_cell_110;
            case 111:
                return R.drawable.device_sport_history_cell_111;
            case 112:
                return R.drawable.device_sport_history_cell_112;
            case 113:
                return R.drawable.device_sport_history_cell_113;
            case 114:
                return R.drawable.device_sport_history_cell_114;
            case 115:
                return R.drawable.device_sport_history_cell_115;
            case 116:
                return R.drawable.device_sport_history_cell_116;
            case 117:
                return R.drawable.device_sport_history_cell_117;
            case 118:
                return R.drawable.device_sport_history_cell_118;
            case 119:
                return R.drawable.device_sport_history_cell_119;
            case 120:
                return R.drawable.device_sport_history_cell_120;
            case 121:
                return R.drawable.device_sport_history_cell_121;
            case 122:
                return R.drawable.device_sport_history_cell_122;
            case 123:
                return R.drawable.device_sport_history_cell_123;
            case 124:
                return R.drawable.device_sport_history_cell_124;
            case 125:
                return R.drawable.device_sport_history_cell_125;
            case 126:
                return R.drawable.device_sport_history_cell_126;
            case 127:
                return R.drawable.device_sport_history_cell_127;
            case 128:
                return R.drawable.device_sport_history_cell_128;
            case 129:
                return R.drawable.device_sport_history_cell_129;
            case 130:
                return R.drawable.device_sport_history_cell_130;
            case 131:
                return R.drawable.device_sport_history_cell_131;
            case 132:
                return R.drawable.device_sport_history_cell_132;
            case 133:
                return R.drawable.device_sport_history_cell_133;
            case 134:
                return R.drawable.device_sport_history_cell_134;
            case 135:
                return R.drawable.device_sport_history_cell_135;
            case 136:
                return R.drawable.device_sport_history_cell_136;
            case 137:
                return R.drawable.device_sport_history_cell_137;
            case 138:
                return R.drawable.device_sport_history_cell_138;
            case 139:
                return R.drawable.device_sport_history_cell_139;
            case 140:
                return R.drawable.device_sport_history_cell_140;
            case 141:
                return R.drawable.device_sport_history_cell_141;
            case 142:
                return R.drawable.device_sport_history_cell_142;
            case 143:
                return R.drawable.device_sport_history_cell_143;
            case 144:
                return R.drawable.device_sport_history_cell_144;
            case 145:
                return R.drawable.device_sport_history_cell_145;
            case 146:
                return R.drawable.device_sport_history_cell_146;
            case 147:
                return R.drawable.device_sport_history_cell_147;
            case 148:
                return R.drawable.device_sport_history_cell_148;
            case 149:
                return R.drawable.device_sport_history_cell_149;
            case 150:
                return R.drawable.device_sport_history_cell_150;
            case 151:
                return R.drawable.device_sport_history_cell_151;
            case 152:
                return R.drawable.device_sport_history_cell_152;
            case 153:
                return R.drawable.device_sport_history_cell_153;
            case 154:
                return R.drawable.device_sport_history_cell_154;
            case 155:
                return R.drawable.device_sport_history_cell_155;
            case 156:
                return R.drawable.device_sport_history_cell_156;
            case 157:
                return R.drawable.device_sport_history_cell_157;
            case 158:
                return R.drawable.device_sport_history_cell_158;
            case 159:
                return R.drawable.device_sport_history_cell_159;
            case 160:
                return R.drawable.device_sport_history_cell_160;
            case 161:
                return R.drawable.device_sport_history_cell_161;
            case 162:
                return R.drawable.device_sport_history_cell_162;
            case 163:
                return R.drawable.device_sport_history_cell_163;
            case 164:
                return R.drawable.device_sport_history_cell_164;
            case 165:
                return R.drawable.device_sport_history_cell_165;
            case 166:
                return R.drawable.device_sport_history_cell_166;
            case 167:
                return R.drawable.device_sport_history_cell_167;
            case 168:
                return R.drawable.device_sport_history_cell_168;
            case 169:
                return R.drawable.device_sport_history_cell_169;
            case 170:
                return R.drawable.device_sport_history_cell_170;
            case 171:
                return R.drawable.device_sport_history_cell_171;
            case 172:
                return R.drawable.device_sport_history_cell_172;
            case 173:
                return R.drawable.device_sport_history_cell_173;
            case 174:
                return R.drawable.device_sport_history_cell_174;
            case 175:
                return R.drawable.device_sport_history_cell_175;
            case 176:
                return R.drawable.device_sport_history_cell_176;
            case 177:
                return R.drawable.device_sport_history_cell_177;
            case 178:
                return R.drawable.device_sport_history_cell_178;
            case 179:
                return R.drawable.device_sport_history_cell_179;
            case 180:
                return R.drawable.device_sport_history_cell_180;
            case 181:
                return R.drawable.device_sport_history_cell_181;
            case 182:
                return R.drawable.device_sport_history_cell_182;
            case 183:
                return R.drawable.device_sport_history_cell_183;
            case 184:
                return R.drawable.device_sport_history_cell_184;
            case 185:
                return R.drawable.device_sport_history_cell_185;
            case 186:
                return R.drawable.device_sport_history_cell_186;
            case 187:
                return R.drawable.device_sport_history_cell_187;
            case 188:
                return R.drawable.device_sport_history_cell_188;

            // Catches every value not listed above, so an unknown type still gets an icon instead
            // of a missing resource.
            case 1:
            default:
                return R.drawable.device_sport_history_cell_01;
        }
    }

    /**
     * Only reports the box's current checked state; the adapter keeps no per-row check state of
     * its own.
     */
    public boolean getCheckBoxStatue(CheckBox cb) {
        return cb.isChecked();
    }

    /**
     * Indexes both lists directly, so unlike getChildrenCount it throws for a group index past the
     * end of childData.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 对应某个组的某条数据
        return childData.get(groupPosition).get(childPosition);
    }

    /**
     * The child id is just its position within its group, so two groups share the same ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Uses the view-holder pattern: the first call for a row inflates item_gps_child and caches
     * its views, and later calls reuse the tagged holder. Every field is then rebound from the
     * session at (groupPosition, childPosition).
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            // Inflating with a null parent means the layout root's XML layout params are not
            // applied; the list supplies its own.
            convertView = View.inflate(context, R.layout.item_gps_child, null);
            holder.leftImg = (ImageView) convertView.findViewById(R.id.tv_gps_left_img);
            holder.middleValue = (TextView) convertView.findViewById(R.id.tv_gps_middle_value);
            holder.middleValueFormat = (TextView) convertView.findViewById(R.id.tv_gps_middle_value_format);
            holder.leftButtom = (TextView) convertView.findViewById(R.id.tv_gps_left_bottom);
            holder.rigthone = (TextView) convertView.findViewById(R.id.tv_gps_right_one);
            holder.rightwo = (TextView) convertView.findViewById(R.id.tv_gps_right_two);
            holder.righthree = (TextView) convertView.findViewById(R.id.tv_gps_right_three);
            holder.stepLayout = (LinearLayout) convertView.findViewById(R.id.layout_step);
            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups on later binds.
            convertView.setTag(holder);
        } else {
            // A recycled view still shows the previous row's data, so every widget below must be
            // set on each pass.
            holder = (ChildHolder) convertView.getTag();
        }
        // 为孩子设置数据
        SportModelHeadBean child = childData.get(groupPosition).get(childPosition);
        // The start time comes from the bean. getHour and getDay are read from it only after the
        // conversion call below has run.
        TimeBean datats = child.getStartTime();
        datats.getDateAndClockForSleepSecond();
        // Hour 12 and later selects the afternoon pattern, so 12 goes to afternoon and 11 to
        // morning. Either way the day is passed in as a String.
        int hour = datats.getHour();
        // 12点以前为上午，12点以后为下午
        if (hour >= 12) {
            holder.leftButtom.setText( String.format( mStrAfternoon,datats.getDay()+""));
        } else {
            holder.leftButtom.setText(String.format(mStrMoriing,datats.getDay()+""));
        }

        int sportType = child.getSportType();
        // Shows the duration string exactly as the bean formats it.
        holder.rigthone.setText(child.getSportTimeStr());
        // The " bpm" suffix is a fixed literal appended to the average rate, not a localized
        // resource.
        holder.rightwo.setText(child.getAverrate() + " bpm");

        // Types 6 and above hide the step block. Both branches set the visibility explicitly
        // because a recycled row may carry the other state.
        if (sportType>=6) {
            // 类型6及以上 隐藏步数
            holder.stepLayout.setVisibility(View.GONE);
        } else {
            holder.stepLayout.setVisibility(View.VISIBLE);
            //数据显示步数
            int step = child.getStepCount();
            // Writes the step count and its unit into the third right-hand field through the
            // shared formatter.
            StringFormatter.setText(new StringBuilder().append(step),mStrStep,holder.righthree);
        }

        // 根据运动类型决定显示哪张图片
        holder.middleValue.setText(child.getKcalStr());
        // The calorie unit label is set on every bind even though it never changes, since the
        // holder's views are shared across rows.
        holder.middleValueFormat.setText(mStrKcal);
        // The icon is chosen by getTypeImg, so unlisted types show the type-1 image.
        holder.leftImg.setImageResource(getTypeImg(sportType));

        return convertView;
    }

    /**
     * Returns 0 rather than throwing when groupData has more entries than childData.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= childData.size()) {
            return 0;
        }
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the month's map itself, so callers see live data.
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupData alone, which is why getChildrenCount must guard the
        // shorter childData case.
        return groupData.size();
    }

    /**
     * Like child ids, a group id is its position and shifts when the group order changes.
     */
    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    /**
     * Same view-holder flow as getChildView, using item_gps_group. It binds the month label, the
     * monthly total and the expand arrow.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_gps_group, null);
            holder.month = (TextView) convertView.findViewById(R.id.gps_group_month);
            holder.image = (ImageView) convertView.findViewById(R.id.gps_group_img);
            holder.sum = (TextView) convertView.findViewById(R.id.gps_group_sum);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // 为组头设置月份和总卡路里
        String month = groupData.get(groupPosition).get("group_text_month").toString();

        holder.month.setText(getMonthStr(month));
        // Appends the value stored under "group_text_sum_distace" and labels it with the calorie
        // unit. If the key is absent, StringBuilder appends the text "null".
        StringFormatter.setText(new StringBuilder().append(groupData.get(groupPosition).get("group_text_sum_distace")),mStrKcal,holder.sum);
        // Both branches set the arrow because recycled group views keep whatever background they
        // last had.
        if (isExpanded) {// 组的展开与否判断 ，如果展开则为下箭头否则左箭头
            holder.image
                    .setBackgroundResource(R.drawable.fgm_fitness_arrow_down);
        } else {
            holder.image
                    .setBackgroundResource(R.drawable.fgm_fitness_arrow_left);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come straight from positions and change when groups move, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;// 孩子是可以被选择的
    }

    /**
     * Only hides the cancel button; the adapter's visibility flag is left as it was.
     */
    public void setCheckBoxInVis(CheckBox checkbox, Button cancel) {
        cancel.setVisibility(View.GONE);// 设置不可见
    }

    /**
     * Only shows the cancel button; pair it with setVisibilityFlag if getFlag should report the
     * same state.
     */
    public void setCheckBoxVis(CheckBox checkbox, Button cancel) {
        cancel.setVisibility(View.VISIBLE);// 设置可见
    }

    /**
     * Reports the flag last set by setVisibilityFlag or setInVisibilityFlag, which is false by
     * default.
     */
    public boolean getFlag() {
        return visiblityFlag;// 获取自己的标志
    }

    public void setInVisibilityFlag() {
        this.visiblityFlag = false;
    }

    public void setVisibilityFlag() {
        this.visiblityFlag = true;
    }

    /**
     * Caches the three widgets of one group row and lives in that row's tag so recycled views can
     * be rebound without lookups.
     */
    public static class GroupHolder {// 存放父控件中的显示容器
        TextView month;
        ImageView image;
        TextView sum;
    }

    /**
     * Caches the widgets of one session row. It is stored in the row's tag and reused whenever the
     * list recycles the view.
     */
    public static class ChildHolder {// 存放自控件中的显示容器
        ImageView leftImg;// 左上角图片
        TextView leftButtom;// 左下角开始时间
        TextView middleValue;// 中间部分数据
        TextView middleValueFormat;// 中间部分数据格式显示
        TextView rigthone;// 中右上角第一个数据
        TextView rightwo;// 中右角中一行数据
        TextView righthree;//中右下角步数
        /**
         * Wraps the step count and its unit; getChildView shows it only for sport types below 6.
         */
        LinearLayout stepLayout;
    }
}
