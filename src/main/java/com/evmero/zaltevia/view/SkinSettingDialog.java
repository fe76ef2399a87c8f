/*
 * Shows a non-cancellable theme picker with six colour swatches, tracks which one the user taps,
 * and reports it on confirm. The caller passes a listener and the current 1-based theme number
 * through setOnDialogDismissListener, and show then enlarges that swatch. Each tap stores the
 * swatch's 0-based index plus one in selectSkin and rescales all swatches. OK hands selectSkin to
 * the listener and closes, while cancel only closes.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ImageUtils;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import listener.RecycleItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题色设置
 */
public class SkinSettingDialog extends Dialog implements OnClickListener {
	private static final String TAG = "SkinSettingDialog";
	TextView cancle, ok, title;
	ImageView color1, color2, color3, color4, color5, color6;
	RelativeLayout mSkinLayout;
	RecycleItemClickListener mOnRecycleListener;
	/**
	 * 1-based number of the chosen swatch, 1 for the first through 6 for the sixth; it is 0 until
	 * a caller or a tap sets it.
	 */
	private int selectSkin;// 选择的主题

	Context context;
	/**
	 * Swatches in on-screen order; a swatch's list index equals its 0-based selection index, which
	 * makeImaScalx relies on.
	 */
	private List<ImageView> imageList = new ArrayList<ImageView>(6);

	public SkinSettingDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		setContentView(R.layout.dialog_skinsetting);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setTitle("title");
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		initTextView();
		initImagView();
	}

	private void initTextView() {
		ok = (TextView) findViewById(R.id.dialog_skin_ok);
		cancle = (TextView) findViewById(R.id.dialog_skin_cancel);
		initDialogListener();
	}

	private void initImagView() {
		color1 = (ImageView) findViewById(R.id.dialog_skin_color_1);
		color2 = (ImageView) findViewById(R.id.dialog_skin_color_2);
		color3 = (ImageView) findViewById(R.id.dialog_skin_color_3);
		color4 = (ImageView) findViewById(R.id.dialog_skin_color_4);
		color5 = (ImageView) findViewById(R.id.dialog_skin_color_5);
		color6 = (ImageView) findViewById(R.id.dialog_skin_color_6);
		mSkinLayout = (RelativeLayout) findViewById(R.id.dialog_skin_color);
		// Tints the swatch panel background with the active skin's app background colour, so the
		// panel follows the current theme.
		int color = SkinResourcesUtils.getColor(R.color.app_background);
		ImageUtils.setTintColorRelative(context, mSkinLayout,
				R.drawable.register_skinbg, color);
		imageList.add(color1);
		imageList.add(color2);
		imageList.add(color3);
		imageList.add(color4);
		imageList.add(color5);
		imageList.add(color6);

		// Starts every swatch at the unselected 0.6 scale; show later enlarges the current one.
		for (ImageView view : imageList) {
			view.setScaleX((float) 0.6);
			view.setScaleY((float) 0.6);
		}
		setImgClick();
	}

	private void setImgClick() {
		color1.setOnClickListener(this);
		color2.setOnClickListener(this);
		color3.setOnClickListener(this);
		color4.setOnClickListener(this);
		color5.setOnClickListener(this);
		color6.setOnClickListener(this);
	}

	private void initDialogListener() {
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击ok的回调
				if (mOnRecycleListener != null) {
					// The listener is optional, and without one OK just dismisses. It receives the
					// 1-based selection.
					mOnRecycleListener.OnRecycleViewClick(getSelectSkin(SkinSettingDialog.this));
				}

				dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Sets the OK callback and the preselected 1-based theme, not a dismiss listener; call it
	 * before show so the right swatch is highlighted.
	 */
	public void setOnDialogDismissListener(
			RecycleItemClickListener onRecycleListener, int select) {
		this.mOnRecycleListener = onRecycleListener;
		this.selectSkin = select;
		Logger.t(TAG).i("选择的图片是:" + select );
	}

	@Override
	public void onClick(View view) {
		int select = 0;
		switch (view.getId()) {
		case R.id.dialog_skin_color_1:
			select = 0;
			break;
		case R.id.dialog_skin_color_2:
			select = 1;
			break;
		case R.id.dialog_skin_color_3:
			select = 2;
			break;
		case R.id.dialog_skin_color_4:
			select = 3;
			break;
		case R.id.dialog_skin_color_5:
			select = 4;
			break;
		case R.id.dialog_skin_color_6:
			select = 5;
			break;
		default:
			break;
		}
		// Converts to 1-based, e.g. tapping the third swatch gives select 2 and selectSkin 3.
		selectSkin = select + 1;
		makeImaScalx(select);
	}

	/**
	 * Highlights by scale alone: the swatch at position goes to 0.8 and all others to 0.6. A
	 * position outside 0 to 5, such as -1 when selectSkin is still 0, leaves every swatch at 0.6.
	 */
	private void makeImaScalx(int position) {
		Logger.t(TAG).i("选择的图片是:" + position );
		for (int i = 0; i < imageList.size(); i++) {
			ImageView view = imageList.get(i);
			view.setScaleType(ScaleType.CENTER_INSIDE);
			if (i == position) {
				view.setScaleX((float) 0.8);
				view.setScaleY((float) 0.8);
			} else {
				view.setScaleX((float) 0.6);
				view.setScaleY((float) 0.6);
			}

		}
	}

	public static int getSelectSkin(SkinSettingDialog dialog) {
		return dialog.selectSkin;
	}

	@Override
	public void show() {
		super.show();
		// Converts back to the 0-based index, e.g. selectSkin 4 highlights color4.
		makeImaScalx(selectSkin - 1);
	}

}
