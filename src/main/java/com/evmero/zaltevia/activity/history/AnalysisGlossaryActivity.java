/*
 * Shows an always-expanded glossary for one analysis topic. initData reads the integer "type"
 * extra from the launching intent and maps it through EnumGloossary to a section index for
 * AnalysisGlossary. It then puts that glossary's head in the title bar and hands the glossary to a
 * GlossaryExpandableListAdapter. Every group is expanded and group clicks are intercepted. The
 * skin colour loaded in initData is kept in backColor and reapplied to the status bar on each
 * resume.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.GlossaryExpandableListAdapter;
import com.evmero.zaltevia.modle.EnumGloossary;
import com.evmero.zaltevia.util.BaseUtil;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.glossary.AnalysisGlossary;
import app.glossary.Glossary;
import app.zaltevia.history.ExpandableGroupClickBlocker;

public class AnalysisGlossaryActivity extends BaseActivity {
    @BindView(R.id.glossary_list)
    ExpandableListView mExpandList;
    @BindString(R.string.analysis_repo_title)
    String mStrHeadTitle;
    /**
     * Alias for this activity, used for inflating the layout and for getting the application
     * context.
     */
    public final AnalysisGlossaryActivity self = AnalysisGlossaryActivity.this;

    public Context context = null;

    /**
     * Header colour read from the current skin in initData and reused by onResume for the status
     * bar.
     */
    public int backColor;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_glossary, null);
    }

    @Override
    public final void initData() {
        BaseUtil.anchorPoint("AnalysisGlossaryActivity,initData");
        context = self.getApplicationContext();
        backColor  =SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
        mHeadLayout.setBackgroundColor(backColor);
        baseImgRight.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        // A missing extra gives 0, which goes through EnumGloossary.getEnum like any other value;
        // whatever no case below matches falls to the default.
        int type = intent.getIntExtra("type", 0);
        Glossary glossary;
        // Each topic picks a fixed section index; for example HEART builds
        // AnalysisGlossary(context, 2). The default reuses index 5, the same one OSHAHS uses.
        switch (EnumGloossary.getEnum(type)) {
            case OXGEN: //血氧
                glossary = new AnalysisGlossary(context, 6);
                break;
            case HEART:
                glossary = new AnalysisGlossary(context, 2);
                break;
            case RATEVARABLE:
                glossary = new AnalysisGlossary(context, 7);
                break;
            case BREATH:
                glossary = new AnalysisGlossary(context, 1);
                break;
            case BREATHBREAK:
                glossary = new AnalysisGlossary(context, 0);
                break;
            case LOWOXGEN:
                glossary = new AnalysisGlossary(context, 3);
                break;
            case LOWREAMIN:
                glossary = new AnalysisGlossary(context, 4);
                break;
            case SLEEP:
                glossary = new AnalysisGlossary(context, 9);
                break;
            case OSHAHS:
                glossary = new AnalysisGlossary(context, 5);
                break;
            case SLEEPBREATHBREAKTIP:
                glossary = new AnalysisGlossary(context, 8);
                break;
            default:
                glossary = new AnalysisGlossary(context, 5);
                break;
        }
        // The title comes from the chosen glossary rather than from a bound string, so it changes
        // with the topic.
        baseHeadTv.setText(glossary.head);
        GlossaryExpandableListAdapter adapter = new GlossaryExpandableListAdapter(context, glossary);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        mExpandList.setGroupIndicator(null);
        mExpandList.setAdapter(adapter);
        // length is read once, before any group is expanded, so it counts only the groups;
        // re-reading getCount inside the loop would also count the children that each expandGroup
        // call adds.
        for (int i = 0, length = mExpandList.getCount(); i < length; i++) {
            mExpandList.expandGroup(i);
        }
        mExpandList.setOnGroupClickListener(new ExpandableGroupClickBlocker());
        Logger.t("AnalysisGlossaryActivity").d("======INIT");
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, backColor);
    }

}
