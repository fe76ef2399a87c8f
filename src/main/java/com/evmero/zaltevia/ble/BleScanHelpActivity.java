/*
 * Shows a help screen of six question TextViews and six answer TextViews bound from the layout.
 * initData sets the header title, gathers the bound views into two lists, and prefixes each view's
 * existing text. Questions get "Q:" and answers get two tab characters.
 */
package com.evmero.zaltevia.ble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BleScanHelpActivity extends BaseActivity {
    private static final String TAG = "BleScanHelpActivity";
    private final static String TAG_UMENT = "蓝牙扫描帮助界面";
    /**
     * Holds the activity itself as the Context used to inflate the layout.
     */
    private Context mContext = BleScanHelpActivity.this;
    @BindView(R.id.help_q5)
    TextView textViewQ5;
    @BindView(R.id.help_q4)
    TextView textViewQ4;
    @BindView(R.id.help_q3)
    TextView textViewQ3;
    @BindView(R.id.help_q2)
    TextView textViewQ2;
    @BindView(R.id.help_q1)
    TextView textViewQ1;
    @BindView(R.id.help_q0)
    TextView textViewQ0;
    @BindView(R.id.help_a5)
    TextView textViewA5;
    @BindView(R.id.help_a4)
    TextView textViewA4;
    @BindView(R.id.help_a3)
    TextView textViewA3;
    @BindView(R.id.help_a2)
    TextView textViewA2;
    @BindView(R.id.help_a1)
    TextView textViewA1;
    @BindView(R.id.help_a0)
    TextView textViewA0;

    @BindString(R.string.head_title_blescan_help)
    String mStrHeadTitle;
    List<TextView> arrayListQ = new ArrayList<>();
    List<TextView> arrayListA = new ArrayList<>();

    /**
     * Returns empty creation extras, so view model factories receive no extras from this activity.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initData() {
        // Order matters here. addView must fill the lists before refreshView walks them, and both
        // depend on the TextView fields already being bound.
        initHeadView(mStrHeadTitle);
        addView();
        refreshView();
    }

    @Override
    public View initVew() {
        // Inflated with no parent, so the layout params on the XML root are not applied until the
        // caller attaches the view.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_blescan_help, null);
    }

    /**
     * The lists are appended to and never reset. A second call would add each view again, and
     * refreshView would then prefix that view twice.
     */
    private void addView() {
// 向集合中添加数据
        arrayListQ.add(textViewQ5);
        arrayListQ.add(textViewQ4);
        arrayListQ.add(textViewQ3);
        arrayListQ.add(textViewQ2);
        arrayListQ.add(textViewQ1);
        arrayListQ.add(textViewQ0);

        arrayListA.add(textViewA5);
        arrayListA.add(textViewA4);
        arrayListA.add(textViewA3);
        arrayListA.add(textViewA2);
        arrayListA.add(textViewA1);
        arrayListA.add(textViewA0);
    }

    private void refreshView() {
        for (TextView tv : arrayListQ) {
            refreshTextView(tv, "Q:");
        }
        for (TextView tv : arrayListA) {
            refreshTextView(tv, "\t\t");
        }
    }

    /**
     * Prepends qOr to whatever text the view currently shows. For a question reading "Why?", the
     * result is "Q:Why?". Running it again on the same view stacks the prefix.
     */
    private void refreshTextView(TextView tv, String qOr) {
        String old = tv.getText().toString();
        StringBuffer sb = new StringBuffer();
        sb.append(qOr);
        sb.append(old);
        tv.setText(sb.toString());
    }
}
