/*
 * Lists the attribute resource ids that a set of custom views accept, as int arrays, alongside int
 * constants giving each attribute's position in its array. When one of these arrays is passed to
 * Context.obtainStyledAttributes, the returned TypedArray holds values in the same order. For
 * example, ArcView_textSize = 13 reads R.attr.textSize, the fourteenth entry of arcViewAttrIds.
 * Each group of constants counts up from 0 in the order of its array, and every array lists its
 * attributes alphabetically by name. The same index values recur across groups, so a constant is
 * only meaningful against the array it was written for.
 */
package com.evmero.zaltevia;

public final class StyleableAttrIds {
    /* arcView */
    public static final int ArcView_arcCapModel = 0;
    /**
     * The ArcView_ indices run 0 to 13 with no gaps, one per entry of arcViewAttrIds.
     */
    public static final int ArcView_arcCircleStyle = 1;
    public static final int ArcView_arcWidth = 2;
    public static final int ArcView_behindArcWidth = 3;
    public static final int ArcView_behindColor = 4;
    public static final int ArcView_circleArcWidth = 5;
    public static final int ArcView_circleColor = 6;
    public static final int ArcView_circleRadius = 7;
    public static final int ArcView_frontArcWidth = 8;
    public static final int ArcView_frontColor = 9;
    public static final int ArcView_progressArc = 10;
    public static final int ArcView_startAngle = 11;
    public static final int ArcView_textColor = 12;
    /**
     * This is the last ArcView index, 13, one below the 14 entries of arcViewAttrIds. A new arc
     * attribute needs a constant and an array entry at the same alphabetical spot, and every later
     * constant renumbered.
     */
    public static final int ArcView_textSize = 13;

    /* bodyComponentView */
    public static final int BodyComponentView_assessLevel = 0;
    public static final int BodyComponentView_bcUnit = 1;
    public static final int BodyComponentView_bcValue = 2;
    public static final int BodyComponentView_bcvColor = 3;
    public static final int BodyComponentView_componentDrawable = 4;
    public static final int BodyComponentView_componentName = 5;
    public static final int BodyComponentView_proportion = 6;
    /**
     * viewType closes the group at 7, so bodyComponentViewAttrIds must hold exactly 8 ids for this
     * index to stay in range.
     */
    public static final int BodyComponentView_viewType = 7;

    /* circleImageView */
    public static final int CircleImageView_border_color = 0;
    public static final int CircleImageView_border_width = 1;

    /* circleProgressBar */
    public static final int CircleProgressBar_backgroundColor = 0;
    public static final int CircleProgressBar_backgroundWidth = 1;
    public static final int CircleProgressBar_cpbTextSize = 2;
    public static final int CircleProgressBar_maxValue = 3;
    public static final int CircleProgressBar_prefix = 4;
    public static final int CircleProgressBar_progressColor = 5;
    public static final int CircleProgressBar_progressText = 6;
    public static final int CircleProgressBar_progressTextColor = 7;
    public static final int CircleProgressBar_roundedCorners = 8;
    public static final int CircleProgressBar_strokeWidthDimension = 9;
    public static final int CircleProgressBar_suffix = 10;

    /* commonItemView */
    public static final int CommonItemView_arrow = 0;
    public static final int CommonItemView_dividerColor = 1;
    public static final int CommonItemView_dividerHeight = 2;
    public static final int CommonItemView_dividerPaddingLeft = 3;
    public static final int CommonItemView_dividerPaddingRight = 4;
    public static final int CommonItemView_hasArrow = 5;
    public static final int CommonItemView_hasBottomLine = 6;
    public static final int CommonItemView_hasSwitchButton = 7;
    public static final int CommonItemView_icon = 8;
    public static final int CommonItemView_isChecked = 9;
    public static final int CommonItemView_label = 10;
    public static final int CommonItemView_labelColor = 11;
    public static final int CommonItemView_textRightColor = 12;

    /* concentricCirclesView */
    public static final int ConcentricCirclesView_baseCircleColor = 0;

    /* countdown321View */
    public static final int Countdown321View_countDownImg1 = 0;
    public static final int Countdown321View_countDownImg2 = 1;
    public static final int Countdown321View_countDownImg3 = 2;
    public static final int Countdown321View_skipContent = 3;

