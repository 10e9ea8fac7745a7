/*
 * Status and message plus one LoginDataModel as data.
 */
package com.FenleBex.Model;

public class LoginModel extends CheckStatusModel {
    LoginDataModel data;

    public LoginDataModel getData() {
        return data;
    }
}
