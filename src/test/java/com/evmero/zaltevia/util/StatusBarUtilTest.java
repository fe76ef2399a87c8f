package com.evmero.zaltevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 43: the tabs' status-bar colour (a gradient of one colour on API 35) colours the status bar, not the whole window behind the tab. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilTest {
    @Test
    public void setColorPaintsTheStatusBarNotTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int blue = Color.parseColor("#2979FF");
        GradientDrawable bar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{blue, blue});
        StatusBarUtil.setColor(activity, bar);
        assertEquals(blue, activity.getWindow().getStatusBarColor());
        assertNotSame(bar, activity.getWindow().getDecorView().getBackground());
    }
}
