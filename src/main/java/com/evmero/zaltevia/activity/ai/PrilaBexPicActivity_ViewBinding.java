/*
 * The constructor assigns view fields on PrilaBexPicActivity and attaches a listener to the
 * delete, draw-style, generate, info and back views, each of which routes to onViewClick. unbind
 * nulls those fields, removes the listeners and then calls the base unbind. The five View fields
 * keep the clickable views so that unbind can detach their listeners, including info and back,
 * which have no field on the activity.
 */
package com.evmero.zaltevia.activity.ai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.CommonItemView;

/**
 * Binds the views of PrilaBexPicActivity by id. Every lookup is required, so an id missing from the
 * layout throws while the activity is created.
 */
public class PrilaBexPicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  public PrilaBexPicActivity activity;

  public View ivDeleteView;

  public View civDrawStyleView;

  public View btnGenerateAIPicView;

  public View ivInfoView;

  public View ivBackView;

  public PrilaBexPicActivity_ViewBinding(final PrilaBexPicActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    activity.rvPrilaBexHistoryPic = Utils.findRequiredViewAsType(source, R.id.rvPrilaBexHistoryPic, "field 'rvPrilaBexHistoryPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClick'");
    // castView throws if the view found under the id is not of the named type; for example,
    // civDrawStyle must be a CommonItemView.
    activity.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new PrilaBexPicActivity_ViewBinding$DeleteClick(activity));
    view = Utils.findRequiredView(source, R.id.civDrawStyle, "field 'civDrawStyle' and method 'onViewClick'");
    activity.civDrawStyle = Utils.castView(view, R.id.civDrawStyle, "field 'civDrawStyle'", CommonItemView.class);
    civDrawStyleView = view;
    view.setOnClickListener(new PrilaBexPicActivity_ViewBinding$DrawStyleClick(activity));
    activity.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    activity.tvInputLength = Utils.findRequiredViewAsType(source, R.id.tvInputLength, "field 'tvInputLength'", TextView.class);
    activity.tvFlag = Utils.findRequiredViewAsType(source, R.id.tvFlag, "field 'tvFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGenerateAIPic, "field 'btnGenerateAIPic' and method 'onViewClick'");
    activity.btnGenerateAIPic = Utils.castView(view, R.id.btnGenerateAIPic, "field 'btnGenerateAIPic'", Button.class);
    btnGenerateAIPicView = view;
    view.setOnClickListener(new PrilaBexPicActivity_ViewBinding$GenerateClick(activity));
    activity.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    // ivInfo and ivBack are looked up only to attach click listeners; the activity gets no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'onViewClick'");
    ivInfoView = view;
    view.setOnClickListener(new PrilaBexPicActivity_ViewBinding$InfoClick(activity));
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new PrilaBexPicActivity_ViewBinding$BackClick(activity));
  }

  @Override
  public void unbind() {
    PrilaBexPicActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated unbind is caught by the check above.
    activity = null;

    target.rvPrilaBexHistoryPic = null;
    target.ivDelete = null;
    target.civDrawStyle = null;
    target.etContent = null;
    target.tvInputLength = null;
    target.tvFlag = null;
    target.btnGenerateAIPic = null;
    target.titleLayout = null;

    // Removing each listener drops the view's reference to a listener that holds the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    civDrawStyleView.setOnClickListener(null);
    civDrawStyleView = null;
    btnGenerateAIPicView.setOnClickListener(null);
    btnGenerateAIPicView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
