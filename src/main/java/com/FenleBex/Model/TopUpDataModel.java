/*
 * Plain data holder for one top-up record whose accessors read or write each field unchanged.
 * Fields are declared in three groups around the accessors, which has no effect on behaviour.
 * Amounts and dates are Strings, the id is a boxed Integer and the validity flag is a primitive
 * boolean.
 */
package com.FenleBex.Model;

public class TopUpDataModel {
    /**
     * Boxed Integer, so it reads as null when unset and must be checked before unboxing.
     */
    Integer ID;
    String TrackID;
    /**
     * Amounts are stored as Strings, so callers parse them before doing arithmetic; a non-numeric
     * value makes parsing throw NumberFormatException.
     */
    String RegistrationAmount;
    String CommitmentAmount;
    String Status;
    String c_date;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getTrackID() {
        return TrackID;
    }

    public void setTrackID(String trackID) {
        TrackID = trackID;
    }

    public String getRegistrationAmount() {
        return RegistrationAmount;
    }

    public void setRegistrationAmount(String registrationAmount) {
        RegistrationAmount = registrationAmount;
    }

    public String getCommitmentAmount() {
        return CommitmentAmount;
    }

    public void setCommitmentAmount(String commitmentAmount) {
        CommitmentAmount = commitmentAmount;
    }

    /**
     * Returns the Status String unchanged, possibly null; despite the is-prefix it is not a
     * boolean check.
     */
    public String isStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
    }
    String name;
    String parentid;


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

    public String getFirst_recommitment() {
        return first_recommitment;
    }

    public void setFirst_recommitment(String first_recommitment) {
        this.first_recommitment = first_recommitment;
    }

    public String getSecond_recommitment() {
        return second_recommitment;
    }

    public void setSecond_recommitment(String second_recommitment) {
        this.second_recommitment = second_recommitment;
    }

    public String getReferenceno() {
        return referenceno;
    }

    public void setReferenceno(String referenceno) {
        this.referenceno = referenceno;
    }

    public String getPaidAccount() {
        return PaidAccount;
    }

    public void setPaidAccount(String paidAccount) {
        PaidAccount = paidAccount;
    }

    public String getDepositID() {
        return depositID;
    }

    public void setDepositID(String depositID) {
        this.depositID = depositID;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    public String getInvoiceUpdation() {
        return InvoiceUpdation;
    }

    public void setInvoiceUpdation(String invoiceUpdation) {
        InvoiceUpdation = invoiceUpdation;
    }

    /**
     * Reads the primitive IsValid flag, which defaults to false, so an object that was never given
     * a value reports invalid rather than null.
     */
    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    /**
     * Declared after their accessors, which Java allows; each starts out null.
     */
    String first_recommitment;
    String second_recommitment;
    String referenceno;
    String PaidAccount;
    String depositID;
    String InvoiceUrl;

    public String getTopupstatus() {
        return topupstatus;
    }

    public void setTopupstatus(String topupstatus) {
        this.topupstatus = topupstatus;
    }

    public String getTopupdate() {
        return topupdate;
    }

    public void setTopupdate(String topupdate) {
        this.topupdate = topupdate;
    }

    /**
     * Read through getTopupstatus and getTopupdate above; both start out null.
     */
    String topupstatus;
    String topupdate;
    String InvoiceUpdation;
    /**
     * Primitive boolean behind isValid and setValid, so it can never be null.
     */
    boolean IsValid;
}
