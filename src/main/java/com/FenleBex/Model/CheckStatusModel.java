/*
 * Base reply shape: a boolean status and a message, read through getters.
 */
package com.FenleBex.Model;

public class CheckStatusModel {
    boolean status;
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
