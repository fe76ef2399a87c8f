/*
 * Plain data record for one audio track, filled field by field by LocalMusicLoader and printed by
 * toString.
 */
package app.music;

public final class Music {

    public long mediaId;

    public String title;

    public String album;

    /**
     * Length in milliseconds, as read from the media store.
     */
    public int duration;

    public long size;

    public String artist;

    public String url;

    /**
     * Left null by LocalMusicLoader.
     */
    public String coverUrl;

    public boolean selected;

    /**
     * LocalMusicLoader sets this to 0 for every track it loads.
     */
    public int local;

    public Music() {
    }

    @Override
    public final String toString() {
        // collect, download, auth and position are printed as fixed values, since the class has no
        // such fields.
        return "Music{"
                + "id="
                + this.mediaId
                + ", title=\'"
                + this.title
                + '\''
                + ", album=\'"
                + this.album
                + '\''
                + ", duration="
                + this.duration
                + ", size="
                + this.size
                + ", artist=\'"
                + this.artist
                + '\''
                + ", url=\'"
                + this.url
                + '\''
                + ", coverUrl=\'"
                + this.coverUrl
                + '\''
                + ", selected="
                + this.selected
                + ", collect=false, download=0, local="
                + this.local
                + ", auth=null"
                + ", position=0}";
    }

    // The argument is ignored.
    public Music(int unused) {
    }
}
