/*
 * Holds the five values of one track: name, singer, album, volume level and play status. Only the
 * name can change after construction. The values are read through getters, and toString renders
 * all five into one string.
 */
package com.evmero.zaltevia.activity.music;

/** The track sent to the watch; MusicHandler compares two beans by toString(). */
public class MusicBean {
    private String musicName;
    private String singerName;
    private String musicAlbum;
    private int musicVoiceLevel;
    /**
     * Kept under its odd name, and returned by getPalyStatus.
     */
    private int palyStatus;

    public MusicBean(String musicName, String singerName, String musicAlbum, int musicVoiceLevel, int palyStatus) {
        this.musicName = musicName;
        this.singerName = singerName;
        this.musicAlbum = musicAlbum;
        this.musicVoiceLevel = musicVoiceLevel;
        this.palyStatus = palyStatus;
    }

    public String getMusicName() {
        return musicName;
    }

    /**
     * The only setter, so a bean built for one track can be renamed but otherwise stays as
     * constructed.
     */
    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getMusicAlbum() {
        return musicAlbum;
    }

    public int getMusicVoiceLevel() {
        return musicVoiceLevel;
    }

    public int getPalyStatus() {
        return palyStatus;
    }

    @Override
    public String toString() {
        // Every field is in the string, so a change in volume or play status alone also gives a
        // different string; a null name, singer or album prints as "null".
        return "MusicBean{musicName=" + musicName + ", singerName=" + singerName + ", musicAlbum=" + musicAlbum
                + ", musicVoiceLevel=" + musicVoiceLevel + ", palyStatus=" + palyStatus + "}";
    }
}
