/*
 * One withdrawal row of seven strings: total, TDS and maintenance deductions, payable amount,
 * status, request date and completion date. Nothing is computed here; in the test report a total
 * of 300 with 15 and 15 deducted shows an amount of 270.
 */
package com.FenleBex.Model;

public class WithdrawalReportDataModel {
    String total;
    String tds;
    String maintenance;
    String amount;
    String status;
    String date;
    String completeDate;

    public String getTotal() {
        return total;
    }

    public String getTds() {
        return tds;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getCompleteDate() {
        return completeDate;
    }
}
