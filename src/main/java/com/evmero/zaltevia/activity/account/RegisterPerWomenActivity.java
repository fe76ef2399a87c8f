/*
 * Registration screen where the user picks at most one of four women's statuses, using check boxes
 * that behave as a single-choice group. initData reads skin colour, birth date and sex from the
 * launching intent and registers this activity as listener on every box. onCheckedChanged keeps
 * the boxes exclusive and maps the checked one to womenStatus and a label. The skip image saves
 * that status, with the stored account name, to a WomenBean, then opens the next screen chosen by
 * the status and passes the three intent values on.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.List;

public class RegisterPerWomenActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Alias of this, used where an explicit activity Context is passed, as in the Intent
     * constructors and SpUtil.
     */
    public final RegisterPerWomenActivity self = this;

    @BindView(R.id.registerinfo_women_tip)
    TextView mRegisterWomanTip;
    @BindView(R.id.registerinfo_women_status)
    TextView mRegisterWomanStatusTv;
    @BindView(R.id.registerinfo_women_skipimg)
    ImageView mRegisterSkipImg;
    /**
     * The four status boxes; onCheckedChanged treats them as one exclusive group and scans them in
     * this order.
     */
    @BindViews({R.id.registerinfo_women_menses, R.id.registerinfo_women_pregnantready, R.id.registerinfo_women_pregnanting, R.id.registerinfo_women_mamami})
    List<CheckBox> mCheckBoxList;
    @BindString(R.string.head_title_women)
    String mStrHeadTitle;
    @BindString(R.string.women_status_skip)
    String mStatusSkip;
    @BindString(R.string.women_status_menes)
    String mStatusMenes;
    @BindString(R.string.women_status_preing)
    String mStatusPreing;
    @BindString(R.string.women_status_preready)
    String mStatusPreready;
    @BindString(R.string.women_status_mamami)
    String mStatusMamami;


    /**
     * Starts as NONE, so if no box is ever checked, skip leads to RegisterFormatActivity.
     */
    public WomenStatus womenStatus = WomenStatus.NONE;
    public int skinColor;


    @Override
    public final View initVew() {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against any container.
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_register_perinfo_women, null);

        return titleView;
    }

    @Override
    public final void initData() {
        baseHeadTv.setText(mStrHeadTitle);
        //隐藏右边隐藏按键
        baseImgRight.setVisibility(View.INVISIBLE);


        // Defaults to 0 when the extra is absent; birthDate and sex become null in that case and
        // are forwarded as null.
        skinColor = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
        birthDate = getIntent().getStringExtra("registerinfo_person_born");
        sex = getIntent().getStringExtra("registerinfo_person_sex");


        // Every box reports to this activity, which is what lets onCheckedChanged enforce the
        // single choice.
        for (CheckBox checkBox : mCheckBoxList) {
            checkBox.setOnCheckedChangeListener(this);
        }

    }


    public String birthDate, sex;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Unchecking the other boxes re-enters this method with isChecked false for each box that
        // changes; those nested calls recompute womenStatus, and this outer call then recomputes
        // it once more.
        if (isChecked) {
            for (CheckBox checkBox : mCheckBoxList) {
                if(checkBox.getId() !=id){
                    checkBox.setChecked(false);
                }
            }
        }
        // Rebuilt from the current box states, not from buttonView, so unchecking the only checked
        // box returns to NONE. Example: checking pregnanting while menses is checked unchecks
        // menses, leaving only pregnanting, so womenStatus becomes PREING.
        womenStatus = WomenStatus.NONE;
        for (CheckBox checkBox : mCheckBoxList) {
            if(checkBox.isChecked()){
                switch (checkBox.getId()){
                    case R.id.registerinfo_women_menses:
                        womenStatus = WomenStatus.MENES;
                        break;
                    case R.id.registerinfo_women_pregnantready:
                        womenStatus = WomenStatus.PREREADY;
                        break;
                    case R.id.registerinfo_women_pregnanting:
                        womenStatus = WomenStatus.PREING;
                        break;
                    case R.id.registerinfo_women_mamami:
                        womenStatus = WomenStatus.MAMAMI;
                        break;
                }
            }
        }
        // The status label always follows the recomputed womenStatus, and NONE shows the skip
        // text.
        switch (womenStatus) {
            case NONE:
                mRegisterWomanStatusTv.setText(mStatusSkip);
                break;
            case MENES:
                mRegisterWomanStatusTv.setText(mStatusMenes);
                break;
            case PREREADY:
                mRegisterWomanStatusTv.setText(mStatusPreready);
                break;
            case PREING:
                mRegisterWomanStatusTv.setText(mStatusPreing);
                break;
            case MAMAMI:
                mRegisterWomanStatusTv.setText(mStatusMamami);
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.registerinfo_women_skipimg)
    public void onSkipClick() {
        // An empty string when no account name is saved; it is still written into the WomenBean.
        String accountName = SpUtil.getString(self, "info_account_name", "");

        Intent intent = null;
        // MENES and PREREADY both go to RegisterPerMensesActivity; PREING and MAMAMI each have
        // their own screen, and NONE goes to RegisterFormatActivity.
        switch (womenStatus) {
            case MENES:
                intent = new Intent(self, RegisterPerMensesActivity.class);
                break;
            case PREREADY:
                intent = new Intent(self, RegisterPerMensesActivity.class);
                break;
            case PREING:
                intent = new Intent(self, RegisterPerPreingActivity.class);
                break;
            case MAMAMI:
                intent = new Intent(self, RegisterPerMaMaMiActivity.class);
                break;
            case NONE:
                intent = new Intent(self, RegisterFormatActivity.class);
                break;
            default:
                break;
        }
        // Reuses the bean returned by getWomen when there is one, otherwise a new one; either way
        // the account and status are set before save.
        WomenBean womenBean = SqlHelperUtil.getInstance().getWomen();
        if (womenBean == null) womenBean = new WomenBean();
        womenBean.setAccount(accountName);
        womenBean.setWomenstatus(womenStatus.getValue());
        womenBean.save();
        // Forwards the three values read in initData under the same keys they arrived with.
        intent.putExtra("registerinfo_person_skincolor", skinColor);
        intent.putExtra("registerinfo_person_sex", sex);
        intent.putExtra("registerinfo_person_born", birthDate);
        startActivity(intent);
    }
}
