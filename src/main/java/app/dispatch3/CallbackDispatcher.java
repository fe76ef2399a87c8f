package app.dispatch3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_filebrowse.interfaces.lrc.LrcReadObserver;
import com.jieli.jl_filebrowse.tool.LrcReadObserverHelper;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.tool.callback.BaseCallbackManager;
import com.jieli.jl_rcsp.watch.fatfs.FatFsWatch;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.PrivacyActivity;
import com.evmero.zaltevia.activity.account.PrivacyUpdateActivity;
import com.evmero.zaltevia.activity.account.SetBackGroundActivity;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.adapter.AIDailStyleAdapter;
import com.evmero.zaltevia.activity.ai.data.PrilaBexStyleBean;
import com.evmero.zaltevia.activity.ai.ui.PrilaBexStylePopup;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockTimeZoneListActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodePostcardTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodeWalletTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.ServerHistoryDialActivity;
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialNewActivity;
import com.evmero.zaltevia.activity.connected.setting.ServerJLHistoryDialActivity;
import com.evmero.zaltevia.activity.connected.setting.UpdateJLWatchUiActivity;
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialTaskRunnable;
import com.evmero.zaltevia.activity.connected.setting.UpdateJLWatchUiRefreshTask;
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialInfoFetchTask;
import com.evmero.zaltevia.activity.connected.setting.ServerJLHistoryDialTask;
import com.evmero.zaltevia.activity.connected.setting.WatchDialInfoTask;
import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.activity.ShowBluetoothPermissionRunnable;
import com.evmero.zaltevia.activity.fragment.FitSportFragment;
import com.evmero.zaltevia.activity.fragment.SportFragment;
import com.evmero.zaltevia.activity.fragment.SportFragmentBackup;
import com.evmero.zaltevia.activity.gps.GPSSportActivity;
import com.evmero.zaltevia.activity.gps.GPSSportGoogleActivity;
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity;
import com.evmero.zaltevia.activity.gps.GoogleMapActivity;
import com.evmero.zaltevia.activity.gps.SportRecordListActivity;
import com.evmero.zaltevia.activity.gps.StepCounterManager;
import com.evmero.zaltevia.activity.history.HeartHistoryActivity;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.MapChoseDialog;
import com.evmero.zaltevia.view.SideBarLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.dial.DialogListener;
import app.dial.Message2;
import app.image.ImageLoader;
import callback.DateSelectListener;
import listener.RecycleItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.task.ActivityTask;
import app.video.FrameAdapter;
import app.video.LocalVideoAdapter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Shared callback implementation; {@code kind} selects which target handles each callback.
 */
public final class CallbackDispatcher implements BaseCallbackManager.CallbackImpl, OnFatFsOpResultListener, BluetoothUtil.OnBluetoothScanPermissionRefuseListener, OnApplyWindowInsetsListener, AIDailStyleAdapter.StyleClickListener, SideBarLayout.OnSideBarLayoutListener, ImageLoader.Callback2, RecycleItemClickListener, JLWatchFaceManager.OnWatchDialInfoGetListener, BatteryReadManager.OnBatteryReadListener, DialogListener, LocalVideoAdapter.ItemListener, OnLoadMoreListener, FrameAdapter.FrameListener, MapChoseDialog.OnMapChoseListener, StepCounterManager.StepCountListener, GoogleMap.SnapshotReadyCallback, DateSelectListener {
   public final int kind;
   public final Object target;

