/*
 * Attaches RegisterPerInfoActivity to its inflated layout. The constructor finds the male and
 * female images and the three date wheels and stores them in the activity's fields, gives the
 * male, female and next views one relaying listener each, and loads the header title. unbind
 * clears those fields, detaches the listeners, and throws if it is called a second time.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class RegisterPerInfoActivity_ViewBinding extends BaseActivity_ViewBinding {


    public RegisterPerInfoActivity target;

    public View maleView;

    public View femaleView;

    public View nextView;


    public RegisterPerInfoActivity_ViewBinding(final RegisterPerInfoActivity target, View source) {

        // The base binding runs first, so the shared header views exist before this screen's own
        // views are bound.
        super(target, source);


        this.target = target;


        View view;

        // The male and female images are both stored as fields and made clickable; castView throws
        // if the found view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.registerinfo_img_male, "field 'maleImg' and method 'onClick'");

        target.maleImg = Utils.castView(view, R.id.registerinfo_img_male, "field 'maleImg'", ImageView.class);

        maleView = view;

        view.setOnClickListener(new InfoMaleClickListener(target));

        view = Utils.findRequiredView(source, R.id.registerinfo_img_female, "field 'femaleImg' and method 'onClick'");

        target.femaleImg = Utils.castView(view, R.id.registerinfo_img_female, "field 'femaleImg'", ImageView.class);

        femaleView = view;

        view.setOnClickListener(new InfoFemaleClickListener(target));

        target.mBornYear = Utils.findRequiredViewAsType(source, R.id.register_born_year, "field 'mBornYear'", LoopView.class);

        target.mBornMonth = Utils.findRequiredViewAsType(source, R.id.register_born_month, "field 'mBornMonth'", LoopView.class);

        target.mBornDay = Utils.findRequiredViewAsType(source, R.id.register_born_day, "field 'mBornDay'", LoopView.class);

        // Next is only clickable, so it is kept only in nextView, for unbind.
        view = Utils.findRequiredView(source, R.id.registerinfo_img_next, "method 'onClick'");

        nextView = view;

        view.setOnClickListener(new InfoNextClickListener(target));

        Context context = source.getContext();

        Resources res = context.getResources();

        // The header title is the only string this screen loads here.
        target.mStrHeadTitle = res.getString(R.string.head_title_personalsetting);

    }


    @Override

    public final void unbind() {

        RegisterPerInfoActivity target = this.target;

        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.maleImg = null;

        target.femaleImg = null;

        target.mBornYear = null;

        target.mBornMonth = null;

        target.mBornDay = null;


        // Detaching the listeners drops their references to the activity.
        maleView.setOnClickListener(null);

        maleView = null;

        femaleView.setOnClickListener(null);

        femaleView = null;

        nextView.setOnClickListener(null);

        nextView = null;


        // The base class unbinds last, after this screen's own references are cleared.
        super.unbind();

    }

}
