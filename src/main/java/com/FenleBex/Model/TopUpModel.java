/*
 * Stands alone rather than extending CheckStatusModel: status is a string, with a message and a
 * list of TopUpDataModel as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class TopUpModel {
    String status;
    String message;
    ArrayList<TopUpDataModel> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TopUpDataModel> getData() {
        return data;
    }
}
