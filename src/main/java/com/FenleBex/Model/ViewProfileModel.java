/*
 * Status and message plus one profile, bank fields included, as data.
 */
package com.FenleBex.Model;

public class ViewProfileModel extends CheckStatusModel {
    ViewProfileDataModel data;

    public ViewProfileDataModel getData() {
        return data;
    }
}
