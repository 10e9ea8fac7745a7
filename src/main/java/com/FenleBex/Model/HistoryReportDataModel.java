/*
 * One history row of seven strings, all set together by the constructor and read back through
 * getters for amount, description, date and type.
 */
package com.FenleBex.Model;

public class HistoryReportDataModel {
    String id;
    String amount;
    String decription;
    String referenceNo;
    String date;
    String status;
    String type;

    /**
     * Argument order is id, amount, description, reference number, date, status, type; all are
     * strings, so swapping two compiles and silently stores them in the wrong fields.
     */
    public HistoryReportDataModel(String id, String amount, String decription, String referenceNo, String date, String status, String type) {
        this.id = id;
        this.amount = amount;
        this.decription = decription;
        this.referenceNo = referenceNo;
        this.date = date;
        this.status = status;
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDecription() {
        return decription;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
