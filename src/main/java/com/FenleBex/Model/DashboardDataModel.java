/*
 * One name and value pair, both strings, read through getters.
 */
package com.FenleBex.Model;

public class DashboardDataModel {
    String name;
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
