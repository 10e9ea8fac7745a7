/*
 * Status and message plus a list of FundHistoryDataModel entries as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class FundHistoryModel extends CheckStatusModel {
    ArrayList<FundHistoryDataModel> data;

    public ArrayList<FundHistoryDataModel> getData() {
        return data;
    }
}
