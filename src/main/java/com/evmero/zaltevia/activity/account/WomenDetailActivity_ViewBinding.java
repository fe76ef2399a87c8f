/*
 * Binds WomenDetailActivity's views in the style of Butter Knife. The constructor looks up each
 * required view in the inflated layout, casts it to its declared type and stores it in the
 * activity field. It also attaches the four click listeners that forward to activity methods, and
 * copies localized strings from resources. unbind reverses this: it nulls the view fields,
 * detaches the click views, then lets the base binding clean up. Construct it only after the
 * layout is inflated, and call unbind once, since a second call throws.
 */
package com.evmero.zaltevia.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/**
 * Extends the base activity binding: super(target, source) binds the base views before this class
 * runs, and super.unbind() releases them after this class is done.
 */
public class WomenDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * unbind reads this field to reach the activity's fields, then nulls it to mark the binding as
     * released.
     */
    public WomenDetailActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    public View mLayoutMenseClickView;
    public View mLayoutContraceptionClickView;
    public View headImgEditClickView;
    public View backToTodayClickView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing from source or
     * has the wrong type; the quoted text names the field or method in that error.
     */
    public WomenDetailActivity_ViewBinding(WomenDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup uses an R.id inside source, so an id renamed in the layout XML must be
        // renamed here too, or binding fails at runtime.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.womendetail_viewpager, "field 'mViewpager'", ViewPager.class);
        target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mensestart, "field 'mLayoutStart'", LinearLayout.class);
        target.mLayoutEnd = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mensesend, "field 'mLayoutEnd'", LinearLayout.class);
        target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_notify, "field 'mLayoutNotify'", LinearLayout.class);
        // This local is reused for each view that needs both a field and a listener:
        // findRequiredView fetches it, castView types it for the field, and the same object gets
        // the click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.womendetail_layout_laster_mense, "field 'mLayoutMense' and method 'showMensseLasterChange'");
        target.mLayoutMense = Utils.castView(view, R.id.womendetail_layout_laster_mense, "field 'mLayoutMense'", LinearLayout.class);
        mLayoutMenseClickView = view;
        // The debouncing base drops rapid repeat clicks, so a double tap triggers
        // showMensseLasterChange only once.
        view.setOnClickListener(new MensLasterClickListener(target));
        target.mLayoutHaveSex = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_havesex, "field 'mLayoutHaveSex'", LinearLayout.class);
        target.mLayoutFlowPain = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mense_flowAndpain, "field 'mLayoutFlowPain'", LinearLayout.class);
        target.mLayoutPreCheckup = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_prenatalcheckup, "field 'mLayoutPreCheckup'", LinearLayout.class);
        target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_note, "field 'mLayoutNote'", LinearLayout.class);
        // The four toggles are looked up independently, so their order here has no effect.
        target.mToggleHaveSex = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_havesex, "field 'mToggleHaveSex'", ToggleButton.class);
        target.mToggleHaveEnd = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_end, "field 'mToggleHaveEnd'", ToggleButton.class);
        target.mToggleNotify = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_notify, "field 'mToggleNotify'", ToggleButton.class);
        target.mToggleHaveStart = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_start, "field 'mToggleHaveStart'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.womendetail_layout_contraception, "field 'mLayoutContraception' and method 'onContraception'");
        target.mLayoutContraception = Utils.castView(view, R.id.womendetail_layout_contraception, "field 'mLayoutContraception'", LinearLayout.class);
        mLayoutContraceptionClickView = view;
        // Same pattern as the last-mense row: the field and the click target are the same view.
        view.setOnClickListener(new ContraceptionClickListener(target));
        target.mContraceptionWayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_contraception_tv, "field 'mContraceptionWayTv'", TextView.class);
        target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_none, "field 'mLayoutNone'", LinearLayout.class);
        target.mLayoutNoneTv = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_none_status, "field 'mLayoutNoneTv'", TextView.class);
        target.mWomenDetailDayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_day, "field 'mWomenDetailDayTv'", TextView.class);
        target.mWomenDetailStatusDayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_status, "field 'mWomenDetailStatusDayTv'", TextView.class);
        target.mRatingBarFlow = Utils.findRequiredViewAsType(source, R.id.womendetail_ratingbar_flow, "field 'mRatingBarFlow'", RatingBar.class);
        target.mRatingBarPaint = Utils.findRequiredViewAsType(source, R.id.womendetail_ratingbar_pain, "field 'mRatingBarPaint'", RatingBar.class);
        target.mLayoutTip = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_tip, "field 'mLayoutTip'", LinearLayout.class);
        target.detailBaseHead = Utils.findRequiredViewAsType(source, R.id.women_detail_head, "field 'detailBaseHead'", RelativeLayout.class);
        target.womenBaseHeadTv = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_tv_center, "field 'womenBaseHeadTv'", TextView.class);
        target.womenBaseImgLeft = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_img_left, "field 'womenBaseImgLeft'", ImageView.class);
        target.womenBaseImgRight = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_img_right, "field 'womenBaseImgRight'", ImageView.class);
        target.womenHeadLayout = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_layout, "field 'womenHeadLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.women_deatil_head_img_edit, "field 'headImgEditImg' and method 'settingWomenDetail'");
        target.headImgEditImg = Utils.castView(view, R.id.women_deatil_head_img_edit, "field 'headImgEditImg'", ImageView.class);
        headImgEditClickView = view;
        // The header edit icon is both an activity field and the click target for
        // settingWomenDetail.
        view.setOnClickListener(new HeadImgEditClickListener(target));
        target.womenSettinglasterTv = Utils.findRequiredViewAsType(source, R.id.women_detail_setting_laster_mense, "field 'womenSettinglasterTv'", TextView.class);
        // This view gets only a click listener and no activity field, so there is no castView step
        // and the description names only the method.
        view = Utils.findRequiredView(source, R.id.womendetail_layout_none_backtotoday, "method 'updateCalendarToday'");
        backToTodayClickView = view;
        view.setOnClickListener(new BackToTodayClickListener(target));

        // Strings come from the context of source when the binding is built, so they follow that
        // context's locale; a later locale change needs a new binding to refresh them.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_women_detail);
        target.mDay = res.getString(R.string.womendetail_stauts_day);
        target.mChildBirthday = res.getString(R.string.womendetail_stauts_childbirth);
        target.mPreingStatus = res.getString(R.string.womendetail_preing_stauts);
        target.mStatusMense = res.getString(R.string.womendetail_preing_stauts_mense);
        target.mStatusNextMense = res.getString(R.string.womendetail_preing_stauts_nextmense);
        target.mStatusNextMenseStr = res.getString(R.string.womendetail_preing_stauts_nextmensestr);
        target.mStatusOvalue = res.getString(R.string.womendetail_preing_stauts_ovalue);
        target.mPrereadyTip = res.getString(R.string.womendetail_stauts_preready_tip);
        target.mStrExceptionMenseDay = res.getString(R.string.womendetail_exception);
        target.mSericutyDay = res.getString(R.string.womendetail_sericuty);
        target.mbabyBirthday = res.getString(R.string.womendetail_babybirthday);
        // multialarm_7 is assigned to Sunday and multialarm_1 to 6 to Monday through Saturday, so
        // these resources are numbered with Monday first.
        target.mWeekSundayAll = res.getString(R.string.multialarm_7);
        target.mWeekMondayAll = res.getString(R.string.multialarm_1);
        target.mWeekTuesdayAll = res.getString(R.string.multialarm_2);
        target.mWeekWendesdayAll = res.getString(R.string.multialarm_3);
        target.mWeekThursdayAll = res.getString(R.string.multialarm_4);
        target.mWeekFridayAll = res.getString(R.string.multialarm_5);
        target.mWeekSaturdayAll = res.getString(R.string.multialarm_6);
        // The short calendar weekday names are assigned out of weekday order, but each field pairs
        // with the resource of the same day.
        target.mWeekSunday = res.getString(R.string.calendar_week_sunday);
        target.mWeekMonday = res.getString(R.string.calendar_week_monday);
        target.mWeekThursday = res.getString(R.string.calendar_week_thursday);
        target.mWeekWendesday = res.getString(R.string.calendar_week_wendesday);
        target.mWeekTuesday = res.getString(R.string.calendar_week_tuesday);
        target.mWeekFriday = res.getString(R.string.calendar_week_friday);
        target.mWeekSaturday = res.getString(R.string.calendar_week_saturday);
        target.mMenseStatusSecurity = res.getString(R.string.womendetail_stauts_security);
        target.mMenseStatusMenstrual = res.getString(R.string.womendetail_stauts_menstrual);
        target.mMenseStatusOvulation = res.getString(R.string.womendetail_stauts_ovulation);
        target.mMenseStatusOvulationDDay = res.getString(R.string.womendetail_stauts_ovulation_day);
        target.mStrContraceWayNone = res.getString(R.string.womendetail_detail_none);
        target.mStrContraceWayComdom = res.getString(R.string.womendetail_detail_comdom);
        target.mStrContraceWayMedic = res.getString(R.string.womendetail_detail_medicine);
        target.mStrContraceWayNature = res.getString(R.string.womendetail_detail_nature);
        // Five pain labels and five flow labels, one for each level from 1 to 5.
        target.mLevelPiant1 = res.getString(R.string.womendtail_level_paint_1);
        target.mLevelPiant2 = res.getString(R.string.womendtail_level_paint_2);
        target.mLevelPiant3 = res.getString(R.string.womendtail_level_paint_3);
        target.mLevelPiant4 = res.getString(R.string.womendtail_level_paint_4);
        target.mLevelPiant5 = res.getString(R.string.womendtail_level_paint_5);
        target.mLevelFlow1 = res.getString(R.string.womendtail_level_flow_1);
        target.mLevelFlow2 = res.getString(R.string.womendtail_level_flow_2);
        target.mLevelFlow3 = res.getString(R.string.womendtail_level_flow_3);
        target.mLevelFlow4 = res.getString(R.string.womendtail_level_flow_4);
        target.mLevelFlow5 = res.getString(R.string.womendtail_level_flow_5);
        target.mCannotSex = res.getString(R.string.womendetail_cannotsex);
        target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
        target.mStrsexF = res.getString(R.string.profile_sex_f);
        target.mStrsexM = res.getString(R.string.profile_sex_m);
        target.mStrPasstime = res.getString(R.string.womendetail_pasttimes);
        target.mStrFurturetime = res.getString(R.string.womendetail_furture);
        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        target.mStrContent = res.getString(R.string.womendetail_dialog_content);
        target.mStringOk = res.getString(R.string.command_pop_ok);
        target.mDialogTitle = res.getString(R.string.women_menses_laster);
    }

    /**
     * Clears every view field and listener the constructor set, so the activity no longer refers
     * to those views; the string fields are left as they are.
     */
    @Override
    public final void unbind() {
        WomenDetailActivity target = this.target;
        // A second call throws here, before it would reach the already-nulled click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the binding stops pointing at the activity even though the clearing
        // below still uses the local copy.
        this.target = null;

        target.mViewpager = null;
        target.mLayoutStart = null;
        target.mLayoutEnd = null;
        target.mLayoutNotify = null;
        target.mLayoutMense = null;
        target.mLayoutHaveSex = null;
        target.mLayoutFlowPain = null;
        target.mLayoutPreCheckup = null;
        target.mLayoutNote = null;
        target.mToggleHaveSex = null;
        target.mToggleHaveEnd = null;
        target.mToggleNotify = null;
        target.mToggleHaveStart = null;
        target.mLayoutContraception = null;
        target.mContraceptionWayTv = null;
        target.mLayoutNone = null;
        target.mLayoutNoneTv = null;
        target.mWomenDetailDayTv = null;
        target.mWomenDetailStatusDayTv = null;
        target.mRatingBarFlow = null;
        target.mRatingBarPaint = null;
        target.mLayoutTip = null;
        target.detailBaseHead = null;
        target.womenBaseHeadTv = null;
        target.womenBaseImgLeft = null;
        target.womenBaseImgRight = null;
        target.womenHeadLayout = null;
        target.headImgEditImg = null;
        target.womenSettinglasterTv = null;

        // Each listener holds the activity, so it is detached before its view reference is
        // dropped; otherwise the view would keep the activity reachable.
        mLayoutMenseClickView.setOnClickListener(null);
        mLayoutMenseClickView = null;
        mLayoutContraceptionClickView.setOnClickListener(null);
        mLayoutContraceptionClickView = null;
        headImgEditClickView.setOnClickListener(null);
        headImgEditClickView = null;
        backToTodayClickView.setOnClickListener(null);
        backToTodayClickView = null;

        // The base cleanup runs last, the reverse of the constructor, where super ran first.
        super.unbind();
    }
}
