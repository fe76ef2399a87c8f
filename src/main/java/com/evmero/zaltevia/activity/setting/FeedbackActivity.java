/*
 * Screen where a user writes feedback, attaches up to five pictures and posts them. Typed text and
 * contact are length-capped and counted, pictures are held in image1–image5 and mirrored in five
 * ImageViews, and selectedImageIndex tells the shared handlers which slot was last tapped. Tapping
 * an empty slot opens the system image picker, tapping a filled one opens a popup whose click
 * calls onClick to drop that picture and pack the rest to the front. Posting turns the text,
 * device and user details and every held picture into one JSON object and sends it, closing the
 * screen only on a successful response.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ShowPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 反馈activity
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "FeedbackActivity";
    /**
     * Self-reference used as the Context for inflating, toasts and helper lookups, and as the
     * popup owner.
     */
    public final FeedbackActivity activity = this;
    @BindView(R.id.feedback_content)
    EditText mFeedbackContent;
    @BindView(R.id.feedback_contact)
    EditText mFeedbackContact;
    @BindString(R.string.setting_fragment_feedback)
    String mStrHeadTitle;

    @BindView(R.id.feedback_img1)
    ImageView feedbackImg1;
    @BindView(R.id.feedback_img2)
    ImageView feedbackImg2;
    @BindView(R.id.feedback_img3)
    ImageView feedbackImg3;
    @BindView(R.id.feedback_img4)
    ImageView feedbackImg4;
    @BindView(R.id.feedback_img5)
    ImageView feedbackImg5;

    @BindView(R.id.feedback_imglayout)
    LinearLayout feedbackImglayout;
    @BindView(R.id.feedback_img_count)
    TextView feedbackImgCount;
    @BindView(R.id.feedback_content_count)
    TextView feedbackContentCount;

    @BindView(R.id.feedback_progress)
    ProgressBar progressBar;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.command_network_err_conectoutime)
    String mNetworkOvertimeErr;
    @BindString(R.string.feedback_success)
    String mFeedbackSuccess;
    @BindString(R.string.feedback_content_notnull)
    String mFeedbackContentNotnull;

    /**
     * Created anew on each tap on a filled slot; onClick dismisses it when it is still showing.
     */
    public ShowPicPopupWindow picPopup;
    /**
     * Picture held for each slot 1–5, null when empty; onClick keeps them packed so filled slots
     * come first.
     */
    public Bitmap image1, image2, image3, image4, image5;
    /**
     * 1–5 for the slot last tapped in addImgClick, 0 before any tap; onClick uses it to pick which
     * picture to drop.
     */
    public int selectedImageIndex = 0;//选择的图片位置
    /**
     * Inflated content view, kept as the anchor the picture popup is shown against.
     */
    public View rootView;

    @Override
    public final View initVew() {
        // Inflated with a null root, so the layout's top-level layout_ attributes are not applied
        // by this call.
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_feedback, null);
        return rootView;
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        // The activity itself watches the content field to refresh the character counter.
        mFeedbackContent.addTextChangedListener(this);
        // 200 matches the "/200" counter text, so the counter can't pass its limit; the contact
        // field is capped at 20.
        mFeedbackContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mFeedbackContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Keeps scroll gestures inside the content field instead of letting the parent take them.
        mFeedbackContent.setOnTouchListener(new ContentTouchListener());
    }
    /**
     * Click handler handed to the picture popup: drops the picture in the selected slot, then
     * rebuilds the five slots so pictures are packed to the front. Example: with slots 1–3 filled
     * and slot 2 selected, image2 is cleared, showImgs becomes [image1, old image3], the counter
     * reads "2/5", slot 1 shows image1, slot 2 shows the old image3, slot 3 shows the add icon,
     * and slots 4–5 are hidden. The clicked view is not inspected.
     */
    @Override
    public void onClick(View v) {
        // Index 0 (no slot tapped yet) matches no case, so nothing is removed.
        switch (selectedImageIndex) {
            case 1:
                image1 = null;
                break;
            case 2:
                image2 = null;
                break;
            case 3:
                image3 = null;
                break;
            case 4:
                image4 = null;
                break;
            case 5:
                image5 = null;
                break;
        }

        // Collect the remaining pictures in slot order, skipping empty ones, so gaps close up.
        List<Bitmap> showImgs = new ArrayList<Bitmap>();
        List<ImageView> showImageView = new ArrayList<ImageView>();

        showImageView.add(feedbackImg1);
        showImageView.add(feedbackImg2);
        showImageView.add(feedbackImg3);
        showImageView.add(feedbackImg4);
        showImageView.add(feedbackImg5);
        if (image1 != null)
            showImgs.add(image1);
        if (image2 != null)
            showImgs.add(image2);
        if (image3 != null)
            showImgs.add(image3);
        if (image4 != null)
            showImgs.add(image4);
        if (image5 != null)
            showImgs.add(image5);
        //显示图片个数
        feedbackImgCount.setText(showImgs.size() + "/5");
        //显示图片布局
        if (showImgs.size() >= 3)
            feedbackImglayout.setVisibility(View.VISIBLE);
        else
            feedbackImglayout.setVisibility(View.GONE);

        // Clear every slot before reassigning from showImgs, which leaves only the first
        // showImgs.size() slots filled.
        image1 = null;
        image2 = null;
        image3 = null;
        image4 = null;
        image5 = null;

        // Reset all views to the add icon and hide every slot except the first.
        for (int i = 0; i < showImageView.size(); i++) {
            showImageView.get(i).setImageResource(R.drawable.feedback_add);
            if (i != 0)
                showImageView.get(i).setVisibility(View.GONE);
        }

        // Refill slot i from the packed list, both on screen and in the matching imageN field.
        for (int i = 0; i < showImgs.size(); i++) {
            showImageView.get(i).setVisibility(View.VISIBLE);
            showImageView.get(i).setImageBitmap(showImgs.get(i));
            switch (i) {
                case 0:
                    image1 = showImgs.get(i);
                    break;
                case 1:
                    image2 = showImgs.get(i);
                    break;
                case 2:
                    image3 = showImgs.get(i);
                    break;
                case 3:
                    image4 = showImgs.get(i);
                    break;
                case 4:
                    image5 = showImgs.get(i);
                    break;
            }
        }
        // The slot just after the last picture is shown with the add icon as the next place to add
        // one; with no pictures this is slot 1.
        showImageView.get(showImgs.size()).setVisibility(View.VISIBLE);
        showImageView.get(showImgs.size()).setImageResource(R.drawable.feedback_add);

        // Closes the popup that led to the removal, if it is still open.
        if (picPopup.isShowing())
            picPopup.dismiss();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 输入内容时显示可输入内容
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so 57 characters show "57/200".
        feedbackContentCount.setText(s.length() + "/200");
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    // 打开系统相册
    @OnClick({R.id.feedback_img1, R.id.feedback_img2, R.id.feedback_img3, R.id.feedback_img4, R.id.feedback_img5})
    public void addImgClick(View view) {
        // Record which slot was tapped; an id outside the five leaves the previous index in place.
        switch (view.getId()) {
            case R.id.feedback_img1:
                selectedImageIndex = 1;
                break;
            case R.id.feedback_img2:
                selectedImageIndex = 2;
                break;
            case R.id.feedback_img3:
                selectedImageIndex = 3;
                break;
            case R.id.feedback_img4:
                selectedImageIndex = 4;
                break;
            case R.id.feedback_img5:
                selectedImageIndex = 5;
                break;
        }
        // Look up the picture already held in that slot, null when empty.
        Bitmap img = null;
        switch (selectedImageIndex) {
            case 1:
                img = image1;
                break;
            case 2:
                img = image2;
                break;
            case 3:
                img = image3;
                break;
            case 4:
                img = image4;
                break;
            case 5:
                img = image5;
                break;
        }
        // Empty slot: ask the system gallery for an image from external storage, with request code
        // 0.
        if (img == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 0);
        } else {
            // Filled slot: show the picture in a popup at the bottom centre, with this activity as
            // its click handler so onClick can remove it.
            picPopup = new ShowPicPopupWindow(activity, img, this);
            picPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Validates, builds and sends the feedback JSON; the progress bar stays visible until the
     * subscriber gets a response or an error.
     */
    @OnClick(R.id.feedback_post)
    public void postFeedback() {
        Logger.t(TAG).d("postFeedback");
        String mContent = mFeedbackContent.getText().toString().trim();
        String mContact = mFeedbackContact.getText().toString().trim();
        // Content is trimmed first, so whitespace-only input is rejected here before the progress
        // bar shows; an empty contact is still sent.
        if (TextUtils.isEmpty(mContent)) {
            Toast.makeText(activity, mFeedbackContentNotnull, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        JsonObject json = new JsonObject();
        json.addProperty("Content", mContent);
        json.addProperty("Mobile", mContact);
        json.addProperty("AppVer", (BaseUtil.getAppVersion(activity)));
        json.addProperty("MobilePhoneType", android.os.Build.MODEL);
        // Release and API level joined by an underscore, for example release "11" on API 30 gives
        // "11_30".
        json.addProperty("SysVersion", android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK_INT);
        // The value from BleInfoUtil.getDeviceNumber is sent under the Product key.
        String clockMac = BleInfoUtil.getDeviceNumber(activity);
        json.addProperty("QuestionType", "\u8fd0\u52a8\u7c7bAPP");

        // Stored string under "info_oadverison", or "00.01.01" when SpUtil has none; sent as
        // ProductVer.
        String oadVer = SpUtil.getString(activity, "info_oadverison", "00.01.01");
        json.addProperty("Product", clockMac);
        json.addProperty("ProductVer", oadVer);
        UserBean user = SqlHelperUtil.getUserbean(activity);
        // UserName is left out entirely when no user record is found.
        if (user != null) {
            json.addProperty("UserName", user.getAccount());
        }

        JsonArray array = new JsonArray();
        // Pictures go in slot order; if one fails to encode, the rest are skipped but the request
        // is still sent with those already added.
        try {
            if (image1 != null)
                array.add(toIconJson(image1));
            if (image2 != null)
                array.add(toIconJson(image2));
            if (image3 != null)
                array.add(toIconJson(image3));
            if (image4 != null)
                array.add(toIconJson(image4));
            if (image5 != null)
                array.add(toIconJson(image5));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Icons is always present, as an empty array when no pictures are held.
        json.add("Icons", array);

        // 请求网络上传数据
        Subscriber subscriber = new Subscriber() {
            @Override
            public final void onCompleted() {
                // Releases the subscription once the stream ends.
                unsubscribe();
                Logger.t(TAG).d("onCompleted");
            }

            @Override
            public final void onError(Throwable arg0) {
                // Any failure shows the timeout message, whatever its cause, and hides the
                // progress bar so the user can retry.
                Toast.makeText(FeedbackActivity.this, mNetworkOvertimeErr, Toast.LENGTH_SHORT).show();
                Logger.t(TAG).d("onError,update icon fail");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onNext(Object o) {
                // The emitted item is cast to a Retrofit Response; isSuccessful holds for HTTP
                // codes 200–299.
                Response responseBodyResponse = (Response) o;
                progressBar.setVisibility(View.GONE);
                if (responseBodyResponse.isSuccessful()) {
                    Logger.t(TAG).d("update icon success");
                    Toast.makeText(activity, mFeedbackSuccess, Toast.LENGTH_SHORT).show();
                    // Closes the screen only after a successful post; on a failed one the form
                    // stays filled for another try.
                    finish();
                } else {
                    Logger.t(TAG).d("onNext,update icon fail");
                    Toast.makeText(activity, mNetworkErr, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // HttpUtil is fetched with the app version and sends the JSON, reporting back through the
        // subscriber above.
        HttpUtil.getInstance(BaseUtil.getAppVersion(activity)).feedback(json, subscriber);
    }

    /**
     * Encodes a picture as {"icon": base64 PNG}; PNG is lossless so the quality value 100 has no
     * effect, and Base64.DEFAULT wraps the text with line breaks.
     */
    public static JsonObject toIconJson(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String base64Str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        JsonObject imgJson = new JsonObject();
        imgJson.addProperty("icon", base64Str);
        return imgJson;

    }

}
