/*
 * Status and message plus the list of withdrawal rows as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class WithdrawalReportModel extends CheckStatusModel {
    ArrayList<WithdrawalReportDataModel> data;

    public ArrayList<WithdrawalReportDataModel> getData() {
        return data;
    }
}
