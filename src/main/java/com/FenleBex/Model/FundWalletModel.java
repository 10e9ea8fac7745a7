/*
 * Status and message plus a list of FundWalletDataModel entries as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class FundWalletModel extends CheckStatusModel {
    ArrayList<FundWalletDataModel> data;

    public ArrayList<FundWalletDataModel> getData() {
        return data;
    }
}
