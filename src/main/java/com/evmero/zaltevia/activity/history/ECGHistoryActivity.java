/*
 * Shows the ECG measurements saved for one day, lets the user page between days, and supports
 * opening, deleting and sharing records. initData reads the starting date from the intent and
 * builds the adapter over the shared ecgResults list. loadEcgResults, called from onResume and
 * every date change, clears that list, queries the database on a worker thread, and posts the rows
 * back to the UI thread. Only the most recent load may publish its rows. Date paging keeps the
 * right arrow disabled whenever the shown date is today.
 */
package com.evmero.zaltevia.activity.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import callback.EcgCallback;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgDetectActivity;
import com.evmero.zaltevia.adapter.EcgDataBaseAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电的历史数据
 */

public class ECGHistoryActivity extends BaseActivity implements EcgCallback {
    /**
     * An alias of this, used where an anonymous class needs the activity as a Context.
     */
    public final ECGHistoryActivity self = this;

    @BindView(R.id.history_ecg_date)
    TextView ecgDateTv;
    @BindView(R.id.ecg_top_right)
    ImageView imageRight;
    @BindView(R.id.ecg_top_left)
    ImageView imageLeft;
    @BindView(R.id.ecg_list_history_size)
    TextView ecgSizeTv;
    @BindView(R.id.ecg_detect)
    TextView ecgDetectTv;
    @BindView(R.id.ecg_list)
    RecyclerView mECGRecycleView;
    @BindView(R.id.linear_head_ecg)
    LinearLayout headLayout;
    @BindView(R.id.ecg_nestedscrool)
    NestedScrollView nestedScrollView;


