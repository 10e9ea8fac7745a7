/*
 * Plain data holder for one ticket row, set in full by a nine-argument constructor and then read
 * or changed through pass-through accessors.
 */
package com.FenleBex.Model;

public class TicketReportDataModel {
    /**
     * Image and Imageseen are boxed Integers that may be null, so unboxing them needs a null check
     * first.
     */
    Integer Image;
    Integer Imageseen;
    String title;
    String Subject;
    String Status;
    /**
     * The field and its accessors keep the TiketID spelling, so code must call getTiketID and
     * setTiketID.
     */
    String TiketID;
    String date;
    String filename;
    String trackid;

    /**
     * Parameter order is image, imageseen, title, subject, status, tiketID, date, filename,
     * trackid; the seven Strings are adjacent, so a swapped pair still compiles and lands in the
     * wrong fields.
     */
    public TicketReportDataModel(Integer image, Integer imageseen, String title, String subject, String status, String tiketID, String date, String filename, String trackid) {
        Image = image;
        Imageseen = imageseen;
        this.title = title;
        Subject = subject;
        Status = status;
        TiketID = tiketID;
        this.date = date;
        this.filename = filename;
        this.trackid = trackid;
    }

    public Integer getImageseen() {
        return Imageseen;
    }

    public void setImageseen(Integer imageseen) {
        Imageseen = imageseen;
    }

    public Integer getImage() {
        return Image;
    }

    public void setImage(Integer image) {
        Image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTiketID() {
        return TiketID;
    }

    public void setTiketID(String tiketID) {
        TiketID = tiketID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }
}
