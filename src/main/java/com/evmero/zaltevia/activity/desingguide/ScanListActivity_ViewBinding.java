/*
 * Binds a ScanListActivity's views, click handlers and string resources on top of the base
 * binding, and releases them in unbind. The constructor finds each required view by id, casts it
 * to the field's type and attaches ButterKnife debouncing listeners that call confirm and skip. It
 * then copies strings from resources into the activity's fields. The two clicked views are kept so
 * unbind can detach their listeners, and unbind works only once.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class ScanListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; null marks the binding as already cleared.
   */
  private ScanListActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View viewScanlistScan;

  private View viewHeadImgRightTv;

  public ScanListActivity_ViewBinding(ScanListActivity target) {
    // Searches ids across the whole window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanListActivity_ViewBinding(final ScanListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lay_listview, "field 'mListView'", ListView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.scanlist_gifview, "field 'mGifImageView'", GifImageView.class);
    // Throws if the id is absent; the quoted description appears in that error.
    view = Utils.findRequiredView(source, R.id.scanlist_scan, "field 'mButton' and method 'confirm'");
    target.mButton = Utils.castView(view, R.id.scanlist_scan, "field 'mButton'", Button.class);
    viewScanlistScan = view;
    // Rapid repeat taps are ignored, so confirm is not triggered several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.lay_gifView, "field 'mGifLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    viewHeadImgRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });

    // Strings are resolved once here, from the configuration current at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
    target.skipStr = res.getString(R.string.women_status_skip);
    target.mStrOpenGps = res.getString(R.string.open_gps);
    target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
    target.mStrOpen = res.getString(R.string.notify_comfirm);
    target.mStrCancel = res.getString(R.string.cancel);
    target.mCannotFindServer = res.getString(R.string.blescan_help_4_title);
  }

  @Override
  public void unbind() {
    ScanListActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGifImageView = null;
    target.mButton = null;
    target.mGifLayout = null;
    target.baseHelperTv = null;

    // Removing listeners drops the anonymous classes' hold on the activity.
    viewScanlistScan.setOnClickListener(null);
    viewScanlistScan = null;
    viewHeadImgRightTv.setOnClickListener(null);
    viewHeadImgRightTv = null;

    // The parent's bindings are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
