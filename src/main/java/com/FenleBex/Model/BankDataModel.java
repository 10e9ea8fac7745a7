/*
 * One bank account record of six strings: bank name, account name, branch, account number, IFSC
 * and account type, each read through its getter; ViewProfileDataModel extends it.
 */
package com.FenleBex.Model;

public class BankDataModel {
    String bankName;
    String accountName;
    String branchName;
    String bankAccountNo;
    String IFSC;
    String accountType;

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getAccountType() {
        return accountType;
    }
}
