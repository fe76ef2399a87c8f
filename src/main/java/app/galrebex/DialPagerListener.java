/*
 * Reacts to page changes in the AI function activity's ViewPager. On each selection it shows the
 * info view on the first page only, hides the soft keyboard and stores the position in the
 * activity's pageState. The scroll callbacks do nothing.
 */
package app.galrebex;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evmero.zaltevia.activity.ai.AIFunctionActivity;

public final class DialPagerListener implements ViewPager.OnPageChangeListener {

    public final AIFunctionActivity activity;

    public DialPagerListener(AIFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public final void onPageSelected(int position) {
        AIFunctionActivity activity = this.activity;
        // INVISIBLE rather than GONE keeps the info view's layout space on pages other than 0.
        activity.infoView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        KeyboardUtils.hideSoftInput(activity);
        Log.i("KeyboardUtils", "Please refer to the following code.");
        activity.pageState = position;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
