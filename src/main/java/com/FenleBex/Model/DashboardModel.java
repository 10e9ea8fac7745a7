/*
 * Status and message plus a list of DashboardDataModel name and value pairs.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class DashboardModel extends CheckStatusModel {
    ArrayList<DashboardDataModel> data;

    public ArrayList<DashboardDataModel> getData() {
        return data;
    }
}
