/*
 * Connects an analysis-report activity to its inflated layout. The constructor looks up each
 * required view by id, stores most of them in the activity's fields, and attaches click listeners
 * to the two date arrows and the calendar button. It then reads colors and strings from the root
 * view's context into the activity. `unbind` reverses this: it clears the activity's view fields,
 * detaches the three listeners and finally calls the base class. The instance is used once,
 * because a second `unbind` throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/**
 * Besides the target activity, it keeps the three clickable views, because `unbind` needs them to
 * detach their listeners and the activity has no field for the calendar view.
 */
public class AnalysisRepoActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Set to null by `unbind`, which also uses it as the marker that bindings were already
	 * cleared.
	 */
	public AnalysisRepoActivity activity;
	public View rightArrowView;
	public View leftArrowView;
	public View calendarView;

	/**
	 * `source` is the root view searched for every id. The quoted description passed to each
	 * lookup is the text used when the id is missing or the view has the wrong type.
	 */
	public AnalysisRepoActivity_ViewBinding(final AnalysisRepoActivity activity, View source) {
		super(activity, source);
		this.activity = activity;
		// The right arrow is bound twice, as the activity's image field and as a click target, so
		// its description names both the field and the method.
		View rightArrow = Utils.findRequiredView(source, R.id.analysis_date_right,
				"field 'mDayRightImg' and method 'onClickRight'");
		activity.mDayRightImg =
				Utils.castView(rightArrow, R.id.analysis_date_right, "field 'mDayRightImg'", ImageView.class);
		rightArrowView = rightArrow;
		// The listener is given the activity, so the click handler works on the same instance
		// whose fields were filled here.
		rightArrow.setOnClickListener(new AnalysisRepoRightClickListener(activity));

		View leftArrow = Utils.findRequiredView(source, R.id.analysis_date_left,
				"field 'mDayLeftImg' and method 'onClickLeft'");
		activity.mDayLeftImg = Utils.castView(leftArrow, R.id.analysis_date_left, "field 'mDayLeftImg'",
				ImageView.class);
		leftArrowView = leftArrow;
		leftArrow.setOnClickListener(new AnalysisRepoLeftClickListener(activity));

		// Views with no click handler are found and cast in one call, because no separate `View`
		// reference is needed for `unbind`.
		activity.mDateTv = Utils.findRequiredViewAsType(source, R.id.analysis_date, "field 'mDateTv'",
				TextView.class);

		activity.mBreathBreakTime = Utils.findRequiredViewAsType(source, R.id.breathbreak_time,
				"field 'mBreathBreakTime'", TextView.class);
		activity.mBreathBreakTimeCount = Utils.findRequiredViewAsType(source, R.id.breathbreak_time_count,
				"field 'mBreathBreakTimeCount'", TextView.class);
		activity.mAveSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_ave_spo2h, "field 'mAveSpo2h'",
				TextView.class);
		activity.mAveBeath = Utils.findRequiredViewAsType(source, R.id.analysis_ave_beath, "field 'mAveBeath'",
				TextView.class);
		activity.mAveLpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_ave_lowspo2h, "field 'mAveLpo2h'",
				TextView.class);
		activity.mAveHeart = Utils.findRequiredViewAsType(source, R.id.analysis_ave_heart, "field 'mAveHeart'",
				TextView.class);
		activity.mAvelpSleep = Utils.findRequiredViewAsType(source, R.id.analysis_ave_sleep, "field 'mAvelpSleep'",
				TextView.class);
		activity.mAvelpRatev = Utils.findRequiredViewAsType(source, R.id.analysis_ave_ratev, "field 'mAvelpRatev'",
				TextView.class);
		activity.mItemBeath = Utils.findRequiredViewAsType(source, R.id.analysis_repo_item_beath,
				"field 'mItemBeath'", TextView.class);
		activity.mItemSleep = Utils.findRequiredViewAsType(source, R.id.analysis_repo_item_sleep,
				"field 'mItemSleep'", TextView.class);
		activity.mHighSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_high_spo2h, "field 'mHighSpo2h'",
				TextView.class);
		activity.mHighBeath = Utils.findRequiredViewAsType(source, R.id.analysis_high_beath, "field 'mHighBeath'",
				TextView.class);
		activity.mHighLpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_high_lowspo2h, "field 'mHighLpo2h'",
				TextView.class);
		activity.mHighHeart = Utils.findRequiredViewAsType(source, R.id.analysis_high_heart, "field 'mHighHeart'",
				TextView.class);
		activity.mHighlpSleep = Utils.findRequiredViewAsType(source, R.id.analysis_high_sleep,
				"field 'mHighlpSleep'", TextView.class);
		activity.mHighRatev = Utils.findRequiredViewAsType(source, R.id.analysis_high_ratev, "field 'mHighRatev'",
				TextView.class);

		// The calendar button is kept only here, for its listener, and is never written to a field
		// of the activity.
		View calendar = Utils.findRequiredView(source, R.id.analy_top_clendar, "method 'clendar'");
		calendarView = calendar;
		calendar.setOnClickListener(new AnalysisRepoCalendarClickListener(activity));

		// The colors and strings come from the source view's context, so they follow that view's
		// resources and theme.
		Context context = source.getContext();
		Resources resources = context.getResources();
		activity.colorRed =
				ContextCompat.getColor(context, R.color.analysis_breath_arrowColor);
		activity.colorWhite =
				ContextCompat.getColor(context, R.color.white);
		activity.mStrHeadTitle =
				resources.getString(R.string.analysis_repo_title);
		activity.timeMin =
				resources.getString(R.string.analysis_time_min);
		activity.stateCalm =
				resources.getString(R.string.alalysis_state_calm);
		activity.stateMulSport =
				resources.getString(R.string.alalysis_state_mulsport);
		activity.stateMulMulSport =
				resources.getString(R.string.alalysis_state_mulmulsport);
	}

	@Override
	public final void unbind() {
		// The target is copied to a local before the field is nulled, so its view fields can still
		// be cleared afterwards.
		AnalysisRepoActivity target = activity;
		// A repeated `unbind` fails at this point instead of dereferencing null views later.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		activity = null;

		target.mDayRightImg = null;
		target.mDayLeftImg = null;
		target.mDateTv = null;
		target.mBreathBreakTime = null;
		target.mBreathBreakTimeCount = null;
		target.mAveSpo2h = null;
		target.mAveBeath = null;
		target.mAveLpo2h = null;
		target.mAveHeart = null;
		target.mAvelpSleep = null;
		target.mAvelpRatev = null;
		target.mItemBeath = null;
		target.mItemSleep = null;
		target.mHighSpo2h = null;
		target.mHighBeath = null;
		target.mHighLpo2h = null;
		target.mHighHeart = null;
		target.mHighlpSleep = null;
		target.mHighRatev = null;

		// The listeners are removed before the references are dropped, so the views no longer hold
		// listener objects that point to the activity.
		rightArrowView.setOnClickListener(null);
		rightArrowView = null;
		leftArrowView.setOnClickListener(null);
		leftArrowView = null;
		calendarView.setOnClickListener(null);
		calendarView = null;

		// The base bindings are released last, after this class's own fields.
		super.unbind();
	}
}
