/*
 * Shows a list of files as radio buttons and keeps a single selected position, where -1 means
 * nothing is selected. While nothing is selected, binding row 0 selects it automatically. A click
 * or a call to selectFile changes the index and redraws every row, so only one row stays checked.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evmero.zaltevia.R;

import java.io.File;

public class FileSelectorAdapter extends BaseQuickAdapter<File, BaseViewHolder> implements View.OnClickListener {
    /**
     * Either -1 or a row position; getSelectFilePath treats -1 as "no file".
     */
    private int selectedIndex;

    public FileSelectorAdapter() {
        super(R.layout.item_file_selector, null);
        this.selectedIndex = -1;
    }

    public String getSelectFilePath() {
        if (selectedIndex == -1) return null;
        File item = getItem(selectedIndex);
        // Returns a path only when the selected entry still exists as a regular file on disk.
        if (item == null || !item.exists() || !item.isFile()) return null;
        return item.getPath();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void resetSelectedIndex() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, File item) {
        if (item == null) return;
        RadioButton radioButton = helper.getView(R.id.item_file_selector_rbtn);
        radioButton.setText(item.getName());
        // The row position is stored as the tag because onClick reads it back as the new
        // selection.
        int index = getItemPosition(item);
        radioButton.setTag(index);
        radioButton.setOnClickListener(this);
        // The first row is auto-selected only while nothing else is selected.
        if (selectedIndex == -1 && index == 0) {
            radioButton.setChecked(true);
            selectedIndex = 0;
        } else if (selectedIndex != index) {
            radioButton.setChecked(false);
        } else if (!radioButton.isChecked()) {
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        selectedIndex = (int) v.getTag();
        notifyDataSetChanged();
    }

    public void selectFile(int index){
        // Out-of-range indexes are ignored, and reselecting the current row skips the redraw.
        if(index < 0 || index >= getData().size()) return;
        if(selectedIndex != index){
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }
}
