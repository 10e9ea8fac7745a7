/*
 * Plain data holder for one bank account record, exposing each field through a getter and setter
 * that read or write it unchanged, with no validation.
 */
package com.FenleBex.Model;

public class BankDetailsModel {

    /**
     * Boxed Integer, so it stays null when never set; unboxing a null into an int throws
     * NullPointerException.
     */
    Integer bankID;
    String BankName;
    String AccountName;
    /**
     * Kept as a String, which preserves leading zeros and long digit runs that a numeric type
     * would lose.
     */
    String AccountNo;
    String AccountType;
    String IFSC;
    String Branch;
    String UpiID;
    String CreatedOn ;
    String CreatedBy;

    public Integer getBankID() {
        return bankID;
    }

    public void setBankID(Integer bankID) {
        this.bankID = bankID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getUpiID() {
        return UpiID;
    }

    public void setUpiID(String upiID) {
        UpiID = upiID;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * Declared after the accessors; field position has no effect on behaviour, and like the other
     * fields it is null until set.
     */
    String BankLogo;


    public String getBankLogo() {
        return BankLogo;
    }

    public void setBankLogo(String bankLogo) {
        BankLogo = bankLogo;
    }
}
