/*
 * Ten profile strings sit beside the six bank strings inherited from BankDataModel, so one data
 * object answers both the profile getters and the bank getters such as getIFSC or getAccountType.
 * No field is set here: each is only read through its getter, and a field absent from the source
 * it was filled from stays null.
 */
package com.FenleBex.Model;

/** The member's profile, with the bank fields of the member's bank record. */
public class ViewProfileDataModel extends BankDataModel {
    String name;
    String trackid;
    String email;
    String mobile;
    String sponserID;
    String sponserName;
    String profilePic;
    String area;
    String pincode;
    String city;

    public String getName() {
        return name;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSponserID() {
        return sponserID;
    }

    public String getSponserName() {
        return sponserName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getArea() {
        return area;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }
}
