/*
 * Fills MultiAlarmListActivity's annotated fields. The constructor lets the base binding run
 * first. It then finds the empty-state text, the empty-state image and the list by id, and reads
 * each bound string from the source view's resources. findRequiredViewAsType raises an error if a
 * view is missing or has the wrong type. unbind clears the three view references, then the base
 * bindings, and may run only once.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MultiAlarmListActivity_ViewBinding extends BaseActivity_ViewBinding {

    public MultiAlarmListActivity target;

    public MultiAlarmListActivity_ViewBinding(MultiAlarmListActivity target, View source) {
        super(target, source);
        this.target = target;
        // The quoted text names the field in the error raised when this view is absent or of
        // another type.
        target.mAlarmNodataTv = Utils.findRequiredViewAsType(source, R.id.multialarm_no_data, "field 'mAlarmNodataTv'", TextView.class);
        target.ivAlarmEmpty = Utils.findRequiredViewAsType(source, R.id.ivAlarmEmpty, "field 'ivAlarmEmpty'", ImageView.class);
        target.mMultiAlarmRecycleView = Utils.findRequiredViewAsType(source, R.id.multialarm_list, "field 'mMultiAlarmRecycleView'", RecyclerView.class);
        // Strings come from the resources of the source view's context, so they follow that
        // context's locale and configuration.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
        target.singleAlarm = res.getString(R.string.multialarm_single_remind);
        target.looperAlarm = res.getString(R.string.multialarm_repeat_remind);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrOverCount =res.getString(R.string.multialarm_over_count);
        target.mStrSettingSuccess = res.getString(R.string.command_setting_success);
        target.mStrSettingFail =res.getString(R.string.command_setting_fail);
        target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
        target.mStrDeleteFail = res.getString(R.string.multialarm_delete_fail);
        target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
        target.mMultiString1 = res.getString(R.string.multialarm_1);
        target.mMultiString2 = res.getString(R.string.multialarm_2);
        target.mMultiString3 =res.getString(R.string.multialarm_3);
        target.mMultiString4 = res.getString(R.string.multialarm_4);
        target.mMultiString5 = res.getString(R.string.multialarm_5);
        target.mMultiString6 = res.getString(R.string.multialarm_6);
        target.mMultiString7 = res.getString(R.string.multialarm_7);
    }

    @Override
    public final void unbind() {
        MultiAlarmListActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are released; the string fields keep their values.
        target.mAlarmNodataTv = null;
        target.ivAlarmEmpty = null;
        target.mMultiAlarmRecycleView = null;
        super.unbind();
    }
}
