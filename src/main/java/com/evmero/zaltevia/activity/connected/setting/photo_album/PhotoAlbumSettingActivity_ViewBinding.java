/*
 * Binds PhotoAlbumSettingActivity's views from the inflated layout and wires its click handlers,
 * then undoes all of it in unbind. The constructor looks up each required view, casts it into the
 * activity's field and attaches a debouncing listener. Both transfer buttons and the illustration
 * route to onViewClick, and the header back area routes to back(). It keeps each clickable view so
 * unbind can detach the listeners; after unbind has cleared the target, a second call throws.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class PhotoAlbumSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PhotoAlbumSettingActivity target;

  public View signalImgTransferView;

  public View multipleImgTransferView;

  public View photoTransferView;

  public View backLayoutView;

  public PhotoAlbumSettingActivity_ViewBinding(final PhotoAlbumSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so every id
    // bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.clSignalImgTransfer, "field 'clSignalImgTransfer' and method 'onViewClick'");
    target.clSignalImgTransfer = Utils.castView(view, R.id.clSignalImgTransfer, "field 'clSignalImgTransfer'", ConstraintLayout.class);
    signalImgTransferView = view;
    view.setOnClickListener(new SignalClickListener(target));
    view = Utils.findRequiredView(source, R.id.clMultipleImgTransfer, "field 'clMultipleImgTransfer' and method 'onViewClick'");
    target.clMultipleImgTransfer = Utils.castView(view, R.id.clMultipleImgTransfer, "field 'clMultipleImgTransfer'", ConstraintLayout.class);
    multipleImgTransferView = view;
    view.setOnClickListener(new MultipleClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvPhotoTransfer, "field 'tvPhotoTransfer' and method 'onViewClick'");
    target.tvPhotoTransfer = Utils.castView(view, R.id.tvPhotoTransfer, "field 'tvPhotoTransfer'", ImageView.class);
    photoTransferView = view;
    view.setOnClickListener(new PhotoClickListener(target));
    // Bound only as a field; the activity's initData sets its click listener.
    target.tvCannotSelectMultiPhotos = Utils.findRequiredViewAsType(source, R.id.tvCannotSelectMultiPhotos, "field 'tvCannotSelectMultiPhotos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    backLayoutView = view;
    view.setOnClickListener(new BackClickListener(target));
  }

  @Override
  public void unbind() {
    PhotoAlbumSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clSignalImgTransfer = null;
    target.clMultipleImgTransfer = null;
    target.tvPhotoTransfer = null;
    target.tvCannotSelectMultiPhotos = null;

    signalImgTransferView.setOnClickListener(null);
    signalImgTransferView = null;
    multipleImgTransferView.setOnClickListener(null);
    multipleImgTransferView = null;
    photoTransferView.setOnClickListener(null);
    photoTransferView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    super.unbind();
  }
}
