/*
 * Status and message like CheckStatusModel, but the status here is a string.
 */
package com.FenleBex.Model;

public class CheckStatusModel2 {
    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
