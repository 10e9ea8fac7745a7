/*
 * A bank name and account type filled through setters; the account type is read back with
 * getAccounttype.
 */
package com.FenleBex.Model;

public class PaymentModeModel {
    String bankname;
    String accounttype;

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }
}
