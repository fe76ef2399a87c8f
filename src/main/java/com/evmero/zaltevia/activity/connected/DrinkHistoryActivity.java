/*
 * Lists every stored drink record in a vertical RecyclerView. initData fetches the list from the
 * SqlHelperUtil instance, hands it to DrinkBaseAdapter and adds the default item animator and a
 * divider decoration.
 */
package com.evmero.zaltevia.activity.connected;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.DrinkBaseAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkHistoryActivity extends BaseActivity {

    public final DrinkHistoryActivity activity = this;
    @BindView(R.id.drink_list)
    RecyclerView mDrinkRecycleView;
    @BindString(R.string.head_title_drink)
    String mStrHeadTitle;


    /**
     * Replaced in initData by the list read from the database; the empty list with capacity 16 is
     * held only until then.
     */
    public List<DrinkBean> drinkBeans = new ArrayList<>(16);

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_drink, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);

        drinkBeans = SqlHelperUtil.getInstance().getDrinkList();
        // A RecyclerView shows no items without a layout manager, so one is set before the
        // adapter.
        mDrinkRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        DrinkBaseAdapter adapter = new DrinkBaseAdapter(activity, drinkBeans);
        mDrinkRecycleView.setAdapter(adapter);
        mDrinkRecycleView.setItemAnimator(new DefaultItemAnimator());
        mDrinkRecycleView.addItemDecoration(new DividerItemDecoration(activity, 1, true));
    }

}
