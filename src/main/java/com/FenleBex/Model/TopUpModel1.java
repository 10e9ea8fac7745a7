/*
 * Status and message plus a name, a mobile number and a list of top-up entries kept under topup
 * rather than data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class TopUpModel1 extends CheckStatusModel {
    String name;
    String mobile;
    ArrayList<TopUpDataModel1> topup;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public ArrayList<TopUpDataModel1> getTopup() {
        return topup;
    }
}
