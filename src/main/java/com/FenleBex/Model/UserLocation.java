/*
 * Holds a bank code, bank name and bank id, all set through setters; the bank name is the one read
 * back here.
 */
package com.FenleBex.Model;

public class UserLocation {
    String bankcode;
    String bankname;
    String BankId;

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }
}
