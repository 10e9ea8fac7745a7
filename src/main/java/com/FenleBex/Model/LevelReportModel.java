/*
 * Status and message plus a list of per-level summaries as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class LevelReportModel extends CheckStatusModel {
    ArrayList<LevelReportDataModel> data;

    public ArrayList<LevelReportDataModel> getData() {
        return data;
    }
}
