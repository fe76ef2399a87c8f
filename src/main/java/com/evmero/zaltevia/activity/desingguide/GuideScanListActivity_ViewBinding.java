/*
 * Binds the scan screen's views and strings into GuideScanListActivity's fields when the layout is
 * ready. The scan button and the skip text get debounced listeners that call confirm and skip.
 * unbind nulls the view fields and detaches both listeners, and it can run only once.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.WaveView;

public class GuideScanListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GuideScanListActivity target;

    public View scanButtonView;

    public View skipView;

    /**
     * Required lookups throw if an id is missing from the layout, naming the field in the message.
     * String fields are filled from the resources of the source view's context.
     */
    public GuideScanListActivity_ViewBinding(final GuideScanListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lay_listview, "field 'mListView'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.scanlist_scan, "field 'mButton' and method 'confirm'");
        target.mButton = Utils.castView(view, R.id.scanlist_scan, "field 'mButton'", Button.class);
        scanButtonView = view;
        // The view is kept in scanButtonView so unbind can remove this listener later.
        view.setOnClickListener(new ScanClickListener(target));
        target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.lay_gifView, "field 'mGifLayout'", LinearLayout.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
        target.baseHelperTv = Utils.castView(view1, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
        skipView = view1;
        view1.setOnClickListener(new SkipClickListener(target));
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
        target.skipStr = res.getString(R.string.women_status_skip);
        target.mStrOpenGps = res.getString(R.string.open_gps);
        target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
        target.mStrOpen = res.getString(R.string.notify_comfirm);
        target.mStrCancel = res.getString(R.string.cancel);
        target.exitApp = res.getString(R.string.exit_app);
        target.mCannotFindServer = res.getString(R.string.blescan_help_4_title);
    }

    @Override
    public final void unbind() {
        final GuideScanListActivity target = this.target;
        // A second unbind throws, since target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;
        target.mButton = null;
        target.mGifLayout = null;
        target.wv = null;
        target.tvError = null;
        target.baseHelperTv = null;
        // Listeners are detached so the held views no longer point at the activity.
        scanButtonView.setOnClickListener(null);
        scanButtonView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        super.unbind();
    }
}
