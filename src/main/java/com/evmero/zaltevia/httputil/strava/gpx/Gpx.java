/*
 * Carries one workout ready to become a GPX upload: the metadata time and track that GpxGenerator
 * builds, plus upload details such as the name, the file type and the written file's path.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class Gpx {
    public Metadata metadata;
    public Trk track;

    /**
     * 是否是 手机运动
     */
    public boolean isPhoneSport;

    public String uniqueID;

    /**
     * 运动类型
     */
    public int sportType;

    /**
     * 描述
     */
    public String description;

    /**
     * 运动名称
     */
    public String sportName;

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 文件类型
     */
    public String fileType;

    /**
     * 开始时间
     */
    public String startTime;


    /**
     * 手环MAC地址
     */
    public String macAddress;


    /**
     * Joins metadata.time and sportType; for example, a time string T with sportType 3 gives
     * "T_3". Metadata must be set first. GpxGenerator passes this value as the upload's external
     * id.
     */
    public String getExternalId() {
        //metadata.time: yyyy-MM-dd'T'HH:mm:ss'Z'
        return metadata.time + "_" + sportType;
    }


    /**
     * Only the model parts and the identity are set here; GpxGenerator fills in sportName,
     * fileType and filePath afterwards.
     */
    public Gpx(Metadata metadata, Trk track, boolean isPhoneSport, String uniqueID) {
        this.metadata = metadata;
        this.track = track;
        this.isPhoneSport = isPhoneSport;
        this.uniqueID = uniqueID;
    }


    /**
     * Lists only the descriptive fields; metadata, track points, uniqueID and macAddress are left
     * out.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("运动类型=").append(sportType);
        sb.append(", 描述='").append(description).append('\'');
        sb.append(", 运动名称='").append(sportName).append('\'');
        sb.append(", 文件路径='").append(filePath).append('\'');
        sb.append(", 文件类型='").append(fileType).append('\'');
        sb.append(", 开始时间='").append(startTime).append('\'');
        sb.append(", 是否是手机运动=").append(isPhoneSport);
        sb.append('}');

        return sb.toString();
    }
}
