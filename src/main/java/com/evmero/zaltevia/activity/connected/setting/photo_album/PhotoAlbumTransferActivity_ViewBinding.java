/*
 * Binds the screen's stCropType, rvTransfer, btnTransfer and vMask fields from the inflated view.
 * It wires the transfer button to onPhotoTransfer and the header back layout to back through
 * debounced listeners. unbind clears those fields and listeners, and throws if it is called a
 * second time.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class PhotoAlbumTransferActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PhotoAlbumTransferActivity target;

  public View btnTransferView;

  public View backView;

  public PhotoAlbumTransferActivity_ViewBinding(PhotoAlbumTransferActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.stCropType = Utils.findRequiredViewAsType(source, R.id.stCropType, "field 'stCropType'", SegmentTabLayout.class);
    target.rvTransfer = Utils.findRequiredViewAsType(source, R.id.rvTransfer, "field 'rvTransfer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnTransfer, "field 'btnTransfer' and method 'onPhotoTransfer'");
    target.btnTransfer = Utils.castView(view, R.id.btnTransfer, "field 'btnTransfer'", Button.class);
    // The view is kept so unbind can remove its click listener.
    btnTransferView = view;
    view.setOnClickListener(new TransferClickListener(target));
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
    // The back layout has no field on the activity; only its listener is attached here.
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    backView = view;
    view.setOnClickListener(new PhotoAlbumTransferBackClickListener(target));
  }

  @Override
  public final void unbind() {
    PhotoAlbumTransferActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stCropType = null;
    target.rvTransfer = null;
    target.btnTransfer = null;
    target.vMask = null;

    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is unbound last, after this class's own fields are released.
    super.unbind();
  }
}
