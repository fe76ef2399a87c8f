/*
 * Fills a Glossary with a title, group headings and per-group item strings from resources, chosen
 * by a statistical type code. Each case sets head, groupStrings and itemStrings together, with
 * itemStrings holding one string array per group row. Eight of the ten cases share the
 * glossary_osahs group array with three item arrays; type 4 uses its own group array with a single
 * item array, and type 8 its own group array with six. Any type outside 0 to 8 gets the default
 * set.
 */
package app.glossary;

import android.content.Context;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.EcgGloassaryActivity;

public final class AnalysisGlossary extends Glossary {

    public AnalysisGlossary(Context context, int statisticalType) {
        // Fields are reset before the switch; every case below then sets all three again.
        this.head = "";
        this.groupStrings = null;
        this.itemStrings = null;
        // Context has to be set before any getString2 or getStringArray2 call, since both read
        // resources through it.
        this.context = context;
        switch (statisticalType) {
            case 0:
                this.head = getString2(R.string.title_item_breathbreak);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                // Example: type 0 gives the breath-break title, the shared group array, and the
                // three breath-break item arrays in order 1, 2, 3.
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_breathbreak_item_1), getStringArray2(R.array.glossary_breathbreak_item_2), getStringArray2(R.array.glossary_breathbreak_item_3)};
                return;
            case 1:
                this.head = getString2(R.string.alalysis_tilte_item_breath);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_breath_item_1), getStringArray2(R.array.glossary_breath_item_2), getStringArray2(R.array.glossary_breath_item_3)};
                return;
            case 2:
                this.head = getString2(R.string.alalysis_tilte_item_heart);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_heart_item_1), getStringArray2(R.array.glossary_heart_item_2), getStringArray2(R.array.glossary_heart_item_3)};
                return;
            case 3:
                this.head = getString2(R.string.alalysis_tilte_item_lowspo2h);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_lowoxgen_item_1), getStringArray2(R.array.glossary_lowoxgen_item_2), getStringArray2(R.array.glossary_lowoxgen_item_3)};
                return;
            case 4:
                // Cases 4 and 5 read the title through the passed context directly, which is the
                // same resource lookup getString2 does.
                this.head = context.getString(R.string.analy_low_remain);
                this.groupStrings = getStringArray2(R.array.glossary_lowremain);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_lowremain_item_1)};
                return;
            case 5:
                this.head = context.getString(R.string.osahs);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                String[] stringArray = getStringArray2(R.array.glossary_osahs_item_1);
                String[] stringArray2 = getStringArray2(R.array.glossary_osahs_item_2);
                String[] stringArray3 = getStringArray2(R.array.glossary_osahs_item_3);
                // In a Japanese environment, each entry of the second item array that contains
                // レム睡眠 has it replaced by 身体の休息 before the arrays are stored.
                if (EcgGloassaryActivity.isJapaneseEnvironment()) {
                    for (int i2 = 0; i2 < stringArray2.length; i2++) {
                        String str = stringArray2[i2];
                        if (str.contains("レム睡眠")) {
                            // String.replace swaps every occurrence in the entry, not just the
                            // first.
                            stringArray2[i2] = str.replace("レム睡眠", "身体の休息");
                        }
                    }
                }
                // Group order stays fixed: item array 1, then the edited array 2, then array 3.
                this.itemStrings = new String[][]{stringArray, stringArray2, stringArray3};
                return;
            case 6:
                this.head = getString2(R.string.alalysis_tilte_item_spo2h);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_oxgen_item_1), getStringArray2(R.array.glossary_oxgen_item_2), getStringArray2(R.array.glossary_oxgen_item_3)};
                return;
            case 7:
                this.head = getString2(R.string.alalysis_tilte_item_ratevaraive);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_ratevarable_item_1), getStringArray2(R.array.glossary_ratevarable_item_2), getStringArray2(R.array.glossary_ratevarable_item_3)};
                return;
            case 8:
                this.head = getString2(R.string.analysis_title_1);
                this.groupStrings = getStringArray2(R.array.glossary_sleep_breath_break_tip);
                // Six item arrays, the most of any case.
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_sleep_breath_break_tip_1), getStringArray2(R.array.glossary_sleep_breath_break_tip_2), getStringArray2(R.array.glossary_sleep_breath_break_tip_3), getStringArray2(R.array.glossary_sleep_breath_break_tip_4), getStringArray2(R.array.glossary_sleep_breath_break_tip_5), getStringArray2(R.array.glossary_sleep_breath_break_tip_6)};
                return;
            default:
                // The default covers type 9 and any other value, negatives included.
                this.head = getString2(R.string.analysis_sleep_sportvalue);
                this.groupStrings = getStringArray2(R.array.glossary_osahs);
                this.itemStrings = new String[][]{getStringArray2(R.array.glossary_sleep_item_1), getStringArray2(R.array.glossary_sleep_item_2), getStringArray2(R.array.glossary_sleep_item_3)};
                return;
        }
    }
}
