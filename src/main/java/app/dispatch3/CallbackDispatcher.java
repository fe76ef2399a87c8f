/*
 * Implements many unrelated listener interfaces in one class, so that a single object can be
 * handed to whichever API needs a callback. The constructor fixes an integer kind and a target
 * object, and neither changes afterward. Each callback casts target to the type it expects and
 * forwards the arguments, either to an instance method or to a static helper on the target's
 * class. Where several targets share one interface, a switch on kind picks the branch, and
 * unlisted kinds fall into the default branch. Some callbacks throw IllegalStateException carrying
 * the kind, for one kind or for every kind, so a dispatcher must only be registered for the
 * callbacks its kind serves.
 */
package app.dispatch3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.tool.callback.BaseCallbackManager;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import com.evmero.zaltevia.activity.ShowBluetoothPermissionRunnable;
import com.evmero.zaltevia.activity.fragment.SportFragment;
import com.evmero.zaltevia.activity.fragment.SportFragmentBackup;
import com.evmero.zaltevia.activity.gps.GPSSportActivity;
import com.evmero.zaltevia.activity.gps.GPSSportGoogleActivity;
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity;
import com.evmero.zaltevia.activity.gps.SportRecordListActivity;
import com.evmero.zaltevia.activity.gps.StepCounter;
import com.evmero.zaltevia.activity.history.HeartHistoryActivity;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.MapChoseDialog;
import com.evmero.zaltevia.view.SideBarLayout;

import java.text.DecimalFormat;
import java.util.List;

import app.image.ImageLoader;
import callback.DateSelectListener;
import listener.RecycleItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.video.FrameAdapter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Shared callback implementation; {@code kind} selects which target handles each callback.
 */
public final class CallbackDispatcher implements BaseCallbackManager.CallbackImpl, OnFatFsOpResultListener, BluetoothUtil.OnBluetoothScanPermissionRefuseListener, OnApplyWindowInsetsListener, AIDailStyleAdapter.StyleClickListener, SideBarLayout.OnSideBarLayoutListener, ImageLoader.Callback2, RecycleItemClickListener, JLWatchFaceManager.OnWatchDialInfoGetListener, BatteryReadManager.OnBatteryReadListener, OnLoadMoreListener, FrameAdapter.FrameListener, MapChoseDialog.OnMapChoseListener, StepCounter.StepCountListener, GoogleMap.SnapshotReadyCallback, DateSelectListener {
   /**
    * Selects the branch in the switching callbacks: 12 picks the postcard list, 21 and 23 reject
    * the call, 24 picks SportFragment, and 4 to 7 pick the window-insets targets; any other value
    * takes each method's default branch.
    */
   public final int kind;
   /**
    * Receives every forwarded callback; its runtime class must match the cast in the branch chosen
    * by kind, otherwise ClassCastException is thrown when the callback fires, not at construction.
    */
   public final Object target;

   public CallbackDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void OnRecycleViewClick(int position) {
      switch(this.kind) {
      case 12:
         QrcodePostcardTypeListActivity.openBinding((QrcodePostcardTypeListActivity)this.target, position);
         return;
      default:
         ((QrcodeWalletTypeListActivity)this.target).startBinding(position);
      }
   }

   @Override
   public void onDateSelected(final String date) {
      HeartHistoryActivity.showDate((HeartHistoryActivity)this.target, date);
   }

   @Override
   public void onLoadMore(final RefreshLayout layout) {
      switch(this.kind) {
      case 21:
         throw new IllegalStateException("kind " + this.kind);
      default:
         SportRecordListActivity activity = (SportRecordListActivity)this.target;
         DecimalFormat format = SportRecordListActivity.distanceFormat;
         // getClass() here, and in the later branches that repeat it, throws NullPointerException
         // when target is null, before any instance field is read.
         activity.getClass();
         Logger.t("-设备运动-").e("-refreshLayout-: | isNoMoreData = " + activity.hasLoaded);
         // When everything is loaded, the layout is told there is no more data, and it must be a
         // SmartRefreshLayout for the cast; otherwise a debug toast is shown and
         // loadRecords(false) requests the next page.
         if (activity.hasLoaded) {
            ((SmartRefreshLayout)layout).finishLoadMoreWithNoMoreData();
         } else {
            ToastUtils.showDebug("加载更多");
            activity.loadRecords(false);
         }
      }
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
         // Pads the view down by the status bar height and grows it by the same amount, so the
         // title bar keeps its full height below the bar; for example, top 63 px and
         // title_bar_height 144 px give padding 63 and height 207. getDimension returns a float,
         // which the cast truncates, and the height assignment throws NullPointerException if the
         // view has no layout params yet.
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
         // Same title bar adjustment as kind 6, using this activity's resources.
         int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
         int height = (int)activity.getResources().getDimension(R.dimen.title_bar_height);
         view.setPadding(0, top, 0, 0);
         view.getLayoutParams().height = height + top;
         return insets;
      }
      default: {
         ServerHistoryDialActivity activity = (ServerHistoryDialActivity)this.target;
         activity.getClass();
         // Any kind not listed above is treated as ServerHistoryDialActivity and gets the same
         // adjustment.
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
      activity.showDebugMsg("步数改变：" + steps);
   }

   @Override
   public void onStyleClick(final PrilaBexStyleBean bean) {
      PrilaBexStylePopup popup = (PrilaBexStylePopup)this.target;
      popup.styleClickListener.onStyleClick(bean);
      popup.dismiss();
   }

   @Override
   public void onBatteryLevelRead(final BatteryReadManager.BatteryBean bean) {
      throw new IllegalStateException("kind " + this.kind);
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
      switch(currentKind) {
      case 23:
         throw new IllegalStateException("kind " + currentKind);
      case 24:
         SportFragment sportFragment = (SportFragment)currentTarget;
         int index = SportFragment.DEFAULT_INDEX;
         sportFragment.getClass();
         // Position 0 opens the Google map sport screen and position 1 opens the GPS one, both
         // passing sportType under the SPORT_TYPE extra; any other position does nothing.
         if (position == 0) {
            Intent googleIntent = new Intent(sportFragment.getContext(), GPSSportGoogleActivity.class);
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
         // Positions 0 and 1 both start GPSSportActivity with no extras; other positions do
         // nothing.
         if (position == 0) {
            backupFragment.startActivity(new Intent(backupFragment.getContext(), GPSSportActivity.class));
         } else if (position == 1) {
            backupFragment.startActivity(new Intent(backupFragment.getContext(), GPSSportActivity.class));
         }
      }

   }

   @Override
   public void onPost(final Object data) {
      throw new IllegalStateException("kind " + this.kind);
   }

   @Override
   public void onResult(final Object data) {
      throw new IllegalStateException("kind " + this.kind);
   }

   @Override
   public void onSideBarScrollUpdateItem(final String word) {
      WorldClockTimeZoneListActivity.scrollToWord((WorldClockTimeZoneListActivity)this.target, word);
   }

   @Override
   public void onSnapshotReady(final Bitmap bitmap) {
      ((GPSSportGoogleDetailActivity)this.target).shareScrollCapture(bitmap);
   }

   @Override
   public void onWatchDialInfoGetSuccess(List dials, List files, FatFile currentDial) {
      throw new IllegalStateException("kind " + this.kind);
   }
}
