/*
 * Plain data holder for one fund history row, whose getters and setters pass values through
 * unchanged. Amounts are primitive doubles, the payment id is a boxed Integer and the remaining
 * fields are Strings.
 */
package com.FenleBex.Model;

public class FundHistoryDataModel {

    /**
     * Boxed Integer, so a missing payment id reads as null rather than zero.
     */
    Integer paymentID;
    String recordCreated;
    String ProcessedDate;
    String recipient;
    String PaymentMode;
    String amtt_desc;
    /**
     * Primitive double, so an unset amount reads as 0.0 and can never be null; FundWalletDataModel
     * keeps the same amount as a String instead.
     */
    double amountUSD;
    String types;
    String PaymentTypes ;
    String adminRemark ;
    String status ;
    /**
     * Also a primitive double defaulting to 0.0, so a zero balance and one that was never set look
     * the same.
     */
    double currentBalance ;


    public Integer getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Integer paymentID) {
        this.paymentID = paymentID;
    }

    /**
     * Returns the stored double as is; binary floating point holds a value such as 0.1 only
     * approximately, so display code should round when formatting.
     */
    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getPaymentTypes() {
        return PaymentTypes;
    }

    public void setPaymentTypes(String paymentTypes) {
        PaymentTypes = paymentTypes;
    }

    public String getAmtt_desc() {
        return amtt_desc;
    }

    public void setAmtt_desc(String amtt_desc) {
        this.amtt_desc = amtt_desc;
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

    public double getAmountUSD() {
        return amountUSD;
    }

    public void setAmountUSD(double amountUSD) {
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
