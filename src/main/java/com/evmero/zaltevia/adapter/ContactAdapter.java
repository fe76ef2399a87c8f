/*
 * Binds `Contact` rows into views built in code: a text, an SOS check box and a delete icon in one
 * horizontal row. `onBindViewHolder` finds these views again by child index, so the order in which
 * `onCreateViewHolder` adds them must stay text, check box, icon. Both click kinds go to the one
 * `RecycleItemClickListener`, and the number passed tells them apart.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.modle.Contact;

import java.util.List;

import listener.RecycleItemClickListener;

/**
 * Watch contacts: name and number, an SOS switch when the watch supports SOS (contactType 2) and a
 * delete button. Clicks are reported as row + 16 (SOS toggle) or row + 32 (delete).
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Contact> contacts;
    private final RecycleItemClickListener listener;
    private final int contactType;

    /**
     * The list comes in as a raw `List` and is used as `List<Contact>`, so each element must be a
     * `Contact`, or `get` fails when the row is bound.
     */
    @SuppressWarnings("unchecked")
    public ContactAdapter(List contacts, RecycleItemClickListener listener, int contactType) {
        this.contacts = contacts;
        this.listener = listener;
        this.contactType = contactType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // 12 dp converted to pixels for the current screen density, used as padding on all four
        // sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, c.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(c);
        // A width of 0 with weight 1 lets the text take all width left over after the check box
        // and the icon.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        CheckBox sos = new CheckBox(c);
        sos.setText("SOS");
        row.addView(sos);
        ImageView delete = new ImageView(c);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        row.addView(delete);
        // An empty anonymous subclass, because `RecyclerView.ViewHolder` is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        Contact contact = contacts.get(position);
        ((TextView) row.getChildAt(0)).setText(contact.getNickname() + "\n" + contact.getTel());
        CheckBox sos = (CheckBox) row.getChildAt(1);
        // The SOS box is visible only for `contactType` 2; otherwise it is GONE and takes no
        // space.
        sos.setVisibility(contactType == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
        sos.setChecked(contact.isSOS());
        // The position is read at click time, so a row that has moved reports where it is now. For
        // example, row 3's SOS box sends 19 and its delete icon sends 35.
        sos.setOnClickListener(v -> listener.OnRecycleViewClick(holder.getAdapterPosition() + 16));
        row.getChildAt(2).setOnClickListener(v -> listener.OnRecycleViewClick(holder.getAdapterPosition() + 32));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
