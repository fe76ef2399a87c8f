/*
 * Builds and shows a two-button message dialog from the fit_dialog layout and defines the callback
 * it reports to. Each button dismisses the dialog before calling back, through
 * ConfirmClickListener or CancelClickListener.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmero.zaltevia.R;

public final class DialogUtils {

    public static void showDialog(Context context, String msgHeader, String msgContent, DialogCallback callback) {
        Dialog dil = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.fit_dialog, null);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        EditText editText = (EditText) view.findViewById(R.id.et_descriptiom);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        // The layout's text input is hidden and the content text shown, so the dialog displays
        // only a title and a message.
        tvContent.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        tvTitle.setText(msgHeader);
        tvContent.setText(msgContent);
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons dismiss it and call back.
        dil.setCancelable(false);
        dil.setContentView(view);
        dil.show();
        String text = editText.getText().toString();
        btnCancle.setOnClickListener(new CancelClickListener(dil, callback));
        btnOk.setOnClickListener(new ConfirmClickListener(dil, callback));
    }

    /**
     * Each method is called after the matching button has dismissed the dialog.
     */
    public interface DialogCallback {

        public void onConfirm();

        public void onCancel();
    }

}
