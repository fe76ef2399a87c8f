/*
 * Wires HomeFragment to its inflated layout with Butter Knife. The constructor looks up each view
 * by id under source, stores typed references in the fragment's fields, attaches debounced click
 * listeners that forward to fragment methods, and loads colors and strings from resources. Views
 * that carry a listener are also kept in this object's own fields so unbind can detach them later.
 * unbind is meant to run once, after the constructor; it clears the fragment's view fields and
 * listeners and throws on a second call.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.HomeCircleView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; unbind uses null here as its
   * already-unbound marker.
   */
  public HomeFragment target;

  /**
   * Each View field below keeps one clicked view so unbind can remove its listener. settingView,
   * todayView, yesterdayView and beforeYesterdayView have no matching fragment field, only a
   * listener.
   */
  public View pttImgView;

  public View shareView;

  public View historyView;

  public View headTvView;

  public View reconnectView;

  public View connectView;

  public View disconnectView;

  public View homeTvView;

  public View homeHeadView;

  public View settingView;

  public View todayView;

  public View yesterdayView;

  public View beforeYesterdayView;

  /**
   * source is the root of the inflated layout, and every lookup searches its subtree. target is
   * final so the anonymous listeners can capture it, which keeps the fragment reachable from those
   * views until unbind removes the listeners.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so the message names both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.fragment_home_img_ptt, "field 'mHomePttImg' and method 'onPtt'");
    // castView throws if the found view is not an ImageView; the same view object is then reused
    // for the listener below.
    target.mHomePttImg = Utils.castView(view, R.id.fragment_home_img_ptt, "field 'mHomePttImg'", ImageView.class);
    pttImgView = view;
    // A DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread runs its posted reset, so a rapid double tap calls onPtt only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPtt();
      }
    });
    // head_img_left gets no listener, so unbind only nulls the field and has nothing to detach for
    // it.
    target.mHomeImgLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'mHomeImgLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "field 'mHomeShare' and method 'onShare'");
    target.mHomeShare = Utils.castView(view, R.id.head_img_right, "field 'mHomeShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right0, "field 'mHomeHistoryImg' and method 'showHistory'");
    target.mHomeHistoryImg = Utils.castView(view, R.id.head_img_right0, "field 'mHomeHistoryImg'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    // showdb is also attached to homehead below, so tapping either the title text or the header
    // layout runs it.
    view = Utils.findRequiredView(source, R.id.head_tv_center, "field 'mHomeHeadTv' and method 'showdb'");
    target.mHomeHeadTv = Utils.castView(view, R.id.head_tv_center, "field 'mHomeHeadTv'", TextView.class);
    headTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showdb();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_reconnectview, "field 'mReConnectView' and method 'reconnect'");
    target.mReConnectView = Utils.castView(view, R.id.fragment_home_reconnectview, "field 'mReConnectView'", RelativeLayout.class);
    reconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reconnect();
      }
    });
    // disspop is bound to two views: this one and fragment_home_tv. A change to
    // disspop affects taps on all of them.
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview, "field 'mConnectView' and method 'disspop'");
    target.mConnectView = Utils.castView(view, R.id.fragment_home_connectview, "field 'mConnectView'", RelativeLayout.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disspop();
      }
    });
    // From here through rgBTType, views without a listener are bound with findRequiredViewAsType,
    // which does the lookup and the type check in one call.
    target.mConnectName = Utils.findRequiredViewAsType(source, R.id.fragment_home_connectview_name, "field 'mConnectName'", TextView.class);
    target.mConnectBattery = Utils.findRequiredViewAsType(source, R.id.fragment_home_connectview_battery, "field 'mConnectBattery'", ImageView.class);
    target.mRelativelayoutReadState = Utils.findRequiredViewAsType(source, R.id.fragment_home_readstate, "field 'mRelativelayoutReadState'", LinearLayout.class);
    target.mReadStateTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_readstate_tv, "field 'mReadStateTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_home_readstate_progress, "field 'mProgressBar'", ProgressBar.class);
    target.currentStep = Utils.findRequiredViewAsType(source, R.id.fragment_home_currnetStep, "field 'currentStep'", TextView.class);
    target.currentSleep = Utils.findRequiredViewAsType(source, R.id.fragment_home_currnetSleep, "field 'currentSleep'", TextView.class);
    target.mTextDisconnectTv = Utils.findRequiredViewAsType(source, R.id.setting_disconnect, "field 'mTextDisconnectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_disconnectview, "field 'mDisconnectView' and method 'disconnect'");
    target.mDisconnectView = Utils.castView(view, R.id.fragment_home_disconnectview, "field 'mDisconnectView'", RelativeLayout.class);
    disconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnect();
      }
    });
    target.homeCircleView = Utils.findRequiredViewAsType(source, R.id.fragment_home_maincircle, "field 'homeCircleView'", HomeCircleView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_today, "field 'todayTv'", TextView.class);
    target.yestodayTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_yesterday, "field 'yestodayTv'", TextView.class);
    target.beforeyesterdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_beforeyesterday, "field 'beforeyesterdayTv'", TextView.class);
    target.moveImg0 = Utils.findRequiredViewAsType(source, R.id.fragment_home_move0, "field 'moveImg0'", ImageView.class);
    target.moveImg1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_move1, "field 'moveImg1'", ImageView.class);
    target.moveImg2 = Utils.findRequiredViewAsType(source, R.id.fragment_home_move2, "field 'moveImg2'", ImageView.class);
    target.mSetArrowImg = Utils.findRequiredViewAsType(source, R.id.fragment_home_connectview_setarrow, "field 'mSetArrowImg'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // No cast is applied, so any view type at this id is accepted and the field receives a plain
    // View.
    target.v2SettingBT = Utils.findRequiredView(source, R.id.v2SettingBT, "field 'v2SettingBT'");
    target.tvBT2Open = Utils.findRequiredViewAsType(source, R.id.tvBT2Open, "field 'tvBT2Open'", TextView.class);
    target.tv_ = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv_'", TextView.class);
    // The id, not the field name, decides which view is bound: tvLoading gets tvConnectStatus, and
    // tvHolder below gets tvHour.
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvLoading'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ProgressBar.class);
    // Typed only as ViewGroup, so any container kind at fragment_home_layout passes the check.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fragment_home_layout, "field 'viewGroup'", ViewGroup.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_tv, "field 'mRelativelayout' and method 'disspop'");
    target.mRelativelayout = Utils.castView(view, R.id.fragment_home_tv, "field 'mRelativelayout'", RelativeLayout.class);
    homeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disspop();
      }
    });
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHomeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homehead, "field 'headLayout' and method 'showdb'");
    target.headLayout = Utils.castView(view, R.id.homehead, "field 'headLayout'", LinearLayout.class);
    homeHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showdb();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.homescrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.connectBut = Utils.findRequiredViewAsType(source, R.id.fragment_home_connectview_setting, "field 'connectBut'", TextView.class);
    target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.head_reconnect_tv, "field 'mReconnectTv'", TextView.class);
    target.rgBTType = Utils.findRequiredViewAsType(source, R.id.rgBTType, "field 'rgBTType'", RadioGroup.class);
    // The description names only a method, because the fragment keeps no field for this view; the
    // listener is the only reason to look it up.
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_setting_rela, "method 'toSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    // The three day rows share onClickEvent and pass the clicked view p0, so the fragment must
    // tell them apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_today_linear, "method 'onClickEvent'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_yesterday_linear, "method 'onClickEvent'");
    yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_beforeyesterday_linear, "method 'onClickEvent'");
    beforeYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });

    // Resources are resolved once, through source's context, so the colors and strings reflect the
    // configuration at bind time and are not refreshed later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorUnseclect = ContextCompat.getColor(context, R.color.fragment_home_day_tv_unseclet);
    target.mColorSeclect = ContextCompat.getColor(context, R.color.fragment_home_day_tv_seclet);
    target.mStrHomeTitle = res.getString(R.string.main_tab_home);
    // isNotConnected and mDisconnectStr below read the same resource, so both hold the same text.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.home_fgm_isreading);
    target.mEndReading = res.getString(R.string.home_fgm_endreading);
    target.mStrMoreOpreate = res.getString(R.string.ai_more_operation);
    target.mStrTabSetting = res.getString(R.string.main_tab_setting);
    target.mDisconnectStr = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrReconnect = res.getString(R.string.reconnecting);
    target.mReConnectFailStr = res.getString(R.string.reconnect_overtime);
  }

  @Override
  public final void unbind() {
    // The local copy lets the fields be reset after this.target is cleared; clearing it before any
    // other work makes a second unbind throw instead of running again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the colors and strings set at the end of the constructor stay
    // on the fragment.
    target.mHomePttImg = null;
    target.mHomeImgLeft = null;
    target.mHomeShare = null;
    target.mHomeHistoryImg = null;
    target.mHomeHeadTv = null;
    target.mReConnectView = null;
    target.mConnectView = null;
    target.mConnectName = null;
    target.mConnectBattery = null;
    target.mRelativelayoutReadState = null;
    target.mReadStateTv = null;
    target.mProgressBar = null;
    target.currentStep = null;
    target.currentSleep = null;
    target.mTextDisconnectTv = null;
    target.mDisconnectView = null;
    target.homeCircleView = null;
    target.todayTv = null;
    target.yestodayTv = null;
    target.beforeyesterdayTv = null;
    target.moveImg0 = null;
    target.moveImg1 = null;
    target.moveImg2 = null;
    target.mSetArrowImg = null;
    target.mSwipeRefreshLayout = null;
    target.v2SettingBT = null;
    target.tvBT2Open = null;
    target.tv_ = null;
    target.tvLoading = null;
    target.ivLoading = null;
    target.viewGroup = null;
    target.tvHolder = null;
    target.mRelativelayout = null;
    target.mHomeLayout = null;
    target.headLayout = null;
    target.nestedScrollView = null;
    target.connectBut = null;
    target.mReconnectTv = null;
    target.rgBTType = null;

    // Removing each listener drops its captured reference to the fragment. The constructor sets
    // every one of these fields or throws, so on a bound object none of them is null here.
    pttImgView.setOnClickListener(null);
    pttImgView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    headTvView.setOnClickListener(null);
    headTvView = null;
    reconnectView.setOnClickListener(null);
    reconnectView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    disconnectView.setOnClickListener(null);
    disconnectView = null;
    homeTvView.setOnClickListener(null);
    homeTvView = null;
    homeHeadView.setOnClickListener(null);
    homeHeadView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    yesterdayView.setOnClickListener(null);
    yesterdayView = null;
    beforeYesterdayView.setOnClickListener(null);
    beforeYesterdayView = null;
  }
}