    /* cropImageView */
    public static final int CropImageView_cropBorderColor = 0;
    public static final int CropImageView_cropBorderWidth = 1;
    public static final int CropImageView_cropFocusHeight = 2;
    public static final int CropImageView_cropFocusWidth = 3;
    public static final int CropImageView_cropMaskColor = 4;
    public static final int CropImageView_cropStyle = 5;

    /* EZLedView */
    public static final int EZLedView_content_type = 0;
    public static final int EZLedView_image = 1;
    public static final int EZLedView_led_color = 2;
    public static final int EZLedView_led_drawable = 3;
    public static final int EZLedView_led_radius = 4;
    public static final int EZLedView_led_space = 5;
    public static final int EZLedView_led_type = 6;
    public static final int EZLedView_text = 7;
    public static final int EZLedView_text_size = 8;

    /* heartManualMeasurementView */
    public static final int HeartManualMeasurementView_themeColor = 0;
    public static final int HeartManualMeasurementView_valueUnit = 1;

    /* longClickProgressView */
    public static final int LongClickProgressView_centerDrawable = 0;
    public static final int LongClickProgressView_viewColor = 1;

    /* rangeSeekBar */
    public static final int RangeSeekBar_rsb_gravity = 0;
    public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
    public static final int RangeSeekBar_rsb_indicator_background_color = 2;
    public static final int RangeSeekBar_rsb_indicator_drawable = 3;
    public static final int RangeSeekBar_rsb_indicator_height = 4;
    public static final int RangeSeekBar_rsb_indicator_margin = 5;
    public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
    public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
    public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
    public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
    public static final int RangeSeekBar_rsb_indicator_radius = 10;
    public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
    public static final int RangeSeekBar_rsb_indicator_text_color = 12;
    public static final int RangeSeekBar_rsb_indicator_text_size = 13;
    public static final int RangeSeekBar_rsb_indicator_width = 14;
    /**
     * rsb_max precedes rsb_min because the whole group follows alphabetical order, not meaning.
     */
    public static final int RangeSeekBar_rsb_max = 15;
    public static final int RangeSeekBar_rsb_min = 16;
    public static final int RangeSeekBar_rsb_min_interval = 17;
    public static final int RangeSeekBar_rsb_mode = 18;
    public static final int RangeSeekBar_rsb_progress_color = 19;
    public static final int RangeSeekBar_rsb_progress_default_color = 20;
    public static final int RangeSeekBar_rsb_progress_drawable = 21;
    public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
    public static final int RangeSeekBar_rsb_progress_height = 23;
    public static final int RangeSeekBar_rsb_progress_radius = 24;
    public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
    public static final int RangeSeekBar_rsb_step_color = 26;
    public static final int RangeSeekBar_rsb_step_drawable = 27;
    public static final int RangeSeekBar_rsb_step_height = 28;
    public static final int RangeSeekBar_rsb_step_radius = 29;
    public static final int RangeSeekBar_rsb_step_width = 30;
    public static final int RangeSeekBar_rsb_steps = 31;
    public static final int RangeSeekBar_rsb_thumb_drawable = 32;
    public static final int RangeSeekBar_rsb_thumb_height = 33;
    public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
    public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
    public static final int RangeSeekBar_rsb_thumb_width = 36;
    public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
    public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
    public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
    public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
    public static final int RangeSeekBar_rsb_tick_mark_number = 41;
    public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
    public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
    public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
    /**
     * This last RangeSeekBar index, 45, is one below the 46 entries of rangeSeekBarAttrIds.
     */
    public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;

    /* ringIndicatorView */
    public static final int RingIndicatorView_animDuration = 0;
    public static final int RingIndicatorView_color1 = 1;
    public static final int RingIndicatorView_color2 = 2;
    public static final int RingIndicatorView_color3 = 3;
    public static final int RingIndicatorView_color4 = 4;
    public static final int RingIndicatorView_currentValue = 5;
    public static final int RingIndicatorView_indicatorColor = 6;
    public static final int RingIndicatorView_indicatorSize = 7;
    public static final int RingIndicatorView_maxRingValue = 8;
    public static final int RingIndicatorView_range1 = 9;
    public static final int RingIndicatorView_range2 = 10;
    public static final int RingIndicatorView_range3 = 11;
    public static final int RingIndicatorView_range4 = 12;
    public static final int RingIndicatorView_ringTextColor = 13;
    public static final int RingIndicatorView_ringTextSize = 14;
    public static final int RingIndicatorView_ringWidth = 15;
    public static final int RingIndicatorView_startRingAngle = 16;
    public static final int RingIndicatorView_sweepAngle = 17;

