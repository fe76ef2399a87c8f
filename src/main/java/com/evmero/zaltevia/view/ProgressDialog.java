/*
 * Shows a modal loading dialog that uses the loading_dialog style and the dialog_progress layout,
 * with helpers that dismiss it only while it is showing.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evmero.zaltevia.R;

public class ProgressDialog extends Dialog {
	private TextView mTx;

	public ProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.setContentView(R.layout.dialog_progress);
	}

	public void disMissDialog() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * An already visible dialog is dismissed first, so this call closes it and opens it again.
	 */
	public void show(String text) {
		if (this.isShowing()) {
			this.dismiss();
		}

		this.show();

	}
}