   public CallbackDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Runs for kind 15. The target must be a ServerJLDialInfoFetchTask. The activity is told of the
    * update before the theme list is reconciled.
    */
   private void handleServerDialUpdated() {
      ServerJLDialInfoFetchTask task = (ServerJLDialInfoFetchTask)this.target;
      task.getClass();
      ToastUtils.showDebug("传输表盘后更新表盘:-> 成功！");
      ServerJLDialNewActivity activity = task.activity;
      ArrayList themes = ServerJLDialNewActivity.themeList;
      activity.onDialUpdated();
      ServerJLDialNewActivity lockActivity = task.activity;
      // Locks on the task's activity while the shared static theme list is scanned and pruned.
      synchronized(lockActivity) {
         try {
            // Matches are gathered and removed after the loop, because removing from themeList
            // while iterating it would throw ConcurrentModificationException.
            ArrayList matched = new ArrayList<>();
            for (TUiTheme theme : (ArrayList<TUiTheme>)ServerJLDialNewActivity.themeList) {
               for (FatFile file : JLWatchFaceManager.getInstance().getSystemFatFiles()) {
                  // Matching is a case-insensitive substring test of the file name within the
                  // theme URL. A theme that matches several system files is added more than once,
                  // which removeAll tolerates.
                  if (theme.getFileUrl().toLowerCase().contains(file.getName().toLowerCase())) {
                     matched.add(theme);
                  }
               }

               Logger.t("ServerJLDialNewActivity").e("updateList=================> CurrentServerDialName = " + JLWatchFaceManager.getInstance().getCurrentServerDialName());
               // When no current server dial name is known, each theme keeps its previous check
               // state.
               if (!TextUtils.isEmpty(JLWatchFaceManager.getInstance().getCurrentServerDialName())) {
                  String name = ServerJLDialNewActivity.getFileName(theme.getFileUrl());
                  theme.setCheck(JLWatchFaceManager.getInstance().getCurrentServerDialName().toLowerCase().contains(name.toLowerCase()));
               }
            }

            if (matched.size() > 0) {
               ServerJLDialNewActivity.themeList.removeAll(matched);
            }

            ToastUtils.showDebug("更新表盘系统成功");
            lockActivity.adapter.notifyDataSetChanged();
         } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.showDebug(exception.getMessage());
         }
      }