    /* rotateTextView */
    public static final int RotateTextView_degree = 0;

    /* saundProgressBar */
    public static final int SaundProgressBar_offset = 0;
    public static final int SaundProgressBar_progressIndicator = 1;
    public static final int SaundProgressBar_textAlign = 2;
    public static final int SaundProgressBar_textColorAund = 3;
    public static final int SaundProgressBar_textSizeAund = 4;
    public static final int SaundProgressBar_textStyle = 5;

    /* sideBarLayout */
    public static final int SideBarLayout_is_auto_play = 0;
    public static final int SideBarLayout_scroll_time = 1;
    public static final int SideBarLayout_sidebarSelectTextColor = 2;
    public static final int SideBarLayout_sidebarSelectTextSize = 3;
    public static final int SideBarLayout_sidebarUnSelectTextColor = 4;
    public static final int SideBarLayout_sidebarUnSelectTextSize = 5;
    public static final int SideBarLayout_sidebarWordBackground = 6;
    public static final int SideBarLayout_sidebarWordTextColor = 7;
    public static final int SideBarLayout_sidebarWordTextSize = 8;

    /* androidWheelView */
    public static final int androidWheelView_awv_centerTextColor = 0;
    public static final int androidWheelView_awv_dividerTextColor = 1;
    public static final int androidWheelView_awv_initialPosition = 2;
    public static final int androidWheelView_awv_isLoop = 3;
    public static final int androidWheelView_awv_itemsVisibleCount = 4;
    public static final int androidWheelView_awv_lineSpace = 5;
    public static final int androidWheelView_awv_outerTextColor = 6;
    public static final int androidWheelView_awv_scaleX = 7;
    /**
     * awv_textsize, at 8, closes the group; the lower-case s is the attribute's own spelling as
     * used in androidWheelViewAttrIds.
     */
    public static final int androidWheelView_awv_textsize = 8;

    /**
     * Holds fourteen attribute ids for the arc view at positions 0 to 13, matching the ArcView_
     * constants. textColor and textSize here come from this package's R.attr, not from
     * android.R.attr.
     */
    public static final int[] arcViewAttrIds = {
            R.attr.arcCapModel,
            R.attr.arcCircleStyle,
            R.attr.arcWidth,
            R.attr.behindArcWidth,
            R.attr.behindColor,
            R.attr.circleArcWidth,
            R.attr.circleColor,
            R.attr.circleRadius,
            R.attr.frontArcWidth,
            R.attr.frontColor,
            R.attr.progressArc,
            R.attr.startAngle,
            R.attr.textColor,
            R.attr.textSize
    };

    /**
     * Holds eight ids matching BodyComponentView_ 0 to 7. For example, bodyComponentViewAttrIds[3]
     * is bcvColor, read through BodyComponentView_bcvColor = 3.
     */
    public static final int[] bodyComponentViewAttrIds = {
            R.attr.assessLevel,
            R.attr.bcUnit,
            R.attr.bcValue,
            R.attr.bcvColor,
            R.attr.componentDrawable,
            R.attr.componentName,
            R.attr.proportion,
            R.attr.viewType
    };

    /**
     * Two ids: border_color at 0 and border_width at 1, in step with the CircleImageView_
     * constants.
     */
    public static final int[] circleImageViewAttrIds = {
            R.attr.border_color,
            R.attr.border_width
    };

    /**
     * Holds eleven ids for the circular progress bar at positions 0 to 10. backgroundColor sits at
     * 0 here while CircleImageView_border_color is also 0. That causes no clash, because each
     * constant is read only against its own array.
     */
    public static final int[] circleProgressBarAttrIds = {
            R.attr.backgroundColor,
            R.attr.backgroundWidth,
            R.attr.cpbTextSize,
            R.attr.maxValue,
            R.attr.prefix,
            R.attr.progressColor,
            R.attr.progressText,
            R.attr.progressTextColor,
            R.attr.roundedCorners,
            R.attr.strokeWidthDimension,
            R.attr.suffix
    };

