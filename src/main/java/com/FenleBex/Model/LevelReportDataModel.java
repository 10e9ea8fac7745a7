/*
 * One level's summary: the level and its total, active and non-active counts as strings, plus the
 * list of members on that level.
 */
package com.FenleBex.Model;

import java.util.ArrayList;

public class LevelReportDataModel {
    String level;
    String total;
    String active;
    String nonactive;
    ArrayList<LevelReportDataMemberModel> members;

    public String getLevel() {
        return level;
    }

    public String getTotal() {
        return total;
    }

    public String getActive() {
        return active;
    }

    public String getNonactive() {
        return nonactive;
    }

    public ArrayList<LevelReportDataMemberModel> getMembers() {
        return members;
    }
}
