/*
 * Data holder for one member row that Android can flatten into a Parcel and rebuild, for example
 * to pass it between components through an Intent or Bundle. writeToParcel writes the six Strings
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.FenleBex.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelReportDataMemberModel implements Parcelable {
    String trackid ;
    String name ;
    String parentid ;
    String ProductName ;
    String date ;
    String activedate ;

    public LevelReportDataMemberModel(String trackid, String name, String parentid, String productName, String date, String activedate) {
        this.trackid = trackid;
        this.name = name;
        this.parentid = parentid;
        ProductName = productName;
        this.date = date;
        this.activedate = activedate;
    }

    public String getActivedate() {
        return activedate;
    }

    public void setActivedate(String activedate) {
        this.activedate = activedate;
    }

    /**
     * Android looks up this exact public static field name to recreate instances; newArray lets
     * Parcel build typed arrays of the class.
     */
    public static final Creator<LevelReportDataMemberModel> CREATOR = new Creator<LevelReportDataMemberModel>() {
        @Override
        public LevelReportDataMemberModel createFromParcel(Parcel in) {
            return new LevelReportDataMemberModel(in);
        }

        @Override
        public LevelReportDataMemberModel[] newArray(int size) {
            return new LevelReportDataMemberModel[size];
        }
    };

    public static Creator<LevelReportDataMemberModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * The readString calls must stay in the same order as the writeString calls in writeToParcel.
     * Swapping two of them, or adding a field on only one side, shifts every later value into the
     * wrong field.
     */
    protected  LevelReportDataMemberModel(Parcel in){
        trackid=in.readString();
        name=in.readString();
        parentid=in.readString();
        ProductName=in.readString();
        date=in.readString();
        activedate=in.readString();
    }
    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so fields that were
        // never set survive the round trip.
        dest.writeString(trackid);
        dest.writeString(name);
        dest.writeString(parentid);
        dest.writeString(ProductName);
        dest.writeString(date);
        dest.writeString(activedate);
    }
}