    /**
     * Holds thirteen ids at 0 to 12, with textRightColor last at 12. Adding an entry before it
     * means CommonItemView_textRightColor and the array length must change together.
     */
    public static final int[] commonItemViewAttrIds = {
            R.attr.arrow,
            R.attr.dividerColor,
            R.attr.dividerHeight,
            R.attr.dividerPaddingLeft,
            R.attr.dividerPaddingRight,
            R.attr.hasArrow,
            R.attr.hasBottomLine,
            R.attr.hasSwitchButton,
            R.attr.icon,
            R.attr.isChecked,
            R.attr.label,
            R.attr.labelColor,
            R.attr.textRightColor
    };

    /**
     * A single id, so ConcentricCirclesView_baseCircleColor = 0 is the only index that reaches it.
     */
    public static final int[] concentricCirclesViewAttrIds = {
            R.attr.baseCircleColor
    };

    /**
     * Four ids in the order of the Countdown321View_ constants: the three countDownImg entries at
     * 0, 1 and 2, then skipContent at 3.
     */
    public static final int[] countdown321ViewAttrIds = {
            R.attr.countDownImg1,
            R.attr.countDownImg2,
            R.attr.countDownImg3,
            R.attr.skipContent
    };

    /**
     * Six ids at 0 to 5 covering border, focus size, mask colour and style, each at the position
     * its CropImageView_ constant gives.
     */
    public static final int[] cropImageViewAttrIds = {
            R.attr.cropBorderColor,
            R.attr.cropBorderWidth,
            R.attr.cropFocusHeight,
            R.attr.cropFocusWidth,
            R.attr.cropMaskColor,
            R.attr.cropStyle
    };

    /**
     * Holds nine ids at 0 to 8. text at 7 and text_size at 8 are separate attributes, so
     * EZLedView_text and EZLedView_text_size must stay paired with their own entries.
     */
    public static final int[] ezLedViewAttrIds = {
            R.attr.content_type,
            R.attr.image,
            R.attr.led_color,
            R.attr.led_drawable,
            R.attr.led_radius,
            R.attr.led_space,
            R.attr.led_type,
            R.attr.text,
            R.attr.text_size
    };

    /**
     * Two ids: themeColor at 0 and valueUnit at 1. valueUnit also sits at index 0 of
     * SportInfoView, so one attribute definition feeds both arrays at different positions.
     */
    public static final int[] heartManualMeasurementViewAttrIds = {
            R.attr.themeColor,
            R.attr.valueUnit
    };

    /**
     * Two ids: centerDrawable at 0 and viewColor at 1. viewColor is also index 1 of SportInfoView,
     * so the same attribute is read at the same position in both.
     */
    public static final int[] longClickProgressViewAttrIds = {
            R.attr.centerDrawable,
            R.attr.viewColor
    };

