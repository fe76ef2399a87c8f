/*
 * Wires the tutorial activity's RecyclerView field to the inflated layout when constructed, and
 * clears it on unbind. The base binding handles the inherited views first on bind and last on
 * unbind.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QrcodeSaveTutorialActivity_ViewBinding extends BaseActivity_ViewBinding {
    public QrcodeSaveTutorialActivity target;

    public QrcodeSaveTutorialActivity_ViewBinding(QrcodeSaveTutorialActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvWalletTutorial = Utils.findRequiredViewAsType(source, R.id.rvWalletTutorial, "field 'rvWalletTutorial'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        QrcodeSaveTutorialActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWalletTutorial = null;

        super.unbind();
    }
}
