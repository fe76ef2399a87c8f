/*
 * Lets the user reorder and show or hide home-screen function modules, stored as a comma-separated
 * list under the "functionflag" preference. initData parses that list into FunctionItem rows,
 * where the UNSHOW entry acts as a divider: rows before it are shown and rows from it onward are
 * hidden. Rows can be dragged or tapped to cross the divider, and updateItemIcons then derives
 * each row's add or delete icon from which side it sits on. onClickSave writes the list back in
 * the same format, broadcasts CHANGE_FRAGMENT_LAYOUT and closes the screen.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.CustomHomeAdapter;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.modle.BandFunction;
import com.evmero.zaltevia.modle.FunctionItem;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;

import listener.RecycleItemClickListener;

public class CustomHomeSettingActivity extends BaseActivity implements RecycleItemClickListener {
    public CustomHomeAdapter adapter;
    public Context context;
    /**
     * Rows in display order. The drag callback, the tap handler, updateItemIcons and onClickSave
     * all read or change this one list, and its order is exactly what gets saved.
     */
    public ArrayList<FunctionItem> items;
    @BindView(R.id.head_layout)
    RelativeLayout mHomeLayout;
    public final String tag = "CustomHomeSettingActivity";
    @BindString(R.string.head_title_history_bp)
    String mStrBP;
    @BindString(R.string.ai_blood_components)
    String mStrBloodComposition;
    @BindString(R.string.ai_blood_glucose)
    String mStrBloodGlucose;
    @BindString(R.string.ai_body_composition)
    String mStrBodyComponent;
    @BindString(R.string.ai_ecg_multi_lead)
    String mStrEcgMultiLead;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.ai_module_manager)
    String mStrManager;
    @BindString(R.string.ai_meto_met)
    String mStrMeto;
    @BindString(R.string.ai_more_function)
    String mStrMoreFunction;
    @BindString(R.string.ai_pressure_stress)
    String mStrPressure;
    @BindString(R.string.ai_save_success)
    String mStrSave;
    @BindString(R.string.ai_show_function)
    String mStrShowFunction;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String mStrSpo2h;
    @BindString(R.string.head_title_history_sport)
    String mStrSport;
    @BindString(R.string.ai_temperature)
    String mStrTempture;
    @BindString(R.string.fgm_women_str)
    String mStrWomen;
    public RecyclerView recyclerView;
    /**
     * Drag helper attached to the recycler at the end of initData; its callbacks reorder items in
     * place and notify the adapter.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Icons are recomputed once, when a drag ends, not on every move.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                CustomHomeSettingActivity.this.updateItemIcons();
            }
        }

        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows with view type 0 can't be dragged. Other rows can move up or down and can't be
            // swiped (swipe flags 0).
            if (viewHolder.getItemViewType() == 0) {
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Second guard for rows of view type 0, alongside the zero drag flags that
            // getMovementFlags gives them.
            if (viewHolder.getItemViewType() == 0) {
                return false;
            }
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Refusing position 0 as a target keeps the first row at the top, so no row can be
            // dropped above it.
            if (toPosition == 0) {
                return false;
            }
            // Swapping the two entries keeps items in step with the rows on screen; for example,
            // dragging row 3 onto row 2 swaps items[3] and items[2].
            Collections.swap(CustomHomeSettingActivity.this.items, fromPosition, toPosition);
            CustomHomeSettingActivity.this.adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            CustomHomeSettingActivity.this.items.remove(viewHolder.getAdapterPosition());
            CustomHomeSettingActivity.this.adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    });

    public void initData() {
        this.baseHeadTv.setText(this.mStrManager);
        this.baseImgRight.setVisibility(View.VISIBLE);
        this.baseImgRight.setImageResource(R.drawable.multi_alarm_save);
        dynamicAddView(this.mHomeLayout, "background", R.color.app_background);
        this.items = new ArrayList();
        // When nothing has been saved yet, the default string is parsed instead.
        String functionlineStr = SpUtil.getString(this, "functionflag", "show,sport,sleep,unshow");
        Logger.t(this.tag).e("----> : functionLine = " + functionlineStr);
        // visibleres starts as the delete icon and switches to the add icon when the UNSHOW token
        // is reached, and it is never switched back. Because the switch happens before that
        // token's item is built, the divider and every row after it get the add icon. For example,
        // [SHOW, SPORT, UNSHOW, HEART] gives delete, delete, add, add.
        int visibleres = R.drawable.zaltevia_home_module_delete;
        for (String function : functionlineStr.split(",")) {
            if (function.equals(BandFunction.UNSHOW.getValue())) {
                visibleres = R.drawable.zaltevia_home_module_add;
            }
            BandFunction bandFunction = BandFunction.getFunction(function);
            FunctionItem item = null;
            // The switch has no default, so a BandFunction with no case here leaves item null.
            // That token is then dropped, both from the screen and from the next save.
            switch (bandFunction) {
                case SLEEP:
                    item = new FunctionItem(BandFunction.SLEEP, this.mStrSleep, visibleres, R.drawable.fgm_home_sleep, 1);
                    break;
                case HEART:
                    item = new FunctionItem(BandFunction.HEART, this.mStrHeart, visibleres, R.drawable.fgm_home_rate, 1);
                    break;
                case BP:
                    item = new FunctionItem(BandFunction.BP, this.mStrBP, visibleres, R.drawable.fgm_home_bp, 1);
                    break;
                case SPO2H:
                    item = new FunctionItem(BandFunction.SPO2H, this.mStrSpo2h, visibleres, R.drawable.fgm_home_spo2h, 1);
                    break;
                case HRV:
                    item = new FunctionItem(BandFunction.HRV, "HRV", visibleres, R.drawable.fgm_home_hrv, 1);
                    break;
                case ECG:
                    item = new FunctionItem(BandFunction.ECG, "ECG", visibleres, R.drawable.fgm_home_ecg, 1);
                    break;
                case WOMEN:
                    item = new FunctionItem(BandFunction.WOMEN, this.mStrWomen, visibleres, R.drawable.fgm_home_women, 1);
                    break;
                case SPORT:
                    item = new FunctionItem(BandFunction.SPORT, this.mStrSport, visibleres, R.drawable.fgm_home_steps, 1);
                    break;
                case TEMPTURE:
                    item = new FunctionItem(BandFunction.TEMPTURE, this.mStrTempture, visibleres, R.drawable.fgm_home_tempture, 1);
                    break;
                case BLOOD_GLUCOSE:
                    item = new FunctionItem(BandFunction.BLOOD_GLUCOSE, this.mStrBloodGlucose, visibleres, R.drawable.fgm_home_blood_glucose, 1);
                    break;
                case BLOOD_COMPOSITION:
                    item = new FunctionItem(BandFunction.BLOOD_COMPOSITION, this.mStrBloodComposition, visibleres, R.drawable.fgm_home_blood_composition, 1);
                    break;
                case BODY_COMPONENT:
                    item = new FunctionItem(BandFunction.BODY_COMPONENT, this.mStrBodyComponent, visibleres, R.drawable.home_icon_blc, 1);
                    break;
                case ECG_MULTI_LEAD:
                    item = new FunctionItem(BandFunction.ECG_MULTI_LEAD, this.mStrEcgMultiLead, visibleres, R.drawable.home_icon_multilead, 1);
                    break;
                case PRESSURE:
                    item = new FunctionItem(BandFunction.PRESSURE, this.mStrPressure, visibleres, R.drawable.home_icon_pressure, 1);
                    break;
                case METO:
                    item = new FunctionItem(BandFunction.METO, this.mStrMeto, visibleres, R.drawable.home_icon_met2, 1);
                    break;
                case SHOW:
                    // SHOW and UNSHOW rows take a final argument of 0 and a shared icon, while the
                    // function rows above take 1.
                    item = new FunctionItem(BandFunction.SHOW, this.mStrShowFunction, visibleres, R.drawable.ecg_detail_result_normal, 0);
                    break;
                case UNSHOW:
                    item = new FunctionItem(BandFunction.UNSHOW, this.mStrMoreFunction, visibleres, R.drawable.ecg_detail_result_normal, 0);
                    break;
            }
            if (item != null) {
                this.items.add(item);
            }
        }
        this.recyclerView = findViewById(R.id.home_coustom_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new CustomHomeAdapter(getApplicationContext(), this.items, this);
        this.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, false);
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.touchHelper.attachToRecyclerView(this.recyclerView);
    }

    @OnClick({2131297478})
    public void onClickSave() {
        ArrayList<FunctionItem> functionItems = this.items;
        // Joins each item's BandFunction value in the current row order, including the SHOW and
        // UNSHOW entries. This lets initData rebuild the same order and divider position. The
        // last-index check puts commas only between values, so four items give three commas.
        StringBuffer functionlineBuffer = new StringBuffer();
        int size = functionItems.size();
        for (int i = 0; i < size; i++) {
            functionlineBuffer.append(functionItems.get(i).getFunction().getValue());
            if (i != size - 1) {
                functionlineBuffer.append(",");
            }
        }
        String functionLine = functionlineBuffer.toString();
        Logger.t(this.tag).i("functionLine:" + functionLine);
        // LocalBroadcastManager.sendBroadcast queues delivery on the main looper, so receivers run
        // after this method returns, by which time the new list has been saved below.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
        SpUtil.saveString(this, "functionflag", functionLine);
        Toast.makeText(this.context, this.mStrSave, Toast.LENGTH_SHORT).show();
        finish();
    }

    // Items from the UNSHOW divider onwards get the add icon, items above it the delete icon.
    public void updateItemIcons() {
        // j acts as a flag that turns on at the UNSHOW entry and stays on for the rest of the
        // pass.
        int i = 0;
        int j = 0;
        while (i < this.items.size()) {
            FunctionItem item = this.items.get(i);
            if (item.getFunction() == BandFunction.UNSHOW) {
                j = 1;
            }
            if (j != 0) {
                item.setAdd_id(R.drawable.zaltevia_home_module_add);
            } else {
                item.setAdd_id(R.drawable.zaltevia_home_module_delete);
            }
            i++;
        }
        // A full refresh is used because a single drag or tap can change the icon of any number of
        // rows.
        this.adapter.notifyDataSetChanged();
    }

    public View initVew() {
        // context is set only here to the application context; onClickSave relies on it for the
        // broadcast and the toast.
        this.context = getApplicationContext();
        return LayoutInflater.from(this.context).inflate(R.layout.activity_costom_home, null);
    }

    // A shown item moves to the end of the list; a hidden item moves up to the divider's place.
    public void OnRecycleViewClick(int position) {
        int size = this.items.size();
        // If the list has no UNSHOW entry, showPosition stays 0, and a tap on any later row
        // rotates that row to the top.
        int showPosition = 0;
        for (int i = showPosition; i < size; i++) {
            if (this.items.get(i).getFunction() == BandFunction.UNSHOW) {
                showPosition = i;
                break;
            }
        }
        Logger.t(this.tag).i("size:" + size + ",unshowPositiomn:" + showPosition + ",clickPosition:" + position);
        // Tapping the divider row itself matches neither branch and only refreshes the icons.
        if (position < showPosition) {
            // A shown row goes to the end. With [SHOW, A, B, UNSHOW, C] and position 1, rotating
            // sublist 1..4 left by one gives [SHOW, B, UNSHOW, C, A].
            Collections.rotate(this.items.subList(position, size), -1);
        } else if (position > showPosition) {
            // A hidden row goes just above the divider. With the same list and position 4,
            // showPosition is 3, and rotating [UNSHOW, C] right by one gives [SHOW, A, B, C,
            // UNSHOW].
            Collections.rotate(this.items.subList(showPosition, position + 1), 1);
        }
        // The moved row has changed sides, so its icon is recomputed along with the rest.
        updateItemIcons();
    }
}
