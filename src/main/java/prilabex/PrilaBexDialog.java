/*
 * Builds the AI dial history dialog from its layout and wires the set, save and close views to
 * DialButtonListener with indices 0, 1 and 2. history and listener are public and are read only
 * when a button is clicked, so callers must set them before the dialog is used. faceView and
 * contentView are exposed for callers to fill.
 */
package prilabex;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;

/**
 * AI 表盘
 */
public final class PrilaBexDialog extends Dialog {
    public PrilaBexHistoryBean history;
    public DialActionListener listener;
    public final ImageView faceView;
    public final TextView contentView;


    public PrilaBexDialog(PrilaBexPicActivity activity) {
        super(activity, R.style.loading_dialog);
        setContentView(R.layout.dialog_ai_dial_history);
        faceView = findViewById(R.id.ivDialFace);
        View closeView = findViewById(R.id.ivClose);
        contentView = findViewById(R.id.tvContent);
        View setButton = findViewById(R.id.btnSet2Dial);
        View saveButton = findViewById(R.id.btnSave2Local);
        // Taps outside the dialog leave it open, so the close icon or a button is needed to end it
        // by touch.
        setCanceledOnTouchOutside(false);
        setButton.setOnClickListener(new DialButtonListener(this, 0));
        saveButton.setOnClickListener(new DialButtonListener(this, 1));
        closeView.setOnClickListener(new DialButtonListener(this, 2));
    }

    /**
     * Declares no methods. DialButtonListener casts instances to PrilaBexHistoryClickHandler before
     * use.
     */
    public interface DialActionListener {
    }
}