    /**
     * Holds the largest group, 46 ids at positions 0 to 45. Every constant is a fixed number.
     * Inserting an attribute alphabetically, say between rsb_max at 15 and rsb_min at 16, shifts
     * every later entry and requires each later RangeSeekBar_ constant to be raised by one.
     */
    public static final int[] rangeSeekBarAttrIds = {
            R.attr.rsb_gravity,
            R.attr.rsb_indicator_arrow_size,
            R.attr.rsb_indicator_background_color,
            R.attr.rsb_indicator_drawable,
            R.attr.rsb_indicator_height,
            R.attr.rsb_indicator_margin,
            R.attr.rsb_indicator_padding_bottom,
            R.attr.rsb_indicator_padding_left,
            R.attr.rsb_indicator_padding_right,
            R.attr.rsb_indicator_padding_top,
            R.attr.rsb_indicator_radius,
            R.attr.rsb_indicator_show_mode,
            R.attr.rsb_indicator_text_color,
            R.attr.rsb_indicator_text_size,
            R.attr.rsb_indicator_width,
            R.attr.rsb_max,
            R.attr.rsb_min,
            R.attr.rsb_min_interval,
            R.attr.rsb_mode,
            R.attr.rsb_progress_color,
            R.attr.rsb_progress_default_color,
            R.attr.rsb_progress_drawable,
            R.attr.rsb_progress_drawable_default,
            R.attr.rsb_progress_height,
            R.attr.rsb_progress_radius,
            R.attr.rsb_step_auto_bonding,
            R.attr.rsb_step_color,
            R.attr.rsb_step_drawable,
            R.attr.rsb_step_height,
            R.attr.rsb_step_radius,
            R.attr.rsb_step_width,
            R.attr.rsb_steps,
            R.attr.rsb_thumb_drawable,
            R.attr.rsb_thumb_height,
            R.attr.rsb_thumb_inactivated_drawable,
            R.attr.rsb_thumb_scale_ratio,
            R.attr.rsb_thumb_width,
            R.attr.rsb_tick_mark_gravity,
            R.attr.rsb_tick_mark_in_range_text_color,
            R.attr.rsb_tick_mark_layout_gravity,
            R.attr.rsb_tick_mark_mode,
            R.attr.rsb_tick_mark_number,
            R.attr.rsb_tick_mark_text_array,
            R.attr.rsb_tick_mark_text_color,
            R.attr.rsb_tick_mark_text_margin,
            R.attr.rsb_tick_mark_text_size
    };

    /**
     * Holds eighteen ids at 0 to 17. The four colours sit at 1 to 4 and the four ranges at 9 to
     * 12, so RingIndicatorView_colorN equals N and RingIndicatorView_rangeN equals N + 8.
     */
    public static final int[] ringIndicatorViewAttrIds = {
            R.attr.animDuration,
            R.attr.color1,
            R.attr.color2,
            R.attr.color3,
            R.attr.color4,
            R.attr.currentValue,
            R.attr.indicatorColor,
            R.attr.indicatorSize,
            R.attr.maxRingValue,
            R.attr.range1,
            R.attr.range2,
            R.attr.range3,
            R.attr.range4,
            R.attr.ringTextColor,
            R.attr.ringTextSize,
            R.attr.ringWidth,
            R.attr.startRingAngle,
            R.attr.sweepAngle
    };
    /**
     * A single id, read through RotateTextView_degree = 0.
     */
    public static final int[] rotateTextViewAttrIds = {
            R.attr.degree
    };

    /**
     * Holds six ids at 0 to 5. textColorAund at 3 and textSizeAund at 4 are attributes of their
     * own, distinct from the textColor and textSize in arcViewAttrIds.
     */
    public static final int[] saundProgressBarAttrIds = {
            R.attr.offset,
            R.attr.progressIndicator,
            R.attr.textAlign,
            R.attr.textColorAund,
            R.attr.textSizeAund,
            R.attr.textStyle
    };

    /**
     * Holds nine ids at 0 to 8, in the order of the SideBarLayout_ constants. The selected and
     * unselected text pairs sit at 2 to 5 and the word styling at 6 to 8.
     */
    public static final int[] sideBarLayoutAttrIds = {
            R.attr.is_auto_play,
            R.attr.scroll_time,
            R.attr.sidebarSelectTextColor,
            R.attr.sidebarSelectTextSize,
            R.attr.sidebarUnSelectTextColor,
            R.attr.sidebarUnSelectTextSize,
            R.attr.sidebarWordBackground,
            R.attr.sidebarWordTextColor,
            R.attr.sidebarWordTextSize
    };

    /**
     * Holds nine ids at 0 to 8, read through the androidWheelView_ constants, whose lower-case
     * prefix matches this field.
     */
    public static final int[] androidWheelViewAttrIds = {
            R.attr.awv_centerTextColor,
            R.attr.awv_dividerTextColor,
            R.attr.awv_initialPosition,
            R.attr.awv_isLoop,
            R.attr.awv_itemsVisibleCount,
            R.attr.awv_lineSpace,
            R.attr.awv_outerTextColor,
            R.attr.awv_scaleX,
            R.attr.awv_textsize
    };

    /** SportInfoView reads index 0 as its unit and 1 as its colour. */
    public static final int[] SportInfoView = {R.attr.valueUnit, R.attr.viewColor};
}
