/*
 * Keeps one RadioButton checked across nested rows. Each added child, and any buttons inside it,
 * gets a listener; that listener unchecks every other button in the tree and then tells the
 * RadioGroup which id is checked.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** RadioGroup whose buttons may sit in nested rows; still only one of them is checked. */
public class MultLineRadioGroup extends RadioGroup {
    /**
     * True while uncheckOthers runs, so that a check change it causes cannot start a second pass.
     */
    private boolean updating;

    public MultLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Scans the added child's subtree as it stands at this moment.
                hook(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private void hook(View v) {
        if (v instanceof RadioButton) {
            // A button without an id gets a generated one, because onButtonChecked passes the id
            // to check().
            if (v.getId() == View.NO_ID) v.setId(View.generateViewId());
            ((RadioButton) v).setOnCheckedChangeListener(this::onButtonChecked);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) hook(g.getChildAt(i));
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        if (!checked || updating) return;
        updating = true;
        // Compares by reference, not by id, so the pressed button is the only one left checked.
        uncheckOthers(this, button);
        updating = false;
        // check() runs after the flag is reset and records the id in the RadioGroup, so the
        // group's checked id follows buttons in nested rows too.
        check(button.getId());
    }

    private void uncheckOthers(ViewGroup g, View keep) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof RadioButton && c != keep) ((RadioButton) c).setChecked(false);
            else if (c instanceof ViewGroup && !(c instanceof RadioButton)) uncheckOthers((ViewGroup) c, keep);
        }
    }
}
