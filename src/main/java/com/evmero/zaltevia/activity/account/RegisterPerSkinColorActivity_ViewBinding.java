/*
 * Binds the skin-colour registration screen. It looks up six swatch image views, the header's
 * right-hand text view and the next button in source, and stores typed references in the
 * activity's fields. It attaches one debounced click listener per view and copies three string
 * resources into the activity. unbind reverses the field and listener assignments, then releases
 * the base binding, and it can succeed only once per binding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class RegisterPerSkinColorActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and a null here is how a repeated unbind is detected.
   */
  public RegisterPerSkinColorActivity activity;

  /**
   * The raw views are kept apart from the activity's typed fields, so unbind can still detach
   * listeners after it has nulled those fields.
   */
  public View skinColor1View;

  public View skinColor2View;

  public View skinColor3View;

  public View skinColor4View;

  public View skinColor5View;

  public View skinColor6View;

  public View skipView;

  public View nextView;

  public RegisterPerSkinColorActivity_ViewBinding(RegisterPerSkinColorActivity activity,
      View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.register_skin_color_1, "field 'skinColor1' and method 'onSelectImg'");
    // castView throws if the found view is not an ImageView, so the layout must use that type for
    // each swatch.
    activity.skinColor1 = Utils.castView(view, R.id.register_skin_color_1, "field 'skinColor1'", ImageView.class);
    skinColor1View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor1ClickListener(activity));
    view = Utils.findRequiredView(source, R.id.register_skin_color_2, "field 'skinColor2' and method 'onSelectImg'");
    activity.skinColor2 = Utils.castView(view, R.id.register_skin_color_2, "field 'skinColor2'", ImageView.class);
    skinColor2View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor2ClickListener(activity));
    view = Utils.findRequiredView(source, R.id.register_skin_color_3, "field 'skinColor3' and method 'onSelectImg'");
    activity.skinColor3 = Utils.castView(view, R.id.register_skin_color_3, "field 'skinColor3'", ImageView.class);
    skinColor3View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor3ClickListener(activity));
    view = Utils.findRequiredView(source, R.id.register_skin_color_4, "field 'skinColor4' and method 'onSelectImg'");
    activity.skinColor4 = Utils.castView(view, R.id.register_skin_color_4, "field 'skinColor4'", ImageView.class);
    skinColor4View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor4ClickListener(activity));
    view = Utils.findRequiredView(source, R.id.register_skin_color_5, "field 'skinColor5' and method 'onSelectImg'");
    activity.skinColor5 = Utils.castView(view, R.id.register_skin_color_5, "field 'skinColor5'", ImageView.class);
    skinColor5View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor5ClickListener(activity));
    view = Utils.findRequiredView(source, R.id.register_skin_color_6, "field 'skinColor6' and method 'onSelectImg'");
    activity.skinColor6 = Utils.castView(view, R.id.register_skin_color_6, "field 'skinColor6'", ImageView.class);
    skinColor6View = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkinColor6ClickListener(activity));
    // The header's right-hand text view serves as the skip control: it is stored as baseHelperTv
    // and its clicks are routed to skip.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
    activity.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    skipView = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$SkipClickListener(activity));
    // The next button has no field in the activity, only a click handler, so no cast is done for
    // it.
    view = Utils.findRequiredView(source, R.id.registerskin_img_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new RegisterPerSkinColorActivity_ViewBinding$NextClickListener(activity));

    // The strings come from the source view's Context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.register_skin_title);
    activity.skipStr = res.getString(R.string.women_status_skip);
    activity.mustSelectStr = res.getString(R.string.register_skin_mustselect);
  }

  @Override
  public final void unbind() {
    RegisterPerSkinColorActivity target = activity;
    // A second unbind fails here instead of going on to dereference views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.skinColor1 = null;
    target.skinColor2 = null;
    target.skinColor3 = null;
    target.skinColor4 = null;
    target.skinColor5 = null;
    target.skinColor6 = null;
    target.baseHelperTv = null;

    // Removing the listeners drops the views' references to the activity, which each listener
    // object holds.
    skinColor1View.setOnClickListener(null);
    skinColor1View = null;
    skinColor2View.setOnClickListener(null);
    skinColor2View = null;
    skinColor3View.setOnClickListener(null);
    skinColor3View = null;
    skinColor4View.setOnClickListener(null);
    skinColor4View = null;
    skinColor5View.setOnClickListener(null);
    skinColor5View = null;
    skinColor6View.setOnClickListener(null);
    skinColor6View = null;
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
