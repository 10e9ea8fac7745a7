/*
 * Plain data holder for one fund wallet request row whose nine fields are all Strings, each read
 * and written unchanged by its getter and setter.
 */
package com.FenleBex.Model;

public class FundWalletDataModel {
    String recordCreated;
    String ProcessedDate;
    String recipient;
    /**
     * The amount is a String here, unlike the double in FundHistoryDataModel, so arithmetic needs
     * the caller to parse it first, and a non-numeric value makes Double.parseDouble throw
     * NumberFormatException.
     */
    String amountUSD;
    String PaymentMode;
    String adminRemark;
    /**
     * Null until set; nothing here restricts which status strings are allowed.
     */
    String status;
    String amtt_desc;
    String types;

    public String getAmtt_desc() {
        return amtt_desc;
    }

    public void setAmtt_desc(String amtt_desc) {
        this.amtt_desc = amtt_desc;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getRecordCreated() {
        return recordCreated;
    }

    public void setRecordCreated(String recordCreated) {
        this.recordCreated = recordCreated;
    }

    public String getProcessedDate() {
        return ProcessedDate;
    }

    public void setProcessedDate(String processedDate) {
        ProcessedDate = processedDate;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getAmountUSD() {
        return amountUSD;
    }

    public void setAmountUSD(String amountUSD) {
        this.amountUSD = amountUSD;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }
}
