/*
 * Shows each Music as a RecyclerView row with a one-based index, title, artist and size in
 * megabytes. In select mode the index is hidden and a selection image is shown in its place,
 * marked selected from the item's selected flag. The caller sets context, musicList, selectMode
 * and itemClickListener as public fields before the adapter is attached. context inflates the
 * rows, and musicList must be non-null before getItemCount or onBindViewHolder runs. Each bind
 * gives the row a fresh MusicItemClickListener, which acts only when itemClickListener is set.
 */
package com.evmero.zaltevia.j_l.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;

import java.util.List;
import java.util.Locale;

import app.music.Music;

/**
 * item_music_index : 根据是否为选择模式显示: index or select
 * item_music_name  : 音乐名字
 * item_music_artist: 艺术家
 * item_music_size  : 音乐大小(MB)
 */
public final class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    public Context context;
    public List<Music> musicList;

    public interface OnItemClickListener{
    }
    public OnItemClickListener itemClickListener;

    //当前是否属于选择模式
    public boolean selectMode;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Music music = musicList.get(position);
        // index
        holder.indexView.setText(String.valueOf(position + 1));

        // name
        holder.nameView.setText(music.title);
        holder.artistView.setText(music.artist);

        // INVISIBLE rather than GONE keeps the space of the hidden view, so switching modes does
        // not shift the name and artist columns.
        holder.selectView.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
        holder.indexView.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        holder.selectView.setSelected(music.selected);

        holder.sizeView.setVisibility(View.VISIBLE);
        // size is treated as bytes and divided by 1024 twice, so 3145728 gives 3.00MB;
        // Locale.ENGLISH keeps the decimal separator a period on every device.
        holder.sizeView.setText(String.format(Locale.ENGLISH, "%.2fMB", music.size / 1024f / 1024f));

        // The listener captures this row's Music and the position at bind time, so a row rebound
        // to another item gets a new listener with the new values.
        holder.itemView.setOnClickListener(new MusicItemClickListener(this,music,position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so items added elsewhere show only after
        // a notify call.
        return musicList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView indexView;
        public final TextView nameView;
        public final TextView sizeView;
        public final TextView artistView;
        public final ImageView selectView;

        public ViewHolder(View view) {
            super(view);
            indexView = view.findViewById(R.id.tv_music_index);
            nameView = view.findViewById(R.id.tv_music_name);
            artistView = view.findViewById(R.id.tv_music_artist);
            sizeView = view.findViewById(R.id.tv_music_size);
            selectView = view.findViewById(R.id.iv_music_select);
        }
    }
}
