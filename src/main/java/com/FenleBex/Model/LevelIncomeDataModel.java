/*
 * One income entry of five strings: an amount type, its description, the amount, the transaction
 * date and a second type value, each read through its getter.
 */
package com.FenleBex.Model;

public class LevelIncomeDataModel {
    String amount_type;
    String amount_description;
    String amount;
    String transaction_date;
    String another_type;

    public String getAmount_type() {
        return amount_type;
    }

    public String getAmount_description() {
        return amount_description;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getAnother_type() {
        return another_type;
    }
}
