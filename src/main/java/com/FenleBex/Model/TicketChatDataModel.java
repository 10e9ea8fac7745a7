/*
 * One chat message with its creation date and a type string, read through getters.
 */
package com.FenleBex.Model;

public class TicketChatDataModel {
    String message;
    String createddate;
    String type;

    public String getMessage() {
        return message;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getType() {
        return type;
    }
}
