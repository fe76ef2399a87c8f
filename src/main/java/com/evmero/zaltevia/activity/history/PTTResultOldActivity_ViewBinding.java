/*
 * Butter Knife-style view binding for PTTResultOldActivity. The constructor finds every bound view
 * in source by id and assigns it to the activity's fields, wires the share button's click to
 * PTTResultOldHeadRightClickListener, and resolves the three strings from resources. unbind undoes
 * this: it clears the view fields, detaches the click listener and then calls the base unbind. A
 * second unbind call throws, because target is cleared on the first one.
 */
package com.evmero.zaltevia.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.PttView;

public class PTTResultOldActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses null here to detect a repeated
     * call.
     */
    public PTTResultOldActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View viewHeadImgRight;

    public PTTResultOldActivity_ViewBinding(PTTResultOldActivity target, View source) {
        // The base class binds its own fields first, such as baseImgRight used by the activity.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has the wrong type; the quoted description names the field in that message.
        target.mPttViewHeart = Utils.findRequiredViewAsType(source, R.id.pttView_heart, "field 'mPttViewHeart'", PttView.class);
        target.mPttViewHrv = Utils.findRequiredViewAsType(source, R.id.pttView_hrv, "field 'mPttViewHrv'", PttView.class);
        target.mPttViewQT = Utils.findRequiredViewAsType(source, R.id.pttView_qt, "field 'mPttViewQT'", PttView.class);
        target.mTextHeartMax = Utils.findRequiredViewAsType(source, R.id.ftt_heart_max, "field 'mTextHeartMax'", TextView.class);
        target.mTextHeartMin = Utils.findRequiredViewAsType(source, R.id.ftt_heart_min, "field 'mTextHeartMin'", TextView.class);
        target.mTextHeartAver = Utils.findRequiredViewAsType(source, R.id.ftt_heart_aver, "field 'mTextHeartAver'", TextView.class);
        target.mTextHrvMax = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_max, "field 'mTextHrvMax'", TextView.class);
        target.mTextHrvMin = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_min, "field 'mTextHrvMin'", TextView.class);
        target.mTextHrvAver = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_aver, "field 'mTextHrvAver'", TextView.class);
        target.mTextQtMax = Utils.findRequiredViewAsType(source, R.id.ftt_qt_max, "field 'mTextQtMax'", TextView.class);
        target.mTextQtMin = Utils.findRequiredViewAsType(source, R.id.ftt_qt_min, "field 'mTextQtMin'", TextView.class);
        target.mTextQtAver = Utils.findRequiredViewAsType(source, R.id.ftt_qt_aver, "field 'mTextQtAver'", TextView.class);
        target.pttEcgView = Utils.findRequiredViewAsType(source, R.id.pttecgview, "field 'pttEcgView'", PttEcgView.class);
        target.diseaseListView = Utils.findRequiredViewAsType(source, R.id.ptt_result_list, "field 'diseaseListView'", RecyclerView.class);
        target.mStopTimeTv = Utils.findRequiredViewAsType(source, R.id.ftt_stop_time, "field 'mStopTimeTv'", TextView.class);
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.ftt_start_time, "field 'mStartTimeTv'", TextView.class);
        target.mPttEcgLayout = Utils.findRequiredViewAsType(source, R.id.ptt_ecg_layout, "field 'mPttEcgLayout'", LinearLayout.class);
        target.mNoDiseaseRelayout = Utils.findRequiredViewAsType(source, R.id.layout_no_disease, "field 'mNoDiseaseRelayout'", RelativeLayout.class);
        target.mHaveDiseaseRelayout = Utils.findRequiredViewAsType(source, R.id.layout_have_disease, "field 'mHaveDiseaseRelayout'", RelativeLayout.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.hrvUnitTv = Utils.findRequiredViewAsType(source, R.id.hrv_unit, "field 'hrvUnitTv'", TextView.class);
        target.qtUnitTv = Utils.findRequiredViewAsType(source, R.id.qt_unit, "field 'qtUnitTv'", TextView.class);
        target.heatUnitTv = Utils.findRequiredViewAsType(source, R.id.heart_unit, "field 'heatUnitTv'", TextView.class);
        target.ivDot1 = Utils.findRequiredViewAsType(source, R.id.ivDot1, "field 'ivDot1'", ImageView.class);
        target.ivDot2 = Utils.findRequiredViewAsType(source, R.id.ivDot2, "field 'ivDot2'", ImageView.class);
        target.ivDot3 = Utils.findRequiredViewAsType(source, R.id.ivDot3, "field 'ivDot3'", ImageView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.llPTTHead, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // Missing R.id.head_img_right throws the same way; the description names the method
        // 'onClick'.
        viewHeadImgRight = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        // Clicks go through PTTResultOldHeadRightClickListener, built around the activity.
        viewHeadImgRight.setOnClickListener(new PTTResultOldHeadRightClickListener(target));
        
        // The strings are resolved from the inflated view's context, the same values the
        // @BindString fields declare.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_ecg_ptt_data_detail);
        target.mStrMsec = res.getString(R.string.ai_msec);
        target.mStrBpm = res.getString(R.string.ai_ecg_bpm);

    }

    @Override
    public void unbind() {
        PTTResultOldActivity target = this.target;
        // Guards against a second unbind, whose field writes would hit a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated or later call sees the cleared state at once.
        this.target = null;

        // Drops the activity's view references; the three string fields are left as they are.
        target.mPttViewHeart = null;
        target.mPttViewHrv = null;
        target.mPttViewQT = null;
        target.mTextHeartMax = null;
        target.mTextHeartMin = null;
        target.mTextHeartAver = null;
        target.mTextHrvMax = null;
        target.mTextHrvMin = null;
        target.mTextHrvAver = null;
        target.mTextQtMax = null;
        target.mTextQtMin = null;
        target.mTextQtAver = null;
        target.pttEcgView = null;
        target.diseaseListView = null;
        target.mStopTimeTv = null;
        target.mStartTimeTv = null;
        target.mPttEcgLayout = null;
        target.mNoDiseaseRelayout = null;
        target.mHaveDiseaseRelayout = null;
        target.mSpinner = null;
        target.hrvUnitTv = null;
        target.qtUnitTv = null;
        target.heatUnitTv = null;
        target.ivDot1 = null;
        target.ivDot2 = null;
        target.ivDot3 = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Detaching the listener removes the view's reference to the listener and, through it, to
        // the activity.
        viewHeadImgRight.setOnClickListener(null);
        viewHeadImgRight = null;
        // Base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
