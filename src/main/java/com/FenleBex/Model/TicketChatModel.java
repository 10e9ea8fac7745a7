/*
 * Status and message plus the list of chat messages as data.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class TicketChatModel extends CheckStatusModel {
    ArrayList<TicketChatDataModel> data;

    public ArrayList<TicketChatDataModel> getData() {
        return data;
    }
}
