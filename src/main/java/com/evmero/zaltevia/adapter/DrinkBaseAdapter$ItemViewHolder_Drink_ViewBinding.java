/*
 * Fills the five TextView fields of a DrinkBaseAdapter.ItemViewHolder_Drink from a row view by id,
 * and clears them on unbind. ButterKnife.bind locates this class by name from the holder's class.
 * findRequiredViewAsType throws if a view is missing or is not a TextView. unbind may run only
 * once: a second call finds the target already cleared and throws IllegalStateException.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class DrinkBaseAdapter$ItemViewHolder_Drink_ViewBinding implements Unbinder {
    private DrinkBaseAdapter.ItemViewHolder_Drink target;

    public DrinkBaseAdapter$ItemViewHolder_Drink_ViewBinding(DrinkBaseAdapter.ItemViewHolder_Drink target, View source) {
        this.target = target;

        target.mDate = Utils.findRequiredViewAsType(source, R.id.drink_date, "field 'mDate'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.drink_startttime_content, "field 'mStartTime'", TextView.class);
        target.mWakeTime = Utils.findRequiredViewAsType(source, R.id.drink_wakeuptime_content, "field 'mWakeTime'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.drink_drinklevel_content, "field 'mLevel'", TextView.class);
        target.mIsAllergy = Utils.findRequiredViewAsType(source, R.id.drink_isdrinkallergy_content, "field 'mIsAllergy'", TextView.class);
    }

    @Override
    public void unbind() {
        DrinkBaseAdapter.ItemViewHolder_Drink target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDate = null;
        target.mStartTime = null;
        target.mWakeTime = null;
        target.mLevel = null;
        target.mIsAllergy = null;
    }
}
