/*
 * Fills each row of an ECG record list from stored results: the time span, a manual or automatic
 * label and icon, average HRV, QT and heart rate with an arrow when out of range, and a marker
 * image when any result8 byte decodes to a listed disease code. onBindViewHolder does the work
 * through the private helpers. Taps and long presses go to the EcgCallback given to
 * setECGCallback, which must be set first because the listeners call it without a null check.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import callback.EcgCallback;

import java.util.List;

/**
 * func:心电数据适配
 */

public class EcgDataBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two-digit disease codes; fliterDisease compares a decoded code divided by ten against these,
     * so 233 matches through 23.
     */
    private int[] disease = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};
    List<EcgResultSql> itemData;
    private final LayoutInflater mLayoutInflater;
    private int position;

    String mStrManual;
    String mStrAutomation;

    public EcgDataBaseAdapter(Context context, List<EcgResultSql> itemData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mStrManual = context.getResources().getString(R.string.ai_manual_test);
        mStrAutomation = context.getResources().getString(R.string.ai_automation_test);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_ECG(mLayoutInflater.inflate(R.layout.item_ecg_content_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EcgResultSql ecgResultSql = itemData.get(position);
        // A null record returns before any view is set, so the row keeps whatever it showed
        // before. A null start time leaves the time blank.
        if (ecgResultSql == null) {
            return;
        }
        // A record with a start time but no end time shows the start text followed by a bare dash,
        // because getTimeStr turns a null end into an empty string.
        if (ecgResultSql.getTimeBean() == null) {
            ((ItemViewHolder_ECG) holder).timeTv.setText("");
        } else {
            ((ItemViewHolder_ECG) holder).timeTv
                    .setText(getTimeStr(ecgResultSql.getTimeBean()) + "-" + getTimeStr(ecgResultSql.getEndTimeBean()));
        }

        int type = ecgResultSql.getType();
        int[] result8 = ecgResultSql.getResult8();

        if (result8 != null) {
            ((ItemViewHolder_ECG) holder).ecgDisease.setVisibility(isViewable(result8));
        } else {
            ((ItemViewHolder_ECG) holder).ecgDisease.setVisibility(View.INVISIBLE);
        }

        ((ItemViewHolder_ECG) holder).ecgListImg
                .setImageResource(getImgType(type));
        ((ItemViewHolder_ECG) holder).ecgListType.setText(getTextType(type));

        int aveHrv = ecgResultSql.getAveHrv();
        SqlHelperFunctions.setTextConcatIntString(aveHrv, "", ((ItemViewHolder_ECG) holder).hrvTv);
        // HRV arrow: below 0 shows down, above 230 shows up, otherwise the arrow view is hidden;
        // unlike the QT and heart arrows, this one also changes visibility.
        if (aveHrv < 0) {
            ((ItemViewHolder_ECG) holder).hrvUpTv.setVisibility(View.VISIBLE);
            ((ItemViewHolder_ECG) holder).hrvUpTv.setText("↓");
        } else if (aveHrv > 230) {
            ((ItemViewHolder_ECG) holder).hrvUpTv.setVisibility(View.VISIBLE);
            ((ItemViewHolder_ECG) holder).hrvUpTv.setText("↑");
        } else {
            ((ItemViewHolder_ECG) holder).hrvUpTv.setVisibility(View.GONE);
        }

        // -1 and 255 mean no HRV value and override the text set above; 255 has already made the
        // arrow visible, so it stays visible but blank.
        if (aveHrv == -1 || aveHrv == 255) {
            ((ItemViewHolder_ECG) holder).hrvTv.setText("--");
            ((ItemViewHolder_ECG) holder).hrvUpTv.setText("");
        }

        int aveQT = ecgResultSql.getAveQT();
        SqlHelperFunctions.setTextConcatIntString(aveQT, "", ((ItemViewHolder_ECG) holder).qtTv);
        // QT below 300 gets a down arrow and above 450 an up arrow; qtUpTv's visibility is never
        // changed, only its text.
        if (aveQT < 300) {
            ((ItemViewHolder_ECG) holder).qtUpTv.setText("↓");
        } else if (aveQT > 450) {
            ((ItemViewHolder_ECG) holder).qtUpTv.setText("↑");
        } else {
            ((ItemViewHolder_ECG) holder).qtUpTv.setText("");
        }

        // 0 and -1 mean no QT value; both have just set a down arrow in the branch above, which
        // this clears while replacing the number with dashes.
        if (aveQT == -1 || aveQT == 0) {
            ((ItemViewHolder_ECG) holder).qtTv.setText("--");
            ((ItemViewHolder_ECG) holder).qtUpTv.setText("");
        }

        int aveHeart = ecgResultSql.getAveHeart();
        SqlHelperFunctions.setTextConcatIntString(aveHeart, "", ((ItemViewHolder_ECG) holder).heartTv);
        if (aveHeart < 60) {
            ((ItemViewHolder_ECG) holder).heartUpTv.setText("↓");
        } else if (aveHeart > 100) {
            ((ItemViewHolder_ECG) holder).heartUpTv.setText("↑");
        } else {
            ((ItemViewHolder_ECG) holder).heartUpTv.setText("");
        }

        // Same no-value rule as QT: 0 or -1 shows dashes and clears the down arrow set just above.
        if (aveHeart == -1 || aveHeart == 0) {
            ((ItemViewHolder_ECG) holder).heartTv.setText("--");
            ((ItemViewHolder_ECG) holder).heartUpTv.setText("");
        }
    }

    private String getTimeStr(TimeBean timeBeanN) {
        if (timeBeanN != null) {
            return timeBeanN.getClockAndSecond();
        } else {
            return "";
        }
    }

    /**
     * Maps the record type to its label: 2 manual, 3 automatic, 4 the manual text prefixed with
     * "App", and any other value automatic.
     */
    private String getTextType(int type) {
        String showStatus;
        switch (type) {
            case 2:
                showStatus = mStrManual;
                break;
            case 3:
                showStatus = mStrAutomation;
                break;
            case 4:
                showStatus = "App" + mStrManual;
                break;
            default:
                showStatus = mStrAutomation;
                break;
        }
        return showStatus;
    }

    public class ItemViewHolder_ECG extends RecyclerView.ViewHolder {

        @BindView(R.id.ecg_disease)
        ImageView ecgDisease;
        @BindView(R.id.hrv_tv)
        TextView hrvTv;
        @BindView(R.id.hrv_updown)
        TextView hrvUpTv;
        @BindView(R.id.heart_tv)
        TextView heartTv;
        @BindView(R.id.heart_updown)
        TextView heartUpTv;
        @BindView(R.id.qt_tv)
        TextView qtTv;
        @BindView(R.id.qt_updown)
        TextView qtUpTv;
        @BindView(R.id.ecg_list_time)
        TextView timeTv;
        @BindView(R.id.ecg_list_type)
        TextView ecgListType;
        @BindView(R.id.ecg_list_img)
        ImageView ecgListImg;

        public ItemViewHolder_ECG(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter
                    // update is pending; the callback receives that value as is.
                    mECGCallback.OnEcgClick(ItemViewHolder_ECG.this.getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mECGCallback.showDeleteDialog(ItemViewHolder_ECG.this.getAdapterPosition());
                    return true;
                }
            });
        }

    }

    /**
     * True when value / 10 is in disease; integer division drops the last digit, so 111 checks 11.
     * The loop keeps scanning after a match, which does not change the result.
     */
    private boolean fliterDisease(int value) {
        int v0 = value / 10;
        boolean isExist = false;
        for (int i = 0; i < disease.length; i++) {
            if (disease[i] == v0) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Decodes one result8 byte into four codes: hundreds = index + 1, tens = field number 1 to 4
     * when that field is nonzero, units = the two-bit field value. Example, index 1 and v8 = 0x0C:
     * fields 0, 1 and 3 are 0 and give 200, while field 2 is 3 and gives 200 + 30 + 3 = 233.
     */
    private int[] getDiseaseArr(int v8, int index) {
        int v0 = v8;
        int[] isArr = new int[4];
        int startVal = 100 * (index + 1);
        for (int i = 0; i < 4; i++) {
            int bitVal = getBitValue(v0, i);
            int v1 = bitVal == 0 ? 0 : i + 1;
            int disease = startVal + v1 * 10;
            disease += bitVal;
            isArr[i] = disease;
        }
        return isArr;
    }

    /**
     * VISIBLE when any code decoded from any byte passes fliterDisease. A zero field decodes to a
     * multiple of 100, whose tenth (10, 20, ...) is not in disease, so all-zero input stays
     * INVISIBLE. The break leaves only the inner loop, and the flag is never reset.
     */
    private int isViewable(int[] v8) {
        int[] isArr;
        boolean unread = false;
        for (int i = 0; i < v8.length; i++) {
            isArr = getDiseaseArr(v8[i], i);
            for (int j = 0; j < isArr.length; j++) {
                if (fliterDisease(isArr[j])) {
                    unread = true;
                    break;
                }
            }
        }
        return unread ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Masks out two-bit field index and shifts it right by 6, 4, 2 or 0 places; for a byte value,
     * index 0 is the top two bits, e.g. 0x40 gives 1. Index 0's mask keeps every bit above bit 5,
     * so a value over 255 yields more than 3.
     */
    private int getBitValue(int v8, int index) {
        int mask;
        switch (index) {
            case 0:
                mask = 0xFFFFFFC0;
                break;
            case 1:
                mask = 0x30;
                break;
            case 2:
                mask = 0x0C;
                break;
            case 3:
                mask = 0x03;
                break;
            default:
                mask = 0;
        }
        int value = (v8 & mask) >> (6 - 2 * index);
        return value;
    }

    /**
     * Types 2 and 4 use the manual icon, matching the manual labels from getTextType; every other
     * type uses the automatic one.
     */
    private int getImgType(int type) {
        return (type == 2 || type == 4) ? R.drawable.ecg_record_manual : R.drawable.ecg_record_auto;
    }

    EcgCallback mECGCallback;

    public void setECGCallback(EcgCallback mECGCallback) {
        this.mECGCallback = mECGCallback;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }
}
