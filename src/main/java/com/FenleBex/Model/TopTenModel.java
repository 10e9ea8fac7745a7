/*
 * A track id and name pair, set once by the constructor and read through getters.
 */
package com.FenleBex.Model;

public class TopTenModel {
    String trackid;
    String name;

    public TopTenModel(String trackid, String name) {
        this.trackid = trackid;
        this.name = name;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getName() {
        return name;
    }
}
