/*
 * Ordered array of 18 attribute ids from R.attr. An entry is identified only by its position, so
 * inserting or reordering entries changes the index of every entry after it.
 */
package app.resources;

import com.evmero.zaltevia.R;

public final class AttributeIds {
    public static final int[] resourceIds = {
            R.attr.ml_srlEnableFooterTranslationContent,
            R.attr.ml_srlEnableHeaderTranslationContent,
            R.attr.srlEnableFooterFollowWhenLoadFinished,
            R.attr.srlEnableLoadMoreWhenContentNotFull,
            R.attr.srlEnableNestedScrolling,
            R.attr.srlEnablePreviewInEditMode,
            R.attr.srlEnablePullToCloseActivity,
            R.attr.srlEnableTargetView,
            R.attr.srlFixedHeaderViewId,
            R.attr.srlFooterTranslationViewId,
            R.attr.srlFooterViewId,
            R.attr.srlHeaderTranslationViewId,
            R.attr.srlHeaderViewId,
            R.attr.srlPreviewImageId,
            R.attr.srlPreviewImagePlaceHolder,
            R.attr.srlScrollableViewId,
            R.attr.srlTotalSpinnerOffsetCloseActivity,
            R.attr.srlTotalSpinnerOffsetFooterView
    };
}
