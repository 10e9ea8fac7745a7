/*
 * A status and message plus one bank record as data.
 */
package com.FenleBex.Model;

public class BankModel extends CheckStatusModel {
    BankDataModel data;

    public BankDataModel getData() {
        return data;
    }
}
