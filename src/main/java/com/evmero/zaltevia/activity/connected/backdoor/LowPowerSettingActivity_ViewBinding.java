/*
 * Wires LowPowerSettingActivity to its layout. It finds each required view by id and stores it in
 * the activity's fields. It attaches debounced click listeners for the read, open and close
 * buttons and resolves the two text colours. The constructor does all the binding at once. unbind
 * reverses it, nulling the fields and detaching the listeners. A second unbind call throws.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.wheelview.LoopView;

import androidx.core.content.ContextCompat;

public class LowPowerSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind. unbind uses it to detect a repeated call.
     */
    public LowPowerSettingActivity target;

    /**
     * The three clickable views are kept only so that unbind can remove their click listeners.
     */
    public View readLowPowerView;
    public View settingLowPowerView;
    public View settingLowPowerCloseView;

    public LowPowerSettingActivity_ViewBinding(LowPowerSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the quoted field if the id is missing
        // or has another type. A layout change that drops an id therefore breaks binding here.
        target.mLooperNotify = Utils.findRequiredViewAsType(source, R.id.lowpower_notify, "field 'mLooperNotify'", LoopView.class);
        target.mLooperTrunwrister = Utils.findRequiredViewAsType(source, R.id.lowpower_trunwrister, "field 'mLooperTrunwrister'", LoopView.class);
        target.mLooperNormallight = Utils.findRequiredViewAsType(source, R.id.lowpower_normallight, "field 'mLooperNormallight'", LoopView.class);
        target.mLooperScreenlevel = Utils.findRequiredViewAsType(source, R.id.lowpower_screenlevel, "field 'mLooperScreenlevel'", LoopView.class);
        target.mLooperShockdelay = Utils.findRequiredViewAsType(source, R.id.lowpower_shockdelay, "field 'mLooperShockdelay'", LoopView.class);
        target.mLooperShocklevel = Utils.findRequiredViewAsType(source, R.id.lowpower_shocklevel, "field 'mLooperShocklevel'", LoopView.class);
        target.mLooperShocktime = Utils.findRequiredViewAsType(source, R.id.lowpower_shocktime, "field 'mLooperShocktime'", LoopView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'tvHead'", TextView.class);
        target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
        // One local variable is reused for all three buttons. Each view is saved to its field
        // before the variable is overwritten.
        view = Utils.findRequiredView(source, R.id.read_lowpower, "method 'readLowPower'");
        readLowPowerView = view;
        view.setOnClickListener(new ReadClickListener(target));
        view = Utils.findRequiredView(source, R.id.set_lowpower_open, "method 'settingLowPower'");
        settingLowPowerView = view;
        view.setOnClickListener(new SettingOpenClickListener(target));
        view = Utils.findRequiredView(source, R.id.set_lowpower_close, "method 'settingLowPowerClose'");
        settingLowPowerCloseView = view;
        view.setOnClickListener(new SettingCloseClickListener(target));
        // Colours are resolved from the source view's context and stored as ints.
        Context context = source.getContext();
        target.textOne = ContextCompat.getColor(context, R.color.text_one);
        target.textSecond = ContextCompat.getColor(context, R.color.text_second);
    }

    @Override
    public final void unbind() {
        LowPowerSettingActivity target = this.target;
        // The guard makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared. The colour ints stay as they are.
        target.mLooperNotify = null;
        target.mLooperTrunwrister = null;
        target.mLooperNormallight = null;
        target.mLooperScreenlevel = null;
        target.mLooperShockdelay = null;
        target.mLooperShocklevel = null;
        target.mLooperShocktime = null;
        target.tvSetting = null;
        target.tvReading = null;
        target.tvHead = null;
        target.tvSupport = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        readLowPowerView.setOnClickListener(null);
        readLowPowerView = null;
        settingLowPowerView.setOnClickListener(null);
        settingLowPowerView = null;
        settingLowPowerCloseView.setOnClickListener(null);
        settingLowPowerCloseView = null;
    }
}
