/*
 * Status and message plus a list of LevelIncomeDataModel entries as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class LevelIncomeModel extends CheckStatusModel {
    ArrayList<LevelIncomeDataModel> data;

    public ArrayList<LevelIncomeDataModel> getData() {
        return data;
    }
}
