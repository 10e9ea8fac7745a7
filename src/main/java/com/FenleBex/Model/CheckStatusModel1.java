/*
 * The base status and message plus a single string as data.
 */
package com.FenleBex.Model;

public class CheckStatusModel1 extends CheckStatusModel {
    String data;

    public String getData() {
        return data;
    }
}
