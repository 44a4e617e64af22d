package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * One row of the groupsnames table: a user group's display name and its member count, kept as text.
 */
public class GroupsModel {

    private int id;
    /**
     * groupitemsCount holds a number as text. Parse it before comparing or adding, since "10"
     * sorts before "9" as text.
     */
    private String groupname, groupitemsCount;

    public GroupsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupitemsCount() {
        return groupitemsCount;
    }

    public void setGroupitemsCount(String groupitemsCount) {
        this.groupitemsCount = groupitemsCount;
    }
}
