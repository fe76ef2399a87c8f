/*
 * Connects FeedbackActivity to its inflated views: the constructor fills the activity's view and
 * string fields from source and attaches a debounced click listener to each picture slot and the
 * post button, and unbind undoes this. unbind may run once per binding; a second call throws
 * because target is cleared on the first.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, which marks the binding as cleared.
     */
    public FeedbackActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    public View img1View;
    public View img2View;
    public View img3View;
    public View img4View;
    public View img5View;
    public View postView;


    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        // The base binding runs first so fields declared in BaseActivity are bound before this
        // screen's.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has another
        // type, naming the field in its message.
        target.mFeedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbackContent'", EditText.class);
        target.mFeedbackContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedbackContact'", EditText.class);
        // Found as a plain View, then cast for the field, since the same view also carries the
        // addImgClick listener.
        View feedback_img1 = Utils.findRequiredView(source, R.id.feedback_img1, "field 'feedbackImg1' and method 'addImgClick'");
        target.feedbackImg1 = Utils.castView(feedback_img1, R.id.feedback_img1, "field 'feedbackImg1'", ImageView.class);
        img1View = feedback_img1;
        // Each slot gets its own listener class, all of which call addImgClick; the activity tells
        // slots apart by view id.
        feedback_img1.setOnClickListener(new ImgClickListener1(target));

        View feedback_img2 = Utils.findRequiredView(source, R.id.feedback_img2, "field 'feedbackImg2' and method 'addImgClick'");
        target.feedbackImg2 = Utils.castView(feedback_img2, R.id.feedback_img2, "field 'feedbackImg2'", ImageView.class);
        img2View = feedback_img2;
        feedback_img2.setOnClickListener(new ImgClickListener2(target));

        View feedback_img3 = Utils.findRequiredView(source, R.id.feedback_img3, "field 'feedbackImg3' and method 'addImgClick'");
        target.feedbackImg3 = Utils.castView(feedback_img3, R.id.feedback_img3, "field 'feedbackImg3'", ImageView.class);
        img3View = feedback_img3;
        feedback_img3.setOnClickListener(new ImgClickListener3(target));

        View feedback_img4 = Utils.findRequiredView(source, R.id.feedback_img4, "field 'feedbackImg4' and method 'addImgClick'");
        target.feedbackImg4 = Utils.castView(feedback_img4, R.id.feedback_img4, "field 'feedbackImg4'", ImageView.class);
        img4View = feedback_img4;
        feedback_img4.setOnClickListener(new ImgClickListener4(target));

        View feedback_img5 = Utils.findRequiredView(source, R.id.feedback_img5, "field 'feedbackImg5' and method 'addImgClick'");
        target.feedbackImg5 = Utils.castView(feedback_img5, R.id.feedback_img5, "field 'feedbackImg5'", ImageView.class);
        img5View = feedback_img5;
        feedback_img5.setOnClickListener(new ImgClickListener5(target));

        target.feedbackImglayout = Utils.findRequiredViewAsType(source, R.id.feedback_imglayout, "field 'feedbackImglayout'", LinearLayout.class);
        target.feedbackImgCount = Utils.findRequiredViewAsType(source, R.id.feedback_img_count, "field 'feedbackImgCount'", TextView.class);
        target.feedbackContentCount = Utils.findRequiredViewAsType(source, R.id.feedback_content_count, "field 'feedbackContentCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.feedback_progress, "field 'progressBar'", ProgressBar.class);

        // The post button has no field on the activity, only the postFeedback listener.
        View feedback_post = Utils.findRequiredView(source, R.id.feedback_post, "method 'postFeedback'");
        postView = feedback_post;
        feedback_post.setOnClickListener(new PostClickListener(target));

        // String fields are read from the source view's resources, so they follow its current
        // configuration such as locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.setting_fragment_feedback);
        target.mNetworkErr = res.getString(R.string.command_network_err);
        target.mNetworkOvertimeErr = res.getString(R.string.command_network_err_conectoutime);
        target.mFeedbackSuccess = res.getString(R.string.feedback_success);
        target.mFeedbackContentNotnull = res.getString(R.string.feedback_content_notnull);
    }

    @Override
    public final void unbind() {
        FeedbackActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // View fields are dropped so the activity holds no references to the inflated views;
        // string fields are left as they are.
        target.mFeedbackContent = null;
        target.mFeedbackContact = null;
        target.feedbackImg1 = null;
        target.feedbackImg2 = null;
        target.feedbackImg3 = null;
        target.feedbackImg4 = null;
        target.feedbackImg5 = null;
        target.feedbackImglayout = null;
        target.feedbackImgCount = null;
        target.feedbackContentCount = null;
        target.progressBar = null;

        // Listeners are removed so the views no longer reference the activity through them.
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        img4View.setOnClickListener(null);
        img4View = null;
        img5View.setOnClickListener(null);
        img5View = null;
        postView.setOnClickListener(null);
        postView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
