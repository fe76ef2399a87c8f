/*
 * Holds the fields parsed from an upload reply: the upload id as a number and as a string, the
 * resulting activity id, the external id sent with the file, and an error text and a status text.
 */
package com.evmero.zaltevia.httputil.strava;

public class StravaGPSUploadResponse {



    public long id;

    public String id_str;
    public long activity_id;

    public String external_id;
    public String error;

    public String status;



    @Override
    public String toString() {
        return "StravaGPSUploadResponse{" +
                "id=" + id +
                ", id_str='" + id_str + '\'' +
                ", activity_id=" + activity_id +
                ", external_id='" + external_id + '\'' +
                ", error='" + error + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
