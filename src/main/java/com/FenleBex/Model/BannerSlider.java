/*
 * Plain data holder for a banner entry with six String fields, each read and written unchanged
 * through its getter and setter; every field is null until set.
 */
package com.FenleBex.Model;

public class BannerSlider {
    String Tid;
    String Title;
    String Notes;
    String newspanel;
    /**
     * Holds the image as a plain String; nothing here checks or loads it.
     */
    String img;
    String Status;

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getNewspanel() {
        return newspanel;
    }

    public void setNewspanel(String newspanel) {
        this.newspanel = newspanel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
