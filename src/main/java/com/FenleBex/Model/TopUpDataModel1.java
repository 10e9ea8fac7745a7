/*
 * One top-up entry of four strings: product name, track id, amount and date.
 */
package com.FenleBex.Model;

public class TopUpDataModel1 {
    String product_name;
    String trackid;
    String amount;
    String date;

    public String getProduct_name() {
        return product_name;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
