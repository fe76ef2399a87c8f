/*
 * Skin-colour step of registration. The activity collects six colour swatches into a list in
 * order, so list index i matches swatch i+1. A tap on a swatch records its index and enlarges it
 * while the other swatches shrink back. The next button passes the choice to
 * RegisterPerInfoActivity as a 1-to-6 extra, or -1 when nothing was picked. The header skip button
 * sends a fixed value.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class RegisterPerSkinColorActivity extends BaseActivity {

    @BindString(R.string.register_skin_title)
    String mStrHeadTitle;
    @BindString(R.string.register_skin_mustselect)
    String mustSelectStr;
    @BindString(R.string.women_status_skip)
    String skipStr;

    @BindView(R.id.register_skin_color_1)
    ImageView skinColor1;
    @BindView(R.id.register_skin_color_2)
    ImageView skinColor2;
    @BindView(R.id.register_skin_color_3)
    ImageView skinColor3;
    @BindView(R.id.register_skin_color_4)
    ImageView skinColor4;
    @BindView(R.id.register_skin_color_5)
    ImageView skinColor5;
    @BindView(R.id.register_skin_color_6)
    ImageView skinColor6;

    /**
     * This is the same header view that skip() listens to.
     */
    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    /**
     * -1 means no swatch has been tapped yet; otherwise it holds 0 to 5 and matches the position
     * in skinViews.
     */
    public int selectedIndex = -1;
    /**
     * The swatches are held in layout order so that list position equals selectedIndex; it is
     * filled once, in initData.
     */
    public final ArrayList skinViews = new ArrayList(6);

    @Override
    public final void initData() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);

        // The order of the adds sets the index mapping that onSelectImg and onClickNext depend on.
        skinViews.add(skinColor1);
        skinViews.add(skinColor2);
        skinViews.add(skinColor3);
        skinViews.add(skinColor4);
        skinViews.add(skinColor5);
        skinViews.add(skinColor6);

        Iterator it = skinViews.iterator();
        while (it.hasNext()) {
            ImageView imgView = (ImageView) it.next();
            // Every swatch starts at the unselected size of 0.6, the same size onSelectImg gives
            // to swatches that are not chosen.
            imgView.setScaleX(0.6F);
            imgView.setScaleY(0.6F);
        }

    }

    @Override
    public final View initVew() {
        // The layout is inflated with no parent, so the layout params of its root are not resolved
        // against a container.
        return LayoutInflater.from(this).inflate(R.layout.activity_register_perskin,null);
    }

    @OnClick(R.id.registerinfo_go_profile)
    public void onClickNext() {

        // Going on without a choice is allowed; RegisterPerInfoActivity receives -1 and no log
        // line is written.
        if(selectedIndex == -1){
            Intent intent = new Intent(this, RegisterPerInfoActivity.class);
            intent.putExtra("registerinfo_person_skincolor",-1);
            startActivity(intent);
            return;
        }

        // The index is shifted to 1 to 6; for example, tapping register_skin_color_3 sets index 2
        // and sends 3.
        int skinColor = selectedIndex + 1;
        Logger.t("RegisterPerSkinColorActivity").i("skinColor=" + skinColor);
        Intent intent = new Intent(this,RegisterPerInfoActivity.class);
        intent.putExtra("registerinfo_person_skincolor", skinColor);
        startActivity(intent);
    }

    @OnClick({R.id.register_skin_color_1,R.id.register_skin_color_2,R.id.register_skin_color_3,R.id.register_skin_color_4,R.id.register_skin_color_5,R.id.register_skin_color_6})
    public void onSelectImg(View view) {

        // An id that does not match any case leaves the previous selection unchanged.
        switch (view.getId()) {
            case R.id.register_skin_color_1 :
                selectedIndex = 0;
                break;
            case R.id.register_skin_color_2 :
                selectedIndex = 1;
                break;
            case R.id.register_skin_color_3 :
                selectedIndex = 2;
                break;
            case R.id.register_skin_color_4 :
                selectedIndex = 3;
                break;
            case R.id.register_skin_color_5 :
                selectedIndex = 4;
                break;
            case R.id.register_skin_color_6 :
                selectedIndex = 5;
                break;
        }

        int index = selectedIndex;
        int i = 0;
        int j = this.skinViews.size();

        // The chosen swatch is scaled to 0.8 and every other swatch to 0.6. If selectedIndex is
        // still -1, no swatch matches and all of them stay at 0.6.
        while (i < j) {
            ImageView imgView = (ImageView) this.skinViews.get(i);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (i == index) {
                imgView.setScaleX(0.8F);
                imgView.setScaleY(0.8F);
            } else {
                imgView.setScaleX(0.6F);
                imgView.setScaleY(0.6F);
            }

            ++i;
        }

    }

    @OnClick(R.id.head_img_right_tv)
    public void skip()
    {
        Intent intent = new Intent(this, RegisterPerInfoActivity.class);
        // Skipping sends the fixed value 3 rather than -1, so the next screen cannot tell a skip
        // from a pick of the third swatch.
        intent.putExtra("registerinfo_person_skincolor",3);
        startActivity(intent);
    }

}
