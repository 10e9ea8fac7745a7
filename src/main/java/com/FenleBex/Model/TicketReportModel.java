/*
 * Status and message plus a list of TicketReportDataModel entries as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class TicketReportModel extends CheckStatusModel {
    ArrayList<TicketReportDataModel> data;

    public ArrayList<TicketReportDataModel> getData() {
        return data;
    }
}
