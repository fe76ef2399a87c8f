/*
 * Looks up the activity's views by id, stores them in its fields, and attaches a debounced
 * listener to btnSure, tvChoiceVideo and ivArrow, each calling onViewClick. The Utils lookup and
 * cast helpers are handed messages naming the field. unbind undoes this once: it nulls the
 * activity's view fields, detaches the three click listeners, then lets the base binding clean up,
 * and a second call throws.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class LocalVideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses it as the flag that detects a repeated call.
   */
  public LocalVideoListActivity activity;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  public View btnSureView;
  public View choiceVideoView;
  public View arrowView;

  public LocalVideoListActivity_ViewBinding(LocalVideoListActivity target, View source) {
    super(target, source);

    activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClick'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new BtnSureClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvChoiceVideo, "field 'tvChoiceVideo' and method 'onViewClick'");
    target.tvChoiceVideo = Utils.castView(view, R.id.tvChoiceVideo, "field 'tvChoiceVideo'", TextView.class);
    choiceVideoView = view;
    view.setOnClickListener(new ChoiceVideoClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivArrow, "field 'ivArrow' and method 'onViewClick'");
    target.ivArrow = Utils.castView(view, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new ArrowClickListener(target));
    target.tvNoVideo = Utils.findRequiredViewAsType(source, R.id.tvNoVideo, "field 'tvNoVideo'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.rvLocalVideo = Utils.findRequiredViewAsType(source, R.id.rvLocalVideo, "field 'rvLocalVideo'", RecyclerView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'tvReview'", TextView.class);
    // vHeader is stored as a plain View, so it needs no typed cast.
    target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
  }

  @Override
  public final void unbind() {
    LocalVideoListActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.btnSure = null;
    target.tvChoiceVideo = null;
    target.ivArrow = null;
    target.tvNoVideo = null;
    target.ivEmpty = null;
    target.rvLocalVideo = null;
    target.tvReview = null;
    target.vHeader = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    choiceVideoView.setOnClickListener(null);
    choiceVideoView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;

    // The base binding is released last, after this subclass has cleared its own references.
    super.unbind();
  }
}
