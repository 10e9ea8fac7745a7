/*
 * Product id and value filled through setters; only the value is read back, through
 * getProductvalue.
 */
package com.FenleBex.Model;

public class TopUpPinsModel {
    String productId;
    String productvalue;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductvalue() {
        return productvalue;
    }

    public void setProductvalue(String productvalue) {
        this.productvalue = productvalue;
    }
}