      JLWatchFaceManager.switch2ServerDial();
      ServerJLDialNewActivity taskActivity = task.activity;
      taskActivity.getClass();
      // Reloading runs on the pool, off the calling thread.
      HBThreadPools.getInstance().execute(new ServerJLDialTaskRunnable(taskActivity, 4));
      ServerJLDialNewActivity currentActivity = task.activity;
      // The follow-up step is posted 100 ms later and only when a dial is selected.
      if (currentActivity.selectedDial != null) {
         currentActivity.handler.postDelayed(new ActivityTask(17, task), 100L);
      }
   }

   @Override
   public void OnRecycleViewClick(int position) {
      // Kind 12 opens the postcard binding. Every other kind is treated as the wallet list.
      switch(this.kind) {
      case 12:
         QrcodePostcardTypeListActivity.openBinding((QrcodePostcardTypeListActivity)this.target, position);
         return;
      default:
         QrcodeWalletTypeListActivity.startBinding((QrcodeWalletTypeListActivity)this.target, position);
      }
   }

   @Override
   public void onDateSelected(final String date) {
      HeartHistoryActivity.showDate((HeartHistoryActivity)this.target, date);
   }

   @Override
   public void onLoadMore(final RefreshLayout layout) {
      // Kind 21 loads more video dials. Every other kind expects a SportRecordListActivity, and
      // that layout must be a SmartRefreshLayout.
      switch(this.kind) {
      case 21:
         ServiceVideoDialActivity.loadMore((ServiceVideoDialActivity)this.target, layout);
         return;
      default:
         SportRecordListActivity activity = (SportRecordListActivity)this.target;
         DecimalFormat format = SportRecordListActivity.distanceFormat;
         activity.getClass();
         Logger.t("-设备运动-").e("-refreshLayout-: | isNoMoreData = " + activity.isNoMoreData);
         // When the list is exhausted, the layout's j() is called instead of fetching another
         // page.
         if (activity.isNoMoreData) {
            ((SmartRefreshLayout)layout).finishLoadMoreWithNoMoreData();
         } else {
            ToastUtils.showDebug("加载更多");
            activity.loadRecords(false);
         }
      }
   }

   @Override
   public void onDialInsertResult(final Message2 message) {
      UpdateJLWatchUiActivity activity = (UpdateJLWatchUiActivity)this.target;
      int value = UpdateJLWatchUiActivity.DEFAULT_VALUE;
      activity.getClass();
      // A code of 0 schedules a UI refresh 500 ms later. Any other code only closes the loading
      // dialog.
      if (message.code == 0) {
         ToastUtils.showDebug("传输表盘后更新表盘");
         ZalteViaApplication.instance.uiHandler.postDelayed(new UpdateJLWatchUiRefreshTask(activity), 500L);
      } else {
         Logger.t("UpdateJLWatchUiActivity").e("表盘插入失败");
         activity.loadingDialog.disMissDialog();
      }

      // The updating flag is cleared on both outcomes, including before the delayed refresh has
      // run.
      ZalteViaApplication.isUpdatingUI = false;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
      switch(this.kind) {
      case 4:
         PrivacyActivity.applyTitleBarInsets((PrivacyActivity)this.target, insets);
         return insets;
      case 5:
         PrivacyUpdateActivity.applyTitleBarInsets((PrivacyUpdateActivity)this.target, insets);
         return insets;
      case 6: {
         SetBackGroundActivity activity = (SetBackGroundActivity)this.target;
         int value = SetBackGroundActivity.DEFAULT_VALUE;
         activity.getClass();
         // The bar height is recomputed from the dimension resource on each pass, so repeated
         // inset dispatches don't keep adding to it.
         int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
         int height = (int)activity.getResources().getDimension(R.dimen.title_bar_height);
         view.setPadding(0, top, 0, 0);
         view.getLayoutParams().height = height + top;
         return insets;
      }
      case 7: {
         PrilaBexPicActivity activity = (PrilaBexPicActivity)this.target;
         boolean generating = PrilaBexPicActivity.isGenerating;
         activity.getClass();
         int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
         int height = (int)activity.getResources().getDimension(R.dimen.title_bar_height);
         view.setPadding(0, top, 0, 0);
         view.getLayoutParams().height = height + top;
         return insets;
      }
      default: {
         ServerHistoryDialActivity activity = (ServerHistoryDialActivity)this.target;
         int value = ServerHistoryDialActivity.DEFAULT_VALUE;
         activity.getClass();
         int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
         int height = (int)activity.getResources().getDimension(R.dimen.title_bar_height);
         view.setPadding(0, top, 0, 0);
         view.getLayoutParams().height = height + top;
         return insets;
      }
      }
   }

   @Override
   public void onStepsChanged(final long steps) {
      BaseActivity activity = (GPSSportActivity)this.target;
      int state = GPSSportActivity.DEFAULT_STATE;
      activity.getClass();
      // Step changes are only shown as a debug message.
      activity.showDebugMsg("步数改变：" + steps);
   }

   @Override
   public void onStyleClick(final PrilaBexStyleBean bean) {
      PrilaBexStylePopup popup = (PrilaBexStylePopup)this.target;
      // The outer listener receives the bean before the popup is dismissed.
      popup.styleClickListener.onStyleClick(bean);
      popup.dismiss();
   }

   @Override
   public void onBatteryLevelRead(final BatteryReadManager.BatteryBean bean) {
      ServerJLHistoryDialActivity.handleBatteryRead((ServerJLHistoryDialActivity)this.target, bean);
   }

   @Override
   public void onBluetoothScanPermissionRefuse() {
      MainActivity activity = (MainActivity)this.target;
      boolean flag = MainActivity.isReadTenMinuteData;
      activity.getClass();
      (new Handler()).postDelayed(new ShowBluetoothPermissionRunnable(activity), 1000L);
   }

   @Override
   public void onMapChose(int position) {
      int currentKind = this.kind;
      Object currentTarget = this.target;
      // Kind 23 is the fit fragment, kind 24 the sport fragment, and any other kind the backup
      // fragment. Position 0 picks the first map option and 1 the second. Other positions do
      // nothing.
      switch(currentKind) {
      case 23:
         FitSportFragment fitFragment = (FitSportFragment)currentTarget;
         if (position == 0) {
            // The map flag is recorded before the Google service check and the launch.
            fitFragment.isGoogleMap = true;
            fitFragment.checkGoogleService();
            fitFragment.startActivity(new Intent(fitFragment.context, GoogleMapActivity.class));
         } else if (position == 1) {
            fitFragment.isGoogleMap = false;
            fitFragment.openGaodeMap();
         } else {
            int index = FitSportFragment.dummyIndex;
            fitFragment.getClass();
         }
         break;
      case 24:
         SportFragment sportFragment = (SportFragment)currentTarget;
         int index = SportFragment.DEFAULT_INDEX;
         sportFragment.getClass();
         if (position == 0) {
            Intent googleIntent = new Intent(sportFragment.getContext(), GPSSportGoogleActivity.class);
            // Both launches carry the fragment's sport type under SPORT_TYPE.
            googleIntent.putExtra("SPORT_TYPE", sportFragment.sportType);
            Logger.t("-SportFragment-").e("-showMapOptMenuDialog-: | " + sportFragment.sportType);
            sportFragment.startActivity(googleIntent);
         } else if (position == 1) {
            Intent gpsIntent = new Intent(sportFragment.getContext(), GPSSportActivity.class);
            gpsIntent.putExtra("SPORT_TYPE", sportFragment.sportType);
            Logger.t("-SportFragment-").e("-showMapOptMenuDialog-: | " + sportFragment.sportType);
            sportFragment.startActivity(gpsIntent);
         }
         break;
      default:
         SportFragmentBackup backupFragment = (SportFragmentBackup)currentTarget;
         int sportType = SportFragmentBackup.DEFAULT_SPORT_TYPE;
         backupFragment.getClass();
         if (position == 0) {
            // Here both positions open the same GPS activity, and no sport type is passed.
            backupFragment.startActivity(new Intent(backupFragment.getContext(), GPSSportActivity.class));
         } else if (position == 1) {
            backupFragment.startActivity(new Intent(backupFragment.getContext(), GPSSportActivity.class));
         }
      }

   }

   @Override
   public void onPost(final Object data) {
      // The target must be a String and the posted data an LrcReadObserver.
      LrcReadObserverHelper.a((String)this.target, (LrcReadObserver)data);
   }

   @Override
   public void onResult(final Object data) {
      // The target must be an OnWatchOpCallback and the result a byte array.
      FatFsWatch.a((OnWatchOpCallback)this.target, (byte[])data);
   }

   @Override
   public void onSideBarScrollUpdateItem(final String word) {
      WorldClockTimeZoneListActivity.scrollToWord((WorldClockTimeZoneListActivity)this.target, word);
   }

   @Override
   public void onSnapshotReady(final Bitmap bitmap) {
      GPSSportGoogleDetailActivity.shareScrollCapture((GPSSportGoogleDetailActivity)this.target, bitmap);
   }

   @Override
   public void onWatchDialInfoGetSuccess(List dials, List files, FatFile currentDial) {
      switch(this.kind) {
      case 15:
         this.handleServerDialUpdated();
         return;
      case 17:
         WatchDialInfoTask infoTask = (WatchDialInfoTask)this.target;
         infoTask.getClass();
         ToastUtils.showDebug("传输表盘后更新表盘:-> 成功！");
         ServerJLHistoryDialActivity historyActivity = infoTask.activity;
         // Clears the selected dial name before switching dials and starting history reload task
         // 1. The follow-up step is posted 100 ms later, unconditionally.
         historyActivity.selectedDialName = "";
         JLWatchFaceManager.switch2ServerDial();
         HBThreadPools.getInstance().execute(new ServerJLHistoryDialTask(historyActivity, 1));
         historyActivity.handler.postDelayed(new ActivityTask(18, infoTask), 100L);
         break;
      default:
         // Same reconciliation as for kind 15, but on the activity's own theme list, and with no
         // follow-up task after switching.
         UpdateJLWatchUiRefreshTask refreshTask = (UpdateJLWatchUiRefreshTask)this.target;
         refreshTask.getClass();
         ToastUtils.showDebug("传输表盘后更新表盘:-> 成功！");
         UpdateJLWatchUiActivity activity = refreshTask.activity;
         int value = UpdateJLWatchUiActivity.DEFAULT_VALUE;
         synchronized(activity) {
            try {
               ArrayList matched = new ArrayList<>();
               for (TUiTheme theme : (ArrayList<TUiTheme>)activity.themes) {
                  for (FatFile file : JLWatchFaceManager.getInstance().getSystemFatFiles()) {
                     if (theme.getFileUrl().toLowerCase().contains(file.getName().toLowerCase())) {
                        matched.add(theme);
                     }
                  }

                  Logger.t("UpdateJLWatchUiActivity").e("updateList=================> CurrentServerDialName = " + JLWatchFaceManager.getInstance().getCurrentServerDialName());
                  if (!TextUtils.isEmpty(JLWatchFaceManager.getInstance().getCurrentServerDialName())) {
                     String name = UpdateJLWatchUiActivity.getFileName(theme.getFileUrl());
                     theme.setCheck(JLWatchFaceManager.getInstance().getCurrentServerDialName().toLowerCase().contains(name.toLowerCase()));
                  }
               }

               if (matched.size() > 0) {
                  activity.themes.removeAll(matched);
               }

               ToastUtils.showDebug("更新表盘系统成功");
               activity.adapter.notifyDataSetChanged();
            } catch (Exception exception) {
               exception.printStackTrace();
               ToastUtils.showDebug(exception.getMessage());
            }
         }

         JLWatchFaceManager.switch2ServerDial();
         break;
      }

   }
}
