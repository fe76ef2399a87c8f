/*
 * Binds FtgDetectActivity to its layout. The constructor finds each required view by id and stores
 * it in the activity's fields. It also attaches click listeners to the detect button and the
 * header's right image, and loads each string resource into the activity's String fields. unbind
 * reverses the view part: it nulls the view fields and detaches both listeners, but leaves the
 * strings in place. The base binding runs first in the constructor and last in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

public class FtgDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public FtgDetectActivity target;

    /**
     * Kept so that unbind can remove the listener set on the detect button.
     */
    public View detectButView;

    public View shareButView;

    public FtgDetectActivity_ViewBinding(FtgDetectActivity target, View source) {
        // The base binding handles its own fields before this class fills the activity's fields.
        super(target, source);

        this.target = target;

        // Each required lookup fails when the layout lacks the id; the quoted text names the field
        // in that failure message.
        target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.ftg_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
        target.mFtgState = Utils.findRequiredViewAsType(source, R.id.ftgdetect_states, "field 'mFtgState'", TextView.class);
        target.mFtgStateTip = Utils.findRequiredViewAsType(source, R.id.ftgdetect_states_tip, "field 'mFtgStateTip'", TextView.class);
        target.mFtgCircleView = Utils.findRequiredViewAsType(source, R.id.ftgdetect_circleview, "field 'mFtgCircleView'", HomeCircleView.class);
        // One lookup serves both the button field and its click handler, so the view is cast
        // separately and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.ftg_detect_but, "field 'mSpDectectBut' and method 'onClickDetect'");
        target.mSpDectectBut = Utils.castView(view, R.id.ftg_detect_but, "field 'mSpDectectBut'", ImageView.class);
        detectButView = view;
        // Clicks reach onClickDetect through the debouncing listener.
        view.setOnClickListener(new DetectClickListener(target));
        target.ivDetect = Utils.findRequiredViewAsType(source, R.id.ivDetect, "field 'ivDetect'", ImageView.class);
        target.mSPExpandlist = Utils.findRequiredViewAsType(source, R.id.ftg_detect_expandlist, "field 'mSPExpandlist'", ExpandableListView.class);
        target.mImgState = Utils.findRequiredViewAsType(source, R.id.ftgdetect_img_state, "field 'mImgState'", ImageView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ftg_layout, "field 'rootview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        shareButView = view;
        // The header image gets a listener built around the activity; shareButView keeps the view
        // for unbind.
        view.setOnClickListener(new FtgDetectShareClickListener(target));

        Context context = source.getContext();
        Resources res = context.getResources();
        
        // Strings are read once at bind time, from the Resources of the layout's Context.
        target.mStrHeadTitle = res.getString(R.string.head_title_ftg_detect);
        target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
        target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
        target.mStrInit = res.getString(R.string.ftg_state_init);
        target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);

        target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
        target.mStrSaveContent = res.getString(R.string.ftg_state_showdialog);
        target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
        target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);

        target.mDeviceBusy = res.getString(R.string.watch_is_busy);
        

        target.mStrFtg1 = res.getString(R.string.ftg_level_1);
        target.mStrFtg2 = res.getString(R.string.ftg_level_2);
        target.mStrFtg3 = res.getString(R.string.ftg_level_3);
        target.mStrFtg4 = res.getString(R.string.ftg_level_4);
        target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);

        target.mStrTipFtg1 = res.getString(R.string.ftg_level_tip_1);
        target.mStrTipFtg2 = res.getString(R.string.ftg_level_tip_2);
        target.mStrTipFtg3 = res.getString(R.string.ftg_level_tip_3);
        target.mStrTipFtg4 = res.getString(R.string.ftg_level_tip_4);
        target.mLongClickDelete = res.getString(R.string.sp_longclick_delete);
    }

    @Override
    public void unbind() {
        // A second call to unbind throws, because the first call clears target.
        FtgDetectActivity target = this.target;
        if ((target) == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        (this.target) = null;

        target.mMiddleProgressTv = null;
        target.mFtgState = null;
        target.mFtgStateTip = null;
        target.mFtgCircleView = null;
        target.mSpDectectBut = null;
        target.ivDetect = null;
        target.mSPExpandlist = null;
        target.mImgState = null;
        target.rootview = null;
        detectButView.setOnClickListener(null);
        (detectButView) = null;
        shareButView.setOnClickListener(null);
        (shareButView) = null;
        // Base bindings are released last.
        super.unbind();
    }
}
