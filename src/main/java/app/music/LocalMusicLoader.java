/*
 * Loads audio files from the shared media store into Music objects and keeps the result in
 * cachedList. getMusicList queries only while no list is cached, keeps rows flagged as music that
 * last at least ten seconds, and returns the same list on later calls. MediaChangeObserver watches
 * for media changes and, once a list is cached, schedules its RunnableDispatcher one second later,
 * restarting that delay on each new change.
 */
package app.music;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import app.task2.RunnableDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class LocalMusicLoader {

    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    public static final String[] projection = {"_id", "title", "album", "duration", "_size", "artist", "_data", "is_music", "_display_name"};

    public ContentResolver resolver;

    /**
     * Null until the first getMusicList call; any non-null value, even an empty list, is returned
     * as is.
     */
    public ArrayList cachedList;

    public ArrayList changeListeners;

    public final List<Music> getMusicList() {
        if (cachedList == null) {
            ArrayList list = new ArrayList();
            // LIKE '%%' matches any non-null title; rows come back in _id order.
            Cursor query = resolver.query(audioUri, projection, "title LIKE '%%'", null, "_id");
            if (query != null) {
                // An empty result closes the cursor and caches an empty list, as does a null
                // cursor.
                if (!query.moveToFirst()) {
                    query.close();
                } else {
                    do {
                        String string = query.getString(query.getColumnIndex("_data"));
                        long j = query.getLong(query.getColumnIndex("_id"));
                        Music music = new Music(0);
                        music.mediaId = j;
                        // The display name, which is the file name, is used as the title rather
                        // than the title column.
                        music.title =
                                query.getString(query.getColumnIndex("_display_name"));
                        music.album =
                                query.getString(query.getColumnIndex("album"));
                        music.duration =
                                query.getInt(query.getColumnIndex("duration"));
                        music.size =
                                query.getLong(query.getColumnIndex("_size"));
                        music.artist =
                                query.getString(query.getColumnIndex("artist"));
                        music.url = string;
                        music.coverUrl = null;
                        music.local = 0;
                        // Media store durations are in milliseconds: a 9500 ms clip is skipped, a
                        // 10000 ms one is kept, and rows not flagged as music are dropped whatever
                        // their length.
                        if ((query.getInt(query.getColumnIndex("is_music")) != 0)
                                && music.duration >= 10000) {
                            list.add(music);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                        .buildUpon()
                                        .appendPath(String.valueOf(j))
                                        .build()
                                        .toString();
                            }
                        }
                    } while (query.moveToNext());
                    query.close();
                }
            }
            cachedList = list;
        }
        return cachedList;
    }

    public interface OnMusicChangedListener {
        void onChanged();
    }

    public final class MediaChangeObserver extends ContentObserver {
        public final LocalMusicLoader loader = LocalMusicLoader.this;
        /**
         * One dispatcher instance is reused for every change, so removeCallbacks can cancel the
         * one still pending.
         */
        public final RunnableDispatcher scanTask =
                new RunnableDispatcher(16, this);

        public final Handler handler;

        public MediaChangeObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public final void onChange(boolean z, Uri uri) {
            super.onChange(z, uri);
            // Changes are ignored until a list has been cached, since there is nothing to refresh
            // yet.
            if (cachedList == null) {
                return;
            }
            Handler handler = this.handler;
            RunnableDispatcher runnableDispatcher = this.scanTask;
            // Debounce: only the last change within one second triggers the task.
            handler.removeCallbacks(runnableDispatcher);
            handler.postDelayed(runnableDispatcher, 1000L);
        }
    }
}
