/*
 * Runnable that carries a text result back to the AI Q&A fragment; mode 0 shows the text as a
 * short Toast on the fragment's activity, and every other mode wraps the text in a new AIQABean,
 * stores it as the fragment's current answer and persists it.
 */
package ai.callbacks;

import android.widget.Toast;

import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class AIQAResultTask implements Runnable {

    public final int mode;
    public final AIQAFragment fragment;
    public final String text;

    public AIQAResultTask(AIQAFragment fragment, String text, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AIQAFragment fragmentToast = this.fragment;
                Toast.makeText(fragmentToast.activity, text, Toast.LENGTH_SHORT).show();
                break;

            default:
                boolean generating = AIQAFragment.isGenerating;
                AIQAFragment fragmentSave = this.fragment;
                fragmentSave.getClass();
                AIQABean bean = new AIQABean(text);
                fragmentSave.currentQa = bean;
                fragmentSave.currentQa.save();
                // Pruning runs after the save, so the new record is already stored when
                // deleteAIQABeanMoreThan20 trims the table.
                SqlHelperUtil.getInstance().deleteAIQABeanMoreThan20();
                break;
        }
    }
}
