/*
 * Plain data holder for nine String account details that the constructor sets together; afterwards
 * each one is read or replaced on its own through pass-through accessors.
 */
package com.FenleBex.Model;

public class LoginDataModel  {

    String name;
    String trackid;
    String email;
    String mobile ;
    String UID ;
    String img ;
    String sponserid;
    String date;

    /**
     * All nine parameters are Strings, so arguments passed in the wrong order still compile and
     * silently land in the wrong fields. The order is name, trackid, email, mobile, UID, img,
     * sponserid, date, activedate.
     */
    public LoginDataModel(String name, String trackid, String email, String mobile, String UID, String img, String sponserid, String date,String activedate) {
        this.name = name;
        this.trackid = trackid;
        this.email = email;
        this.mobile = mobile;
        this.UID = UID;
        this.img = img;
        this.sponserid = sponserid;
        this.date = date;
        this.activedate = activedate;
    }

    /**
     * Declared below the constructor but still assigned there; field position does not affect
     * that, and there is no initializer to override it.
     */
    String activedate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSponserid() {
        return sponserid;
    }

    public void setSponserid(String sponserid) {
        this.sponserid = sponserid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActivedate() {
        return activedate;
    }

    public void setActivedate(String activedate) {
        this.activedate = activedate;
    }
}
