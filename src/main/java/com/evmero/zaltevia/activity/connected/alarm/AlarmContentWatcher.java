/*
 * Keeps the alarm text field of MultiTextAlarmSettingActivity within 60 UTF-8 bytes. onTextChanged
 * only raises a debug toast when the text is over the limit. afterTextChanged trims the text,
 * mirrors it into the preview, and refreshes the byte counter and its color.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ToastUtils;

import java.io.UnsupportedEncodingException;

public final class AlarmContentWatcher implements TextWatcher {
    public final MultiTextAlarmSettingActivity activity;

    public AlarmContentWatcher(MultiTextAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*判断字符串长度进行显示*/
        byte[] content = new byte[0];
        try {
            // Length is measured in UTF-8 bytes, not characters: an ASCII letter takes 1 byte and
            // a common Chinese character 3, so 20 Chinese characters reach the 60 limit.
            content = s.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Here an overlong text only triggers a debug toast; the actual trimming happens in
        // afterTextChanged.
        if (content.length > 60) {
            ToastUtils.showDebug("文字闹钟长度不能超过60个字节");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        byte[] content = new byte[0];
        String conS = s.toString();
        try {
            content = conS.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (content.length > 60) {
            int selectEnd = activity.etAlarmContent.getSelectionEnd();
            int selectStar = activity.etAlarmContent.getSelectionStart();
            // Removes the character before the cursor together with any selected range. The
            // following setText runs this watcher again on the shortened text.
            s.delete(selectStar - 1, selectEnd);
            conS = s.toString();
            activity.etAlarmContent.setText(s);
            activity.etAlarmContent.setSelection(s.toString().length());
            try {
                content = conS.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        activity.tvAlarmContent.setText(conS);
        // The counter turns red only at exactly 60 bytes; below that it uses text_four.
        int color = content.length == 60 ? activity.activity.getResources().getColor(R.color.red) : activity.activity.getResources().getColor(R.color.text_four);
        activity.tvTextLength.setTextColor(color);
        activity.tvAlarmContent.setText(conS);
        // Passes the byte count, the "/60" suffix and the counter view, mirroring the "count/60"
        // text set when a saved alarm is loaded.
        SqlHelperFunctions.setTextConcatIntString(content.length, "/60", activity.tvTextLength);
    }
}
