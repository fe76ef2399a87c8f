/*
 * Connects ShowSPUActivity to its layout and resources: the constructor finds one required
 * TextView and copies a set of string resources into the activity's fields, and unbind drops the
 * view reference again. The layout must already be on source, because findRequiredViewAsType
 * throws when R.id.back_userinfo is missing or is not a TextView. The strings are read once, in
 * the configuration of the source context at bind time, so they do not change until the screen
 * binds again.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ShowSPUActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null here to tell that it has already
     * run.
     */
    public ShowSPUActivity target;

    public ShowSPUActivity_ViewBinding(ShowSPUActivity target, View source) {
        // The base binding runs first, so the shared header views are bound before this screen's
        // own field.
        super(target, source);
        this.target = target;
        target.userinfo = Utils.findRequiredViewAsType(source, R.id.back_userinfo, "field 'userinfo'", TextView.class);
        // Resources come from the bound view's context, so every string below follows that
        // context's locale.
        Resources res = source.getContext().getResources();
        target.zregister_goalsetting_tip = res.getString(R.string.register_goalsetting_tip);
        target.zwomendetail_preing_stauts = res.getString(R.string.womendetail_preing_stauts);
        target.zwomendetail_preing_stauts_mense = res.getString(R.string.womendetail_preing_stauts_mense);
        target.zwomendetail_preing_stauts_nextmense = res.getString(R.string.womendetail_preing_stauts_nextmense);
        target.zwomendetail_preing_stauts_ovalue = res.getString(R.string.womendetail_preing_stauts_ovalue);
        target.zupdate = res.getString(R.string.aboutus_update);
        target.zclear_data_content = res.getString(R.string.clear_data_content);
        target.zdpdetect_dialog_save_content = res.getString(R.string.dpdetect_dialog_save_content);
        target.zftg_state_showdialog = res.getString(R.string.ftg_state_showdialog);
        target.zhistory_sport_state = res.getString(R.string.history_sport_state);
        target.znotify_zaltevia_record = res.getString(R.string.notify_zaltevia_record);
        target.zoad_down_progress = res.getString(R.string.oad_down_progress);
        target.zoad_tip_net = res.getString(R.string.oad_tip_net);
        target.zplease_messaget_setting = res.getString(R.string.please_messaget_setting);
        target.zplease_messaget_setting_one = res.getString(R.string.please_messaget_setting_one);
        target.zsetgoal_tip_sleep = res.getString(R.string.setgoal_tip_sleep);
        target.zsetgoal_tip_sport = res.getString(R.string.setgoal_tip_sport);
        target.zsp_state_showdialog = res.getString(R.string.sp_state_showdialog);
        target.zbp_setting_content = res.getString(R.string.bp_setting_content);
        target.zbp_setting_warning_tip = res.getString(R.string.bp_setting_warning_tip);
        target.zsport_model_moring = res.getString(R.string.sport_model_moring);
        target.zsport_model_month = res.getString(R.string.sport_model_month);
        target.zsport_model_after = res.getString(R.string.sport_model_after);
        target.ysport_model_yearamonth = res.getString(R.string.sport_model_yearamonth);
    }

    @Override
    public void unbind() {
        ShowSPUActivity target = this.target;
        // A second unbind fails at once instead of writing into an activity whose bindings are
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view field is cleared; the strings hold no view and stay on the activity.
        target.userinfo = null;
        // The base class releases its shared views last, the reverse of the constructor's order.
        super.unbind();
    }
}
