/*
 * Drives a test screen for a connected watch through the shared WatchManager singleton. Buttons
 * register a system-init callback, send init and notification broadcasts, and request the dial
 * list. That list arrives in onSuccess, which rebuilds a column of buttons: two "add" entries,
 * then one button per dial file, where a tap selects the dial and a long press offers deletion.
 * Adding and deleting each run an ITestTask whose log appears in a LogDialog, and a successful
 * task requests the list again so the column refreshes. Callbacks registered on WatchManager are
 * unregistered in onDestroy.
 */
package com.evmero.zaltevia.activity.connected;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.util.JL_Log;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.j_l.dial.AppUtil;
import com.evmero.zaltevia.j_l.dial.ITestTask;
import com.evmero.zaltevia.j_l.dial.LogDialog;
import com.evmero.zaltevia.j_l.dial.WatchInfo;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.j_l.dial.fattask.FatDeleteWatchTask;
import com.evmero.zaltevia.j_l.dial.fattask.FatInsertBgTask;
import com.evmero.zaltevia.j_l.dial.fattask.FatInsertWatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JLTestActivity extends AppCompatActivity implements OnWatchOpCallback<ArrayList<FatFile>> {
    private static final String TAG = JLTestActivity.class.getSimpleName() + "-杰理-";
    /**
     * Public static flag that is true from onResume until onDestroy; onPause does not clear it.
     */
    public static boolean isShow = false;

    private final WatchManager mWatchManager = WatchManager.getInstance();

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set only by the init callback: true when the reported code is 0, false for any other code.
     */
    boolean isSystemInit = false;

    /**
     * At most one init callback is registered at a time; each tap on the start button replaces it.
     */
    private OnWatchCallback mOnWatchCallback;

    /**
     * Kept in a field so the same instance can be passed to unregisterOnRcspEventListener in
     * onDestroy.
     */
    private final OnRcspEventListener mOnRcspEventListener = new OnRcspEventListener() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jl_test);
        findViewById(R.id.btnStartInit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Removes the previous callback first, so repeated taps do not stack callbacks
                // that would each show a toast.
                if (mOnWatchCallback != null) {
                    WatchManager.getInstance().unregisterOnWatchCallback(mOnWatchCallback);
                }
                mOnWatchCallback = new OnWatchCallback() {
                    @Override
                    public void onWatchSystemInit(int code) {
                        super.onWatchSystemInit(code);
                        isSystemInit = code == 0;
                        if (isSystemInit) {
                            showToastShort("系统初始化成功");
                        } else {
                            showToastShort("系统初始化失败");
                        }
                    }
                };
                WatchManager.getInstance().registerOnWatchCallback(mOnWatchCallback);
            }
        });
        findViewById(R.id.btnUpdateConnectionState).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchManager.sendInitBroadcast();

            }
        });
        findViewById(R.id.btnNotifyAE01).setOnClickListener(view -> {
            LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent("ACTION_JL_WATCH_NOTIFICATION"));
        });
        findViewById(R.id.btnLisen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check only prints a message; both list requests below are sent whether or
                // not init has succeeded.
                if (!isSystemInit) {
                    System.out.println("系统还没初始化！！！");
                }
                // Passing this activity as the callback means the result lands in onSuccess or
                // onFailed below, which rebuild the dial buttons.
                mWatchManager.listWatchList(JLTestActivity.this);
                // The WatchInfo list is only written to the log; it does not change the UI.
                mWatchManager.listWatchFileList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<WatchInfo> message) {
                        for (WatchInfo watchInfo : message) {
                            Logger.t(TAG).e("watchInfo [onSuccess]   =  " + watchInfo.toString());

                        }

                    }

                    @Override
                    public void onFailed(BaseError error) {

                    }
                });
            }
        });


        // Registered once per activity instance and paired with the unregister call in onDestroy.
        mWatchManager.registerOnRcspEventListener(mOnRcspEventListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        if (mOnWatchCallback != null) {
            mWatchManager.unregisterOnWatchCallback(mOnWatchCallback);
            mOnWatchCallback = null;
        }
        mWatchManager.unregisterOnRcspEventListener(mOnRcspEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }


    @Override
    public void onSuccess(ArrayList<FatFile> message) {

        JL_Log.e("sen", "list watch success flash size = " + message.size());
        LinearLayout ll_watch_brow = (LinearLayout) findViewById(R.id.ll_watch_brow);
        // Clearing first keeps repeated listings (after each insert or delete) from duplicating
        // buttons; the two add entries always come before the dial entries.
        ll_watch_brow.removeAllViews();

        //添加表盘
        final String addFatTest = "添加表盘";
        ll_watch_brow.addView(createTestItem(addFatTest, view -> {
            showAddDialog(false);
        }, null));
        //添加表盘背景
        final String addFatTestBg = "添加表盘背景";
        ll_watch_brow.addView(createTestItem(addFatTestBg, view -> {
            showAddDialog(true);
        }, null));
        for (FatFile fatFile : message) {
            Logger.t(TAG).e("onSuccess[获取表盘]：fatFile = " + fatFile.toString());

            // Each lambda captures its own fatFile, so a button always acts on the dial it was
            // built for.
            ll_watch_brow.addView(createTestItem(fatFile.getName(), view -> {
                //选择表盘
                selectWatch(fatFile);
            }, view -> {
                //删除表盘
                delete(fatFile);

                // Returning true consumes the long press, so releasing the finger does not also
                // fire the select click.
                return true;
            }));
        }
    }

    /**
     * Lists the files in a local folder and, when one is picked, inserts it as a dial (isBg false)
     * or as a dial background (isBg true). The folder depends on the device: an SDK type of 9 uses
     * "BR28"; any other type, or missing device info, uses "BR23".
     */
    private void showAddDialog(boolean isBg) {
        DeviceInfo deviceInfo = mWatchManager.getDeviceInfo();
        String deviceName = "BR23";
        if (deviceInfo != null && deviceInfo.getSdkType() == 9) {
            deviceName = "BR28";
        }

        String filePath = AppUtil.createFilePath(ZalteViaApplication.instance, isBg ? "watch_bg" : "watch", deviceName);
        File file = new File(filePath);
        // Holds bare file names only; the full path is rebuilt from filePath when an item is
        // picked.
        String[] fileList = file.list();
        new AlertDialog.Builder(this)
                .setTitle("选择")
                .setItems(fileList, (dialogInterface, i) -> {
                    // i indexes the same array that was handed to setItems, so it names the chosen
                    // entry.
                    String selectedFileName = fileList[i];
                    String path = filePath + File.separator + selectedFileName;

                    ITestTask iTestTask;
                    if (isBg) {
                        iTestTask = new FatInsertBgTask(mWatchManager, path);
                    } else {
                        iTestTask = new FatInsertWatchTask(mWatchManager, path);
                    }
                    // The LogDialog's button calls stopTest, so the user can abort the transfer.
                    LogDialog logDialog = new LogDialog(view ->
                            iTestTask.stopTest());
                    iTestTask.setOnTestLogCallback(logDialog);
                    // Runs when the task ends: the log dialog becomes cancelable, and a code of 0
                    // triggers a fresh dial listing.
                    iTestTask.setINextTask(t -> {
                        logDialog.setCancelable(true);
                        if (t.code == 0) {
                            showToastShort("插入成功");
                            mWatchManager.listWatchList(JLTestActivity.this);
                        } else {
                            showToastShort("插入失败");
                        }
                    });
                    logDialog.show(getSupportFragmentManager(), dialogInterface.getClass().getCanonicalName());
                    // Started only after the log and completion callbacks are set and the dialog
                    // is shown, so no log line or result is lost.
                    iTestTask.startTest();
                })
                .create().show();
    }

    /***
     * 测试项item
     * **/
    public View createTestItem(String name, View.OnClickListener l, View.OnLongClickListener dl) {
        // Height is 44 dp converted to pixels; for example, at a density of 2.0 each button is 88
        // px tall.
        LinearLayout.LayoutParams testParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp2px(this, 44));
        Button btnTest = new Button(this);
        if (l != null) {
            btnTest.setOnClickListener(l);
        }
        if (dl != null) {
            btnTest.setOnLongClickListener(dl);
        }
        btnTest.setText(name);
        btnTest.setLayoutParams(testParams);
        return btnTest;
    }
    @Override
    public void onFailed(BaseError error) {

    }

    /**
     * Asks for confirmation, then runs a FatDeleteWatchTask for the dial. On success it clears the
     * FileBrowseManager cache of every online device whose type is 2 and lists the dials again, so
     * stale entries disappear.
     */
    protected void delete(FatFile mWatchJob) {
        Logger.t(TAG).e("删除表盘：fatFile = " + mWatchJob.toString());

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除：" + mWatchJob.getName())
                .setCancelable(true)
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    FatFile lastWatchFatFile = mWatchJob;
                    ITestTask iTestTask = new FatDeleteWatchTask(mWatchManager, lastWatchFatFile);
                    LogDialog logDialog = new LogDialog(view -> iTestTask.stopTest());
                    iTestTask.setOnTestLogCallback(logDialog);
                    iTestTask.setINextTask(t -> {
                        logDialog.setCancelable(true);
                        Logger.e("delete status-->" + t);
                        if (t.code == 0) {
                            showToastShort("删除成功");
                            List<SDCardBean> onlineDev = FileBrowseManager.getInstance().getOnlineDev();
                            for (SDCardBean sdCardBean : onlineDev) {
                                if (sdCardBean.getType() == 2) {
                                    FileBrowseManager.getInstance().cleanCache(sdCardBean);
                                }
                            }
                            mWatchManager.listWatchList(JLTestActivity.this);
                        } else {
                            showToastShort("删除失败");
                        }

                    });
                    logDialog.show(getSupportFragmentManager(), dialogInterface.getClass().getCanonicalName());
                    iTestTask.startTest();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {

                })
                .create().show();

    }

    /**
     * Makes the dial at the file's path current on the watch and reports the outcome with a toast.
     */
    protected void selectWatch(FatFile mWatchJob) {
        Logger.i("selectWatch-->" + mWatchJob.getPath());
        mWatchManager.setCurrentWatchInfo(mWatchJob.getPath(), new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                showToastShort("设置成功");
            }

            @Override
            public void onFailed(BaseError baseError) {
                showToastShort("设置失败");
            }
        });

    }


    /* according the dp value to calc the px. */
    public static int dp2px(Context context, int dpVal) {
        // Fails fast with a clear message rather than a later NullPointerException on
        // getResources.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // applyDimension multiplies dp by the display density, and the cast truncates: 44 dp at
        // density 2.75 gives 121.0, so 121 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