    @BindString(R.string.ai_start_test_btn_title)
    String mStrStart;
    @BindString(R.string.unsupport_function)
    String unSupport;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.gps_delete_record)
    String mStrContent;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.ai_delete_data)
    String mStrDelete;


    /**
     * Passed to initTitleBarContent to choose the title bar content for the ECG function.
     */
    public final String functionType = "ECG";
    public View contentView;
    public int themeColor;
    public String currentDate;
    public EcgDataBaseAdapter adapter;
    /**
     * The same list instance handed to the adapter. Every change here is followed by
     * notifyDataSetChanged.
     */
    public ArrayList ecgResults;
    public CalendarPopView calendarPop;

    /**
     * The newest load thread. A finished load publishes its rows only if it is still this thread.
     */
    public Thread loadThread;

    /**
     * Clearing and notifying first makes the previous day's rows vanish at once, before the query
     * returns.
     */
    public final void loadEcgResults(String date) {
        ecgResults.clear();
        adapter.notifyDataSetChanged();
        // interrupt only signals the old thread. The identity check below is what keeps a
        // superseded query from adding its rows.
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread current = Thread.currentThread();
                final List<EcgResultSql> ecgResult = SqlHelperUtil.getInstance().getEcgResult(date);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Example: with loads A then B started quickly, A's callback sees
                        // loadThread == B and returns, so only B's rows appear.
                        if (current != loadThread) {
                            return;
                        }
                        // A null or empty result both show "0"; the list stays empty from the
                        // earlier clear.
                        if (ecgResult != null) {
                            if (!ecgResult.isEmpty()) {
                                ecgResults.addAll(ecgResult);

                                ecgSizeTv.setText(""+ecgResult.size());
                            }else {
                                ecgSizeTv.setText("0");
                            }
                        }else {
                            ecgSizeTv.setText("0");
                        }
                        adapter.notifyDataSetChanged();
                    }
                };
                // Views and the adapter may only be touched on the UI thread, so the results cross
                // over here.
                runOnUiThread(runnable);
            }
        });
        loadThread.start();
    }

    /**
     * Serves as the deleted state written by showDeleteDialog, as the popup's x/y offsets, and as
     * a CalendarPopView argument.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("ecg_function_int");
    }

    @Override
    public final void initData() {
        BaseUtil.anchorPoint("ECGHistoryActivity,initData");
        //titlebar
        initTitleBarContent(functionType);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        themeColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(themeColor);

        // The intent must carry "day" in the same format DateUtil.getToday returns. A missing
        // extra makes equals throw, and a different format never disables the right arrow.
        currentDate = getIntent().getStringExtra("day");
        ecgDateTv.setText(currentDate);
        if (currentDate.equals(DateUtil.getToday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }

        ecgDetectTv.setText(mStrStart);

        mECGRecycleView.setLayoutManager(new LinearLayoutManager(self));
        mECGRecycleView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created once; later loads only refill this list.
        ecgResults = new ArrayList(16);
        adapter = new EcgDataBaseAdapter(self, ecgResults);
        adapter.setECGCallback(this);
        mECGRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The calendar popup is built once with the starting date. onClickClendar updates its
        // selection before each show.
        calendarPop = new CalendarPopView(this, self, currentDate, DEFAULT_VALUE, new ECGHistoryECGDateSelectListener(this), CalendarPopView.DataType.ECG);
    }

    @Override
    public final View initVew() {
        contentView = LayoutInflater.from(self).inflate(R.layout.activity_history_ecg, null);
        // Registers the whole content view for a context menu.
        registerForContextMenu(contentView);
        return contentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, themeColor);
        // Reloads on every resume, so records added or deleted in other screens appear on return.
        // This relies on themeColor and currentDate having been set by initData.
        loadEcgResults(currentDate);
    }

    @OnClick(R.id.ecg_top_clendar)
    public void onClickClendar() {
        // The date is re-read from the label so the popup opens on the date currently shown.
        currentDate = ecgDateTv.getText().toString();
        calendarPop.setSelectDate(currentDate);
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, DEFAULT_VALUE, DEFAULT_VALUE);
        }
    }

    @OnClick(R.id.ecg_top_left)
    public void onClickLeft() {
        // Going back one day always leaves today, so the right arrow is re-enabled if it was off.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!imageRight.isEnabled()) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            imageRight.setEnabled(true);
        }
        ecgDateTv.setText(currentDate);
        loadEcgResults(currentDate);
    }

    @OnClick(R.id.ecg_top_right)
    public void onClickRight() {
        // The check runs before the step. Example: if the shown date is yesterday, it becomes
        // today and the right arrow is disabled, so the user cannot page into the future.
        if (currentDate.equals(DateUtil.getYesterday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        ecgDateTv.setText(currentDate);
        loadEcgResults(currentDate);
    }


    @OnClick(R.id.ecg_detect)
    public void onDetect() {
        //判断是否支持,是否连接
        boolean isConnected = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
        // Connection is checked first, so a disconnected device shows the disconnect toast even
        // when ECG is unsupported.
        if (!isConnected) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean ecgFunction = SpUtil.getBoolean(self, "ecg_function", false);
        if (ecgFunction) {
            Intent intent = new Intent(this, EcgDetectActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(self, unSupport, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Time of the last accepted share click in milliseconds. Starting at 0 lets the first click
     * through.
     */
    public long oldTime = 0;
    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("ECGHistoryActivity").e("Click Share");
        long newTime = System.currentTimeMillis();//获取当前的时间戳
        // Example: clicks at 10000 and 11500 give a gap of 1500, so the second is ignored. A click
        // at 12001 passes, because oldTime only moves when a share runs.
        if (newTime - oldTime> 2000) {
            new ShareHistoryTask(this).run();
            oldTime= newTime;
        }
    }

    public void OnEcgClick(int position) {
        Intent intent = new Intent(this, EcgDetailActivity.class);
        // position must be a valid index into ecgResults, or get throws. The record's EDB flag
        // lets the detail screen identify it.
        intent.putExtra("flag", ((EcgResultSql) ecgResults.get(position)).getEDBFlag());
        startActivity(intent);
    }

    public final void showDeleteDialog(int position) {
        Logger.t("ECGHistoryActivity").i("onLongClick: " + position);
        final int positionFinal = position;
        // position must index ecgResults at the moment the dialog is built.
        final EcgResultSql record = (EcgResultSql) ecgResults.get(positionFinal);
        AlertDialog.Builder aler = new AlertDialog.Builder(self);
        aler.setTitle(mStrDelete)
                        .setCancelable(false)
                        .setMessage(mStrContent)
                        .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The record was taken from ecgResults when the dialog was shown.
                                // The record is marked with state 0 and saved rather than removed,
                                // and the list is then reloaded from the database.
                                record.setState(DEFAULT_VALUE);
                                record.save();
                                loadEcgResults(currentDate);
                                Toast.makeText(self, mStrDeleteSuccess, Toast.LENGTH_SHORT).show();
                        }
                })
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; the record is left unchanged.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // The dialog is not cancelable, so it can only be closed with one of its two buttons.
        AlertDialog create = aler.create();
        create.show();
    }


}
