package com.FenleBex.Model;

public class ViewProfileDataModel {
    String name;
    String trackid;
    String email;
    String mobile;
    String sponserID;
    String sponserName;
    String bankName;
    String accountName;
    String branchName;
    String accountType;
    String bankAccountNo;
    String IFSC;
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

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIFSC() {
        return IFSC;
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
